/*
 * Wraps the gift bubble layout, a LinearLayout whose one required child is the TextView
 * tv_bubbleMsg. Both inflate overloads inflate detached and then call bind. bind either returns
 * the binding or throws a NullPointerException naming tv_bubbleMsg.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LayoutGiftBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bubble's only bound child; bind guarantees it is present.
   */
  @NonNull
  public final TextView tvBubbleMsg;

  private LayoutGiftBubbleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBubbleMsg) {
    this.rootView = rootView;
    this.tvBubbleMsg = tvBubbleMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so bind always receives the newly inflated
    // LinearLayout and never parent.
    View root = inflater.inflate(R.layout.layout_gift_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftBubbleBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its ID for the error message.
    int id;
    missingId: {
      id = R.id.tv_bubbleMsg;
      TextView tvBubbleMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBubbleMsg == null) {
        break missingId;
      }

      // Reached only when tv_bubbleMsg was found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutGiftBubbleBinding((LinearLayout) rootView, tvBubbleMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
