/*
 * Wraps fragment_guard_charge's FrameLayout root, with no child views bound. Both inflate forms
 * end in bind, which only casts the given root.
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
 * Binds fragment_guard_charge: the guard tab page of the room's lists (an empty frame).
 */
public final class FragmentGuardChargeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public FragmentGuardChargeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and lacks parent-derived layout params.
   */
  @NonNull
  public static FragmentGuardChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuardChargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView does the attaching, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_guard_charge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuardChargeBinding bind(@NonNull View rootView) {
    // There is nothing to look up, so the only failure is a ClassCastException when rootView is
    // not a FrameLayout.
    return new FragmentGuardChargeBinding((FrameLayout) rootView);
  }
}
