/*
 * Inflates or wraps the view_redoverdue layout and keeps typed references to its FrameLayout root
 * and four children. Both inflate overloads inflate without attaching, add the root to the parent
 * themselves only when asked, and then hand it to bind. bind looks up each child by ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find.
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
 * Binding of a red packet that can no longer be opened: its sender and amount.
 */
public final class ViewRedoverdueBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View layoutRedOverdue;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvAmount;

  private ViewRedoverdueBinding(@NonNull FrameLayout rootView, @NonNull View layoutRedOverdue, @NonNull ImageView ivUserHead, @NonNull TextView tvUserName, @NonNull TextView tvAmount) {
    this.rootView = rootView;
    this.layoutRedOverdue = layoutRedOverdue;
    this.ivUserHead = ivUserHead;
    this.tvUserName = tvUserName;
    this.tvAmount = tvAmount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRedoverdueBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRedoverdueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it, and attaching is
    // left to the check below. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_redoverdue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRedoverdueBinding bind(@NonNull View root) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just searched, so
    // the single throw below can name it.
    missingId: {
      id = R.id.layout_red_overdue;
      View layoutRedOverdue = ViewBindings.findChildViewById(root, id);
      if (layoutRedOverdue == null) {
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

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(root, id);
      if (tvAmount == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout.
      return new ViewRedoverdueBinding((FrameLayout) root, layoutRedOverdue, ivUserHead, tvUserName, tvAmount);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
