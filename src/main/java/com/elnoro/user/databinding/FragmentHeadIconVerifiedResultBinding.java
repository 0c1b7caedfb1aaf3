/*
 * Binds the fragment_head_icon_verified_result layout. inflate finds eight views by id in a fixed
 * order, and the constructor keeps all of them, with the root, under the field names listed on it.
 * If any lookup returns null, the remaining ones are skipped and a NullPointerException names the
 * missing id.
 */
package com.elnoro.user.databinding;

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
import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.MyTextView;

public final class FragmentHeadIconVerifiedResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * headImage is the view under image_view, and headImage2 is the one under head_example_image.
   */
  @NonNull
  public final ImageView headImage;

  @NonNull
  public final ImageView headImage2;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * messageText is the MyTextView found under upload.
   */
  @NonNull
  public final MyTextView messageText;

  /**
   * noteText and footerText come from note_text and footer_text.
   */
  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView footerText;

  /**
   * Parameters are stored under new names: imageView as headImage, badgeImage as headImage2,
   * description as messageText, tips as noteText and retry as footerText.
   */
  public FragmentHeadIconVerifiedResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionBarView actionBar, @NonNull ImageView imageView,
      @NonNull ImageView badgeImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull MyTextView description, @NonNull TextView tips, @NonNull TextView retry) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.headImage = imageView;
    this.headImage2 = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageText = description;
    this.noteText = tips;
    this.footerText = retry;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHeadIconVerifiedResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeadIconVerifiedResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's top view rather than the parent. Attachment is done
    // by hand right after.
    View root = inflater.inflate(R.layout.fragment_head_icon_verified_result, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id last tried, which the failure path reports.
    int id;
    // A break leaves this block before the constructor call and reaches the throw.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      // The ids image_view, head_example_image, title_text and upload are also looked up in
      // FragmentHeadIconVerifiedBinding, so both layouts must hold views with them.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.head_example_image;
      ImageView badgeImage = ViewBindings.findChildViewById(root, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // If both subtitle_text and a later view are missing, subtitle_text is the one reported,
      // since lookups stop at the first gap.
      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.upload;
      MyTextView description = ViewBindings.findChildViewById(root, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView tips = ViewBindings.findChildViewById(root, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView retry = ViewBindings.findChildViewById(root, id);
      if (retry == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout as the layout's top element. A different root type fails
      // with a ClassCastException.
      return new FragmentHeadIconVerifiedResultBinding((ConstraintLayout) root, actionBar,
          imageView, badgeImage, titleText, subtitleText, description, tips, retry);
    }
    // For a missing footer_text, the message ends with the resource name of that id, ending in
    // id/footer_text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
