/*
 * Binds the face beauty fragment layout: a ConstraintLayout root with a RecyclerView and a
 * DiscreteSeekBar. bind needs no lookup for beautyFaceContainer because that field is the root
 * view itself, cast once more. Only the list and the seek bar are looked up by id, in that order.
 * The inflate overloads only create the view tree and delegate to bind.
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

public final class FragmentFaceBeautyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout beautyFaceContainer;

  @NonNull
  public final RecyclerView beautyFaceRv;

  @NonNull
  public final DiscreteSeekBar seekBarFace;

  private FragmentFaceBeautyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautyFaceContainer, @NonNull RecyclerView beautyFaceRv,
      @NonNull DiscreteSeekBar seekBarFace) {
    this.rootView = rootView;
    this.beautyFaceContainer = beautyFaceContainer;
    this.beautyFaceRv = beautyFaceRv;
    this.seekBarFace = seekBarFace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceBeautyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face_beauty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaceBeautyBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout beautyFaceContainer = (ConstraintLayout) rootView;

      id = R.id.beauty_face_rv;
      RecyclerView beautyFaceRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyFaceRv == null) {
        break missingId;
      }

      // Reached only when beauty_face_rv was found. If seek_bar_face is missing, id now names it
      // for the exception below.
      id = R.id.seek_bar_face;
      DiscreteSeekBar seekBarFace = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFace == null) {
        break missingId;
      }

      return new FragmentFaceBeautyBinding((ConstraintLayout) rootView, beautyFaceContainer,
          beautyFaceRv, seekBarFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
