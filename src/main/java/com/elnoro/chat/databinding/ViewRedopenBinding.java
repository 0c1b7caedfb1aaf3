/*
 * Gives typed access to the red packet view, both its unopened part and its opened texts. The two
 * inflate overloads build view_redopen and call bind. bind looks up nine children in field order,
 * stops at the first absent one and throws naming it. Only with all nine found is the root cast to
 * FrameLayout and the private constructor called.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binding of an unopened red packet: its sender, greeting and amount, and the open button; the opened lines show once it is opened.
 */
public final class ViewRedopenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted. The other fields need an
   * ImageView or TextView and fail with ClassCastException otherwise.
   */
  @NonNull
  public final View layoutRedOpen;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvAmount;

  /**
   * The three opened texts are looked up along with the unopened ones, so the layout must contain
   * both sets at bind time.
   */
  @NonNull
  public final TextView tvOpenedTitle;

  @NonNull
  public final TextView tvOpenedAmount;

  @NonNull
  public final TextView tvOpenedDesc;

  /**
   * Private, and bind is the only caller, so every field of a binding is non-null.
   */
  private ViewRedopenBinding(@NonNull FrameLayout rootView, @NonNull View layoutRedOpen, @NonNull ImageView ivOpen, @NonNull ImageView ivUserHead, @NonNull TextView tvUserName, @NonNull TextView tvTitle, @NonNull TextView tvAmount, @NonNull TextView tvOpenedTitle, @NonNull TextView tvOpenedAmount, @NonNull TextView tvOpenedDesc) {
    this.rootView = rootView;
    this.layoutRedOpen = layoutRedOpen;
    this.ivOpen = ivOpen;
    this.ivUserHead = ivUserHead;
    this.tvUserName = tvUserName;
    this.tvTitle = tvTitle;
    this.tvAmount = tvAmount;
    this.tvOpenedTitle = tvOpenedTitle;
    this.tvOpenedAmount = tvOpenedAmount;
    this.tvOpenedDesc = tvOpenedDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedopenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so nothing is attached and the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedopenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params. addView attaches the
    // root below, which needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_redopen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedopenBinding bind(@NonNull View root) {
    // id tracks the lookup in progress. Example: if tv_title is absent, four lookups succeed, the
    // fifth returns null, the break skips the rest, and the message names tv_title.
    int id;
    missingId: {
      id = R.id.layout_red_open;
      View layoutRedOpen = ViewBindings.findChildViewById(root, id);
      if (layoutRedOpen == null) {
        break missingId;
      }

      id = R.id.iv_open;
      ImageView ivOpen = ViewBindings.findChildViewById(root, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      ImageView ivUserHead = ViewBindings.findChildViewById(root, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(root, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(root, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_opened_title;
      TextView tvOpenedTitle = ViewBindings.findChildViewById(root, id);
      if (tvOpenedTitle == null) {
        break missingId;
      }

      id = R.id.tv_opened_amount;
      TextView tvOpenedAmount = ViewBindings.findChildViewById(root, id);
      if (tvOpenedAmount == null) {
        break missingId;
      }

      id = R.id.tv_opened_desc;
      TextView tvOpenedDesc = ViewBindings.findChildViewById(root, id);
      if (tvOpenedDesc == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException after all
      // nine lookups have passed.
      return new ViewRedopenBinding((FrameLayout) root, layoutRedOpen, ivOpen, ivUserHead, tvUserName, tvTitle, tvAmount, tvOpenedTitle, tvOpenedAmount, tvOpenedDesc);
    }
    // getResourceName gives the full resource name of the failing id for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
