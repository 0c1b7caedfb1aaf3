/*
 * Holds final references to the root ConstraintLayout and thirteen descendant views of the
 * view_proom_beckoning layout, so callers reach them without repeated lookups. The two inflate
 * overloads build the view tree and hand its root to bind, which looks each child up by id in a
 * fixed order and passes them all to the constructor. getRoot returns the stored root. A binding
 * holds no other state, and its fields are set once. If any id is not found, bind throws a
 * NullPointerException naming that id instead of returning a partial binding.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;

public final class ViewProomBeckoningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  @NonNull
  public final MyTextView firstText;

  @NonNull
  public final MyTextView secondText;

  @NonNull
  public final MyTextView thirdText;

  @NonNull
  public final MyTextView fourthText;

  @NonNull
  public final MyTextView fifthText;

  @NonNull
  public final MyTextView sixthText;

  @NonNull
  public final MyTextView seventhText;

  @NonNull
  public final MyTextView hintText;

  @NonNull
  public final MyTextView eighthText;

  public ViewProomBeckoningBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstImage, @NonNull ImageView fourthImage,
      @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull MyTextView firstText, @NonNull MyTextView secondText,
      @NonNull MyTextView thirdText, @NonNull MyTextView fourthText,
      @NonNull MyTextView fifthText, @NonNull MyTextView sixthText,
      @NonNull MyTextView seventhText, @NonNull MyTextView hintText,
      @NonNull MyTextView eighthText) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.fourthImage = fourthImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.hintText = hintText;
    this.eighthText = eighthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * With no parent, the XML root's layout_ attributes have no parent to produce LayoutParams from,
   * and the view is attached nowhere.
   */
  @NonNull
  public static ViewProomBeckoningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProomBeckoningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams for the root
    // from parent while still returning the inflated root itself, which bind needs. The addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.view_proom_beckoning, parent, false);
    // When attachToParent is true, parent must be non-null. The view is added before bind runs, so
    // if bind then throws, the view is already in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProomBeckoningBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it still holds the missing one for the message
    // below.
    int id;
    // Each break jumps past the return to the throw, so lookups stop at the first missing view.
    // Order decides the message: with both second and fourth image absent, fourth is tried second
    // and is the one named.
    missingId: {
      id = R.id.proom_beckoning_first_image;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null when none has the id.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_fourth_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_third_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_first_text;
      MyTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_second_text;
      MyTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_third_text;
      MyTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_fourth_text;
      MyTextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_fifth_text;
      MyTextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_sixth_text;
      MyTextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_seventh_text;
      MyTextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.proom_beckoning_hint_text;
      MyTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = com.elnoro.chat.R.id.proom_beckoning_eighth_text;
      MyTextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. Any other type throws ClassCastException here,
      // after all thirteen children were found.
      return new ViewProomBeckoningBinding((ConstraintLayout) rootView, firstImage, fourthImage,
          secondImage, thirdImage, firstText, secondText, thirdText, fourthText, fifthText,
          sixthText, seventhText, hintText, eighthText);
    }
    // getResourceName gives the package:type/entry form, so a missing hint view yields a message
    // ending in id/proom_beckoning_hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
