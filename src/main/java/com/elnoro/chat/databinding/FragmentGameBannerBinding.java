/*
 * Wraps fragment_game_banner's FrameLayout root and its ViewPager2. inflate alone builds the tree,
 * optionally attaches it and checks it; there is no separate bind method.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.R;

/**
 * Binds fragment_game_banner: the room's game banner pager in a FrameLayout.
 */
public final class FragmentGameBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The pager is returned without an adapter, so the caller must set one before any page shows.
   */
  @NonNull
  public final ViewPager2 viewpager;

  public FragmentGameBannerBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // With a single required view, a plain if suffices, and the message still carries the full
    // resource name of viewpager.
    int id = R.id.viewpager;
    ViewPager2 viewpager = ViewBindings.findChildViewById(root, id);
    if (viewpager == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a FrameLayout.
    return new FragmentGameBannerBinding((FrameLayout) root, viewpager);
  }
}
