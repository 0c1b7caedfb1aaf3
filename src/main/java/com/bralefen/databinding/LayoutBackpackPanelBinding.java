/*
 * Binds the backpack panel layout: a FrameLayout root holding a LinearLayout with ID
 * back_pack_empty and a BackpackRecyclerView. inflate creates the layout detached, adds it to
 * parent only when asked, and passes the new root to bind. bind requires both children and looks
 * up back_pack_empty first. It casts the root to FrameLayout only after both lookups succeed.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.detail.gift.BackpackRecyclerView;

public final class LayoutBackpackPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared non-null, and bind never returns a binding without it, so callers need no null check
   * before using it.
   */
  @NonNull
  public final LinearLayout backPackEmpty;

  @NonNull
  public final BackpackRecyclerView backpackRecyclerView;

  private LayoutBackpackPanelBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout backPackEmpty,
      @NonNull BackpackRecyclerView backpackRecyclerView) {
    this.rootView = rootView;
    this.backPackEmpty = backPackEmpty;
    this.backpackRecyclerView = backpackRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackpackPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent and stays
    // unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackpackPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_backpack_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackpackPanelBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.back_pack_empty;
      LinearLayout backPackEmpty = ViewBindings.findChildViewById(rootView, id);
      if (backPackEmpty == null) {
        break missingId;
      }

      id = R.id.backpack_recycler_view;
      BackpackRecyclerView backpackRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (backpackRecyclerView == null) {
        break missingId;
      }

      // The cast comes last, so a layout missing a child reports the missing ID rather than a
      // ClassCastException, even when the root type is also wrong.
      return new LayoutBackpackPanelBinding((FrameLayout) rootView, backPackEmpty,
          backpackRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
