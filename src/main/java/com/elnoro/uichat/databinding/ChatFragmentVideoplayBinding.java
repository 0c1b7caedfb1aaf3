/*
 * Binds the chat_fragment_videoplay layout, which contains a SurfaceView, a SeekBar, a
 * ProgressBar, a controls ConstraintLayout, a constraint Group, and several image and text views.
 * This class has no bind method, so the lookups run inside inflate right after inflation and
 * attaching. Thirteen IDs are resolved in a fixed order, and all of them must exist or inflate
 * throws a NullPointerException naming the first missing one. The binding keeps the root and
 * twelve of the looked-up views as final fields.
 */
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

public final class ChatFragmentVideoplayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final SeekBar seekBar;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout controlsLayout;

  /**
   * A ConstraintLayout Group draws nothing itself. It applies its visibility and elevation to the
   * views it references, so changing it shows or hides that whole set together.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public final Group group;

  /**
   * Holds the view with ID blind_video_close.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView imageView1;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView ivBg;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView imageView4;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ImageView imageView3;

  /**
   * Typed as plain View, so a view of any class at releyout_video passes the lookup.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public final View releyoutVideo;

  /**
   * A SurfaceView renders to a separate surface reached through getHolder(), not through normal
   * view drawing.
   */
  @NonNull
  @SuppressWarnings("NullableProblems")
  public final SurfaceView surfaceView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView2;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView3;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView textView1;

  /**
   * The parameter order mirrors the lookup order in inflate. Several parameters share a type: four
   * ImageViews, three TextViews, and two ConstraintLayouts counting the root. A swapped argument
   * among those would still compile but store the wrong view.
   */
  public ChatFragmentVideoplayBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar,
      @NonNull ConstraintLayout controlsLayout, @NonNull Group group, @NonNull ImageView imageView1,
      @NonNull ImageView ivBg, @NonNull ImageView imageView4, @NonNull ImageView imageView3,
      @NonNull ProgressBar progressBar, @NonNull View releyoutVideo,
      @NonNull SurfaceView surfaceView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.controlsLayout = controlsLayout;
    this.group = group;
    this.imageView1 = imageView1;
    this.ivBg = ivBg;
    this.imageView4 = imageView4;
    this.imageView3 = imageView3;
    this.releyoutVideo = releyoutVideo;
    this.surfaceView = surfaceView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView1 = textView1;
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
    // Inflating detached with a parent gives the root correct layout parameters. Attaching is left
    // to the explicit addView so that attachToParent alone decides it.
    View root = inflater.inflate(R.layout.chat_fragment_videoplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // The labeled block serves as a shared exit: each break jumps past the return with id naming
    // the view that was not found. text_view1 is checked after text_view2 and text_view3, so the
    // error order follows this lookup list rather than the numbers in the names.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(root, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.controls_layout;
      ConstraintLayout controlsLayout = ViewBindings.findChildViewById(root, id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = R.id.video_group;
      Group group = ViewBindings.findChildViewById(root, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.blind_video_close;
      ImageView imageView1 = ViewBindings.findChildViewById(root, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(root, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.image_view4;
      ImageView imageView4 = ViewBindings.findChildViewById(root, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.image_view3;
      ImageView imageView3 = ViewBindings.findChildViewById(root, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.releyout_video;
      View releyoutVideo = ViewBindings.findChildViewById(root, id);
      if (releyoutVideo == null) {
        break missingId;
      }

      id = R.id.surface_view;
      SurfaceView surfaceView = ViewBindings.findChildViewById(root, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.text_view2;
      TextView textView2 = ViewBindings.findChildViewById(root, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view3;
      TextView textView3 = ViewBindings.findChildViewById(root, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view1;
      TextView textView1 = ViewBindings.findChildViewById(root, id);
      if (textView1 == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned views. The root cast requires the layout's
      // root to be a ConstraintLayout.
      return new ChatFragmentVideoplayBinding((ConstraintLayout) root, seekBar, controlsLayout, group,
          imageView1, ivBg, imageView4, imageView3, progressBar, releyoutVideo, surfaceView, textView2,
          textView3, textView1);
    }
    // Resources.getResourceName turns the integer ID into its full resource name for the message.
    // It throws Resources.NotFoundException instead if the ID has no name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
