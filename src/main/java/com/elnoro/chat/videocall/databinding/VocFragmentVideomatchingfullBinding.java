/*
 * Gives typed access to the full-screen video invite layout: a ConstraintLayout root with a video
 * container, the inviter's avatar, invite message and price texts, and reject, accept and close
 * image buttons. inflate creates the tree and forwards its root to bind. bind resolves the seven
 * children in order and builds the binding only when all are present, throwing otherwise.
 */
package com.elnoro.chat.videocall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Typed references to the children of the full-screen video invite layout, resolved once in
 * inflate. No instance exists with a missing view.
 */
public final class VocFragmentVideomatchingfullBinding implements ViewBinding {
  /**
   * The root field is public and typed ConstraintLayout, while getRoot returns it only as View, so
   * code needing constraint-specific calls reads the field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flVideoContainer;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvInviteMessage;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final ImageView btnReject;

  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnClose;

  /**
   * The constructor is public, so an instance can also be built from views the caller already
   * holds, without the lookups in bind.
   */
  public VocFragmentVideomatchingfullBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flVideoContainer, @NonNull ImageView ivAvatar,
      @NonNull TextView tvInviteMessage, @NonNull TextView tvPrice, @NonNull ImageView btnReject,
      @NonNull ImageView btnAccept, @NonNull ImageView btnClose) {
    this.rootView = rootView;
    this.flVideoContainer = flVideoContainer;
    this.ivAvatar = ivAvatar;
    this.tvInviteMessage = tvInviteMessage;
    this.tvPrice = tvPrice;
    this.btnReject = btnReject;
    this.btnAccept = btnAccept;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VocFragmentVideomatchingfullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VocFragmentVideomatchingfullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params. addView
    // attaches only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.voc_fragment_videomatchingfull, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VocFragmentVideomatchingfullBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first and breaks out on null, leaving id at the first missing view.
    // Example: with fl_video_container and iv_avatar found but tv_invite_message missing, the
    // message names tv_invite_message, and the price text and three buttons after it are never
    // searched.
    missingId: {
      id = R.id.fl_video_container;
      FrameLayout flVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flVideoContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_invite_message;
      TextView tvInviteMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMessage == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      ImageView btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a different root type fails
      // here with ClassCastException.
      return new VocFragmentVideomatchingfullBinding((ConstraintLayout) rootView, flVideoContainer,
          ivAvatar, tvInviteMessage, tvPrice, btnReject, btnAccept, btnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
