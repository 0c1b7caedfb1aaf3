/*
 * Binds audience_connect_dialog_layout, a LinearLayout holding a TabLayout and a ViewPager. bind
 * finds the tab strip and then the pager by id. It returns a binding with both or throws a
 * NullPointerException naming the first one missing.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.netease.biz_live.R;

public final class AudienceConnectDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout tabAudienceType;

  @NonNull
  public final ViewPager vpAudience;

  private AudienceConnectDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout tabAudienceType, @NonNull ViewPager vpAudience) {
    this.rootView = rootView;
    this.tabAudienceType = tabAudienceType;
    this.vpAudience = vpAudience;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudienceConnectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudienceConnectDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching happens only through the addView call. That
    // call requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.audience_connect_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudienceConnectDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    missingId: {
      // Example: a layout that has the pager but no tab_audience_type stops here, and vpAudience
      // is never searched for.
      id = R.id.tab_audience_type;
      TabLayout tabAudienceType = ViewBindings.findChildViewById(rootView, id);
      if (tabAudienceType == null) {
        break missingId;
      }

      id = R.id.vp_audience;
      ViewPager vpAudience = ViewBindings.findChildViewById(rootView, id);
      if (vpAudience == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Any other type throws
      // ClassCastException.
      return new AudienceConnectDialogLayoutBinding((LinearLayout) rootView, tabAudienceType,
          vpAudience);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
