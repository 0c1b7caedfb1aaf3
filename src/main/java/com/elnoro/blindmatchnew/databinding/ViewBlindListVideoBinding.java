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

/**
 * Binds view_blind_list_video. All four children must be present, or inflate throws.
 */
public final class ViewBlindListVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView topic;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView tvVideoDuration;

  @NonNull
  public final MyTextView tvVideoPrice;

  public ViewBlindListVideoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView topic,
      @NonNull ImageView bg, @NonNull TextView tvVideoDuration,
      @NonNull MyTextView tvVideoPrice) {
    this.rootView = rootView;
    this.topic = topic;
    this.bg = bg;
    this.tvVideoDuration = tvVideoDuration;
    this.tvVideoPrice = tvVideoPrice;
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
    // parent only supplies layout params. The view is added to it below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_blind_list_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Look up each required child view; stop at the first one that is missing.
    int id;
    // Lookup order matters only for errors: the first missing ID stops the search and is the one
    // reported.
    missingId: {
      id = 2131363910;
      TextView topic = ViewBindings.findChildViewById(root, id);
      if (topic == null) {
        break missingId;
      }

      id = 2131364022;
      ImageView bg = ViewBindings.findChildViewById(root, id);
      if (bg == null) {
        break missingId;
      }

      id = 2131364609;
      TextView tvVideoDuration = ViewBindings.findChildViewById(root, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      id = 2131365222;
      // The view under this ID must be a MyTextView, otherwise the assignment throws
      // ClassCastException.
      MyTextView tvVideoPrice = ViewBindings.findChildViewById(root, id);
      if (tvVideoPrice == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ViewBlindListVideoBinding((ConstraintLayout) root, topic, bg, tvVideoDuration,
          tvVideoPrice);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
