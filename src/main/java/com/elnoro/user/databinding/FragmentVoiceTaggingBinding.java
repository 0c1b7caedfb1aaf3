/*
 * Inflates the fragment_voice_tagging layout and binds its action bar, buttons, labels, images and
 * texts to final fields. The two-argument inflate method inflates the root without attaching, adds
 * it to the parent when asked, then looks up twelve ids in a fixed order. The first id that finds
 * no view breaks out of the labeled block and is reported by resource name in a
 * NullPointerException. When all are found, the constructor receives the root cast to
 * ConstraintLayout and the views in lookup order, and getRoot returns the root.
 */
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

public final class FragmentVoiceTaggingBinding implements ViewBinding {
  /**
   * Root of the inflated layout; inflate's cast requires the outer element to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Bound to the view with id btn_record; field names here do not follow the layout ids, so check
   * the lookup in inflate before renaming either side.
   */
  @NonNull
  public final Button thirdButton;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final Button firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final ImageView firstImage;

  /**
   * Typed as Button although it is bound to the view with id image_2, so that view must be a
   * Button or the lookup's cast fails.
   */
  @NonNull
  public final Button thirdLabel;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final MyTextView tipsText;

  public FragmentVoiceTaggingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull Button thirdButton, @NonNull TextView secondButton,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView firstButton,
      @NonNull Button firstLabel, @NonNull TextView secondLabel, @NonNull ImageView firstImage,
      @NonNull Button thirdLabel, @NonNull ImageView secondImage,
      @NonNull TextView timeText, @NonNull MyTextView tipsText) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.thirdButton = thirdButton;
    this.secondButton = secondButton;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.firstImage = firstImage;
    this.thirdLabel = thirdLabel;
    this.secondImage = secondImage;
    this.timeText = timeText;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceTaggingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a container; the
    // caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoiceTaggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so only the flag below decides whether the root is added to the parent.
    View root = inflater.inflate(R.layout.fragment_voice_tagging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When a view is missing, id holds the id that was not found.
    int id;
    // Labeled block as the single failure exit: each null result breaks here with id still holding
    // the searched id, and success returns from inside.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById is generic, so each result is cast to the declared type at its
      // assignment; a view of the wrong class throws ClassCastException rather than breaking out.
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.btn_record;
      Button thirdButton = ViewBindings.findChildViewById(root, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView secondButton = ViewBindings.findChildViewById(root, id);
      if (secondButton == null) {
        break missingId;
      }

      // The voice_tagging_buttons container is required too: if it is missing, inflate fails even
      // though no field keeps it.
      id = R.id.voice_tagging_buttons;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(root, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      // The firstButton field comes from btn_submit, while secondButton and thirdButton come from
      // btn_reset and btn_record above.
      TextView firstButton = ViewBindings.findChildViewById(root, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.button;
      // firstLabel is bound to the view with id button, and secondLabel below to greeting_text.
      Button firstLabel = ViewBindings.findChildViewById(root, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.greeting_text;
      TextView secondLabel = ViewBindings.findChildViewById(root, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.image_1;
      ImageView firstImage = ViewBindings.findChildViewById(root, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.image_2;
      Button thirdLabel = ViewBindings.findChildViewById(root, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.image_3;
      ImageView secondImage = ViewBindings.findChildViewById(root, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(root, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tips;
      MyTextView tipsText = ViewBindings.findChildViewById(root, id);
      if (tipsText == null) {
        break missingId;
      }

      // Reached only when all twelve ids were found; arguments follow the constructor's parameter
      // order, not field order.
      return new FragmentVoiceTaggingBinding((ConstraintLayout) root, actionBar, thirdButton,
          secondButton, linearLayoutCompat, firstButton, firstLabel, secondLabel, firstImage, thirdLabel,
          secondImage, timeText, tipsText);
    }
    // The numeric id is turned into its resource name so the message names the missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
