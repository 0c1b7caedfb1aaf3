/*
 * Connects the views of the fragment_dance layout to typed, final fields for the code that shows
 * this screen. Both inflate methods lead to the three-argument one. That method inflates the
 * layout, optionally adds it to a parent, and then looks up each required child ID in a fixed
 * order. The object is built only when every lookup succeeds; otherwise an exception names the
 * first missing resource. There is no separate bind method, so an already inflated view cannot be
 * wrapped through this class.
 */
package com.meltalio.roomdance.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Each field is a final reference fixed at construction. Instances built by inflate have every
 * field pointing at a view found under the root.
 */
public final class FragmentDanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Bound from the video_view ID as a TextureView, so the layout must declare that view as a
   * TextureView or a subclass of it.
   */
  @NonNull
  public final TextureView videoContainer;

  @NonNull
  public final MyTextView tvTime;

  @NonNull
  public final MyTextView textView1;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout flCover;

  @NonNull
  public final FrameLayout coverTarget;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView idleHint;

  @NonNull
  public final FrameLayout giftTipLayout;

  /**
   * Declared as a plain View, so any view type carrying gift_tip_bg passes the lookup.
   */
  @NonNull
  public final View giftTipBg;

  @NonNull
  public final TextView tvGiftTip;

  @NonNull
  public final ImageView ivSenderAvatar;

  /**
   * Stores references without checks; only the lookup path in inflate guarantees they are
   * non-null.
   */
  public FragmentDanceBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView titleText,
      @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView ivBg, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull TextureView videoContainer,
      @NonNull MyTextView tvTime, @NonNull MyTextView textView1, @NonNull TextView tvTitle,
      @NonNull FrameLayout flCover, @NonNull FrameLayout coverTarget, @NonNull ImageView ivCover,
      @NonNull TextView idleHint, @NonNull FrameLayout giftTipLayout, @NonNull View giftTipBg,
      @NonNull TextView tvGiftTip, @NonNull ImageView ivSenderAvatar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.ivBg = ivBg;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.videoContainer = videoContainer;
    this.tvTime = tvTime;
    this.textView1 = textView1;
    this.tvTitle = tvTitle;
    this.flCover = flCover;
    this.coverTarget = coverTarget;
    this.ivCover = ivCover;
    this.idleHint = idleHint;
    this.giftTipLayout = giftTipLayout;
    this.giftTipBg = giftTipBg;
    this.tvGiftTip = tvGiftTip;
    this.ivSenderAvatar = ivSenderAvatar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout that inflate created from the layout.
    return rootView;
  }

  @NonNull
  public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the layout params come from the parent while attachment is
    // left to the step below.
    View root = inflater.inflate(R.layout.fragment_dance, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true. The view is attached before the
      // lookups, so it stays attached if one of them throws.
      parent.addView(root);
    }
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    // Any null lookup breaks out of this block with id naming the failing view. Only a full pass
    // reaches the return inside the block.
    missingId: {
      // Order matters for errors: if both dance_title_text and iv_cover were missing, only
      // dance_title_text would be reported.
      id = R.id.dance_title_text;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dance_frame_layout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(root, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.dance_frame_layout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(root, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(root, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.dance_image_view1;
      ImageView imageView1 = ViewBindings.findChildViewById(root, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.dance_image_view2;
      ImageView imageView2 = ViewBindings.findChildViewById(root, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.dance_linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.video_view;
      TextureView videoContainer = ViewBindings.findChildViewById(root, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyTextView tvTime = ViewBindings.findChildViewById(root, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.dance_text_view1;
      MyTextView textView1 = ViewBindings.findChildViewById(root, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.fl_cover;
      FrameLayout flCover = ViewBindings.findChildViewById(root, id);
      if (flCover == null) {
        break missingId;
      }

      id = R.id.cover_target;
      FrameLayout coverTarget = ViewBindings.findChildViewById(root, id);
      if (coverTarget == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(root, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.idle_hint;
      TextView idleHint = ViewBindings.findChildViewById(root, id);
      if (idleHint == null) {
        break missingId;
      }

      id = R.id.gift_tip_layout;
      FrameLayout giftTipLayout = ViewBindings.findChildViewById(root, id);
      if (giftTipLayout == null) {
        break missingId;
      }

      id = R.id.gift_tip_bg;
      View giftTipBg = ViewBindings.findChildViewById(root, id);
      if (giftTipBg == null) {
        break missingId;
      }

      id = R.id.tv_gift_tip;
      TextView tvGiftTip = ViewBindings.findChildViewById(root, id);
      if (tvGiftTip == null) {
        break missingId;
      }

      id = R.id.iv_sender_avatar;
      ImageView ivSenderAvatar = ViewBindings.findChildViewById(root, id);
      if (ivSenderAvatar == null) {
        break missingId;
      }

      // Casts the inflated root to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here after all lookups have passed.
      return new FragmentDanceBinding((ConstraintLayout) root, titleText, frameLayout1,
          frameLayout2, ivBg, imageView1, imageView2, linearLayout, videoContainer, tvTime, textView1,
          tvTitle, flCover, coverTarget, ivCover, idleHint, giftTipLayout, giftTipBg, tvGiftTip,
          ivSenderAvatar);
    }
    // Turns the ID into its full resource name for the message, for example
    // "<package>:id/tv_gift_tip".
    String missingId = root.getResources().getResourceName(id);
    // Fails fast rather than returning an object with missing views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
