/*
 * Wraps gift_backpack_empty_layout, whose root LinearLayout is also its only bound view, so
 * rootView and backPackEmpty hold the same object. inflate builds the layout, optionally adds it
 * to parent, and passes the root to bind, which null-checks and casts it without any id lookup.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

public final class GiftBackpackEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout backPackEmpty;

  private GiftBackpackEmptyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backPackEmpty) {
    this.rootView = rootView;
    this.backPackEmpty = backPackEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftBackpackEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftBackpackEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gift_backpack_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftBackpackEmptyLayoutBinding bind(@NonNull View rootView) {
    // With no id lookup, a null root is the only case reported by name; a non-null view of another
    // class fails with ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout backPackEmpty = (LinearLayout) rootView;

    return new GiftBackpackEmptyLayoutBinding((LinearLayout) rootView, backPackEmpty);
  }
}
