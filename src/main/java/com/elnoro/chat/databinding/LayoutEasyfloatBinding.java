/*
 * Binds the layout_easyfloat tree: a FrameLayout root holding close, top and default images, a
 * live LinearLayout and two TextureViews. Both inflate overloads end in bind, which finds the six
 * children in declaration order and keeps them in final fields. A missing child stops the process
 * at the first gap with a NullPointerException whose message names the resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LayoutEasyfloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ImageView defImage;

  @NonNull
  public final LinearLayout liveLayout;

  @NonNull
  public final TextureView firstTextureView;

  @NonNull
  public final TextureView secondTextureView;

  public LayoutEasyfloatBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeImage,
      @NonNull ImageView topImage, @NonNull ImageView defImage, @NonNull LinearLayout liveLayout,
      @NonNull TextureView firstTextureView, @NonNull TextureView secondTextureView) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.topImage = topImage;
    this.defImage = defImage;
    this.liveLayout = liveLayout;
    this.firstTextureView = firstTextureView;
    this.secondTextureView = secondTextureView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation; with true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_easyfloat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for failed lookups: each null check breaks out with id
    // still set to the view just searched.
    missingId: {
      id = R.id.iv_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // This ID and the next are numeric literals rather than R fields; a failure message still
      // gets their names from getResourceName at run time.
      id = 2131363169;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = 2131363295;
      ImageView defImage = ViewBindings.findChildViewById(rootView, id);
      if (defImage == null) {
        break missingId;
      }

      id = R.id.ll_live;
      LinearLayout liveLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveLayout == null) {
        break missingId;
      }

      // firstTextureView comes from textureView1 and secondTextureView from textureView2.
      id = R.id.textureView1;
      TextureView firstTextureView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextureView == null) {
        break missingId;
      }

      id = R.id.textureView2;
      TextureView secondTextureView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextureView == null) {
        break missingId;
      }

      // Construction happens only once all six lookups succeed; the FrameLayout cast throws
      // ClassCastException if the root is another type.
      return new LayoutEasyfloatBinding((FrameLayout) rootView, closeImage, topImage, defImage,
          liveLayout, firstTextureView, secondTextureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
