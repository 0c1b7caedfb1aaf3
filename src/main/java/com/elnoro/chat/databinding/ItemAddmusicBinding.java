/*
 * Binds an item layout rooted in a ConstraintLayout. bind checks, in order, for an ImageView, a
 * TextView under music_duration_text and a MyTextView under tv_title, and only then builds the
 * binding. Only the root is kept as a field, so callers reach the three children through the root
 * after inflate has confirmed they exist.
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
import com.elnoro.baselibrary.view.MyTextView;

public final class ItemAddmusicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemAddmusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImg,
      @NonNull TextView titleText, @NonNull MyTextView tvTitle) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddmusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddmusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is the ConstraintLayout root.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558789, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  private static ItemAddmusicBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by its resource name.
    int id;
    // The first lookup that returns null breaks out with id at that view's ID, and the message
    // below names it.
    missingId: {
      id = 2131363126;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = R.id.music_duration_text;
      // titleText is read from the music_duration_text ID, while the tv_title ID belongs to the
      // MyTextView below.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MyTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemAddmusicBinding((ConstraintLayout) rootView, iconImg, titleText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
