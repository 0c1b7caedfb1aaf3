/*
 * Binds the recent-contact list row layout to typed fields for the avatar, avatar frame,
 * message-status, badge, content, online-state and top images, the date, label, message, name and
 * online-state texts, and the unread-count tip. The long inflate overload builds the row,
 * optionally adds it to a parent, then looks up each required child by id in a fixed order. It
 * returns a binding only when every lookup succeeds; otherwise it throws an exception naming the
 * first missing id. The short overload passes it a null parent. All fields are final, so each
 * binding refers to a single inflated row.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.netease.nim.uikit.common.ui.drop.DropFake;

public final class ElnoroRecentContactListItemBinding implements ViewBinding {
  /**
   * This is the row's top-level view, the same object getRoot returns; inflate casts the inflated
   * root to LinearLayout, so the layout's root element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView imgHeadFrame;

  @NonNull
  public final ImageView imgMsgStatus;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView onlineStateImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final TextView dateTimeText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final DropFake unreadNumberTip;

  @NonNull
  public final TextView onlineStateText;

  public ElnoroRecentContactListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView avatarImage,
      @NonNull ImageView avatarFrameImage, @NonNull ImageView msgStatusImage,
      @NonNull ImageView badgeImage, @NonNull ImageView contentImage,
      @NonNull ImageView onlineStateImage, @NonNull ImageView topImage,
      @NonNull LinearLayout nameLayout, @NonNull FrameLayout portraitPanel,
      @NonNull TextView dateTimeText, @NonNull TextView labelText, @NonNull TextView messageText,
      @NonNull TextView nameText, @NonNull TextView onlineStateText,
      @NonNull ImageView explosionImage, @NonNull DropFake unreadTipView) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    // The field and parameter names differ: this field holds the view found under img_head_frame.
    this.imgHeadFrame = avatarFrameImage;
    this.imgMsgStatus = msgStatusImage;
    this.badgeImage = badgeImage;
    this.contentImage = contentImage;
    this.onlineStateImage = onlineStateImage;
    this.topImage = topImage;
    this.dateTimeText = dateTimeText;
    this.labelText = labelText;
    this.messageText = messageText;
    this.nameText = nameText;
    // Typed as DropFake, so the element under unread_number_tip must be that class or a subclass,
    // or the implicit cast in inflate throws ClassCastException.
    this.unreadNumberTip = unreadTipView;
    this.onlineStateText = onlineStateText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Hands back the row view for an adapter or container to display; it is the same object
    // inflate produced.
    return rootView;
  }

  @NonNull
  public static ElnoroRecentContactListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElnoroRecentContactListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout params
    // and the returned view is the row itself, not the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.elnoro_recent_contact_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below. If content_layout is present but img_head is absent, id
      // still holds img_head when the block exits, so the error names that view.
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Ids from com.netease.biz_live.R and com.bralefen.R are mixed here; findChildViewById
      // searches only inside this inflated root, so each must match a view in this layout.
      id = com.netease.biz_live.R.id.img_head;
      ImageView avatarImage = ViewBindings.findChildViewById(root, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.img_head_frame;
      ImageView avatarFrameImage = ViewBindings.findChildViewById(root, id);
      if (avatarFrameImage == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.img_msg_status;
      ImageView msgStatusImage = ViewBindings.findChildViewById(root, id);
      if (msgStatusImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(root, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(root, id);
      if (contentImage == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.iv_online_state;
      ImageView onlineStateImage = ViewBindings.findChildViewById(root, id);
      if (onlineStateImage == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.iv_top;
      ImageView topImage = ViewBindings.findChildViewById(root, id);
      if (topImage == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.ll_name;
      LinearLayout nameLayout = ViewBindings.findChildViewById(root, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.portrait_panel;
      FrameLayout portraitPanel = ViewBindings.findChildViewById(root, id);
      if (portraitPanel == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.tv_date_time;
      TextView dateTimeText = ViewBindings.findChildViewById(root, id);
      if (dateTimeText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(root, id);
      if (labelText == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.tv_message;
      TextView messageText = ViewBindings.findChildViewById(root, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.tv_online_state;
      TextView onlineStateText = ViewBindings.findChildViewById(root, id);
      if (onlineStateText == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.unread_number_explosion;
      ImageView explosionImage = ViewBindings.findChildViewById(root, id);
      if (explosionImage == null) {
        break missingId;
      }

      // This is the last required view, so the binding is built only after every earlier lookup
      // has succeeded.
      id = com.netease.biz_live.R.id.unread_number_tip;
      DropFake unreadTipView = ViewBindings.findChildViewById(root, id);
      if (unreadTipView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ElnoroRecentContactListItemBinding((LinearLayout) root, contentLayout,
          avatarImage, avatarFrameImage, msgStatusImage, badgeImage, contentImage,
          onlineStateImage, topImage, nameLayout, portraitPanel, dateTimeText, labelText,
          messageText, nameText, onlineStateText, explosionImage, unreadTipView);
    }
    // Reached only through a break; getResourceName turns the int id into a readable
    // package:type/name string for the message.
    String missingId = root.getResources().getResourceName(id);
    // Throwing here surfaces a mismatch between layout and binding at inflation time, before any
    // field could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
