/*
 * Binds a text shortcut item layout whose inflation requires four children: a background
 * container, an icon, a text view and a status text. inflate looks them up in order and either
 * returns a binding or throws an exception naming the first missing id. Only the root view is kept
 * as a field.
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

public final class ItemShortcutsTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemShortcutsTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull ImageView ivIcon, @NonNull TextView text,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutsTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortcutsTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given as a plain resource id; the cast below requires whatever layout it names
    // to have a ConstraintLayout root.
    View root = inflater.inflate(2131558828, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // cl_bg is a ConstraintLayout of its own inside the root. Because it is looked up first, a
      // layout missing it reports cl_bg even when later views are also absent.
      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(root, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(root, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The id named text must be a TextView or subclass, given the declared type.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(root, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element.
      return new ItemShortcutsTextBinding((ConstraintLayout) root, clBg, ivIcon, text,
          tvStatus);
    }
    // Converts the missing id into its resource name for a readable error message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
