package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * Holds the views of this fragment's layout. inflate builds it only after every lookup below has
 * found its view.
 */
public final class FragmentVoiceTaggingBinding implements ViewBinding {
  /**
   * Root of the layout returned by getRoot. inflate requires it to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final Button btnRecord;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button button2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView time;

  @NonNull
  public final MyTextView tips;

  public FragmentVoiceTaggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull Button btnRecord, @NonNull TextView btnReset,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView btnSubmit,
      @NonNull Button button, @NonNull TextView greetingText, @NonNull ImageView imageView,
      @NonNull Button button2, @NonNull ImageView imageView3,
      @NonNull TextView time, @NonNull MyTextView tips) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnRecord = btnRecord;
    this.btnReset = btnReset;
    this.btnSubmit = btnSubmit;
    this.button = button;
    this.greetingText = greetingText;
    this.imageView = imageView;
    this.button2 = button2;
    this.imageView3 = imageView3;
    this.time = time;
    this.tips = tips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceTaggingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceTaggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. Attaching is left to the flag below, and layout params still come from
    // parent when it is given.
    View root = inflater.inflate(2131558751, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Twelve views are looked up in this order. The first one not found stops the block, so later
    // missing views go unreported until it is present.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_record;
      // Each result is cast to the type it is assigned to. A view of a different class under this
      // id throws ClassCastException rather than breaking out.
      Button btnRecord = ViewBindings.findChildViewById(root, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(root, id);
      if (btnReset == null) {
        break missingId;
      }

      id = 2131362155;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(root, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      TextView btnSubmit = ViewBindings.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.greeting_text;
      TextView greetingText = ViewBindings.findChildViewById(root, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.image_2;
      Button button2 = ViewBindings.findChildViewById(root, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView imageView3 = ViewBindings.findChildViewById(root, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(root, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tips;
      MyTextView tips = ViewBindings.findChildViewById(root, id);
      if (tips == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentVoiceTaggingBinding((ConstraintLayout) root, actionBar, btnRecord,
          btnReset, linearLayoutCompat, btnSubmit, button, greetingText, imageView, button2,
          imageView3, time, tips);
    }
    // Only reached after a null lookup. The message carries the resource name of that id.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
