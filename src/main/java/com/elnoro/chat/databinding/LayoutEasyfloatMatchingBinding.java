/*
 * Binds layout_easyfloat_matching, a FrameLayout root around a ConstraintLayout container, four
 * images and text views. inflate builds the tree and calls bind, which runs nine lookups in a
 * fixed order. If each one finds a view the results go to the constructor, which fills the final
 * fields. Otherwise the first missing child is named in a NullPointerException and nothing is
 * returned. Callers reach the images as firstImage through fourthImage and the texts as firstText
 * and secondText.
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
import com.elnoro.baselibrary.view.MyTextView;

public final class LayoutEasyfloatMatchingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The ConstraintLayout inside the root, found under constraint_container.
   */
  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final MyTextView secondText;

  public LayoutEasyfloatMatchingBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull ImageView backImage,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull MyTextView followText,
      @NonNull MyTextView firstText, @NonNull MyTextView secondText) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatMatchingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatMatchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the root stays detached even when a parent is given; with true a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_easyfloat_matching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatMatchingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so a break leaves the failed one in id; with all images found
    // but tv_follow absent, the message names tv_follow.
    missingId: {
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
      if (constraintContainer == null) {
        break missingId;
      }

      // back_image is checked before the four images, so its absence is reported ahead of theirs.
      id = R.id.back_image;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // A numeric literal rather than an R field; if this lookup fails, getResourceName still
      // supplies its name for the message.
      id = 2131363136;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // fourthImage is read from iv_close, not from an ID named after the field.
      id = R.id.iv_close;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      MyTextView followText = ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // firstText comes from tv_fifth and secondText from tv_title, checked after tv_follow.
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

      // All nine views were found by this point; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new LayoutEasyfloatMatchingBinding((FrameLayout) rootView, constraintContainer,
          backImage, firstImage, secondImage, thirdImage, fourthImage, followText, firstText,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
