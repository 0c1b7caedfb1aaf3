/*
 * Binds a layout whose whole content is one ImageView. inflate creates it and optionally adds it
 * to the parent, then bind casts it and stores it as rootView.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class HomeActionIconBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  public HomeActionIconBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActionIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActionIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the ImageView itself rather than the parent. A manual
    // attach needs a non-null parent.
    View root = inflater.inflate(2131558785, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static HomeActionIconBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast needs the inflated root to be an ImageView; any other root type throws
    // ClassCastException.
    return new HomeActionIconBinding((ImageView) rootView);
  }
}
