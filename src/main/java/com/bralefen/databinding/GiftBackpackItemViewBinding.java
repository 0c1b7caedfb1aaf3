/*
 * Wraps the gift_backpack_item_view layout so its two item views are reachable as typed fields.
 * Either inflate overload builds the tree and passes its root to bind, which looks each child up
 * by id and constructs the binding only when every one is found.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.BackpackCDItemView;
import com.bralefen.detail.gift.BackpackCommonItemView;

public final class GiftBackpackItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackpackCDItemView backpackCdItem;

  @NonNull
  public final BackpackCommonItemView backpackItem;

  private GiftBackpackItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull BackpackCDItemView backpackCdItem, @NonNull BackpackCommonItemView backpackItem) {
    this.rootView = rootView;
    this.backpackCdItem = backpackCdItem;
    this.backpackItem = backpackItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBackpackItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters only, and attaching happens afterwards through addView,
   * so attachToParent true with a null parent throws a NullPointerException there.
   */
  @NonNull
  public static GiftBackpackItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_backpack_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftBackpackItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss: if backpack_cd_item is absent, id
    // still holds its value, so the message names it and backpack_item is never searched.
    missingId: {
      id = R.id.backpack_cd_item;
      BackpackCDItemView backpackCdItem = ViewBindings.findChildViewById(rootView, id);
      if (backpackCdItem == null) {
        break missingId;
      }

      id = R.id.backpack_item;
      BackpackCommonItemView backpackItem = ViewBindings.findChildViewById(rootView, id);
      if (backpackItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new GiftBackpackItemViewBinding((FrameLayout) rootView, backpackCdItem, backpackItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
