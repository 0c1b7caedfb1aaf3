/*
 * Holds typed references to the back button and title of layout_open_blind_top.
 * FragmentOpenBlindBoxBinding calls bind with the view it finds under layout_top, so this layout's
 * ids are resolved inside that included view. inflate is for standalone use and goes through the
 * same bind.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding for layout_open_blind_top. The open-box page's top bar: back button and title.
 */
public final class LayoutOpenBlindTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final TextView titleView;

  private LayoutOpenBlindTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backView = backView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOpenBlindTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Not attached by the inflater. The branch below attaches only when asked and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_open_blind_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOpenBlindTopBinding bind(@NonNull View rootView) {
    int id;
    // back_view is looked up before title_view, so when both are missing the exception names
    // back_view.
    missingId: {
      id = R.id.back_view;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }
      // The cast requires the root, including the included layout_top view, to be a
      // ConstraintLayout.
      return new LayoutOpenBlindTopBinding((ConstraintLayout) rootView, backView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
