/*
 * Wraps the activity_live_audience layout, whose root is itself a RecyclerView. Both inflate
 * overloads end in bind, which casts that root and exposes the same object twice, as getRoot and
 * as rvAnchorList.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.netease.biz_live.R;

public final class ActivityLiveAudienceBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvAnchorList;

  private ActivityLiveAudienceBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvAnchorList) {
    this.rootView = rootView;
    this.rvAnchorList = rvAnchorList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveAudienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveAudienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching happens
    // in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_audience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveAudienceBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root view is the list itself. A root of any other type
    // throws ClassCastException here.
    RecyclerView rvAnchorList = (RecyclerView) rootView;

    return new ActivityLiveAudienceBinding((RecyclerView) rootView, rvAnchorList);
  }
}
