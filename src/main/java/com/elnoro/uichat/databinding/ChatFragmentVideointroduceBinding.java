package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;

/**
 * The root must be a ConstraintLayout holding eight required views. progressLayout is required but
 * is not kept as a field.
 */
public final class ChatFragmentVideointroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView back;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final MyTextView begin;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout introLayout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final ConstraintLayout introduceLayout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final FrameLayout layout;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final AppCompatImageView play;

  @NonNull
  @SuppressWarnings("NullableProblems")
  public final TextView time;

  public ChatFragmentVideointroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull MyTextView begin,
      @NonNull ConstraintLayout introLayout, @NonNull ConstraintLayout introduceLayout,
      @NonNull FrameLayout layout, @NonNull AppCompatImageView play,
      @NonNull FrameLayout progressLayout, @NonNull TextView time) {
    this.rootView = rootView;
    this.back = back;
    this.begin = begin;
    this.introLayout = introLayout;
    this.introduceLayout = introduceLayout;
    this.layout = layout;
    this.play = play;
    this.time = time;
  }

  @Override
  @NonNull
  @SuppressWarnings("NullableProblems")
  public View getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatFragmentVideointroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressWarnings("NullableProblems")
  public static ChatFragmentVideointroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attachment goes through addView, so an attached
    // root is a direct child of parent.
    View root = inflater.inflate(2131558500, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Each lookup records its id first. A break leaves id at the first missing view in this
      // order, so reordering the lookups changes which view the error names.
      id = 2131362318;
      AppCompatImageView back = ViewBindings.findChildViewById(root, id);
      if (back == null) {
        break missingId;
      }

      id = 2131362326;
      MyTextView begin = ViewBindings.findChildViewById(root, id);
      if (begin == null) {
        break missingId;
      }

      id = 2131362327;
      ConstraintLayout introLayout = ViewBindings.findChildViewById(root, id);
      if (introLayout == null) {
        break missingId;
      }

      id = 2131362328;
      ConstraintLayout introduceLayout = ViewBindings.findChildViewById(root, id);
      if (introduceLayout == null) {
        break missingId;
      }

      id = 2131362329;
      FrameLayout layout = ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362330;
      AppCompatImageView play = ViewBindings.findChildViewById(root, id);
      if (play == null) {
        break missingId;
      }

      // progressLayout must exist even though only the constructor receives it.
      id = 2131362331;
      FrameLayout progressLayout = ViewBindings.findChildViewById(root, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131362332;
      TextView time = ViewBindings.findChildViewById(root, id);
      if (time == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ChatFragmentVideointroduceBinding((ConstraintLayout) root, back, begin,
          introLayout, introduceLayout, layout, play, progressLayout, time);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
