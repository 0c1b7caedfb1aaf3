/*
 * Binds the anchor_list_dialog_layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout. The inflate overloads funnel into bind, which looks up each required child
 * by id and builds the binding only when both are found. Otherwise it throws with the resource
 * name of the missing id.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AnchorListDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvAnchor;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private AnchorListDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvAnchor, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.rcvAnchor = rcvAnchor;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorListDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.anchor_list_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorListDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // The labeled block acts as an early exit. Any failed lookup breaks out past the return and
    // leaves id set to the id that failed, which the code after the block turns into an error
    // message.
    missingId: {
      id = R.id.rcv_anchor;
      RecyclerView rcvAnchor = ViewBindings.findChildViewById(rootView, id);
      if (rcvAnchor == null) {
        break missingId;
      }

      // Lookups run in a fixed order, so if both views were absent the error names rcv_anchor, the
      // first one checked.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast without a check. A root that is not a LinearLayout throws
      // ClassCastException even when both children exist.
      return new AnchorListDialogLayoutBinding((LinearLayout) rootView, rcvAnchor, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
