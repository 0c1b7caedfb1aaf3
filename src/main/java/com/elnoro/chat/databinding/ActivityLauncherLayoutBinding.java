/*
 * Holds only the splash layout's root. Both inflate forms end in bind, which does nothing but
 * cast, so the one failure any path can raise is a ClassCastException when the root is not a
 * FrameLayout.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

/**
 * Binds activity_launcher_layout, the splash screen; no child is looked up.
 */
public final class ActivityLauncherLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  private ActivityLauncherLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root is neither attached nor given a parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher_layout, parent, false);
    // addView is called on parent itself, so attachToParent true with a null parent fails at this
    // call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherLayoutBinding bind(@NonNull View rootView) {
    return new ActivityLauncherLayoutBinding((FrameLayout) rootView);
  }
}
