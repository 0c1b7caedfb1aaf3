/*
 * Binds the sticky top title layout, either through inflate or directly through bind on an
 * existing root. bind requires both the tip text view and the title text view, and breaks to the
 * error path at the first one absent. The thrown NullPointerException names the missing view by
 * its resource name.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class BbListTopStickLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id tv_title.
   */
  @NonNull
  public final TextView tvTitle;

  public BbListTopStickLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyTextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbListTopStickLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbListTopStickLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bb_list_top_stick_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflate adds no checks of its own; every check lives in bind.
    return bind(root);
  }

  @NonNull
  public static BbListTopStickLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tip;
      MyTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new BbListTopStickLayoutBinding((ConstraintLayout) rootView, tvTip, tvTitle);
    }
    // getResourceName resolves the id still held from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
