/*
 * Inflates the view_blind_list_loading layout and exposes its ConstraintLayout root together with
 * a single required ImageView found under loading_anim. The static inflate methods are the way to
 * build it, because the constructor checks nothing.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ViewBlindListLoadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  public ViewBlindListLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView loadingImage) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlindListLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blind_list_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up the required child view; fail if it is missing.
    int id;
    missingId: {
      id = R.id.loading_anim;
      ImageView loadingImage = ViewBindings.findChildViewById(root, id);
      if (loadingImage == null) {
        break missingId;
      }

      return new ViewBlindListLoadingBinding((ConstraintLayout) root, loadingImage);
    }
    // The labelled block exits here only when loading_anim was not found. The exception names that
    // ID, and the root may already have been added to the parent by this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
