/*
 * Wraps the anchor PK layout, whose ConstraintLayout root has no child views bound by id, so the
 * binding holds only the root. inflate builds the tree and passes it to bind, which checks for
 * null and casts.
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

public final class PkLiveAnchorLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private PkLiveAnchorLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkLiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkLiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_live_anchor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkLiveAnchorLayoutBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is just the parameter name,
    // before the cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a ConstraintLayout.
    return new PkLiveAnchorLayoutBinding((ConstraintLayout) rootView);
  }
}
