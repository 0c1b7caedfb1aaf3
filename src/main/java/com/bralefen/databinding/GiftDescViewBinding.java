/*
 * Binds the gift_desc_view layout: two text views and a scroll view. inflate adds the layout's
 * content into the given parent and binds that parent, so getRoot hands back the caller's
 * container. bind finds the three children in order and throws on the first absent one.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class GiftDescViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView giftDescTv;

  @NonNull
  public final TextView giftNameTv;

  @NonNull
  public final ScrollView giftScrollView;

  private GiftDescViewBinding(@NonNull View rootView, @NonNull TextView giftDescTv,
      @NonNull TextView giftNameTv, @NonNull ScrollView giftScrollView) {
    this.rootView = rootView;
    this.giftDescTv = giftDescTv;
    this.giftNameTv = giftNameTv;
    this.giftScrollView = giftScrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, so the children are looked up under parent.
    inflater.inflate(R.layout.gift_desc_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftDescViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if gift_desc_tv is missing, the block breaks at once with id set to
    // R.id.gift_desc_tv, and neither gift_name_tv nor gift_scroll_view is searched.
    missingId: {
      id = R.id.gift_desc_tv;
      TextView giftDescTv = ViewBindings.findChildViewById(rootView, id);
      if (giftDescTv == null) {
        break missingId;
      }

      id = R.id.gift_name_tv;
      TextView giftNameTv = ViewBindings.findChildViewById(rootView, id);
      if (giftNameTv == null) {
        break missingId;
      }

      id = R.id.gift_scroll_view;
      ScrollView giftScrollView = ViewBindings.findChildViewById(rootView, id);
      if (giftScrollView == null) {
        break missingId;
      }

      // No cast is made, so the root may be any View.
      return new GiftDescViewBinding(rootView, giftDescTv, giftNameTv, giftScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
