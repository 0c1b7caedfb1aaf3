/*
 * Binds a LinearLayout item made of a focus marker view, a FrameLayout icon container, a makeup
 * image and a label. inflate builds the tree and passes it to bind, which resolves the four ids in
 * a fixed order. It either returns a holder of final fields or throws, naming the first id not
 * found. getRoot returns the LinearLayout itself, typed as such.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LayoutRvMakeupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View, so any View subclass in the layout under focused_status passes the
   * lookup, since only the View type is checked.
   */
  @NonNull
  public final View focusedStatus;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView ivMakeup;

  @NonNull
  public final TextView tvMakeup;

  private LayoutRvMakeupBinding(@NonNull LinearLayout rootView, @NonNull View focusedStatus,
      @NonNull FrameLayout iconContainer, @NonNull ImageView ivMakeup, @NonNull TextView tvMakeup) {
    this.rootView = rootView;
    this.focusedStatus = focusedStatus;
    this.iconContainer = iconContainer;
    this.ivMakeup = ivMakeup;
    this.tvMakeup = tvMakeup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvMakeupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvMakeupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching happens below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rv_makeup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvMakeupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order is focused_status, icon_container, iv_makeup, tv_makeup. With iv_makeup and
      // tv_makeup both absent, the message names iv_makeup.
      id = R.id.focused_status;
      View focusedStatus = ViewBindings.findChildViewById(rootView, id);
      if (focusedStatus == null) {
        break missingId;
      }

      id = R.id.icon_container;
      FrameLayout iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iv_makeup;
      ImageView ivMakeup = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeup == null) {
        break missingId;
      }

      id = R.id.tv_makeup;
      TextView tvMakeup = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeup == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all lookups, so a wrong root type throws
      // ClassCastException rather than the missing-id error.
      return new LayoutRvMakeupBinding((LinearLayout) rootView, focusedStatus, iconContainer,
          ivMakeup, tvMakeup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
