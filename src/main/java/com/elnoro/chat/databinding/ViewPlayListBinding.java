/*
 * Binds a play-list item layout rooted in a ConstraintLayout, exposing a cover image, a play icon,
 * a duration text and a name text. inflate inflates the layout, attaches it if asked, and then
 * looks up the four children in a fixed order. The first absent child ends the lookups with an
 * exception naming its resource. The root is cast only after all four are found.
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

public final class ViewPlayListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final MyTextView nameText;

  @NonNull
  public final ImageView playIcon;

  /**
   * The constructor takes playIcon second, before durationText and nameText, which differs from
   * the order the fields are declared in. Callers must match this parameter order.
   */
  public ViewPlayListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
      @NonNull ImageView playIcon, @NonNull TextView durationText, @NonNull MyTextView nameText) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.durationText = durationText;
    this.nameText = nameText;
    this.playIcon = playIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching happens separately. Passing
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cover_image;
      ImageView coverImage = ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(root, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.music_duration_text;
      TextView durationText = ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }

      // The name view is found under the tv_title id, and its absence is reported with that
      // resource name.
      id = R.id.tv_title;
      MyTextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all four
      // children have been found.
      return new ViewPlayListBinding((ConstraintLayout) root, coverImage, playIcon,
          durationText, nameText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
