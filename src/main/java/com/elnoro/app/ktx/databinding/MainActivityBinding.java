/*
 * Gives typed access to the main_activity layout. Its root is itself the FrameLayout that pages go
 * into, so rootView and mainContent are the same object. Both inflate overloads end in bind, which
 * only casts the root.
 */
package com.elnoro.app.ktx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

/**
 * Binds main_activity: its root is the container, main_content, that pages are added to.
 */
public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  private MainActivityBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.mainContent = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params. The view is attached in the next step when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      // With attachToParent true the caller must supply a parent. The one-argument overload passes
      // false, so this branch never runs there.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // A root that is not a FrameLayout fails here with ClassCastException.
    return new MainActivityBinding((FrameLayout) rootView);
  }
}
