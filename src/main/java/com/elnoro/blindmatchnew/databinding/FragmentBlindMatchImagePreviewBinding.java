package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

import java.util.Objects;

/**
 * Binding for a layout whose only bound view is its root; with no child lookups, a missing ID
 * cannot make it fail.
 */
public final class FragmentBlindMatchImagePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentBlindMatchImagePreviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlindMatchImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlindMatchImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blind_match_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root must also be a ConstraintLayout, or the cast below throws ClassCastException.
    Objects.requireNonNull(root, "rootView");
    return new FragmentBlindMatchImagePreviewBinding((ConstraintLayout) root);
  }
}
