/*
 * Wraps the PK video view layout, whose LinearLayout root is the only view the binding exposes; no
 * child is looked up. inflate creates the tree, optionally adds it to a parent, and passes the
 * root to bind.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;

public final class PkVideoViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PkVideoViewLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PkVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PkVideoViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pk_video_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PkVideoViewLayoutBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the annotation does not stop a Java caller from passing
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with ClassCastException.
    return new PkVideoViewLayoutBinding((LinearLayout) rootView);
  }
}
