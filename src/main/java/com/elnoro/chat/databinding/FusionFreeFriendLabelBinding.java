/*
 * Binds a layout that consists of a single TextView. inflate returns that root and bind only casts
 * it. There are no child lookups, and the TextView is exposed as rootView.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class FusionFreeFriendLabelBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FusionFreeFriendLabelBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FusionFreeFriendLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FusionFreeFriendLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching means the returned view is the TextView itself, which the cast
    // in bind relies on. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(2131558758, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static FusionFreeFriendLabelBinding bind(@NonNull View rootView) {
    // There are no child IDs to report, so a null root is reported by the parameter name instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FusionFreeFriendLabelBinding((TextView) rootView);
  }
}
