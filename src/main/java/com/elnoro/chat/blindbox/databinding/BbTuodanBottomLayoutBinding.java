/*
 * Wraps a view the caller has already inflated and finds its bottom button. With no inflate method
 * here, bind is the way to build one.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Typed references to the views of bb_tuodan_bottom_layout, the vertical blind-box page's bottom
 * bar with its one button.
 */
public final class BbTuodanBottomLayoutBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it typed as FrameLayout so callers
   * need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bottomButton;

  private BbTuodanBottomLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView bottomButton) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout holding a descendant with id bottom_button. If the button is
   * absent this throws NullPointerException naming bottom_button; a root of another type fails the
   * cast.
   */
  @NonNull
  public static BbTuodanBottomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_button;
      TextView bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      return new BbTuodanBottomLayoutBinding((FrameLayout) rootView, bottomButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
