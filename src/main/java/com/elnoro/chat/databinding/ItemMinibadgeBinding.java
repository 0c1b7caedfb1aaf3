/*
 * Binds an item layout rooted in a ConstraintLayout that must contain one ImageView. bind finds
 * the ImageView or throws a NullPointerException naming its resource, and the binding keeps only
 * the root.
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

public final class ItemMinibadgeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemMinibadgeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMinibadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMinibadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the root itself. A true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(2131558814, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ItemMinibadgeBinding bind(@NonNull View rootView) {
    // With a single lookup the ID is used directly, without an id variable or labelled block. The
    // same constant therefore appears in the lookup and in the error message, and must be changed
    // in both places.
    ImageView badgeView = ViewBindings.findChildViewById(rootView, 2131363141);
    if (badgeView == null) {
      String missingId = rootView.getResources().getResourceName(2131363141);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new ItemMinibadgeBinding((ConstraintLayout) rootView, badgeView);
  }
}
