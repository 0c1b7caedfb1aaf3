/*
 * Binds a ConstraintLayout root to four required children: two ImageViews, a MyTextView and a
 * TextView. The inflate overloads build the tree and pass it to bind, which resolves iv_gift,
 * iv_gift2, gift_primary_text and gift_secondary_text in that order and either returns a binding
 * holding all four or throws NullPointerException naming the first id absent.
 */
package com.elnoro.uichat.databinding;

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

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class ChatMessageItemGiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivGift2;

  /**
   * Typed MyTextView; the view at gift_primary_text must be one, or bind throws ClassCastException
   * at its lookup.
   */
  @NonNull
  public final MyTextView giftPrimaryText;

  @NonNull
  public final TextView giftSecondaryText;

  /**
   * ivGift and ivGift2 share the ImageView type and are told apart only by position, so swapping
   * them compiles yet binds each to the other's view.
   */
  public ChatMessageItemGiftBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivGift2, @NonNull MyTextView giftPrimaryText,
      @NonNull TextView giftSecondaryText) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivGift2 = ivGift2;
    this.giftPrimaryText = giftPrimaryText;
    this.giftSecondaryText = giftSecondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_message_item_gift, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMessageItemGiftBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_gift2;
      ImageView ivGift2 = ViewBindings.findChildViewById(rootView, id);
      if (ivGift2 == null) {
        break missingId;
      }

      id = R.id.gift_primary_text;
      MyTextView giftPrimaryText = ViewBindings.findChildViewById(rootView, id);
      if (giftPrimaryText == null) {
        break missingId;
      }

      id = R.id.gift_secondary_text;
      TextView giftSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (giftSecondaryText == null) {
        break missingId;
      }

      // The cast fails unless rootView is a ConstraintLayout.
      return new ChatMessageItemGiftBinding((ConstraintLayout) rootView, ivGift, ivGift2,
          giftPrimaryText, giftSecondaryText);
    }
    // For example, a layout lacking only iv_gift2 yields a name ending in id/iv_gift2, since
    // iv_gift was found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
