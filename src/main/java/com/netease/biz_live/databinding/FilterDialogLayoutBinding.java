/*
 * Binds the filter dialog layout: a LinearLayout root holding a reset ImageView, a LinearLayout
 * row, a RecyclerView list and a SeekBar. Both inflate overloads build the view tree without
 * attaching it during inflation, then hand the root to bind, which finds all four children by id.
 * A binding is returned only when every child is found, so each public field is non-null for the
 * binding's life.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class FilterDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final LinearLayout llySaturability;

  @NonNull
  public final RecyclerView rcvFilter;

  @NonNull
  public final SeekBar sbSaturability;

  private FilterDialogLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivReset,
      @NonNull LinearLayout llySaturability, @NonNull RecyclerView rcvFilter,
      @NonNull SeekBar sbSaturability) {
    this.rootView = rootView;
    this.ivReset = ivReset;
    this.llySaturability = llySaturability;
    this.rcvFilter = rcvFilter;
    this.sbSaturability = sbSaturability;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and false keeps the inflated root, not the parent, as the
    // return value. The optional addView then attaches it, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.filter_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // The checks stop at the first null lookup. If rcv_filter is missing, id holds rcv_filter,
    // sb_saturability is never looked up, and the exception names rcv_filter.
    missingId: {
      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.lly_saturability;
      LinearLayout llySaturability = ViewBindings.findChildViewById(rootView, id);
      if (llySaturability == null) {
        break missingId;
      }

      id = R.id.rcv_filter;
      RecyclerView rcvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rcvFilter == null) {
        break missingId;
      }

      id = R.id.sb_saturability;
      SeekBar sbSaturability = ViewBindings.findChildViewById(rootView, id);
      if (sbSaturability == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, so no binding is
      // built for a root of another type.
      return new FilterDialogLayoutBinding((LinearLayout) rootView, ivReset, llySaturability,
          rcvFilter, sbSaturability);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
