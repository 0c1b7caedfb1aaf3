/*
 * Binds the online-reminder snackbar layout. inflate inflates it and delegates to bind, which
 * looks up the icon, the content layout and two text views, casting the root to
 * SnackbarContentLayout partway through. The first absent child ends the lookups with an exception
 * naming its resource. The fields expose the root, the icon and two text views, under names that
 * differ from the lookup variables.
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

import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.MyTextView;

public final class OnlinereminderTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MyTextView lookBut;

  @NonNull
  public final TextView name;

  public OnlinereminderTopSnapBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull AppCompatImageView icon, @NonNull SnackbarContentLayout linearLayout,
      @NonNull ConstraintLayout root, @NonNull TextView title, @NonNull MyTextView message) {
    this.rootView = rootView;
    this.icon = icon;
    // lookBut takes the view found by warn_third_text, and name takes the one found by
    // warn_second_text. Keep this mapping in mind when changing either the fields or the lookups.
    this.lookBut = message;
    this.name = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlinereminderTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlinereminderTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onlinereminder_top_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation never attaches, so bind receives the inflated root itself, which the cast inside
    // bind requires.
    return bind(root);
  }

  @NonNull
  public static OnlinereminderTopSnapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, and id names the lookup that found nothing.
    missingId: {
      id = R.id.snap_second_image;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a SnackbarContentLayout throws
      // ClassCastException after the icon is found but before the content layout is checked.
      SnackbarContentLayout linearLayout = (SnackbarContentLayout) rootView;

      id = R.id.warn_content_layout;
      ConstraintLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.warn_second_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.warn_third_text;
      MyTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // linearLayout is passed twice: once as the binding's root and once as the layout argument.
      return new OnlinereminderTopSnapBinding(linearLayout, icon, linearLayout,
          root, title, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
