/*
 * Connects the views of the dialog_setdance layout to typed, final fields, so callers reach them
 * without repeated findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, which both end in bind, or pass an already inflated root to bind directly. bind
 * looks up every required child ID in a fixed order and builds the object only when all of them
 * are found. The first missing ID stops the lookup with an exception naming that resource. After
 * construction the object holds no other state, and getRoot hands back the layout's root
 * ConstraintLayout for the caller to show.
 */
package com.meltalio.roomdance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Each public field is a final reference set once in the constructor. When an instance comes from
 * bind, every field points at a view that was found under the root, so callers need no null
 * checks.
 */
public final class DialogSetdanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Group group1;

  @NonNull
  public final Group group2;

  @NonNull
  public final Group group3;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivItem;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final MyTextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final WheelView wheelDuration;

  @NonNull
  public final MyTextView tvTip;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvNoShow;

  @NonNull
  public final LinearLayout giftLayout;

  @NonNull
  public final LinearLayout videoActions;

  @NonNull
  public final ImageView giftSelected;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftValue;

  @NonNull
  public final LinearLayout uploadLayout;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final TextView setupTitle;

  @NonNull
  public final LinearLayout senderLayout;

  @NonNull
  public final ImageView ivSenderAvatar;

  @NonNull
  public final TextView tvSender;

  @NonNull
  public final TextView tvBroadcast;

  /**
   * Stores the references as given and checks nothing itself. The non-null guarantee comes from
   * bind, which calls this only after every lookup has succeeded.
   */
  public DialogSetdanceBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group1, @NonNull Group group2,
      @NonNull Group group3, @NonNull ImageView ivBg, @NonNull ImageView ivClose,
      @NonNull ImageView ivGift, @NonNull ImageView ivItem, @NonNull ImageView ivSelect,
      @NonNull FrameLayout flVideo, @NonNull ImageView ivCover, @NonNull MyTextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9, @NonNull MyTextView textView10,
      @NonNull MyTextView tvTitle, @NonNull MyTextView tvTip, @NonNull TextView tvTime,
      @NonNull WheelView wheelDuration, @NonNull TextView tvAction, @NonNull TextView tvNoShow, @NonNull LinearLayout giftLayout, @NonNull LinearLayout videoActions, @NonNull ImageView giftSelected, @NonNull TextView tvGiftName, @NonNull TextView tvGiftValue, @NonNull LinearLayout uploadLayout, @NonNull LinearLayout timeLayout, @NonNull TextView setupTitle, @NonNull LinearLayout senderLayout, @NonNull ImageView ivSenderAvatar, @NonNull TextView tvSender, @NonNull TextView tvBroadcast) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.group1 = group1;
    this.group2 = group2;
    this.group3 = group3;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivGift = ivGift;
    this.ivItem = ivItem;
    this.ivSelect = ivSelect;
    this.flVideo = flVideo;
    this.ivCover = ivCover;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tvTime = tvTime;
    this.wheelDuration = wheelDuration;
    this.tvTip = tvTip;
    this.tvAction = tvAction;
    this.tvNoShow = tvNoShow;
    this.giftLayout = giftLayout;
    this.videoActions = videoActions;
    this.giftSelected = giftSelected;
    this.tvGiftName = tvGiftName;
    this.tvGiftValue = tvGiftValue;
    this.uploadLayout = uploadLayout;
    this.timeLayout = timeLayout;
    this.setupTitle = setupTitle;
    this.senderLayout = senderLayout;
    this.ivSenderAvatar = ivSenderAvatar;
    this.tvSender = tvSender;
    this.tvBroadcast = tvBroadcast;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to bind, which is the top view of the inflated layout when one of
    // the inflate methods was used.
    return rootView;
  }

  @NonNull
  public static DialogSetdanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not resolved against any
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetdanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater and attaches by hand below. Passing the parent still
    // lets the root's layout params be generated for that parent's type.
    View root = inflater.inflate(R.layout.dialog_setdance, parent, false);
    if (attachToParent) {
      // Here parent must be non-null. The view is added before bind runs, so it is already
      // attached if a lookup then fails.
      parent.addView(root);
    }
    // Shares the lookup logic with callers that inflate the view themselves.
    return bind(root);
  }

  @NonNull
  public static DialogSetdanceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    // Labeled block: any failed lookup breaks out to the throw after it, with id still holding the
    // ID that failed. Success returns from inside the block, so the code after it runs only on
    // failure.
    missingId: {
      // Lookups run in this fixed order, and the first missing one decides the message. For
      // example, if dance_group2 is absent, id stays R.id.dance_group2 and no later ID is checked.
      id = R.id.dance_dialog_title_text;
      // findChildViewById casts to the declared type, so a view with the right ID but the wrong
      // class throws ClassCastException here instead of taking the missing-ID path.
      MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dance_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dance_group1;
      Group group1 = ViewBindings.findChildViewById(rootView, id);
      if (group1 == null) {
        break missingId;
      }

      id = R.id.dance_group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = R.id.dance_group3;
      Group group3 = ViewBindings.findChildViewById(rootView, id);
      if (group3 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // This ID comes from another module's R class rather than this package's, so the layout must
      // hold a view with that module's iv_gift ID.
      id = com.netease.biz_live.R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.dance_iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.dance_fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.dance_iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Field names do not follow the IDs here: textView1 is read from text_view3, and tvTip
      // further down from text_two.
      id = R.id.text_view3;
      MyTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.dance_text_view2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.dance_text_view3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.dance_text_view4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.dance_text_view5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.dance_text_view6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Required like every other lookup: a layout without dance_text_view7 makes bind fail even
      // though no field receives it.
      id = R.id.dance_text_view7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.dance_text_view8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.dance_text_view9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.dance_text_view10;
      MyTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.text_two;
      MyTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.dance_tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The view must be a WheelView or a subclass of it, or the cast in the lookup fails.
      id = R.id.dance_wheel_duration;
      WheelView wheelDuration = ViewBindings.findChildViewById(rootView, id);
      if (wheelDuration == null) {
        break missingId;
      }

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_no_show;
      TextView tvNoShow = ViewBindings.findChildViewById(rootView, id);
      if (tvNoShow == null) {
        break missingId;
      }

      id = R.id.gift_layout;
      LinearLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = R.id.video_actions;
      LinearLayout videoActions = ViewBindings.findChildViewById(rootView, id);
      if (videoActions == null) {
        break missingId;
      }

      id = R.id.gift_selected;
      ImageView giftSelected = ViewBindings.findChildViewById(rootView, id);
      if (giftSelected == null) {
        break missingId;
      }

      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }

      id = R.id.tv_gift_value;
      TextView tvGiftValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftValue == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      LinearLayout uploadLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadLayout == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.setup_title;
      TextView setupTitle = ViewBindings.findChildViewById(rootView, id);
      if (setupTitle == null) {
        break missingId;
      }

      id = R.id.sender_layout;
      LinearLayout senderLayout = ViewBindings.findChildViewById(rootView, id);
      if (senderLayout == null) {
        break missingId;
      }

      id = R.id.iv_sender_avatar;
      ImageView ivSenderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivSenderAvatar == null) {
        break missingId;
      }

      id = R.id.tv_sender;
      TextView tvSender = ViewBindings.findChildViewById(rootView, id);
      if (tvSender == null) {
        break missingId;
      }

      id = R.id.tv_broadcast;
      TextView tvBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadcast == null) {
        break missingId;
      }

      // bind accepts any View, but the root must be a ConstraintLayout. Any other root type throws
      // ClassCastException here, only after all lookups have passed.
      return new DialogSetdanceBinding((ConstraintLayout) rootView, titleText, contentLayout,
          group1, group2, group3, ivBg, ivClose, ivGift, ivItem, ivSelect, flVideo, ivCover,
          textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8,
          textView9, textView10, tvTitle, tvTip, tvTime, wheelDuration, tvAction, tvNoShow, giftLayout, videoActions, giftSelected, tvGiftName, tvGiftValue, uploadLayout, timeLayout, setupTitle, senderLayout, ivSenderAvatar, tvSender, tvBroadcast);
    }
    // Converts the numeric ID into its package:type/name form, so the message reads like "Missing
    // required view with ID: <package>:id/dance_group2".
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
