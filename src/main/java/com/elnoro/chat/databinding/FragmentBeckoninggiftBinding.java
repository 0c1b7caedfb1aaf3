/*
 * Binds the fragment_beckoninggift layout: its ConstraintLayout root, a FrameLayout, two
 * ImageViews and two MyTextViews. inflate looks up the five children in the order of the fields.
 * It either builds the binding or throws a NullPointerException naming the first missing id. A
 * layout change that drops or renames any of these ids therefore fails at inflation rather than at
 * first use. getRoot returns the root for the caller to place.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentBeckoninggiftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final MyTextView secondText;

  public FragmentBeckoninggiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull MyTextView firstText,
      @NonNull MyTextView secondText) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeckoninggiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeckoninggiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The root is added to the
    // parent below when attachToParent is true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_beckoninggift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.beckoning_frame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(root, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.beckoning_first_image;
      ImageView firstImage = ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }

      // The secondImage field is filled from the hang_image id, not a beckoning_ id. Renaming that
      // id in the layout must be matched here.
      id = R.id.hang_image;
      ImageView secondImage = ViewBindings.findChildViewById(root, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.beckoning_first_text;
      MyTextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.beckoning_second_text;
      MyTextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different top-level element in the layout
      // throws ClassCastException.
      return new FragmentBeckoninggiftBinding((ConstraintLayout) root, frameLayout, firstImage,
          secondImage, firstText, secondText);
    }
    // Reached only through a break. id holds the first id whose lookup returned null, so only one
    // missing view is reported even if several are absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
