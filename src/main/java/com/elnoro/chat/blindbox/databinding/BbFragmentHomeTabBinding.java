/*
 * Inflates the home tab fragment layout and gathers its required child views into one holder of
 * final fields. The three-argument inflate inflates the layout, attaches it to a parent if asked,
 * then looks up each child id in a fixed order and stops at the first one it cannot find. Two
 * children are included layouts, so their roots are passed to the matching binding classes' bind
 * methods, which check their own children in turn. The result gives fragment code typed access to
 * the coordinator, app bar, pager and top sections without repeated lookups.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.bralefen.R;

public final class BbFragmentHomeTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final View bodyView;

  /**
   * Binding for the included top section; its inner views are reached through this object's
   * fields.
   */
  @NonNull
  public final BbListTopLayoutBinding listTopLayout;

  /**
   * Binding for the included sticky tab strip, built by that class's bind during inflate.
   */
  @NonNull
  public final BbListTopStickTabLayoutBinding listTopStick;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor does no checks of its own; inflate verifies that every view is present before
   * calling it.
   */
  public BbFragmentHomeTabBinding(@NonNull FrameLayout rootView,
      @NonNull CoordinatorLayout container, @NonNull View icCover, @NonNull ImageView ivGift,
      @NonNull BbListTopLayoutBinding topLayout, @NonNull BbListTopStickTabLayoutBinding topTabStick,
      @NonNull AppBarLayout topView, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.coordinatorLayout = container;
    this.bodyView = icCover;
    this.listTopLayout = topLayout;
    this.listTopStick = topTabStick;
    this.appBarLayout = topView;
    this.viewPager = vp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbFragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbFragmentHomeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing the parent lets the parent supply
    // LayoutParams, and the returned root stays the inflated view rather than the parent;
    // attaching is done by hand just below.
    View root = inflater.inflate(R.layout.bb_fragment_home_tab, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // id is declared outside the labeled block, so after a break it still holds the id whose
    // lookup failed, ready for the error message.
    int id;
    missingId: {
      id = R.id.container;
      CoordinatorLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ic_cover;
      View icCover = ViewBindings.findChildViewById(root, id);
      if (icCover == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(root, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(root, id);
      if (topLayout == null) {
        break missingId;
      }
      // The include's root is passed to bind only after it is found, and bind can itself throw for
      // a missing child inside it.
      BbListTopLayoutBinding binding_topLayout = BbListTopLayoutBinding.bind(topLayout);

      id = R.id.top_tab_stick;
      View topTabStick = ViewBindings.findChildViewById(root, id);
      if (topTabStick == null) {
        break missingId;
      }
      BbListTopStickTabLayoutBinding binding_topTabStick = BbListTopStickTabLayoutBinding.bind(topTabStick);

      id = R.id.top_view;
      AppBarLayout topView = ViewBindings.findChildViewById(root, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(root, id);
      if (vp == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a FrameLayout; any other root type
      // throws ClassCastException here.
      return new BbFragmentHomeTabBinding((FrameLayout) root, container, icCover, ivGift,
          binding_topLayout, binding_topTabStick, topView, vp);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a missing vp view
    // gives a message ending in id/vp.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
