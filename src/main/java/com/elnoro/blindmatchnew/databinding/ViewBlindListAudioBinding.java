/*
 * Holds typed references to the views of view_blind_list_audio. It has no bind method: inflate
 * both parses the layout and looks up the five child views itself, throwing on the first one that
 * is missing. For a view inflated some other way, the public constructor is the only way to build
 * the binding.
 */
package com.elnoro.blindmatchnew.databinding;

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

/**
 * Binds view_blind_list_audio: the unopened cover with its duration and open button, and the
 * opened mark.
 */
public final class ViewBlindListAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChatCard;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvOpened;

  /**
   * This field and layoutOpenBlind are plain Views, so any widget type carrying these ids is
   * accepted.
   */
  @NonNull
  public final View layoutUnopened;

  @NonNull
  public final View layoutOpenBlind;

  public ViewBlindListAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChatCard, @NonNull TextView tvDuration, @NonNull TextView tvOpened,
      @NonNull View layoutUnopened, @NonNull View layoutOpenBlind) {
    this.rootView = rootView;
    this.ivChatCard = ivChatCard;
    this.tvDuration = tvDuration;
    this.tvOpened = tvOpened;
    this.layoutUnopened = layoutUnopened;
    this.layoutOpenBlind = layoutOpenBlind;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBlindListAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent before any lookup. If a view is then missing, the exception
    // is thrown with the root already attached.
    View root = inflater.inflate(R.layout.view_blind_list_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.iv_chat_card;
      ImageView ivChatCard = ViewBindings.findChildViewById(root, id);
      if (ivChatCard == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(root, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_opened;
      TextView tvOpened = ViewBindings.findChildViewById(root, id);
      if (tvOpened == null) {
        break missingId;
      }

      id = R.id.layout_unopened;
      View layoutUnopened = ViewBindings.findChildViewById(root, id);
      if (layoutUnopened == null) {
        break missingId;
      }

      id = R.id.layout_open_blind;
      View layoutOpenBlind = ViewBindings.findChildViewById(root, id);
      if (layoutOpenBlind == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, though getRoot hands it back typed only
      // as View.
      return new ViewBlindListAudioBinding((ConstraintLayout) root, ivChatCard, tvDuration,
          tvOpened, layoutUnopened, layoutOpenBlind);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
