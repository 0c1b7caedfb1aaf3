/*
 * Wraps the fragment_delivery_image layout: inflate builds it from the layout, optionally adds it
 * to a parent, and hands the root to bind, which finds each required child by id and keeps it in a
 * final field. bind throws NullPointerException naming the first id it cannot find, so the layout
 * must hold edit_et, iv_edit_icon, iv_img, delete and upload_tip, with a ConstraintLayout at its
 * root.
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
 * Binding for fragment_delivery_image. The picture of an image box with its caption
 */
public final class FragmentDeliveryImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText editEt;

  @NonNull
  public final ImageView ivEditIcon;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView uploadTip;

  private FragmentDeliveryImageBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editEt, @NonNull ImageView ivEditIcon, @NonNull ImageView ivImg, @NonNull TextView delete, @NonNull TextView uploadTip) {
    this.rootView = rootView;
    this.editEt = editEt;
    this.ivEditIcon = ivEditIcon;
    this.ivImg = ivImg;
    this.delete = delete;
    this.uploadTip = uploadTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, so bind gets the
    // right view. Attaching is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delivery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryImageBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this labelled block skips the return and lands on the throw below, with id
    // still holding the id that failed.
    missingId: {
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

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.upload_tip;
      TextView uploadTip = ViewBindings.findChildViewById(rootView, id);
      if (uploadTip == null) {
        break missingId;
      }

      return new FragmentDeliveryImageBinding((ConstraintLayout) rootView, editEt, ivEditIcon, ivImg, delete, uploadTip);
    }
    // The full resource name ends with the type and entry, for example id/iv_img when the picture
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
