/*
 * Binds the six child views of backpack_pager_view_layout, whose contents are inflated straight
 * into a caller-supplied parent. The single inflate method adds the layout's views to that parent
 * and then calls bind on the parent itself, so the binding's root is the parent, not a view
 * created from the layout. bind looks up each child by id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.views.BackpackSlidingTabStrip;
import com.bralefen.detail.gift.views.BackpackViewPager;
import com.bralefen.detail.view.LoadingView;

public final class BackpackPagerViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout backPackCategoryEmpty;

  @NonNull
  public final LinearLayout backpackLoadError;

  @NonNull
  public final LoadingView backpackLoading;

  @NonNull
  public final BackpackSlidingTabStrip backpackTabs;

  @NonNull
  public final RelativeLayout backpackTabsContainer;

  @NonNull
  public final BackpackViewPager backpackViewPager;

  private BackpackPagerViewLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout backPackCategoryEmpty, @NonNull LinearLayout backpackLoadError,
      @NonNull LoadingView backpackLoading, @NonNull BackpackSlidingTabStrip backpackTabs,
      @NonNull RelativeLayout backpackTabsContainer, @NonNull BackpackViewPager backpackViewPager) {
    this.rootView = rootView;
    this.backPackCategoryEmpty = backPackCategoryEmpty;
    this.backpackLoadError = backpackLoadError;
    this.backpackLoading = backpackLoading;
    this.backpackTabs = backpackTabs;
    this.backpackTabsContainer = backpackTabsContainer;
    this.backpackViewPager = backpackViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BackpackPagerViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating anything, with the message "parent", because the views need a
    // container to be added to and bind needs that container as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the layout's views to it; its return value,
    // the parent, is dropped because bind is called on parent directly.
    inflater.inflate(R.layout.backpack_pager_view_layout, parent);
    // The id search covers every child of parent, not only the ones just inflated.
    return bind(parent);
  }

  @NonNull
  public static BackpackPagerViewLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id left in "id" for the error below.
    int id;
    missingId: {
      id = R.id.back_pack_category_empty;
      LinearLayout backPackCategoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (backPackCategoryEmpty == null) {
        break missingId;
      }

      id = R.id.backpack_load_error;
      LinearLayout backpackLoadError = ViewBindings.findChildViewById(rootView, id);
      if (backpackLoadError == null) {
        break missingId;
      }

      id = R.id.backpack_loading;
      LoadingView backpackLoading = ViewBindings.findChildViewById(rootView, id);
      if (backpackLoading == null) {
        break missingId;
      }

      id = R.id.backpack_tabs;
      BackpackSlidingTabStrip backpackTabs = ViewBindings.findChildViewById(rootView, id);
      if (backpackTabs == null) {
        break missingId;
      }

      id = R.id.backpack_tabs_container;
      RelativeLayout backpackTabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (backpackTabsContainer == null) {
        break missingId;
      }

      id = R.id.backpack_view_pager;
      BackpackViewPager backpackViewPager = ViewBindings.findChildViewById(rootView, id);
      if (backpackViewPager == null) {
        break missingId;
      }

      // No cast here: rootView is kept as the View passed in, so bind accepts a container of any
      // class.
      return new BackpackPagerViewLayoutBinding(rootView, backPackCategoryEmpty, backpackLoadError,
          backpackLoading, backpackTabs, backpackTabsContainer, backpackViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
