/*
 * Wraps the gift_base_list_item_layout layout, a FrameLayout root with one required child,
 * cover_bg, exposed as a plain View. inflate builds the tree, and bind finds the child and fails
 * if it is absent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class GiftBaseListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View coverBg;

  private GiftBaseListItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull View coverBg) {
    this.rootView = rootView;
    this.coverBg = coverBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBaseListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftBaseListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater apply the parent's layout
    // parameters to the root without adding it. The addView below does the attaching only when
    // asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_base_list_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftBaseListItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cover_bg;
      View coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      // Casting here means a root that is not a FrameLayout throws ClassCastException.
      return new GiftBaseListItemLayoutBinding((FrameLayout) rootView, coverBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
