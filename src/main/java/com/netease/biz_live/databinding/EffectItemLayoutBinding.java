/*
 * Holds typed references to the three views of the effect item layout, which has a FrameLayout
 * root. The one-argument inflate passes no parent to the three-argument inflate, and that method
 * ends in bind. bind looks up each child by id and returns a binding only when all three are
 * found; otherwise it throws, naming the first missing id. All fields are set once in the private
 * constructor and never change.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class EffectItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView effectIcon;

  @NonNull
  public final View selectBg;

  @NonNull
  public final ImageView statusIcon;

  private EffectItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView effectIcon,
      @NonNull View selectBg, @NonNull ImageView statusIcon) {
    this.rootView = rootView;
    this.effectIcon = effectIcon;
    this.selectBg = selectBg;
    this.statusIcon = statusIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while false keeps the inflated
    // root, not the parent, as the returned view that bind needs. With attachToParent true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.effect_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectItemLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in field order. If effect_icon and status_icon were both absent, id would stay
    // at effect_icon, and that name is the one reported.
    missingId: {
      id = R.id.effect_icon;
      ImageView effectIcon = ViewBindings.findChildViewById(rootView, id);
      if (effectIcon == null) {
        break missingId;
      }

      id = R.id.select_bg;
      View selectBg = ViewBindings.findChildViewById(rootView, id);
      if (selectBg == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      return new EffectItemLayoutBinding((FrameLayout) rootView, effectIcon, selectBg, statusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
