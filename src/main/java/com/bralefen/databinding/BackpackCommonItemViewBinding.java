/*
 * Gives typed access to the eight child views of the backpack_common_item_view layout, whose root
 * is a RelativeLayout. The inflate overloads build the view tree from that layout and pass its
 * root to bind. bind looks up each child by id in a fixed order and constructs the binding only
 * when every lookup succeeds. If a child is absent, bind throws a NullPointerException naming the
 * resource name of the first missing id. All view fields are final and set once by the private
 * constructor, so an instance keeps pointing at the same views.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.detail.gift.views.BackpackSurplusTextView;

public final class BackpackCommonItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView backpackItemIcon;

  @NonNull
  public final TextView backpackItemName;

  @NonNull
  public final TextView backpackItemNum;

  @NonNull
  public final BackpackSurplusTextView backpackItemSurplus;

  @NonNull
  public final FrameLayout backpackItemSurplusContainer;

  @NonNull
  public final SimpleDraweeView backpackItemTag;

  @NonNull
  public final TextView backpackItemTip;

  @NonNull
  public final View coverBg;

  private BackpackCommonItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView backpackItemIcon, @NonNull TextView backpackItemName,
      @NonNull TextView backpackItemNum, @NonNull BackpackSurplusTextView backpackItemSurplus,
      @NonNull FrameLayout backpackItemSurplusContainer,
      @NonNull SimpleDraweeView backpackItemTag, @NonNull TextView backpackItemTip,
      @NonNull View coverBg) {
    this.rootView = rootView;
    this.backpackItemIcon = backpackItemIcon;
    this.backpackItemName = backpackItemName;
    this.backpackItemNum = backpackItemNum;
    this.backpackItemSurplus = backpackItemSurplus;
    this.backpackItemSurplusContainer = backpackItemSurplusContainer;
    this.backpackItemTag = backpackItemTag;
    this.backpackItemTip = backpackItemTip;
    this.coverBg = coverBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackCommonItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new tree is neither attached nor given layout params
    // from a container; the caller has to add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackpackCommonItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout's own root instead of parent, so bind always
    // receives the inflated tree; attaching is done by hand below.
    View root = inflater.inflate(R.layout.backpack_common_item_view, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackpackCommonItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    // Lookups run top to bottom, so if both backpack_item_name and cover_bg are missing the
    // message names backpack_item_name.
    missingId: {
      id = R.id.backpack_item_icon;
      SimpleDraweeView backpackItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemIcon == null) {
        break missingId;
      }

      id = R.id.backpack_item_name;
      TextView backpackItemName = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemName == null) {
        break missingId;
      }

      id = R.id.backpack_item_num;
      TextView backpackItemNum = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemNum == null) {
        break missingId;
      }

      id = R.id.backpack_item_surplus;
      BackpackSurplusTextView backpackItemSurplus = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemSurplus == null) {
        break missingId;
      }

      id = R.id.backpack_item_surplus_container;
      FrameLayout backpackItemSurplusContainer = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemSurplusContainer == null) {
        break missingId;
      }

      id = R.id.backpack_item_tag;
      SimpleDraweeView backpackItemTag = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemTag == null) {
        break missingId;
      }

      id = R.id.backpack_item_tip;
      TextView backpackItemTip = ViewBindings.findChildViewById(rootView, id);
      if (backpackItemTip == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      View coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      return new BackpackCommonItemViewBinding((RelativeLayout) rootView, backpackItemIcon,
          backpackItemName, backpackItemNum, backpackItemSurplus, backpackItemSurplusContainer,
          backpackItemTag, backpackItemTip, coverBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised after inflation, so with attachToParent true the incomplete view is already in parent
    // when the exception leaves inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
