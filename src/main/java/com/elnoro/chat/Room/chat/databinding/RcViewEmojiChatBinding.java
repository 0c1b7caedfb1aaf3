/*
 * Inflates the rc_view_emoji_chat layout and keeps typed references to its ConstraintLayout root,
 * an ImageView held as ivEmoji, a TagLinkView held as tlvChat, and the tvContent text view. The
 * two-argument inflate creates the tree, optionally attaches it to the parent, then resolves each
 * child and throws naming the first missing one. The one-argument form calls it with no parent.
 */
package com.elnoro.chat.Room.chat.databinding;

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

import com.elnoro.app.userlevel.TagLinkView;
import com.netease.biz_live.R;

public final class RcViewEmojiChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final TagLinkView tlvChat;

  @NonNull
  public final TextView tvContent;

  /**
   * Assigns the views directly with no lookup, so only the inflate path verifies that they exist.
   */
  public RcViewEmojiChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmoji,
      @NonNull TagLinkView tlvChat, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivEmoji = ivEmoji;
    this.tlvChat = tlvChat;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RcViewEmojiChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RcViewEmojiChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rc_view_emoji_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Lookups go iv_emoji, then tlv_chat, then tvContent. With iv_emoji present but tlv_chat
    // missing, the break leaves id at tlv_chat and tvContent is never searched.
    missingId: {
      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(root, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.tlv_chat;
      TagLinkView tlvChat = ViewBindings.findChildViewById(root, id);
      if (tlvChat == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(root, id);
      if (tvContent == null) {
        break missingId;
      }

      return new RcViewEmojiChatBinding((ConstraintLayout) root, ivEmoji, tlvChat, tvContent);
    }
    // Only reached after a break, and the root may already sit inside the parent at this point.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
