/*
 * Binds the shortcuts parent screen layout: an action bar, title and subtitle texts, top and
 * bottom divider views, a guideline and a fragment container. The inflate overloads check seven
 * children by id in a fixed order and build the binding only when each one is found. The first
 * absent child ends the search, and its resource name goes into the thrown exception.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentShortcutsParentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Declared as a plain View, so any view class placed under bottom_divider satisfies it.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final MyTextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final MyTextView titleText;

  public FragmentShortcutsParentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull FrameLayout container,
      @NonNull View bottomDivider, @NonNull MyTextView subtitleText,
      @NonNull Guideline guideline, @NonNull View topDivider, @NonNull MyTextView titleText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.bottomDivider = bottomDivider;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; it is attached separately so the returned
    // root is this layout's own root.
    View root = inflater.inflate(R.layout.fragment_shortcuts_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      // This id is camelCase, fragmentContainer. Its place between action_bar and bottom_divider
      // decides which name the error reports when several views are missing.
      id = R.id.fragmentContainer;
      FrameLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      // id is assigned inside the call, so it still holds bottom_divider when a null result exits
      // the block.
      View bottom_divider = ViewBindings.findChildViewById(root, id = R.id.bottom_divider);
      if (bottom_divider == null) {
        break missingId;
      }

      id = R.id.shortcuts_subtitle_text;
      MyTextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // A Guideline is a ConstraintLayout helper view, but it still has to be present under this
      // id for inflation to succeed.
      id = R.id.shortcuts_guideline;
      Guideline guideline = ViewBindings.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }

      // As with bottom_divider, the assignment inside the call leaves id set to top_divider if
      // this lookup fails.
      View top_divider = ViewBindings.findChildViewById(root, id = R.id.top_divider);
      if (top_divider == null) {
        break missingId;
      }

      id = R.id.shortcuts_title_text;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentShortcutsParentBinding((ConstraintLayout) root, actionBar, container,
          bottom_divider, subtitleText, guideline, top_divider, titleText);
    }
    // Reached only after a break; it resolves the first missing id to its resource name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
