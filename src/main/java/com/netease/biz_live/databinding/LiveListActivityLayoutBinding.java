/*
 * Binds the live list screen layout to typed view references. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up each required child by id and builds
 * the binding, or throws a NullPointerException naming the first id it cannot find. Callers may
 * also call bind directly on a view they inflated themselves, but the root must be a
 * RelativeLayout or the cast throws ClassCastException. All fields are final and set once in the
 * constructor, so a binding holds the views of exactly one inflated tree.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LiveListActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNewLive;

  @NonNull
  public final RecyclerView rcvLive;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is the same object as the root view; bind takes it from the root by a cast instead of by
   * an id lookup.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlyTitle;

  @NonNull
  public final TextView tvTitle;

  private LiveListActivityLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivNewLive, @NonNull RecyclerView rcvLive,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlyTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivNewLive = ivNewLive;
    this.rcvLive = rcvLive;
    this.refreshLayout = refreshLayout;
    this.rlRoot = rlRoot;
    this.rlyTitle = rlyTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the root afterwards, so the view returned
    // here is the layout's own root and bind can cast it. Passing parent still lets the inflater
    // build layout params from it. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.live_list_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveListActivityLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in a fixed order, and id is reassigned before each one, so after a break
      // it still holds the id of the missing view. For example, if iv_back is found but
      // iv_new_live is not, the exception names iv_new_live.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_new_live;
      ImageView ivNewLive = ViewBindings.findChildViewById(rootView, id);
      if (ivNewLive == null) {
        break missingId;
      }

      id = R.id.rcv_live;
      RecyclerView rcvLive = ViewBindings.findChildViewById(rootView, id);
      if (rcvLive == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // rlRoot needs no lookup because it is the root itself, so it can never be the cause of a
      // break.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rly_title;
      RelativeLayout rlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LiveListActivityLayoutBinding((RelativeLayout) rootView, ivBack, ivNewLive,
          rcvLive, refreshLayout, rlRoot, rlyTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
