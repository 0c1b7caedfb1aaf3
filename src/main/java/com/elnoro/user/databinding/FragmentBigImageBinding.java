/*
 * Binds the fragment_big_image layout. inflate builds the view tree, finds the pager, the action
 * bar and the list by id in that order, and returns a binding holding them with the root. The
 * first lookup that returns null stops the chain, and inflate throws a NullPointerException naming
 * that id.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;

public final class FragmentBigImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager bannerViewPager;

  /**
   * actionBar is found under close from the com.netease.biz_live R class, not the app's R.
   */
  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final RecyclerView recyclerView;

  public FragmentBigImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager bannerViewPager, @NonNull ActionBarView actionBar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.actionBar = actionBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBigImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBigImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own top view. Attaching happens by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_big_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the id last tried, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.banner_view_pager;
      ViewPager bannerViewPager = ViewBindings.findChildViewById(root, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.close;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout.
      return new FragmentBigImageBinding((ConstraintLayout) root, bannerViewPager, actionBar,
          recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
