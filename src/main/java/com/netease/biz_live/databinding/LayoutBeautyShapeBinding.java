/*
 * Wraps the beauty-shape layout so callers get its root and three child views as typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each required child and stops at the first missing id; otherwise it returns
 * one holder of final fields. The root itself doubles as the container field, so both name the
 * same ConstraintLayout.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class LayoutBeautyShapeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child for
   * it.
   */
  @NonNull
  public final ConstraintLayout beautyShapeContainer;

  @NonNull
  public final RecyclerView beautyShapeRv;

  @NonNull
  public final SeekBar seekBarShape;

  @NonNull
  public final ImageView shapeResetImg;

  private LayoutBeautyShapeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautyShapeContainer, @NonNull RecyclerView beautyShapeRv,
      @NonNull SeekBar seekBarShape, @NonNull ImageView shapeResetImg) {
    this.rootView = rootView;
    this.beautyShapeContainer = beautyShapeContainer;
    this.beautyShapeRv = beautyShapeRv;
    this.seekBarShape = seekBarShape;
    this.shapeResetImg = shapeResetImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyShapeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout params from, and the view
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyShapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply; attaching is left to the addView
    // below. Passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_beauty_shape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyShapeBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast happens first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup runs.
      ConstraintLayout beautyShapeContainer = (ConstraintLayout) rootView;

      id = R.id.beauty_shape_rv;
      RecyclerView beautyShapeRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyShapeRv == null) {
        break missingId;
      }

      id = R.id.seek_bar_shape;
      SeekBar seekBarShape = ViewBindings.findChildViewById(rootView, id);
      if (seekBarShape == null) {
        break missingId;
      }

      id = R.id.shape_reset_img;
      ImageView shapeResetImg = ViewBindings.findChildViewById(rootView, id);
      if (shapeResetImg == null) {
        break missingId;
      }

      return new LayoutBeautyShapeBinding((ConstraintLayout) rootView, beautyShapeContainer,
          beautyShapeRv, seekBarShape, shapeResetImg);
    }
    // getResourceName yields a name such as package:id/seek_bar_shape, so the message names the
    // first lookup that failed, in the order checked above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
