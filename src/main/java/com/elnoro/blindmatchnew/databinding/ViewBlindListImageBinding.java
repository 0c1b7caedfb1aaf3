/*
 * Inflates the view_blind_list_image layout and keeps typed references to its ConstraintLayout
 * root, its subtitle and title text views, a MyTextView held as extraText, and the text view from
 * blind_duration_text held as mediaText. The two-argument inflate resolves and checks each child
 * before building the binding. The single-argument form delegates to it with no parent.
 */
package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ViewBlindListImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MyTextView extraText;

  @NonNull
  public final TextView mediaText;

  public ViewBlindListImageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull MyTextView extraText, @NonNull TextView mediaText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.extraText = extraText;
    this.mediaText = mediaText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBlindListImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false and then added with addView, so the root is
    // already in the parent before the child checks run. A missing child therefore leaves the root
    // attached when the exception is thrown.
    View root = inflater.inflate(R.layout.view_blind_list_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      id = R.id.blind_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.blind_title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.blind_extra_text;
      MyTextView extraText = ViewBindings.findChildViewById(root, id);
      if (extraText == null) {
        break missingId;
      }

      id = R.id.blind_duration_text;
      TextView mediaText = ViewBindings.findChildViewById(root, id);
      if (mediaText == null) {
        break missingId;
      }

      return new ViewBlindListImageBinding((ConstraintLayout) root, subtitleText, titleText, extraText,
          mediaText);
    }
    // Reached only through a break. getResourceName turns the failing numeric ID into its
    // package:type/entry name, so when blind_extra_text is absent the message ends in
    // id/blind_extra_text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
