package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Thirteen views are looked up and twelve are kept as fields. progressBar must still be present
 * for binding to succeed.
 */
public final class ChatFragmentVideoplayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final SeekBar bar;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout barLayout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final Group group;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView imageView2;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView ivBg;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView ivPlay;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView ivReplay;

  /**
   * Typed as a plain View, so any view class under this id binds.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public final View releyoutVideo;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final SurfaceView surfaceview;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView2;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView3;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView4;

  public ChatFragmentVideoplayBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar bar,
      @NonNull ConstraintLayout barLayout, @NonNull Group group, @NonNull ImageView imageView2,
      @NonNull ImageView ivBg, @NonNull ImageView ivPlay, @NonNull ImageView ivReplay,
      @NonNull ProgressBar progressBar, @NonNull View releyoutVideo,
      @NonNull SurfaceView surfaceview, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.bar = bar;
    this.barLayout = barLayout;
    this.group = group;
    this.imageView2 = imageView2;
    this.ivBg = ivBg;
    this.ivPlay = ivPlay;
    this.ivReplay = ivReplay;
    this.releyoutVideo = releyoutVideo;
    this.surfaceview = surfaceview;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatFragmentVideoplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatFragmentVideoplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. addView below attaches only on request and
    // needs a non-null parent then.
    View root = inflater.inflate(2131558501, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = 2131362325;
      SeekBar bar = ViewBindings.findChildViewById(root, id);
      if (bar == null) {
        break missingId;
      }

      id = 2131362355;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(root, id);
      if (barLayout == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper but still a View with an id, so the same lookup
      // applies.
      id = 2131362575;
      Group group = ViewBindings.findChildViewById(root, id);
      if (group == null) {
        break missingId;
      }

      id = 2131363140;
      ImageView imageView2 = ViewBindings.findChildViewById(root, id);
      if (imageView2 == null) {
        break missingId;
      }

      // R.id values and numeric ids are mixed here. Both must match ids in the layout this method
      // inflates.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(root, id);
      if (ivBg == null) {
        break missingId;
      }

      id = 2131363174;
      ImageView ivPlay = ViewBindings.findChildViewById(root, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = 2131363243;
      ImageView ivReplay = ViewBindings.findChildViewById(root, id);
      if (ivReplay == null) {
        break missingId;
      }

      // findChildViewById casts to the declared type. A view of another class under this id throws
      // ClassCastException rather than breaking out.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131364057;
      View releyoutVideo = ViewBindings.findChildViewById(root, id);
      if (releyoutVideo == null) {
        break missingId;
      }

      id = 2131364500;
      SurfaceView surfaceview = ViewBindings.findChildViewById(root, id);
      if (surfaceview == null) {
        break missingId;
      }

      id = 2131364805;
      TextView textView2 = ViewBindings.findChildViewById(root, id);
      if (textView2 == null) {
        break missingId;
      }

      id = 2131364811;
      TextView textView3 = ViewBindings.findChildViewById(root, id);
      if (textView3 == null) {
        break missingId;
      }

      id = 2131364985;
      TextView textView4 = ViewBindings.findChildViewById(root, id);
      if (textView4 == null) {
        break missingId;
      }

      return new ChatFragmentVideoplayBinding((ConstraintLayout) root, bar, barLayout, group,
          imageView2, ivBg, ivPlay, ivReplay, progressBar, releyoutVideo, surfaceview, textView2,
          textView3, textView4);
    }
    // Reached only via break. id then holds the first missing view's id, which is resolved to its
    // resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
