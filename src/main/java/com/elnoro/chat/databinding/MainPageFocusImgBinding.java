/*
 * Inflates a layout whose root is a single ImageView and binds it, with no child lookups.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class MainPageFocusImgBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public MainPageFocusImgBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageFocusImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageFocusImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view, so the returned view is the ImageView itself even when a
    // parent is given.
    View root = inflater.inflate(2131558919, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The null check names "rootView" in its message. The cast below then requires the layout's
    // root to be an ImageView, or it throws ClassCastException.
    Objects.requireNonNull(root, "rootView");

    return new MainPageFocusImgBinding((ImageView) root);
  }
}
