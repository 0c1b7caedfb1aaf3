/*
 * Wraps the live_bottom_layout layout as a typed binding. Its root is a FrameLayout holding one
 * required child, outView. inflate builds the tree, attaches it on request, checks for out_view
 * and fails with its resource name if absent. getRoot returns the FrameLayout.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LiveBottomLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as a plain View, so any view kind with the out_view ID satisfies the lookup.
   */
  @NonNull
  public final View outView;

  public LiveBottomLayoutBinding(@NonNull FrameLayout rootView, @NonNull View outView) {
    this.rootView = rootView;
    this.outView = outView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.live_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With a single required child, the lookup is checked directly rather than inside a labeled
    // block.
    View outView = ViewBindings.findChildViewById(root, R.id.out_view);
    if (outView == null) {
      String missingId = root.getResources().getResourceName(R.id.out_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's top element is a FrameLayout.
    return new LiveBottomLayoutBinding((FrameLayout) root, outView);
  }
}
