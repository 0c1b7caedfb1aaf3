/*
 * Binds the image and text children of lucky_bag_progress_bar onto a parent view that the layout
 * is inflated into, so the parent is the binding's root. inflate adds the layout to the parent and
 * then binds the parent. bind alone works on any view that already holds both children and throws
 * when either is missing.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

import java.util.Objects;

public final class LuckyBagProgressBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView luckyBagProgressIv;

  @NonNull
  public final TextView luckyBagProgressTv;

  private LuckyBagProgressBarBinding(@NonNull View rootView, @NonNull ImageView luckyBagProgressIv,
      @NonNull TextView luckyBagProgressTv) {
    this.rootView = rootView;
    this.luckyBagProgressIv = luckyBagProgressIv;
    this.luckyBagProgressTv = luckyBagProgressTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LuckyBagProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front, since the children are attached to parent and parent then serves
    // as the binding root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.lucky_bag_progress_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LuckyBagProgressBarBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.lucky_bag_progress_iv;
      ImageView luckyBagProgressIv = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagProgressIv == null) {
        break missingId;
      }

      id = R.id.lucky_bag_progress_tv;
      TextView luckyBagProgressTv = ViewBindings.findChildViewById(rootView, id);
      if (luckyBagProgressTv == null) {
        break missingId;
      }

      // No cast is made, so rootView can be any view type that contains both ids.
      return new LuckyBagProgressBarBinding(rootView, luckyBagProgressIv, luckyBagProgressTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
