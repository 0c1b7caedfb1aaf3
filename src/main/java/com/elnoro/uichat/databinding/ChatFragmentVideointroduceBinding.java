/*
 * Turns the introduction-card layout into a binding with one final field for each looked-up view
 * plus the root. inflate inflates chat_fragment_videointroduce detached, adds it to the parent on
 * request and passes the root to bind. bind can also be used on its own on an already inflated
 * tree. It resolves seven IDs in a fixed sequence and either returns a fully populated binding or
 * throws. getRoot is narrowed to return ConstraintLayout, so callers need no cast to use
 * constraint-specific methods.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Views of chat_fragment_videointroduce: the introduction video card of the chat partner (layout,
 * with its player, replay and close buttons, button title and tips) and its collapsed entry
 * (layout1).
 */
public final class ChatFragmentVideointroduceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the view with ID intro_layout; layout1 further down holds intro_entry_layout.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final FrameLayout chatVideoPlay;

  /**
   * Holds the view with ID iv_replay. imageView, the next field, holds iv_intro_close.
   */
  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds tv_intro_button, and textView holds tv_intro_tips, so these field names do not follow
   * their IDs.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ConstraintLayout layout1;

  /**
   * The parameter order matches the lookup order in bind, with the root first. Swapping two
   * arguments of the same type, such as the two ImageViews or the two TextViews, would still
   * compile but store the wrong views.
   */
  public ChatFragmentVideointroduceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout,
      @NonNull FrameLayout chatVideoPlay,
      @NonNull ImageView imageView2,
      @NonNull ImageView imageView,
      @NonNull TextView titleView,
      @NonNull TextView textView,
      @NonNull ConstraintLayout layout1) {
    this.rootView = rootView;
    this.layout = layout;
    this.chatVideoPlay = chatVideoPlay;
    this.imageView2 = imageView2;
    this.imageView = imageView;
    this.titleView = titleView;
    this.textView = textView;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentVideointroduceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentVideointroduceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation never attaches the view itself; the addView below is the
    // only place attaching happens.
    View root = inflater.inflate(R.layout.chat_fragment_videointroduce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The first view missing from rootView is named in the exception. */
  @NonNull
  public static ChatFragmentVideointroduceBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a break fires it still holds the ID that
    // failed. intro_entry_layout is checked last, so a tree missing only the entry container still
    // fails after all the card views pass.
    missingId: {
      id = R.id.intro_layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.chat_video_play;
      FrameLayout chatVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (chatVideoPlay == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_intro_close;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.tv_intro_button;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_intro_tips;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.intro_entry_layout;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // Arguments are passed by position in the constructor's order. The cast requires the root to
      // be a ConstraintLayout.
      return new ChatFragmentVideointroduceBinding((ConstraintLayout) rootView, layout, chatVideoPlay, imageView2, imageView, titleView, textView, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
