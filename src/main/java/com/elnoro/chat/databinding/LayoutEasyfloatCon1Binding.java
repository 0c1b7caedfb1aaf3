/*
 * Binds layout_easyfloat_con1, a FrameLayout root with two AppCompatImageViews and a title text.
 * inflate builds the tree and defers to bind, which looks up the children in order and keeps them
 * in final fields. LayoutEasyfloatConBinding also calls bind directly on the child view it finds
 * under con1. The first missing child ends binding with a NullPointerException naming its
 * resource.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class LayoutEasyfloatCon1Binding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView defImage;

  @NonNull
  public final AppCompatImageView topImage;

  @NonNull
  public final MyTextView titleText;

  public LayoutEasyfloatCon1Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView defImage, @NonNull AppCompatImageView topImage,
      @NonNull MyTextView titleText) {
    this.rootView = rootView;
    this.defImage = defImage;
    this.topImage = topImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEasyfloatCon1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEasyfloatCon1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; only a true attachToParent adds the root, and that needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_easyfloat_con1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEasyfloatCon1Binding bind(@NonNull View rootView) {
    int id;
    // id always records the current lookup, so a break reports, for example, first_image when
    // def_image was found but first_image was not.
    missingId: {
      id = R.id.def_image;
      AppCompatImageView defImage = ViewBindings.findChildViewById(rootView, id);
      if (defImage == null) {
        break missingId;
      }

      // topImage is looked up under first_image, so the field name and the ID differ.
      id = R.id.first_image;
      AppCompatImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutEasyfloatCon1Binding((FrameLayout) rootView, defImage, topImage, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
