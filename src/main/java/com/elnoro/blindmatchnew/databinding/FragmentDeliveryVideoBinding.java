/*
 * Wraps the fragment_delivery_video layout. inflate creates the view tree and passes its root to
 * bind, which looks up seven children in a fixed order and keeps each in a final field. The first
 * one missing stops the lookup with a NullPointerException that names its id. bind casts the root
 * to ConstraintLayout, so the layout must keep that root type.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binding for fragment_delivery_video. The video of a video box with its caption
 */
public final class FragmentDeliveryVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editEt;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivImg;

  /**
   * Typed as a plain View, so the layout may use any view class for view_video_mask.
   */
  @NonNull
  public final View viewVideoMask;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final TextView tvUpload;

  @NonNull
  public final TextView uploadHint;

  private FragmentDeliveryVideoBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editEt, @NonNull ImageView ivEditIcon, @NonNull ImageView ivImg, @NonNull View viewVideoMask, @NonNull ImageView ivVideoPlay, @NonNull TextView tvUpload, @NonNull TextView uploadHint) {
    this.rootView = rootView;
    this.editEt = editEt;
    this.ivEditIcon = ivEditIcon;
    this.ivImg = ivImg;
    this.viewVideoMask = viewVideoMask;
    this.ivVideoPlay = ivVideoPlay;
    this.tvUpload = tvUpload;
    this.uploadHint = uploadHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root; the caller must add getRoot() to a parent to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False here keeps the returned view the layout root. When attachToParent is set, the root is
    // added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delivery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order: edit_et, iv_edit_icon, iv_img, view_video_mask, iv_video_play,
      // tv_upload, upload_hint. For example, a layout without iv_video_play and tv_upload reports
      // iv_video_play.
      id = R.id.edit_et;
      EditText editEt = ViewBindings.findChildViewById(rootView, id);
      if (editEt == null) {
        break missingId;
      }

      id = R.id.iv_edit_icon;
      ImageView ivEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEditIcon == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.view_video_mask;
      // Searches the views under rootView for the id, giving null when none has it.
      View viewVideoMask = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoMask == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      id = R.id.upload_hint;
      TextView uploadHint = ViewBindings.findChildViewById(rootView, id);
      if (uploadHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new FragmentDeliveryVideoBinding((ConstraintLayout) rootView, editEt, ivEditIcon, ivImg, viewVideoMask, ivVideoPlay, tvUpload, uploadHint);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
