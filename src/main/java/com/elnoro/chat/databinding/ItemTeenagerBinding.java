/*
 * Wraps the item_teenager layout so callers can reach its avatar image, mask view and title text
 * without searching the tree again. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up each child in a fixed order and stores it in a final field next to the root
 * ConstraintLayout. The first lookup that fails stops binding with a NullPointerException naming
 * that view's resource, so no partly filled binding is ever returned.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class ItemTeenagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final View maskView;

  @NonNull
  public final MyTextView titleText;

  public ItemTeenagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarImage,
      @NonNull View maskView, @NonNull MyTextView titleText) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.maskView = maskView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTeenagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTeenagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view; attaching is done separately below, and with attachToParent true a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_teenager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTeenagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first missing view; for example, with avatarImage found but mask absent, the message names
    // the mask resource.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // Unlike the layout and the other IDs, this ID is taken from com.bralefen.R.
      id = com.bralefen.R.id.tv_title;
      MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root throws
      // ClassCastException here, after every child was found.
      return new ItemTeenagerBinding((ConstraintLayout) rootView, avatarImage, mask, titleText);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
