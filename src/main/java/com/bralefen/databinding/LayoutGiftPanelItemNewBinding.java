/*
 * Binds one gift panel item: a ConstraintLayout root with seven required children. These are two
 * SimpleDraweeView images, three TextViews, a SweepView and a plain View with ID cover_bg. inflate
 * creates the item detached, attaches it to parent only on request, and calls bind. bind resolves
 * each child by ID in a fixed order: cover_bg, the label image, name, price, gift image,
 * sv_countDown, then tv_gift_count. A missing child stops the lookups at that point, and the
 * thrown NullPointerException names it; the root is cast to ConstraintLayout only once all seven
 * are found.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.proom.view.SweepView;

public final class LayoutGiftPanelItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no subtype-specific methods without a cast.
   */
  @NonNull
  public final View coverBg;

  @NonNull
  public final SimpleDraweeView giftPanelGiftLabelView;

  @NonNull
  public final TextView giftPanelGiftName;

  @NonNull
  public final TextView giftPanelGiftPrice;

  @NonNull
  public final SimpleDraweeView giftPanelGiftView;

  @NonNull
  public final SweepView svCountDown;

  @NonNull
  public final TextView tvGiftCount;

  private LayoutGiftPanelItemNewBinding(@NonNull ConstraintLayout rootView, @NonNull View coverBg,
      @NonNull SimpleDraweeView giftPanelGiftLabelView, @NonNull TextView giftPanelGiftName,
      @NonNull TextView giftPanelGiftPrice, @NonNull SimpleDraweeView giftPanelGiftView,
      @NonNull SweepView svCountDown, @NonNull TextView tvGiftCount) {
    this.rootView = rootView;
    this.coverBg = coverBg;
    this.giftPanelGiftLabelView = giftPanelGiftLabelView;
    this.giftPanelGiftName = giftPanelGiftName;
    this.giftPanelGiftPrice = giftPanelGiftPrice;
    this.giftPanelGiftView = giftPanelGiftView;
    this.svCountDown = svCountDown;
    this.tvGiftCount = tvGiftCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftPanelItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false; the caller must add getRoot() to a parent itself
    // for the item to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftPanelItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item's own root, which is what bind needs;
    // adding it in a separate step keeps that true even when attachToParent is set.
    View root = inflater.inflate(R.layout.layout_gift_panel_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftPanelItemNewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.cover_bg;
      View coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.gift_panel_gift_label_view;
      SimpleDraweeView giftPanelGiftLabelView = ViewBindings.findChildViewById(rootView, id);
      if (giftPanelGiftLabelView == null) {
        break missingId;
      }

      id = R.id.gift_panel_gift_name;
      TextView giftPanelGiftName = ViewBindings.findChildViewById(rootView, id);
      if (giftPanelGiftName == null) {
        break missingId;
      }

      id = R.id.gift_panel_gift_price;
      TextView giftPanelGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (giftPanelGiftPrice == null) {
        break missingId;
      }

      id = R.id.gift_panel_gift_view;
      SimpleDraweeView giftPanelGiftView = ViewBindings.findChildViewById(rootView, id);
      if (giftPanelGiftView == null) {
        break missingId;
      }

      id = R.id.sv_countDown;
      SweepView svCountDown = ViewBindings.findChildViewById(rootView, id);
      if (svCountDown == null) {
        break missingId;
      }

      // Example: in a layout that has a SweepView but no tv_gift_count, the first six lookups
      // succeed, id becomes R.id.tv_gift_count, and the break skips the constructor.
      id = R.id.tv_gift_count;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
        break missingId;
      }

      return new LayoutGiftPanelItemNewBinding((ConstraintLayout) rootView, coverBg,
          giftPanelGiftLabelView, giftPanelGiftName, giftPanelGiftPrice, giftPanelGiftView,
          svCountDown, tvGiftCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
