/*
 * Binds a match-bar layout rooted in a ConstraintLayout. inflate inflates it and delegates to
 * bind, which looks up four children in a fixed order. The first absent child causes an exception
 * naming its resource. The root is cast only after all four are found. The fields expose the root,
 * the icon image and the title view taken from the first lookup.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.MyTextView;

public final class ViewMatchBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final MyTextView titleText;

  public ViewMatchBarBinding(@NonNull ConstraintLayout rootView, @NonNull MyTextView titleText,
      @NonNull AppCompatImageView iconImage, @NonNull TextView nameText,
      @NonNull MyTextView vTitleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMatchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMatchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation leaves the view unattached. It is added to the parent only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(2131559308, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMatchBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break lands on the throw below, with id holding the lookup that failed.
    missingId: {
      id = 2131362237;
      // The titleText field comes from this first lookup. It is a different view from vTitleText,
      // found last.
      MyTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363230;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131364883;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131364884;
      MyTextView vTitleText = ViewBindings.findChildViewById(rootView, id);
      if (vTitleText == null) {
        break missingId;
      }

      // The constructor takes titleText before iconImage, the reverse of the field order, so the
      // arguments here follow the constructor's order.
      return new ViewMatchBarBinding((ConstraintLayout) rootView, titleText, iconImage, nameText,
          vTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
