/*
 * Inflates the dialog_start_team_pk layout and holds typed references to its FrameLayout root, one
 * ImageView, one ConstraintLayout and four TextViews. Callers use one of the two inflate methods.
 * They look up each child by id in a fixed order and build the binding only when every lookup
 * succeeds. Otherwise they throw a NullPointerException naming the first id that was not found.
 * getRoot then hands back the inflated root for the dialog to show.
 */
package com.elnoro.chat.databinding;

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

public final class DialogStartTeamPkBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  public DialogStartTeamPkBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView,
      @NonNull ConstraintLayout container, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.container = container;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStartTeamPkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent. Use
    // the three-argument form when the eventual parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStartTeamPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view, and it returns the layout's own root. Adding the root to the parent
    // happens below, only on request.
    View root = inflater.inflate(R.layout.dialog_start_team_pk, parent, false);
    // attachToParent true needs a non-null parent. With a null parent, addView is called on null
    // and throws NullPointerException before any lookup runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    // A failed lookup breaks out of this block past the return. Control then reaches the throw
    // below with id still holding the id that was not found, and the later views are not looked
    // up.
    missingId: {
      id = R.id.team_pk_image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.team_pk_first_text;
      TextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.team_pk_second_text;
      TextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.team_pk_third_text;
      TextView thirdText = ViewBindings.findChildViewById(root, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.team_pk_fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(root, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top-level element must be a FrameLayout
      // or this throws ClassCastException.
      return new DialogStartTeamPkBinding((FrameLayout) root, imageView, container, firstText,
          secondText, thirdText, fourthText);
    }
    // Turns the numeric id into its full resource name, in the package:id/name form, so the
    // message says which view is missing.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
