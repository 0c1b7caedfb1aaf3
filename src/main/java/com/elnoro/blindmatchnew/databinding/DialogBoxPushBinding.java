package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * View binding for dialog_box_push. extra_image, user_name_text and user_photo_text must exist for
 * bind to succeed, but no field holds them.
 */
public final class DialogBoxPushBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Group groupPrimary;

  @NonNull
  public final Group groupSecondary;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView pictureImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final MyTextView subtitleText;

  public DialogBoxPushBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView extraImage,
      @NonNull FrameLayout frameLayout, @NonNull Group groupPrimary,
      @NonNull Group groupSecondary, @NonNull ImageView iconImage, @NonNull ImageView closeImage,
      @NonNull ImageView pictureImage, @NonNull ImageView badgeImage, @NonNull MyTextView titleText,
      @NonNull MyTextView subtitleText, @NonNull MyTextView extraText1,
      @NonNull MyTextView extraText2) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.groupPrimary = groupPrimary;
    this.groupSecondary = groupSecondary;
    this.iconImage = iconImage;
    this.closeImage = closeImage;
    this.pictureImage = pictureImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBoxPushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogBoxPushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still gives the root layout params from parent. Attaching
    // is done below, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.dialog_box_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the twelve children in a fixed order. The first missing one ends the search and is
   * named in the thrown NullPointerException. The root must be a ConstraintLayout, or the cast
   * below throws.
   */
  @NonNull
  public static DialogBoxPushBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found.
    int id;
    // Every break jumps past the return to the error path below; only a full set of views reaches
    // the constructor.
    missingId: {
      id = R.id.extra_image;
      ImageView extraImage = ViewBindings.findChildViewById(rootView, id);
      if (extraImage == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.group_primary;
      Group groupPrimary = ViewBindings.findChildViewById(rootView, id);
      if (groupPrimary == null) {
        break missingId;
      }

      id = R.id.group_secondary;
      Group groupSecondary = ViewBindings.findChildViewById(rootView, id);
      if (groupSecondary == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.picture_image;
      ImageView pictureImage = ViewBindings.findChildViewById(rootView, id);
      if (pictureImage == null) {
        break missingId;
      }

      id = R.id.public_tag_badge;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MyTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.user_name_text;
      MyTextView extraText1 = ViewBindings.findChildViewById(rootView, id);
      if (extraText1 == null) {
        break missingId;
      }

      id = R.id.user_photo_text;
      MyTextView extraText2 = ViewBindings.findChildViewById(rootView, id);
      if (extraText2 == null) {
        break missingId;
      }

      return new DialogBoxPushBinding((ConstraintLayout) rootView, extraImage, frameLayout,
          groupPrimary, groupSecondary, iconImage, closeImage, pictureImage, badgeImage, titleText,
          subtitleText, extraText1, extraText2);
    }
    // Turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
