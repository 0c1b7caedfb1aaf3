/*
 * Wraps the activity_transparen_helper layout, which exposes no child views, only its
 * ConstraintLayout root. inflate builds the view tree and hands it to bind, which checks and casts
 * the root.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;

public final class ActivityTransparenHelperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTransparenHelperBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransparenHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransparenHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the layout's own root rather than the
    // parent. The parent still supplies layout params, and the view is added to it below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_transparen_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransparenHelperBinding bind(@NonNull View rootView) {
    // Catches callers that ignore the @NonNull annotation and fails with a message naming the
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityTransparenHelperBinding((ConstraintLayout) rootView);
  }
}
