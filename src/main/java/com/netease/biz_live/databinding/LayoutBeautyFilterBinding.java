/*
 * Binds the filter beauty panel: a ConstraintLayout root, exposed again as beautyFilterContainer,
 * holding a filter RecyclerView, a reset ImageView and a DiscreteSeekBar. inflate builds the tree
 * and passes it to bind. bind finds the three children in order and either returns a binding with
 * every field set or throws a NullPointerException naming the first id it could not find.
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

import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar;
import com.netease.biz_live.R;

public final class LayoutBeautyFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id; bind assigns the cast root, so this is the same view that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout beautyFilterContainer;

  @NonNull
  public final RecyclerView beautyFilterRv;

  @NonNull
  public final ImageView filterResetImg;

  @NonNull
  public final DiscreteSeekBar seekBarFilter;

  private LayoutBeautyFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautyFilterContainer, @NonNull RecyclerView beautyFilterRv,
      @NonNull ImageView filterResetImg, @NonNull DiscreteSeekBar seekBarFilter) {
    this.rootView = rootView;
    this.beautyFilterContainer = beautyFilterContainer;
    this.beautyFilterRv = beautyFilterRv;
    this.filterResetImg = filterResetImg;
    this.seekBarFilter = seekBarFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because inflation never attaches, the returned root is always the layout's own root. When
    // attachToParent is true, addView attaches it, and parent must be non-null.
    View root = inflater.inflate(R.layout.layout_beauty_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyFilterBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before the first lookup runs.
      ConstraintLayout beautyFilterContainer = (ConstraintLayout) rootView;

      id = R.id.beauty_filter_rv;
      RecyclerView beautyFilterRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilterRv == null) {
        break missingId;
      }

      id = R.id.filter_reset_img;
      ImageView filterResetImg = ViewBindings.findChildViewById(rootView, id);
      if (filterResetImg == null) {
        break missingId;
      }

      id = R.id.seek_bar_filter;
      DiscreteSeekBar seekBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFilter == null) {
        break missingId;
      }

      return new LayoutBeautyFilterBinding((ConstraintLayout) rootView, beautyFilterContainer,
          beautyFilterRv, filterResetImg, seekBarFilter);
    }
    // Reached only after a break, when id holds the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
