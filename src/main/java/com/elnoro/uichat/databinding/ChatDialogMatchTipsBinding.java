/*
 * Binds a tips dialog layout with a ConstraintLayout root, a background image, an icon, and
 * subtitle, info and title text views. inflate builds the tree, attaches it when asked and
 * delegates to bind. bind validates all five children before constructing the object and throws a
 * NullPointerException naming the first one it cannot find. The resulting binding keeps the root,
 * the background image and the subtitle as fields.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ChatDialogMatchTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView ivBg;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView tvSubTitle;

  public ChatDialogMatchTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivIcon,
      @NonNull TextView tvSubTitle, @NonNull TextView tvInfo, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogMatchTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogMatchTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies only layout parameters during inflation. Adding the view is a
    // separate step controlled by attachToParent.
    View root = inflater.inflate(2131558499, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatDialogMatchTipsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: background, icon, subtitle, info, title. The first one that
    // returns null ends the block with its ID left in id, so that view is named in the thrown
    // exception and none of the later views is searched.
    missingId: {
      id = 2131363154;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = 2131363231;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = 2131364781;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five views were found. The cast makes a root that is not a
      // ConstraintLayout fail with ClassCastException.
      return new ChatDialogMatchTipsBinding((ConstraintLayout) rootView, ivBg, ivIcon, tvSubTitle,
          tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
