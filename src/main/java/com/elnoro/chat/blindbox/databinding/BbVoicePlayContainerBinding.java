/*
 * Wraps an inflated player view, finding its play button, layout, icon, wave image and duration
 * text. BbVoiceLoverInfoFragmentBinding.bind builds one from its player child, so a view missing
 * here also makes that outer bind fail.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The voice-sign player of a voice-lover row and of the lover's detail: play button, its
 * background, icon, wave and duration.
 */
public final class BbVoicePlayContainerBinding implements ViewBinding {
  /**
   * Public and typed FrameLayout; getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Stored as plain View, like playLayout, so the widget under play_button may be of any View
   * class.
   */
  @NonNull
  public final View playButton;

  @NonNull
  public final View playLayout;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView waveImage;

  @NonNull
  public final TextView durationText;

  private BbVoicePlayContainerBinding(@NonNull FrameLayout rootView, @NonNull View playButton,
      @NonNull View playLayout, @NonNull ImageView playIcon, @NonNull ImageView waveImage,
      @NonNull TextView durationText) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.playLayout = playLayout;
    this.playIcon = playIcon;
    this.waveImage = waveImage;
    this.durationText = durationText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups go play_button, play_layout, play_icon, wave_image, duration_text and stop at the
   * first absent one. The icon and wave must be ImageViews and the duration a TextView, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public static BbVoicePlayContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_button;
      View playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.play_layout;
      View playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.wave_image;
      ImageView waveImage = ViewBindings.findChildViewById(rootView, id);
      if (waveImage == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      return new BbVoicePlayContainerBinding((FrameLayout) rootView, playButton, playLayout,
          playIcon, waveImage, durationText);
    }
    // With play_icon and duration_text both absent, the search stops at play_icon, so only that id
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
