/*
 * Binds the beauty musk layout: a ConstraintLayout root, also exposed as beautyMuskContainer, with
 * a RecyclerView and a reset ImageView. inflate creates the tree detached, optionally attaches it,
 * and calls bind. bind casts the root, then looks up beauty_musk_rv and musk_reset_img in that
 * order.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LayoutBeautyMuskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView; it comes from casting the root, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout beautyMuskContainer;

  @NonNull
  public final RecyclerView beautyMuskRv;

  @NonNull
  public final ImageView muskResetImg;

  private LayoutBeautyMuskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautyMuskContainer, @NonNull RecyclerView beautyMuskRv,
      @NonNull ImageView muskResetImg) {
    this.rootView = rootView;
    this.beautyMuskContainer = beautyMuskContainer;
    this.beautyMuskRv = beautyMuskRv;
    this.muskResetImg = muskResetImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyMuskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyMuskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call fails at addView. With false, the tree
    // stays detached and the binding still wraps it.
    View root = inflater.inflate(R.layout.layout_beauty_musk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyMuskBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // If beauty_musk_rv is missing, the block breaks with id at beauty_musk_rv, musk_reset_img
      // is never searched, and the message names beauty_musk_rv.
      ConstraintLayout beautyMuskContainer = (ConstraintLayout) rootView;

      id = R.id.beauty_musk_rv;
      RecyclerView beautyMuskRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyMuskRv == null) {
        break missingId;
      }

      id = R.id.musk_reset_img;
      ImageView muskResetImg = ViewBindings.findChildViewById(rootView, id);
      if (muskResetImg == null) {
        break missingId;
      }

      return new LayoutBeautyMuskBinding((ConstraintLayout) rootView, beautyMuskContainer,
          beautyMuskRv, muskResetImg);
    }
    // Turns the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
