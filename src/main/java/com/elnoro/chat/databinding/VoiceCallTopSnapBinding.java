/*
 * Binds the voice_call_top_snap layout, whose root is a SnackbarContentLayout, to final fields for
 * three images and two text views. inflate builds the tree and calls bind, which finds six
 * descendants by id in order, casts the root and hands everything to the constructor. A missing id
 * ends bind with a NullPointerException naming it, and a root of another type ends it with a
 * ClassCastException.
 */
package com.elnoro.chat.databinding;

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

import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class VoiceCallTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final MyTextView nameText;

  @NonNull
  public final ImageView thirdImage;

  public VoiceCallTopSnapBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView firstText,
      @NonNull MyTextView nameText, @NonNull ImageView thirdImage,
      @NonNull ConstraintLayout contentLayout, @NonNull SnackbarContentLayout rootView_) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.nameText = nameText;
    this.thirdImage = thirdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceCallTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceCallTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take LayoutParams from parent.
    // Attachment, if asked for, happens on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.voice_call_top_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceCallTopSnapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snap_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.snap_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.snap_first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.name;
      // findChildViewById is generic, so the result is cast to MyTextView here. A view of another
      // type under this id throws ClassCastException rather than breaking out.
      MyTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.snap_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // snap_content_layout must be present for bind to succeed.
      id = R.id.snap_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed, so a missing id is reported before a
      // wrong root type.
      SnackbarContentLayout rootView_ = (SnackbarContentLayout) rootView;

      return new VoiceCallTopSnapBinding(rootView_, firstImage, secondImage,
          firstText, nameText, thirdImage, contentLayout, rootView_);
    }
    // id still holds the lookup that broke out, so the message names the first missing view, for
    // example ending in id/snap_first_text when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
