/*
 * Inflates an input-dialog layout whose root is a RelativeLayout and binds eleven of its child
 * views to typed references. The one-argument inflate passes no parent to the three-argument
 * inflate. That method inflates the layout, attaches it if asked, and then looks up each child id
 * in a fixed order. The first absent child ends the search, and the code throws an exception
 * naming that id's resource. The binding's fields expose the root, the emote button, the input
 * layout, the edit text and the gift layout.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.keybroad.view.BackEditText;
import com.elnoro.baselibrary.view.QuickestMsgView;
import com.netease.biz_live.R;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;

public final class LayoutInputDialogBinding implements ViewBinding {
  /**
   * The same object as the inflated root. getRoot returns it, and the constructor also receives it
   * as the content-layout argument.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button emoteBtn;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final BackEditText keybroadEd;

  @NonNull
  public final RelativeLayout sendGiftLayout;

  public LayoutInputDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button emoteBtn,
      @NonNull Button giftBtn, @NonNull LinearLayout inputLayout, @NonNull BackEditText keybroadEd,
      @NonNull EmoticonPickerView richEt, @NonNull ImageView rlLabMessage,
      @NonNull ImageView rlMessage, @NonNull TextView roomLevelText,
      @NonNull RelativeLayout rootViewContentLayout, @NonNull RelativeLayout sendGiftLayout,
      @NonNull QuickestMsgView sysMsgView, @NonNull RelativeLayout transLayoutLab) {
    this.rootView = rootView;
    this.emoteBtn = emoteBtn;
    this.inputLayout = inputLayout;
    this.keybroadEd = keybroadEd;
    this.sendGiftLayout = sendGiftLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that inflation can build the root's layout params. Attaching is
    // done by hand below, so the inflated root, not the parent, is what the lookups search.
    View root = inflater.inflate(2131558864, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException here.
    // Callers must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the throw below, with id still
    // holding the failed lookup. For example, if the gift button is absent, the emote button check
    // has already passed, and the message names the gift button's resource.
    missingId: {
      id = 2131362227;
      Button emoteBtn = ViewBindings.findChildViewById(root, id);
      if (emoteBtn == null) {
        break missingId;
      }

      id = 2131362246;
      Button giftBtn = ViewBindings.findChildViewById(root, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = 2131362528;
      LinearLayout inputLayout = ViewBindings.findChildViewById(root, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131362610;
      BackEditText keybroadEd = ViewBindings.findChildViewById(root, id);
      if (keybroadEd == null) {
        break missingId;
      }

      id = R.id.emoticon_picker_view;
      EmoticonPickerView richEt = ViewBindings.findChildViewById(root, id);
      if (richEt == null) {
        break missingId;
      }

      id = 2131363009;
      ImageView rlLabMessage = ViewBindings.findChildViewById(root, id);
      if (rlLabMessage == null) {
        break missingId;
      }

      id = 2131363111;
      ImageView rlMessage = ViewBindings.findChildViewById(root, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView roomLevelText = ViewBindings.findChildViewById(root, id);
      if (roomLevelText == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root that is not a RelativeLayout throws
      // ClassCastException here, after the first eight lookups have succeeded.
      RelativeLayout rootViewContentLayout = (RelativeLayout) root;

      id = 2131363713;
      RelativeLayout sendGiftLayout = ViewBindings.findChildViewById(root, id);
      if (sendGiftLayout == null) {
        break missingId;
      }

      id = 2131364136;
      QuickestMsgView sysMsgView = ViewBindings.findChildViewById(root, id);
      if (sysMsgView == null) {
        break missingId;
      }

      id = 2131364667;
      RelativeLayout transLayoutLab = ViewBindings.findChildViewById(root, id);
      if (transLayoutLab == null) {
        break missingId;
      }

      // The cast root is passed twice: once as the binding's root and once as the content layout.
      return new LayoutInputDialogBinding(rootViewContentLayout, emoteBtn, giftBtn, inputLayout,
          keybroadEd, richEt, rlLabMessage, rlMessage, roomLevelText, rootViewContentLayout,
          sendGiftLayout, sysMsgView, transLayoutLab);
    }
    // getResourceName turns the failed id into its full resource name for the message. It throws
    // Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
