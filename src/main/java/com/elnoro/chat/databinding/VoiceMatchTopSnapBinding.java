/*
 * Binds the voice_match_top_snap layout, whose root is a SnackbarContentLayout, to final fields
 * for a content layout, two images and four text views. inflate builds the tree and calls bind,
 * which looks up seven descendants by id in a fixed order, casts the root and passes everything to
 * the constructor. bind ends in a NullPointerException naming the first id it cannot find, or in a
 * ClassCastException if a view or the root has an unexpected type.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;

public final class VoiceMatchTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MyTextView thirdText;

  @NonNull
  public final MyTextView fourthText;

  /**
   * Parameter order differs from field order and mixes texts and images, so bind's call must list
   * arguments in exactly this sequence. Swapping two views of the same type still compiles but
   * binds the wrong view.
   */
  public VoiceMatchTopSnapBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull MyTextView firstText, @NonNull ImageView firstImage, @NonNull TextView secondText,
      @NonNull MyTextView thirdText, @NonNull AppCompatImageView secondImage,
      @NonNull MyTextView fourthText, @NonNull ConstraintLayout contentLayout,
      @NonNull SnackbarContentLayout rootView_) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceMatchTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceMatchTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_match_top_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceMatchTopSnapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snap_first_image;
      // findChildViewById is generic, so each result is cast to its local's type. A view of
      // another type under that id throws ClassCastException instead of breaking out.
      MyTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.snap_second_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.snap_first_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.info;
      MyTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.snap_second_image2;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.snap_third_image;
      MyTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // If snap_content_layout is absent, bind fails even when all six views above were found.
      id = R.id.snap_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after every lookup, so missing ids are reported before a wrong root
      // type.
      SnackbarContentLayout rootView_ = (SnackbarContentLayout) rootView;

      return new VoiceMatchTopSnapBinding(rootView_, firstText, firstImage,
          secondText, thirdText, secondImage, fourthText, contentLayout, rootView_);
    }
    // The message names the id in hand at the break, for example one ending in id/info when that
    // is the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
