/*
 * Binds the filter beauty fragment layout: a ConstraintLayout root with a RecyclerView of filters
 * and a DiscreteSeekBar. inflate creates the tree detached and passes its root to bind. bind looks
 * up beauty_filter_rv and then seek_bar_filter, and builds the binding only if both exist.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.faceunity.fulivedemo.ui.seekbar.DiscreteSeekBar;
import com.netease.biz_live.R;

public final class FragmentFilterBeautyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView beautyFilterRv;

  @NonNull
  public final DiscreteSeekBar seekBarFilter;

  private FragmentFilterBeautyBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView beautyFilterRv, @NonNull DiscreteSeekBar seekBarFilter) {
    this.rootView = rootView;
    this.beautyFilterRv = beautyFilterRv;
    this.seekBarFilter = seekBarFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. With attachToParent true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_filter_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBeautyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // If both children are missing, the exception names beauty_filter_rv, the first id tried,
    // since the block exits on the first null.
    missingId: {
      id = R.id.beauty_filter_rv;
      RecyclerView beautyFilterRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyFilterRv == null) {
        break missingId;
      }

      id = R.id.seek_bar_filter;
      DiscreteSeekBar seekBarFilter = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFilter == null) {
        break missingId;
      }

      // The root is cast here, after both lookups, so a root of another type fails only once both
      // children have been found.
      return new FragmentFilterBeautyBinding((ConstraintLayout) rootView, beautyFilterRv,
          seekBarFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
