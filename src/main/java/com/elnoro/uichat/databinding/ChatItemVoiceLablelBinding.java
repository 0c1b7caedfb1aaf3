/*
 * Inflates a layout with a ConstraintLayout root and requires four children under it before
 * building the binding. Both inflate overloads share one path: inflate detached, optionally add
 * the view to the parent, then look up each id in a fixed order and throw on the first one absent,
 * so any returned binding means all four were found.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ChatItemVoiceLablelBinding implements ViewBinding {
  /**
   * Receives the root that inflate cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public ChatItemVoiceLablelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayoutCompat llSoundWave, @NonNull TextView tvTitle,
      @NonNull TextView tvVoiceLabel) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemVoiceLablelBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container supplies layout params and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemVoiceLablelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the returned view is the layout's own root; a
    // non-null parent only supplies layout params.
    View root = inflater.inflate(2131558503, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The first missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(root, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_sound_wave;
      LinearLayoutCompat llSoundWave = ViewBindings.findChildViewById(root, id);
      if (llSoundWave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_voice_label;
      TextView tvVoiceLabel = ViewBindings.findChildViewById(root, id);
      if (tvVoiceLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ChatItemVoiceLablelBinding((ConstraintLayout) root, ivArrow, llSoundWave,
          tvTitle, tvVoiceLabel);
    }
    // Turns the int id into a name of the form package:id/entry, for example one ending in
    // id/tv_title when only that view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
