/*
 * Holds typed references to the children of a layout and builds them through one path: inflate
 * creates the tree from R.layout.chat_message_item_sayhello, attaches it only on request, and
 * passes it to bind, which resolves each id and calls the constructor. Three ids, iv_icon,
 * tv_label and tv_title, are read from a fully qualified R class while the rest come from the
 * imported one, so renaming an id means checking which class bind uses for it.
 */
package com.elnoro.uichat.databinding;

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

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

/**
 * Binding for a ConstraintLayout root with nine required children. Among them is a nested
 * ConstraintLayout, sayhelloContainer.
 */
public final class ChatMessageItemSayhelloBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found by id like the other children; bind does not check where in the tree it sits relative to
   * them.
   */
  @NonNull
  public final ConstraintLayout sayhelloContainer;

  @NonNull
  public final ImageView ivBox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView sayhelloImage;

  @NonNull
  public final TextView sayhelloText1;

  @NonNull
  public final TextView sayhelloText2;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvMessage;

  /**
   * The view at tv_title must be a MyTextView, or the typed assignment in bind throws
   * ClassCastException before the missingId path is reached.
   */
  @NonNull
  public final MyTextView tvTitle;

  /**
   * sayhelloContainer and rootView are both ConstraintLayout, and several arguments share ImageView or
   * TextView. Only argument position tells them apart.
   */
  public ChatMessageItemSayhelloBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout sayhelloContainer, @NonNull ImageView ivBox, @NonNull ImageView ivIcon,
      @NonNull ImageView sayhelloImage, @NonNull TextView sayhelloText1, @NonNull TextView sayhelloText2,
      @NonNull TextView tvLabel, @NonNull TextView tvMessage, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
    this.sayhelloContainer = sayhelloContainer;
    this.ivBox = ivBox;
    this.ivIcon = ivIcon;
    this.sayhelloImage = sayhelloImage;
    this.sayhelloText1 = sayhelloText1;
    this.sayhelloText2 = sayhelloText2;
    this.tvLabel = tvLabel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMessageItemSayhelloBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the view is detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMessageItemSayhelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the view returned is the layout's own root.
    View root = inflater.inflate(R.layout.chat_message_item_sayhello, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All nine ids must resolve below rootView, and rootView must be a ConstraintLayout. The first
   * absent id in the order below is the one named in the exception.
   */
  @NonNull
  public static ChatMessageItemSayhelloBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups search the descendants of rootView only, so the root's own id never matches.
      id = R.id.sayhello_container;
      ConstraintLayout sayhelloContainer = ViewBindings.findChildViewById(rootView, id);
      if (sayhelloContainer == null) {
        break missingId;
      }

      id = R.id.iv_box;
      ImageView ivBox = ViewBindings.findChildViewById(rootView, id);
      if (ivBox == null) {
        break missingId;
      }

      id = com.bralefen.R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.sayhello_image;
      ImageView sayhelloImage = ViewBindings.findChildViewById(rootView, id);
      if (sayhelloImage == null) {
        break missingId;
      }

      id = R.id.sayhello_text1;
      TextView sayhelloText1 = ViewBindings.findChildViewById(rootView, id);
      if (sayhelloText1 == null) {
        break missingId;
      }

      id = R.id.sayhello_text2;
      TextView sayhelloText2 = ViewBindings.findChildViewById(rootView, id);
      if (sayhelloText2 == null) {
        break missingId;
      }

      id = com.bralefen.R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = com.bralefen.R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's positional order; the cast throws ClassCastException
      // for a root of any other type.
      return new ChatMessageItemSayhelloBinding((ConstraintLayout) rootView, sayhelloContainer, ivBox, ivIcon,
          sayhelloImage, sayhelloText1, sayhelloText2, tvLabel, tvMessage, tvTitle);
    }
    // Resolves the failing id to package:id/entry form, for example one ending in id/tv_message
    // when every view before it was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
