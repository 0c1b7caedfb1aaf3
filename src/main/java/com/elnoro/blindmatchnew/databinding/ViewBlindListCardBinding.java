/*
 * Inflates the view_blind_list_card layout and keeps typed references to its ConstraintLayout root
 * and four required children: subtitle and title text views, a cover image, and a text view held
 * as tvVideoDuration. Callers get an instance from a static inflate method, which finds each child
 * once. They then read the public fields instead of searching the tree again, and getRoot returns
 * the root for attaching or handing to an adapter.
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

public final class ViewBlindListCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView tvVideoDuration;

  public ViewBlindListCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleText,
      @NonNull ImageView coverImage, @NonNull TextView titleText, @NonNull TextView tvVideoDuration) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlindListCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, and asking for it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_blind_list_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // A break out of this block skips the return, so id still holds the ID that failed. For
    // example, if blind_card_cover is missing, the search stops there and the title and duration
    // lookups never run.
    missingId: {
      id = R.id.blind_card_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.blind_card_cover;
      ImageView coverImage = ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.fusion_free_friend_g;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.fusion_free_friend_q;
      TextView tvVideoDuration = ViewBindings.findChildViewById(root, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type would
      // throw ClassCastException here.
      return new ViewBlindListCardBinding((ConstraintLayout) root, subtitleText, coverImage,
          titleText, tvVideoDuration);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
