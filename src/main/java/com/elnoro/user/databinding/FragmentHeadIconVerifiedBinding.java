/*
 * Binds the fragment_head_icon_verified layout. inflate looks up six views by id in a fixed order
 * and passes them to the constructor, which keeps four besides the root. A missing view stops the
 * lookups, and the id that failed is turned into its resource name for the NullPointerException.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Binding for fragment_head_icon_verified. All six views are required, but only actionBar,
 * imageView, titleText and the upload button are kept.
 */
public final class FragmentHeadIconVerifiedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * imageView comes from head_example_image. The view under image_view goes to the camera
   * parameter instead.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * upload must be a MyTextView in the layout, not just a TextView.
   */
  @NonNull
  public final MyTextView upload;

  /**
   * camera and tips are passed in but not stored, so they are only checked for presence.
   */
  public FragmentHeadIconVerifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView camera, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull TextView tips, @NonNull MyTextView upload) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.imageView = imageView;
    this.titleText = titleText;
    this.upload = upload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadIconVerifiedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadIconVerifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that root is the layout's top view. When attachToParent is
    // true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_head_icon_verified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Reassigned before each lookup. On a break it still holds the id whose view was not found.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView camera = ViewBindings.findChildViewById(root, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.head_example_image;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(root, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.upload;
      MyTextView upload = ViewBindings.findChildViewById(root, id);
      if (upload == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top element must be one.
      return new FragmentHeadIconVerifiedBinding((ConstraintLayout) root, actionBar, camera,
          imageView, titleText, tips, upload);
    }
    // getResourceName renders the id as a full resource name, for example one ending in id/tips
    // when the tips view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
