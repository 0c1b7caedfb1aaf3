/*
 * Wraps fragment_contribute_vp, exposing the LinearLayout root, the SlidingTabLayout and the
 * HomeViewPager. inflate builds the tree and hands it to bind, which finds the tabs first and the
 * pager second. The first view not found stops the search, and its resource name goes into the
 * thrown NullPointerException.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.home.viewpager.HomeViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Binds fragment_contribute_vp: the day-span tabs over the pages of givers.
 */
public final class FragmentContributeVpBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final HomeViewPager viewPager;

  public FragmentContributeVpBinding(@NonNull LinearLayout rootView, @NonNull SlidingTabLayout tabLayout, @NonNull HomeViewPager viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContributeVpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContributeVpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching is done by addView when asked, so a null
    // parent with attachToParent true is not allowed.
    View root = inflater.inflate(R.layout.fragment_contribute_vp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContributeVpBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id is reported: if both views are absent, the exception names
    // tab_layout, since the break comes before view_pager is tried.
    missingId: {
      id = R.id.tab_layout;
      SlidingTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.view_pager;
      HomeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }
      return new FragmentContributeVpBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
