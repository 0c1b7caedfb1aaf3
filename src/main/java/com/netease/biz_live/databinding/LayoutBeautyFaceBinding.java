/*
 * Binds the face beauty panel: a ConstraintLayout root that also serves as beautyFaceContainer,
 * plus a RecyclerView, a reset ImageView and a DiscreteSeekBar. Both inflate overloads reach bind,
 * which casts the root and then looks up beauty_face_rv, reset_img and seek_bar_face in turn. The
 * binding is built only after all three are found, so no field of a returned binding is null.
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

public final class LayoutBeautyFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind fills both fields from one cast.
   */
  @NonNull
  public final ConstraintLayout beautyFaceContainer;

  @NonNull
  public final RecyclerView beautyFaceRv;

  @NonNull
  public final ImageView resetImg;

  @NonNull
  public final DiscreteSeekBar seekBarFace;

  private LayoutBeautyFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout beautyFaceContainer, @NonNull RecyclerView beautyFaceRv,
      @NonNull ImageView resetImg, @NonNull DiscreteSeekBar seekBarFace) {
    this.rootView = rootView;
    this.beautyFaceContainer = beautyFaceContainer;
    this.beautyFaceRv = beautyFaceRv;
    this.resetImg = resetImg;
    this.seekBarFace = seekBarFace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBeautyFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBeautyFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the tree stays detached. Attaching afterwards keeps
    // the returned root as this layout's root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_beauty_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBeautyFaceBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      ConstraintLayout beautyFaceContainer = (ConstraintLayout) rootView;

      id = R.id.beauty_face_rv;
      RecyclerView beautyFaceRv = ViewBindings.findChildViewById(rootView, id);
      if (beautyFaceRv == null) {
        break missingId;
      }

      // Example: if beauty_face_rv is present and reset_img is absent, the block exits here,
      // seek_bar_face is never searched, and the message names reset_img.
      id = R.id.reset_img;
      ImageView resetImg = ViewBindings.findChildViewById(rootView, id);
      if (resetImg == null) {
        break missingId;
      }

      id = R.id.seek_bar_face;
      DiscreteSeekBar seekBarFace = ViewBindings.findChildViewById(rootView, id);
      if (seekBarFace == null) {
        break missingId;
      }

      return new LayoutBeautyFaceBinding((ConstraintLayout) rootView, beautyFaceContainer,
          beautyFaceRv, resetImg, seekBarFace);
    }
    // getResourceName turns the stored integer id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
