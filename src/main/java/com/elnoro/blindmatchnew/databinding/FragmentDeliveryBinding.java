package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Binding for fragment_delivery. container and container2 must both exist as
 * FragmentContainerViews, but no field holds them. hint_text and count_text are plain TextViews.
 */
public final class FragmentDeliveryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final MyTextView headerText;

  @NonNull
  public final MyTextView footerText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final MyTextView statusText;

  public FragmentDeliveryBinding(@NonNull ConstraintLayout rootView, @NonNull ActionBarView actionBar,
      @NonNull MyTextView titleText, @NonNull FragmentContainerView container,
      @NonNull FragmentContainerView container2, @NonNull Group contentGroup,
      @NonNull MyTextView headerText, @NonNull MyTextView footerText, @NonNull TextView hintText,
      @NonNull TextView countText, @NonNull MyTextView statusText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.titleText = titleText;
    this.contentGroup = contentGroup;
    this.headerText = headerText;
    this.footerText = footerText;
    this.hintText = hintText;
    this.countText = countText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, so layout params come from parent, then attaches if asked; parent
   * must be non-null in that case.
   */
  @NonNull
  public static FragmentDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Set before each lookup, so after a break it holds the ID of the first view found missing.
    int id;
    // Lookups run from action_bar to status_text. Any null breaks out to the exception below
    // instead of building a partial binding.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.delivery_title_text;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // FragmentContainerView children are checked here too, so a layout without either container
      // fails inflation.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.success_container;
      FragmentContainerView container2 = ViewBindings.findChildViewById(root, id);
      if (container2 == null) {
        break missingId;
      }

      id = R.id.group_content;
      Group contentGroup = ViewBindings.findChildViewById(root, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.header_text;
      MyTextView headerText = ViewBindings.findChildViewById(root, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      MyTextView footerText = ViewBindings.findChildViewById(root, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(root, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.status_text;
      MyTextView statusText = ViewBindings.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDeliveryBinding((ConstraintLayout) root, actionBar, titleText, container,
          container2, contentGroup, headerText, footerText, hintText, countText, statusText);
    }
    // getResourceName gives the package:type/name form of the missing ID.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
