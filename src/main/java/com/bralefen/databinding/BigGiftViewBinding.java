/*
 * Binds the one SimpleDraweeView, big_gift_image, of big_gift_view, whose views are inflated
 * directly into a required parent that then serves as the binding's root.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;

public final class BigGiftViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView bigGiftImage;

  private BigGiftViewBinding(@NonNull View rootView, @NonNull SimpleDraweeView bigGiftImage) {
    this.rootView = rootView;
    this.bigGiftImage = bigGiftImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BigGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Adds the layout's views to parent and then binds parent, so getRoot returns the caller's
    // container.
    inflater.inflate(R.layout.big_gift_view, parent);
    return bind(parent);
  }

  @NonNull
  public static BigGiftViewBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block; a failed lookup throws at once with the id's
    // resource name.
    int id = R.id.big_gift_image;
    SimpleDraweeView bigGiftImage = ViewBindings.findChildViewById(rootView, id);
    if (bigGiftImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BigGiftViewBinding(rootView, bigGiftImage);
  }
}
