/*
 * Binds the gift_fly_anim_view layout, which exposes no child views, so the binding carries only a
 * root. inflate adds the layout into the given parent and binds that parent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

public final class GiftFlyAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private GiftFlyAnimViewBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftFlyAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.gift_fly_anim_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GiftFlyAnimViewBinding bind(@NonNull View rootView) {
    // With no ids to look up, this null check is the only validation bind performs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GiftFlyAnimViewBinding(rootView);
  }
}
