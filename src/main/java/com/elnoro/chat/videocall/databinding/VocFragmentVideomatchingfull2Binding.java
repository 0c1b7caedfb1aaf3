/*
 * Inflates the full-screen video matching layout, optionally attaches it to a parent, then checks
 * each required child, in a fixed order, inside a labeled block. If all checks pass, the views go
 * to the constructor. Otherwise the first missing id is reported in a NullPointerException.
 */
package com.elnoro.chat.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class VocFragmentVideomatchingfull2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The declared type is AppCompatImageView, so the view with id backButton must be of that class
   * or a subclass, or the assignment in inflate throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView cancelText;

  /**
   * Uses the project's MyTextView class. A plain TextView with id messageText would fail the cast
   * in inflate.
   */
  @NonNull
  public final MyTextView messageText;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView ivAvatar;

  /**
   * The constructor only assigns fields. The inflate call passes arguments positionally, and
   * several TextViews sit next to each other, so keep the two lists in the same order.
   */
  public VocFragmentVideomatchingfull2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull ImageView coverImage,
      @NonNull TextView titleText, @NonNull TextView cancelText, @NonNull MyTextView messageText,
      @NonNull TextView timerText, @NonNull TextView hintText,
      @NonNull FrameLayout videoContainer, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.cancelText = cancelText;
    this.messageText = messageText;
    this.timerText = timerText;
    this.videoContainer = videoContainer;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VocFragmentVideomatchingfull2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocFragmentVideomatchingfull2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so root stays the
    // inflated view that the lookups and the cast need.
    View root = inflater.inflate(R.layout.voc_fragment_videomatchingfull2, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true. The view is added before
      // the checks, so it stays attached if one fails.
      parent.addView(root);
    }
    // Every child is required; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(root, id);
      if (backButton == null) {
        break missingId;
      }

      // coverImage is read from the view with id first_image.
      id = R.id.first_image;
      ImageView coverImage = ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(root, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.messageText;
      MyTextView messageText = ViewBindings.findChildViewById(root, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(root, id);
      if (timerText == null) {
        break missingId;
      }

      // voc_hint_text2 must be present for binding to succeed, like every other entry in this
      // sequence.
      id = R.id.voc_hint_text2;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.videoView;
      FrameLayout videoContainer = ViewBindings.findChildViewById(root, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new VocFragmentVideomatchingfull2Binding((ConstraintLayout) root, backButton,
          coverImage, titleText, cancelText, messageText, timerText, hintText, videoContainer,
          ivAvatar);
    }
    // For example, if backButton and first_image are found but titleText is not, id holds
    // titleText's id, and the message ends with its resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
