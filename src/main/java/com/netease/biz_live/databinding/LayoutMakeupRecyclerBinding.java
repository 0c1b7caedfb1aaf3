/*
 * Binds a small ConstraintLayout item whose only required child is one image view,
 * makeupRecyclerImg. inflate builds the tree and passes it to bind. bind looks up that single id
 * and either returns the holder or throws a NullPointerException naming the missing id.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LayoutMakeupRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView makeupRecyclerImg;

  private LayoutMakeupRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView makeupRecyclerImg) {
    this.rootView = rootView;
    this.makeupRecyclerImg = makeupRecyclerImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMakeupRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMakeupRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching happens through addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_makeup_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMakeupRecyclerBinding bind(@NonNull View rootView) {
    // Holds the id last looked up, so after the labelled block exits early it names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.makeup_recycler_img;
      ImageView makeupRecyclerImg = ViewBindings.findChildViewById(rootView, id);
      if (makeupRecyclerImg == null) {
        break missingId;
      }

      // The cast happens after the lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-id error.
      return new LayoutMakeupRecyclerBinding((ConstraintLayout) rootView, makeupRecyclerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
