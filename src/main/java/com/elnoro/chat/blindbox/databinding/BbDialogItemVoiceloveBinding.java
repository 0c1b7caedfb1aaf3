/*
 * Inflates the card layout and resolves eleven of its children by id into final fields kept
 * alongside the root. inflate only builds the tree and hands it to bind. bind checks each id in a
 * fixed order and either returns a filled binding or throws on the first id it cannot find.
 */
package com.elnoro.chat.blindbox.databinding;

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
 * View binding for bb_dialog_item_voicelove, the voice-lover pop-up's card. Every field is non-null
 * because inflate throws unless each listed child is found.
 */
public final class BbDialogItemVoiceloveBinding implements ViewBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View actionLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final View dot2;

  @NonNull
  public final TextView subtitleText;

  /**
   * Arguments follow the order in which bind looks them up. The constructor only stores them and
   * checks nothing, so direct callers must pass non-null views.
   */
  public BbDialogItemVoiceloveBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionLayout, @NonNull ImageView ivHead, @NonNull TextView nameText,
      @NonNull TextView titleText, @NonNull View dividerView, @NonNull TextView countText,
      @NonNull TextView infoText, @NonNull ImageView iconImage, @NonNull ImageView badgeImage,
      @NonNull View dot2, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.ivHead = ivHead;
    this.nameText = nameText;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.countText = countText;
    this.infoText = infoText;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.dot2 = dot2;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbDialogItemVoiceloveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbDialogItemVoiceloveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the view by hand afterwards, so the
    // parent still supplies layout params during inflation. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(com.elnoro.chat.blindbox.R.layout.bb_dialog_item_voicelove,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BbDialogItemVoiceloveBinding bind(@NonNull View root) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the failing id,
    // skipping the return, so the first missing child is the one reported.
    missingId: {
      id = R.id.action_layout;
      // ViewBindings.findChildViewById searches below the root's children and not the root itself,
      // and it returns null when root is not a ViewGroup.
      View actionLayout = ViewBindings.findChildViewById(root, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(root, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(root, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(root, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(root, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(root, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(root, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.dot2;
      View dot2 = ViewBindings.findChildViewById(root, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BbDialogItemVoiceloveBinding((ConstraintLayout) root, actionLayout, ivHead,
          nameText, titleText, dividerView, countText, infoText, iconImage, badgeImage, dot2,
          subtitleText);
    }
    // getResourceName gives the package:type/entry form of the missing id for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
