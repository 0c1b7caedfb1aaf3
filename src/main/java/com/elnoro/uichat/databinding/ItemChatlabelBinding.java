/*
 * Binds a chat label item layout and checks at inflation that it contains a view under iv_icon and
 * one under tv_label, in that order. It throws an exception naming the first absent id; only the
 * root view is kept as a field.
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

import com.bralefen.R;

public final class ItemChatlabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemChatlabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatlabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatlabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only provides layout params here, and the separate addView below keeps root
    // as the item view.
    View root = inflater.inflate(R.layout.item_chatlabel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // If iv_icon is missing, the block exits with id still iv_icon, so tv_label is never looked
      // up.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(root, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a ConstraintLayout.
      return new ItemChatlabelBinding((ConstraintLayout) root, ivIcon, tvLabel);
    }
    // Turns the missing id into its resource name so the exception identifies which view is
    // absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
