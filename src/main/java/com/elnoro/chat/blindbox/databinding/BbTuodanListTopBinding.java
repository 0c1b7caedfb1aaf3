/*
 * Binds an already inflated row view, finding the left, right and delivery image entries so
 * callers reach each one by field. bind is the one entry point; the constructor is private.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Typed references to the views of bb_tuodan_list_top, the vertical blind-box page's entry row:
 * the two side entries and the delivery entry.
 */
public final class BbTuodanListTopBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it as a LinearLayout, so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftEntry;

  @NonNull
  public final ImageView rightEntry;

  @NonNull
  public final ImageView deliveryEntry;

  private BbTuodanListTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftEntry,
      @NonNull ImageView rightEntry, @NonNull ImageView deliveryEntry) {
    this.rootView = rootView;
    this.leftEntry = leftEntry;
    this.rightEntry = rightEntry;
    this.deliveryEntry = deliveryEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Checks the entries in the order left, right, delivery and returns only when all three exist.
   * The first missing one ends the search, so a layout lacking both right_entry and delivery_entry
   * reports right_entry.
   */
  @NonNull
  public static BbTuodanListTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.left_entry;
      ImageView leftEntry = ViewBindings.findChildViewById(rootView, id);
      if (leftEntry == null) {
        break missingId;
      }

      id = R.id.right_entry;
      ImageView rightEntry = ViewBindings.findChildViewById(rootView, id);
      if (rightEntry == null) {
        break missingId;
      }

      id = R.id.delivery_entry;
      ImageView deliveryEntry = ViewBindings.findChildViewById(rootView, id);
      if (deliveryEntry == null) {
        break missingId;
      }

      // The root must be a LinearLayout, matching getRoot's return type; another root type throws
      // ClassCastException here.
      return new BbTuodanListTopBinding((LinearLayout) rootView, leftEntry, rightEntry, deliveryEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
