/*
 * Inflates the view_blind_list_video layout and holds its ConstraintLayout root with four required
 * children: title text, cover image, duration text, and a MyTextView held as infoText. The
 * two-argument inflate builds the tree, optionally attaches it, and checks the children in
 * declaration order. It then either returns a binding or throws naming the first absent ID. The
 * one-argument form passes no parent.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ViewBlindListVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MyTextView infoText;

  /**
   * Stores the views as given without checking them, so a binding made directly skips the
   * missing-view check that inflate performs.
   */
  public ViewBlindListVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView coverImage, @NonNull TextView durationText,
      @NonNull MyTextView infoText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.infoText = infoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlindListVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_blind_list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Checks run in the order title, cover, duration, info. If both cover and info were missing,
    // only blind_cover_image would be reported, because the block exits at the first null.
    missingId: {
      id = R.id.blind_title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.blind_cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.blind_duration_text;
      TextView durationText = ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.blind_info_text;
      MyTextView infoText = ViewBindings.findChildViewById(root, id);
      if (infoText == null) {
        break missingId;
      }

      return new ViewBlindListVideoBinding((ConstraintLayout) root, titleText, coverImage, durationText,
          infoText);
    }
    // id was last assigned just before the failing lookup, so the name resolved here matches the
    // absent view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
