/*
 * Binds the fragment_blindmatchnewvideo layout, exposing a TextureView, an ImageView and a plain
 * View under a ConstraintLayout root, all of them required. inflate finds them by id in that
 * order. It throws a NullPointerException naming the first one it cannot find. The one-argument
 * inflate passes no parent and does not attach.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentBlindmatchnewvideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextureView videoView;

  @NonNull
  public final View viewTop;

  public FragmentBlindmatchnewvideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextureView videoView, @NonNull View viewTop) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoView = videoView;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlindmatchnewvideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlindmatchnewvideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_blindmatchnewvideo, parent, false);
    // attachToParent true needs a non-null parent, or addView on null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // The imageView field is filled from the blind_video_close id.
      id = R.id.blind_video_close;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_view;
      // The element under video_view must be a TextureView or a subclass, or the typed lookup
      // throws ClassCastException.
      TextureView videoView = ViewBindings.findChildViewById(root, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.view_top;
      // Looked up as a plain View, so any widget type under view_top satisfies this lookup.
      View viewTop = ViewBindings.findChildViewById(root, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and must be one.
      return new FragmentBlindmatchnewvideoBinding((ConstraintLayout) root, imageView,
          videoView, viewTop);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
