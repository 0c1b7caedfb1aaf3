/*
 * Binds the voice shortcuts screen layout, giving typed access to cancel and confirm buttons,
 * duration, status, hint and time texts, a loading view, microphone and icon images, a list and a
 * text input. The inflate overloads create the view tree and optionally add it to a parent. They
 * then look up eleven children in a fixed order. If any child is missing, the search stops and an
 * exception naming its resource is thrown instead of returning a binding.
 */
package com.elnoro.uichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.LoadingView;

public final class FragmentShortcutsVoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LoadingView loading;

  /**
   * Typed as AppCompatImageView, so the element under mic_icon must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView micIcon;

  /**
   * Declared as a plain ImageView, unlike micIcon, so any ImageView under icon_image fits.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final EditText inputEdit;

  public FragmentShortcutsVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView durationText, @NonNull TextView statusText,
      @NonNull Button confirmButton, @NonNull TextView hintText, @NonNull LoadingView loading,
      @NonNull AppCompatImageView micIcon, @NonNull ImageView iconImage,
      @NonNull RecyclerView recyclerView, @NonNull TextView timeText,
      @NonNull EditText inputEdit) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.durationText = durationText;
    this.statusText = statusText;
    this.confirmButton = confirmButton;
    this.hintText = hintText;
    this.loading = loading;
    this.micIcon = micIcon;
    this.iconImage = iconImage;
    this.recyclerView = recyclerView;
    this.timeText = timeText;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortcutsVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortcutsVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only lends layout params; adding the view happens below, so root remains the
    // inflated layout.
    View root = inflater.inflate(R.layout.fragment_shortcuts_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in the order below. If cancel_button and duration_text exist but status_text
      // does not, id ends as status_text and the error names it.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(root, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(root, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      // The shortcuts fragment layout also uses the id loading; findChildViewById searches only
      // within this root, so sharing the id name does not clash.
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(root, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mic_icon;
      AppCompatImageView micIcon = ViewBindings.findChildViewById(root, id);
      if (micIcon == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The id here is time, not time_text; the name timeText applies only to the local variable
      // and field.
      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(root, id);
      if (timeText == null) {
        break missingId;
      }

      // This is the last check, so reaching the return means all eleven views were found.
      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(root, id);
      if (inputEdit == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root element.
      return new FragmentShortcutsVoiceBinding((ConstraintLayout) root, cancelButton,
          durationText, statusText, confirmButton, hintText, loading, micIcon, iconImage,
          recyclerView, timeText, inputEdit);
    }
    // Resolves the first missing id to its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
