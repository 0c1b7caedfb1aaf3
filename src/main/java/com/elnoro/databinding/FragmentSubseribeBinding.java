/*
 * Wraps a layout whose ConstraintLayout root holds a HomeViewPager, a MyTextView, a
 * PagerSlidingTabStripEx and a FrameLayout, and gives callers typed fields for the root, the pager
 * and the tab strip. Callers get an instance from one of the two inflate methods, and the
 * one-argument form delegates with no parent and no attaching. The full form inflates the
 * resource, adds the result to the parent if asked, then looks up each child by ID. It builds the
 * binding only when every lookup succeeds.
 */
package com.elnoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.astuetz.PagerSlidingTabStripEx;
import com.elnoro.baselibrary.view.MyTextView;
import com.elnoro.home.viewpager.HomeViewPager;

public final class FragmentSubseribeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HomeViewPager viewPager;

  @NonNull
  public final PagerSlidingTabStripEx tabStrip;

  public FragmentSubseribeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HomeViewPager viewPager, @NonNull MyTextView titleView,
      @NonNull PagerSlidingTabStripEx tabStrip, @NonNull FrameLayout searchView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabStrip = tabStrip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubseribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubseribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent supply layout parameters without adding
    // the view. The addView below does the attaching, so the same root object is returned whether
    // or not attaching was requested.
    View root = inflater.inflate(2131558737, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each failed lookup breaks out of this block while id still holds the ID just tried, so the
    // exception below names the first missing view in check order: pager, title, tab strip, then
    // search container. Later lookups are not attempted once one fails.
    missingId: {
      id = 2131363411;
      HomeViewPager viewPager = ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363736;
      MyTextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131363952;
      PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(root, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = 2131364542;
      FrameLayout searchView = ViewBindings.findChildViewById(root, id);
      if (searchView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. A root of any other type
      // throws ClassCastException here instead of the missing-view error.
      return new FragmentSubseribeBinding((ConstraintLayout) root, viewPager, titleView,
          tabStrip, searchView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
