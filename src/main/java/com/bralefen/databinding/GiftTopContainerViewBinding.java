/*
 * Gives typed access to the GiftDescView and LuckyBagView children of the gift top container
 * layout. inflate places the layout's views straight into the required parent and binds that
 * parent, so getRoot returns the caller's own ViewGroup. bind requires both children and checks
 * gift_desc_view before lucky_bag_view, throwing a NullPointerException that names the first
 * missing ID.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.views.gifttop.GiftDescView;
import com.bralefen.detail.gift.views.gifttop.LuckyBagView;

import java.util.Objects;

public final class GiftTopContainerViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GiftDescView giftDescView;

  @NonNull
  public final LuckyBagView luckyBagView;

  private GiftTopContainerViewBinding(@NonNull View rootView, @NonNull GiftDescView giftDescView,
      @NonNull LuckyBagView luckyBagView) {
    this.rootView = rootView;
    this.giftDescView = giftDescView;
    this.luckyBagView = luckyBagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftTopContainerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent at once, so this binding cannot be created
    // detached and added to a parent later.
    inflater.inflate(R.layout.gift_top_container_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftTopContainerViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.gift_desc_view;
      GiftDescView giftDescView = ViewBindings.findChildViewById(rootView, id);
      if (giftDescView == null) {
        break missingId;
      }

      // Reached only when gift_desc_view was found, so a layout that lacks both children reports
      // gift_desc_view.
      id = R.id.lucky_bag_view;
      LuckyBagView luckyBagView = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagView == null) {
        break missingId;
      }

      return new GiftTopContainerViewBinding(rootView, giftDescView, luckyBagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
