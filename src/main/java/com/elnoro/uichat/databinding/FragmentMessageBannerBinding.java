/*
 * Holds typed references to the root of the fragment_message_banner layout and its two children, a
 * BannerIndicator and a ViewPager. An instance comes from inflate, which inflates the layout and
 * optionally attaches it. It then finds both children and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.R;
import com.elnoro.staggered.banner.BannerIndicator;
import com.elnoro.uichat.adapter.AgoraScrollContainer;

public final class FragmentMessageBannerBinding implements ViewBinding {
  @NonNull
  public final AgoraScrollContainer rootView;

  @NonNull
  public final BannerIndicator bannerIndicator;

  @NonNull
  public final ViewPager viewpager;

  public FragmentMessageBannerBinding(@NonNull AgoraScrollContainer rootView,
      @NonNull BannerIndicator bannerIndicator, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.bannerIndicator = bannerIndicator;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_message_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up every required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.banner_indicator;
      BannerIndicator bannerIndicator = ViewBindings.findChildViewById(root, id);
      if (bannerIndicator == null) {
        break missingId;
      }

      // This id comes from com.netease.biz_live.R, not com.bralefen.R, so the view in the layout
      // must carry the viewpager id that this R class declares.
      id = com.netease.biz_live.R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(root, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be an AgoraScrollContainer; getRoot later
      // hands the same object back typed as View.
      return new FragmentMessageBannerBinding((AgoraScrollContainer) root, bannerIndicator,
          viewpager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
