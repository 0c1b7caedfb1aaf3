/*
 * Binds the seven children of bag_list_page_view, whose root is a FrameLayout. One of them,
 * empty_view, is wrapped in its own GiftBackpackEmptyLayoutBinding instead of being held as a raw
 * view. inflate creates the tree, optionally adds it to parent, and passes the root to bind. bind
 * finds each id in order, builds the nested binding as soon as empty_view is found, and constructs
 * the instance only when all lookups succeed; otherwise it throws a NullPointerException with the
 * first missing resource name.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;
import com.bralefen.yuewan.gift.baseList.GiftNormalViewPager;
import com.bralefen.yuewan.view.LiveBagPanelSendView;

public final class BagListPageViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView backpackItemDesc;

  @NonNull
  public final GiftListDotLayout bagDot;

  @NonNull
  public final LiveBagPanelSendView bagPanelSend;

  @NonNull
  public final FrameLayout bagSendLayout;

  /**
   * A nested binding, not a view; its getRoot() and its backPackEmpty are both the view found
   * under empty_view.
   */
  @NonNull
  public final GiftBackpackEmptyLayoutBinding emptyView;

  @NonNull
  public final LinearLayout llBagContent;

  @NonNull
  public final GiftNormalViewPager vpBag;

  private BagListPageViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView backpackItemDesc, @NonNull GiftListDotLayout bagDot,
      @NonNull LiveBagPanelSendView bagPanelSend, @NonNull FrameLayout bagSendLayout,
      @NonNull GiftBackpackEmptyLayoutBinding emptyView, @NonNull LinearLayout llBagContent,
      @NonNull GiftNormalViewPager vpBag) {
    this.rootView = rootView;
    this.backpackItemDesc = backpackItemDesc;
    this.bagDot = bagDot;
    this.bagPanelSend = bagPanelSend;
    this.bagSendLayout = bagSendLayout;
    this.emptyView = emptyView;
    this.llBagContent = llBagContent;
    this.vpBag = vpBag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BagListPageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree with no parent; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BagListPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bag_list_page_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; adding happens before bind, so
      // a failed lookup leaves the view already attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BagListPageViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.backpack_item_desc;
      TextView backpackItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemDesc == null) {
        break missingId;
      }

      id = R.id.bag_dot;
      GiftListDotLayout bagDot = ViewBindings.findChildViewById(rootView, id);
      if (bagDot == null) {
        break missingId;
      }

      id = R.id.bag_panel_send;
      LiveBagPanelSendView bagPanelSend = ViewBindings.findChildViewById(rootView, id);
      if (bagPanelSend == null) {
        break missingId;
      }

      id = R.id.bag_send_layout;
      FrameLayout bagSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (bagSendLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before the last two lookups, so an empty_view that is not a LinearLayout throws
      // ClassCastException inside the nested bind, even if ll_bagContent or vp_bag is also
      // missing.
      GiftBackpackEmptyLayoutBinding binding_emptyView = GiftBackpackEmptyLayoutBinding.bind(emptyView);

      id = R.id.ll_bagContent;
      LinearLayout llBagContent = ViewBindings.findChildViewById(rootView, id);
      if (llBagContent == null) {
        break missingId;
      }

      id = R.id.vp_bag;
      GiftNormalViewPager vpBag = ViewBindings.findChildViewById(rootView, id);
      if (vpBag == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout, matching the return type of
      // getRoot.
      return new BagListPageViewBinding((FrameLayout) rootView, backpackItemDesc, bagDot,
          bagPanelSend, bagSendLayout, binding_emptyView, llBagContent, vpBag);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
