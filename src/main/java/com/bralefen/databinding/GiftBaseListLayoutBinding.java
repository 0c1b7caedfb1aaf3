/*
 * Binds the four child views of the gift_base_list_layout layout. Instead of returning a new root,
 * inflate attaches the layout's contents into the given parent and then binds that parent, so
 * getRoot returns the caller's container. bind resolves the children in a fixed order and throws
 * on the first one it cannot find.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.R;
import com.bralefen.views.MySlidingTabLayout;
import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;
import com.bralefen.yuewan.gift.baseList.GiftNormalViewPager;

public final class GiftBaseListLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View because it is the caller's container, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GiftListDotLayout giftDotLayout;

  @NonNull
  public final GiftNormalViewPager giftListContent;

  @NonNull
  public final MySlidingTabLayout giftListTab;

  @NonNull
  public final ViewPager giftViewPager;

  private GiftBaseListLayoutBinding(@NonNull View rootView,
      @NonNull GiftListDotLayout giftDotLayout, @NonNull GiftNormalViewPager giftListContent,
      @NonNull MySlidingTabLayout giftListTab, @NonNull ViewPager giftViewPager) {
    this.rootView = rootView;
    this.giftDotLayout = giftDotLayout;
    this.giftListContent = giftListContent;
    this.giftListTab = giftListTab;
    this.giftViewPager = giftViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBaseListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before any inflation
    // starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, so bind finds the children
    // under parent.
    inflater.inflate(R.layout.gift_base_list_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftBaseListLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Example: if gift_dot_layout and gift_list_content are present but gift_list_tab is missing,
    // id is R.id.gift_list_tab at the break, and gift_view_pager is never looked up.
    missingId: {
      id = R.id.gift_dot_layout;
      GiftListDotLayout giftDotLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftDotLayout == null) {
        break missingId;
      }

      id = R.id.gift_list_content;
      GiftNormalViewPager giftListContent = ViewBindings.findChildViewById(rootView, id);
      if (giftListContent == null) {
        break missingId;
      }

      id = R.id.gift_list_tab;
      MySlidingTabLayout giftListTab = ViewBindings.findChildViewById(rootView, id);
      if (giftListTab == null) {
        break missingId;
      }

      id = R.id.gift_view_pager;
      ViewPager giftViewPager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewPager == null) {
        break missingId;
      }

      return new GiftBaseListLayoutBinding(rootView, giftDotLayout, giftListContent, giftListTab,
          giftViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
