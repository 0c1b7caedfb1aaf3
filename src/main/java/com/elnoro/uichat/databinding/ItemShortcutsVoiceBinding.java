/*
 * Binds a voice shortcut item layout. Inflation requires an icon, a progress bar and its
 * container, duration, subtitle, title and time texts, and a status image. inflate looks these up
 * in a fixed order and returns a binding only when all eight exist; otherwise it throws an
 * exception with the resource name of the first absent id. Only the root view is stored.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class ItemShortcutsVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ItemShortcutsVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressContainer, @NonNull MyTextView durationText,
      @NonNull ImageView statusImage, @NonNull MyTextView subtitleText,
      @NonNull MyTextView titleText, @NonNull TextView timeText) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortcutsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortcutsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is given as a plain resource id; the cast below requires it to have a
    // ConstraintLayout root.
    View root = inflater.inflate(2131558829, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The text item layout also uses the id iv_icon; lookups search only this inflated tree, so
      // the two layouts do not interfere.
      id = R.id.iv_icon;
      ImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      // From here on the ids are plain numeric resource ids. If one is missing, getResourceName
      // below still reports it by name rather than by number.
      id = 2131365187;
      FrameLayout progressContainer = ViewBindings.findChildViewById(root, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = 2131365189;
      MyTextView durationText = ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }

      id = 2131365196;
      ImageView statusImage = ViewBindings.findChildViewById(root, id);
      if (statusImage == null) {
        break missingId;
      }

      id = 2131365205;
      MyTextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131365206;
      MyTextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // This is the final lookup, so reaching the return means all eight views were found.
      id = 2131365207;
      TextView timeText = ViewBindings.findChildViewById(root, id);
      if (timeText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ItemShortcutsVoiceBinding((ConstraintLayout) root, iconImage, progress,
          progressContainer, durationText, statusImage, subtitleText, titleText, timeText);
    }
    // If an id has no resource entry at all, getResourceName throws Resources.NotFoundException,
    // and this message is never built.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
