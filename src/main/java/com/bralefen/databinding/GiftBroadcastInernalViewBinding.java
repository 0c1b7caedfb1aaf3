/*
 * Binds the gift_broadcast_inernal_view layout, which has an avatar, a background image and a
 * title. inflate merges the layout's children into the supplied parent and binds that parent, so
 * getRoot is the caller's container rather than a new view. bind resolves the three children in
 * order and throws on the first missing one.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.views.GoldBorderRoundedView;
import com.bralefen.views.MarqueeTextView;

public final class GiftBroadcastInernalViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GoldBorderRoundedView giftBroadcastAvatar;

  @NonNull
  public final ImageView giftBroadcastBg;

  @NonNull
  public final MarqueeTextView giftBroadcastTitle;

  private GiftBroadcastInernalViewBinding(@NonNull View rootView,
      @NonNull GoldBorderRoundedView giftBroadcastAvatar, @NonNull ImageView giftBroadcastBg,
      @NonNull MarqueeTextView giftBroadcastTitle) {
    this.rootView = rootView;
    this.giftBroadcastAvatar = giftBroadcastAvatar;
    this.giftBroadcastBg = giftBroadcastBg;
    this.giftBroadcastTitle = giftBroadcastTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBroadcastInernalViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent" before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated content to it, so the children
    // are searched for under parent.
    inflater.inflate(R.layout.gift_broadcast_inernal_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftBroadcastInernalViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If only gift_broadcast_title is missing, the avatar and background lookups succeed, id ends
    // as R.id.gift_broadcast_title, and the exception names that id.
    missingId: {
      id = R.id.gift_broadcast_avatar;
      GoldBorderRoundedView giftBroadcastAvatar = ViewBindings.findChildViewById(rootView, id);
      if (giftBroadcastAvatar == null) {
        break missingId;
      }

      id = R.id.gift_broadcast_bg;
      ImageView giftBroadcastBg = ViewBindings.findChildViewById(rootView, id);
      if (giftBroadcastBg == null) {
        break missingId;
      }

      id = R.id.gift_broadcast_title;
      MarqueeTextView giftBroadcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (giftBroadcastTitle == null) {
        break missingId;
      }

      // No cast is applied, so any View holding these children can serve as the root.
      return new GiftBroadcastInernalViewBinding(rootView, giftBroadcastAvatar, giftBroadcastBg,
          giftBroadcastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
