package com.elnoro.blindmatchnew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Binding for fragment_delivery_audio. second_icon must exist for inflate to succeed, but no field
 * holds it.
 */
public final class FragmentDeliveryAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView thirdIcon;

  @NonNull
  public final MyTextView titleText;

  @NonNull
  public final MyTextView subtitleText;

  public FragmentDeliveryAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull ImageView thirdIcon,
      @NonNull MyTextView titleText, @NonNull MyTextView subtitleText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.thirdIcon = thirdIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Looks up the children here rather than in a separate bind method. parent must be non-null when
   * attachToParent is true, and the root must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentDeliveryAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_delivery_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Updated before each lookup. After a break it names the first missing view in the order
    // first_icon, second_icon, third_icon, audio_title_text, audio_subtitle_text.
    int id;
    missingId: {
      id = R.id.first_icon;
      ImageView firstIcon = ViewBindings.findChildViewById(root, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.second_icon;
      ImageView secondIcon = ViewBindings.findChildViewById(root, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.third_icon;
      ImageView thirdIcon = ViewBindings.findChildViewById(root, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.audio_title_text;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.audio_subtitle_text;
      MyTextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new FragmentDeliveryAudioBinding((ConstraintLayout) root, firstIcon, secondIcon,
          thirdIcon, titleText, subtitleText);
    }
    // Resolves the failing ID to its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
