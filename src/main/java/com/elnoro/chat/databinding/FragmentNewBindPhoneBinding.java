/*
 * Binds the fragment_new_bind_phone layout under a ConstraintLayout root. The layout holds an
 * ActionBarView, two EditText inputs, an ImageView and four labels mixing MyTextView and TextView.
 * inflate resolves eight ids in a fixed order. It builds the binding only when all eight are
 * found, and otherwise throws a NullPointerException naming the first missing id. The binding then
 * exposes the root and seven of those views, including both inputs, for the caller to read and
 * update.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentNewBindPhoneBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final MyTextView secondText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final EditText secondInput;

  public FragmentNewBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull MyTextView firstText,
      @NonNull EditText firstInput, @NonNull MyTextView secondText,
      @NonNull ImageView imageView, @NonNull TextView thirdText,
      @NonNull EditText secondInput, @NonNull MyTextView fourthText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.firstText = firstText;
    this.firstInput = firstInput;
    this.secondText = secondText;
    this.imageView = imageView;
    this.thirdText = thirdText;
    this.secondInput = secondInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is created without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. The root is added below only
    // when attachToParent is set, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_new_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    // Each null lookup breaks out of this block, skipping the remaining lookups and the return.
    // For example, if new_bind_image_view is absent, the message names it and the last three ids
    // are never checked.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.new_bind_first_text;
      MyTextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.new_bind_first_input;
      // Typed EditText, so any EditText subclass in the layout passes. Another widget type under
      // this id throws ClassCastException here.
      EditText firstInput = ViewBindings.findChildViewById(root, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.new_bind_second_text;
      MyTextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.new_bind_image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.new_bind_third_text;
      TextView thirdText = ViewBindings.findChildViewById(root, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.new_bind_second_input;
      EditText secondInput = ViewBindings.findChildViewById(root, id);
      if (secondInput == null) {
        break missingId;
      }

      // The last of the eight required lookups. It must succeed for inflate to return at all.
      id = R.id.new_bind_fourth_text;
      MyTextView fourthText = ViewBindings.findChildViewById(root, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top-level element must be one or
      // this throws ClassCastException.
      return new FragmentNewBindPhoneBinding((ConstraintLayout) root, actionBar, firstText,
          firstInput, secondText, imageView, thirdText, secondInput, fourthText);
    }
    // Converts the numeric id to its package:id/name resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
