/*
 * Gives typed access to a focus-status view, an icon and a filter-name text view under a
 * LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * resolves the three children by id in order, returns a holder only when all are present, and
 * otherwise throws naming the first one it did not find.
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

public final class ViewBeautyFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View focusedStatus;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvFilterName;

  private ViewBeautyFilterItemBinding(@NonNull LinearLayout rootView, @NonNull View focusedStatus,
      @NonNull ImageView ivIcon, @NonNull TextView tvFilterName) {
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
  public static ViewBeautyFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBeautyFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then calls addView when asked; attachToParent true with a null
    // parent throws a NullPointerException from addView.
    View root = inflater.inflate(R.layout.view_beauty_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBeautyFilterItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run focused_status, iv_icon, tv_filter_name, and id is updated before each one. If
    // focused_status and iv_icon are found but tv_filter_name is not, id is R.id.tv_filter_name
    // when the block breaks, and that is the name reported.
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

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ViewBeautyFilterItemBinding((LinearLayout) rootView, focusedStatus, ivIcon,
          tvFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
