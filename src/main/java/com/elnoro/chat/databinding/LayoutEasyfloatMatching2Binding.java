/*
 * Binds layout_easyfloat_matching2, a FrameLayout root around a ConstraintLayout container, a
 * BralefenPlayView, images and text views. inflate builds the tree and calls bind, which looks up
 * eight children in a fixed order; each must be present for binding to succeed. Found views are
 * passed to the constructor, which fills the final fields. The first absent child stops binding
 * with a NullPointerException naming its resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.play.BralefenPlayView;
import com.elnoro.baselibrary.view.MyTextView;

public final class LayoutEasyfloatMatching2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The ConstraintLayout inside the root, found under constraint_container.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final BralefenPlayView playView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final MyTextView secondText;

  public LayoutEasyfloatMatching2Binding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull BralefenPlayView playView,
      @NonNull FrameLayout lineLayout, @NonNull ImageView backImage, @NonNull ImageView image,
      @NonNull MyTextView followText, @NonNull MyTextView firstText, @NonNull MyTextView secondText) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.playView = playView;
    this.image = image;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatMatching2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatMatching2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the view is added to it below, and only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_easyfloat_matching2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatMatching2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break reports the first missing child; with
    // constraint_container and play_view found but line_layout absent, the message names
    // line_layout.
    missingId: {
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // The result is cast to BralefenPlayView on assignment. A view of another class under
      // play_view throws ClassCastException instead of the missing-view exception.
      id = R.id.play_view;
      BralefenPlayView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      // This lookup, back_image and tv_follow take part in the checks, so the layout must contain
      // all three for bind to return.
      id = R.id.line_layout;
      FrameLayout lineLayout = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // image is bound to iv_close.
      id = R.id.iv_close;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      MyTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // firstText comes from tv_fifth and secondText from tv_title, in that order.
      id = R.id.tv_fifth;
      MyTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the FrameLayout cast throws ClassCastException
      // for a root of another type.
      return new LayoutEasyfloatMatching2Binding((FrameLayout) rootView, constraintContainer,
          playView, lineLayout, backImage, image, followText, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
