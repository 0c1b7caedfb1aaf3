/*
 * Binds layout_easyfloat_game, a FrameLayout root with a cancel image and a default image. inflate
 * builds the tree and calls bind, which finds both children in order and stores them in final
 * fields. The first one missing causes a NullPointerException naming its resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class LayoutEasyfloatGameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView cancelImage;

  @NonNull
  public final ImageView defImage;

  public LayoutEasyfloatGameBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cancelImage, @NonNull ImageView defImage) {
    this.rootView = rootView;
    this.cancelImage = cancelImage;
    this.defImage = defImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the root is added after inflation, so parent must be non-null
    // then.
    View root = inflater.inflate(R.layout.layout_easyfloat_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatGameBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the id of the view that was not found, giving the message its resource name.
    missingId: {
      // cancelImage is read from iv_close.
      id = R.id.iv_close;
      ImageView cancelImage = ViewBindings.findChildViewById(rootView, id);
      if (cancelImage == null) {
        break missingId;
      }

      // A numeric literal rather than an R field; getResourceName still names it if the lookup
      // fails.
      id = 2131363184;
      ImageView defImage = ViewBindings.findChildViewById(rootView, id);
      if (defImage == null) {
        break missingId;
      }

      // Built only when both views exist; a root of another type throws ClassCastException at the
      // cast.
      return new LayoutEasyfloatGameBinding((FrameLayout) rootView, cancelImage, defImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
