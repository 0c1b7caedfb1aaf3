package com.meltalio.roomdance.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Holds typed references to the views of one inflated layout. There is no bind method, so it can
 * only be built by inflating a new view.
 */
public final class FragmentDanceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextureView textureView;

  @NonNull
  public final MyTextView tvTime;

  @NonNull
  public final MyTextView textView1;

  @NonNull
  public final TextView tvTitle;

  public FragmentDanceBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView titleText,
      @NonNull FrameLayout frameLayout1, @NonNull FrameLayout frameLayout2,
      @NonNull ImageView ivBg, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull TextureView textureView,
      @NonNull MyTextView tvTime, @NonNull MyTextView textView1, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.frameLayout1 = frameLayout1;
    this.frameLayout2 = frameLayout2;
    this.ivBg = ivBg;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.textureView = textureView;
    this.tvTime = tvTime;
    this.textView1 = textView1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(2131558637, parent, false);
    // Attaching happens before the lookups. If a view is missing, the root is already in parent
    // when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its ID so that a missing view can be reported.
    int id;
    // A missing view breaks out with id still set to that view's id, so only the first missing one
    // in this order is reported.
    missingId: {
      id = 2131362247;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362767;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(root, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = 2131362776;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(root, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(root, id);
      if (ivBg == null) {
        break missingId;
      }

      id = 2131363169;
      ImageView imageView1 = ViewBindings.findChildViewById(root, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131363278;
      ImageView imageView2 = ViewBindings.findChildViewById(root, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = 2131363455;
      LinearLayout linearLayout = ViewBindings.findChildViewById(root, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = 2131364619;
      TextureView textureView = ViewBindings.findChildViewById(root, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      MyTextView tvTime = ViewBindings.findChildViewById(root, id);
      if (tvTime == null) {
        break missingId;
      }

      id = 2131364997;
      MyTextView textView1 = ViewBindings.findChildViewById(root, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDanceBinding((ConstraintLayout) root, titleText, frameLayout1,
          frameLayout2, ivBg, imageView1, imageView2, linearLayout, textureView, tvTime, textView1,
          tvTitle);
    }
    // It throws Resources.NotFoundException instead if the id has no resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
