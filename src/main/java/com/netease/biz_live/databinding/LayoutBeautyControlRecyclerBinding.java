/*
 * Binds one row of the beauty control list: a LinearLayout root holding a focus indicator View, an
 * icon and a name TextView. inflate creates the row detached, optionally attaches it, and hands it
 * to bind. bind looks up focused_status, iv_icon and tv_filter_name in that order and throws,
 * naming the first one that is absent.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LayoutBeautyControlRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class carrying the focused_status id satisfies the lookup.
   */
  @NonNull
  public final View focusedStatus;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFilterName;

  private LayoutBeautyControlRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull View focusedStatus, @NonNull ImageView ivIcon, @NonNull TextView tvFilterName) {
    this.rootView = rootView;
    this.focusedStatus = focusedStatus;
    this.ivIcon = ivIcon;
    this.tvFilterName = tvFilterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyControlRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyControlRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching with addView below means the binding always wraps the row
    // itself, even when attached. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_beauty_control_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyControlRecyclerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.focused_status;
      View focusedStatus = ViewBindings.findChildViewById(rootView, id);
      if (focusedStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_filter_name;
      TextView tvFilterName = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterName == null) {
        break missingId;
      }

      // All three lookups succeeded to reach this point. The root must be a LinearLayout, or this
      // cast throws.
      return new LayoutBeautyControlRecyclerBinding((LinearLayout) rootView, focusedStatus, ivIcon,
          tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
