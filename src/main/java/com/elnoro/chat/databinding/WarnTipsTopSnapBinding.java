/*
 * Binds the warn_tips_top_snap layout, whose root is a SnackbarContentLayout, to final fields for
 * the root and three text views. inflate builds the tree and calls bind, which casts the root
 * first, then looks up four descendants by id and passes them to the constructor. The first absent
 * id ends bind with a NullPointerException naming it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;

public final class WarnTipsTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MyTextView thirdText;

  public WarnTipsTopSnapBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull SnackbarContentLayout contentAndBgView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull MyTextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WarnTipsTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WarnTipsTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent-based LayoutParams. A
    // non-null parent is required when attachToParent is true, and the view is already in parent
    // before bind can throw.
    View root = inflater.inflate(R.layout.warn_tips_top_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WarnTipsTopSnapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException even
      // when ids are missing.
      SnackbarContentLayout contentAndBgView = (SnackbarContentLayout) rootView;

      // warn_content_layout must be present for bind to succeed.
      id = R.id.warn_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.warn_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.warn_second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.warn_third_text;
      MyTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new WarnTipsTopSnapBinding((SnackbarContentLayout) rootView, contentAndBgView,
          contentLayout, firstText, secondText, thirdText);
    }
    // id holds the lookup that broke out, for example giving a message ending in
    // id/warn_second_text when the first two are present and that one is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
