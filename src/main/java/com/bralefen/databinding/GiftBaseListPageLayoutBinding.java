/*
 * Wraps the gift_base_list_page_layout layout, a FrameLayout holding a single RecyclerView.
 * inflate builds the tree and passes its root to bind, which fetches the RecyclerView by id and
 * throws, naming gift_page_content, if it is not present.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class GiftBaseListPageLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView giftPageContent;

  private GiftBaseListPageLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView giftPageContent) {
    this.rootView = rootView;
    this.giftPageContent = giftPageContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBaseListPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no layout parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftBaseListPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout parameters on the root.
    // The addView below is the only place the root joins parent, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.gift_base_list_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftBaseListPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gift_page_content;
      RecyclerView giftPageContent = ViewBindings.findChildViewById(rootView, id);
      if (giftPageContent == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new GiftBaseListPageLayoutBinding((FrameLayout) rootView, giftPageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
