/*
 * Binds layout_easyfloat_con2: a FrameLayout root with cancel, hang and top images, a TextureView
 * and a time text. Each inflate overload builds the tree and hands the root to bind, which checks
 * the five children in declaration order. If all are found it stores them in final fields;
 * otherwise the first absent one is named in a NullPointerException. LayoutEasyfloatConBinding
 * calls bind on the view it finds under con2.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class LayoutEasyfloatCon2Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView hangImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final MyTextView timeText;

  public LayoutEasyfloatCon2Binding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelImage, @NonNull ImageView hangImage, @NonNull ImageView topImage,
      @NonNull TextureView textureView, @NonNull MyTextView timeText) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.hangImage = hangImage;
    this.topImage = topImage;
    this.textureView = textureView;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatCon2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatCon2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_easyfloat_con2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatCon2Binding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the lookup that failed, so the message names exactly one resource,
    // the first gap in this order.
    missingId: {
      id = R.id.iv_cancel;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      id = R.id.hang_image;
      ImageView hangImage = ViewBindings.findChildViewById(rootView, id);
      if (hangImage == null) {
        break missingId;
      }

      // topImage comes from second_image, not from an ID named after the field.
      id = R.id.second_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // The TextureView and time text are checked last, so a missing image is reported before
      // either of them.
      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; a non-FrameLayout root throws
      // ClassCastException here.
      return new LayoutEasyfloatCon2Binding((FrameLayout) rootView, cancelImage, hangImage,
          topImage, textureView, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
