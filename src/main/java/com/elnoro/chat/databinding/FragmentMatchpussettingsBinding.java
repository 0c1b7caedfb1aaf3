/*
 * Binds the fragment_matchpussettings layout under a ConstraintLayout root. The layout holds an
 * ActionBarView, two ImageViews and four text views, two of them MyTextView. inflate checks the
 * seven ids in a fixed order and throws a NullPointerException naming the first one not found. On
 * success it passes all seven views to the constructor. The binding exposes the root, the action
 * bar and the two images as fields.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentMatchpussettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public FragmentMatchpussettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull MyTextView firstText,
      @NonNull TextView secondText, @NonNull MyTextView thirdText,
      @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMatchpussettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatchpussettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params. attachToParent true then adds
    // it, and with a null parent that call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_matchpussettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      // findChildViewById searches only under this root. Generic ids such as action_bar or
      // first_image that also appear in other layouts do not interfere.
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(root, id);
      if (secondImage == null) {
        break missingId;
      }

      // Typed as MyTextView, while second_text is a plain TextView. Each layout element must match
      // its declared class or a subclass, or the typed lookup throws ClassCastException.
      id = R.id.first_text;
      MyTextView firstText = ViewBindings.findChildViewById(root, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(root, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      MyTextView thirdText = ViewBindings.findChildViewById(root, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(root, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout and must be one.
      return new FragmentMatchpussettingsBinding((ConstraintLayout) root, actionBar, firstImage,
          secondImage, firstText, secondText, thirdText, fourthText);
    }
    // Reached only by a break. id is the first of the seven ids whose lookup returned null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
