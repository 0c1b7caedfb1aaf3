/*
 * Holds typed references to a ConstraintLayout root and its two FrameLayout children. The inflate
 * overloads inflate the layout resource and hand its root to bind. bind requires both FrameLayouts
 * by ID before building the holder; otherwise it throws a NullPointerException naming the first ID
 * not found.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewDialogUtilsBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDialogBottom;

  @NonNull
  public final FrameLayout flDialogTop;

  private ViewDialogUtilsBaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDialogBottom, @NonNull FrameLayout flDialogTop) {
    this.rootView = rootView;
    this.flDialogBottom = flDialogBottom;
    this.flDialogTop = flDialogTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDialogUtilsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDialogUtilsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only supplies layout params and the add below is
    // explicit; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_dialog_utils_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDialogUtilsBaseBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // The bottom slot is checked before the top one, so when both are absent the error names
      // fl_dialog_bottom.
      id = R.id.fl_dialog_bottom;
      FrameLayout flDialogBottom = ViewBindings.findChildViewById(rootView, id);
      if (flDialogBottom == null) {
        break missingId;
      }

      id = R.id.fl_dialog_top;
      FrameLayout flDialogTop = ViewBindings.findChildViewById(rootView, id);
      if (flDialogTop == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout, or a
      // ClassCastException is thrown instead of a holder.
      return new ViewDialogUtilsBaseBinding((ConstraintLayout) rootView, flDialogBottom,
          flDialogTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
