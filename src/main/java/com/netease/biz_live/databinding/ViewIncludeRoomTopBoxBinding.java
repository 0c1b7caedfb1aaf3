/*
 * Binds the two child views of the view_include_room_top_box layout, an ImageView and a TextView
 * under a FrameLayout root. inflate creates the tree and passes it to bind, which finds both
 * children by id and either constructs the binding or throws naming the id that was missing.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewIncludeRoomTopBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView boxImg;

  @NonNull
  public final TextView enterText;

  /**
   * Only reachable from bind, after both children have been found.
   */
  private ViewIncludeRoomTopBoxBinding(@NonNull FrameLayout rootView, @NonNull ImageView boxImg,
      @NonNull TextView enterText) {
    this.rootView = rootView;
    this.boxImg = boxImg;
    this.enterText = enterText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncludeRoomTopBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to parent by hand only when attachToParent is true; parent may be null only when it
   * is false.
   */
  @NonNull
  public static ViewIncludeRoomTopBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_include_room_top_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncludeRoomTopBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // If box_img is missing, the check on enter_text never runs and box_img is the id reported.
    missingId: {
      id = R.id.box_img;
      ImageView boxImg = ViewBindings.findChildViewById(rootView, id);
      if (boxImg == null) {
        break missingId;
      }

      id = R.id.enter_text;
      TextView enterText = ViewBindings.findChildViewById(rootView, id);
      if (enterText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new ViewIncludeRoomTopBoxBinding((FrameLayout) rootView, boxImg, enterText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
