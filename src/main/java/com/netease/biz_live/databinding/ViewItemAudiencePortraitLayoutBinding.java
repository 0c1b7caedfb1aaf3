/*
 * Binds the view_item_audience_portrait_layout layout: a FrameLayout root holding three image
 * views and one text view. inflate creates the layout and calls bind. bind checks the four
 * children in a fixed order and either returns a binding with all of them set or throws with the
 * resource name of the first absent ID.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemAudiencePortraitLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final TextView contributeText;

  @NonNull
  public final ImageView ivItemAudiencePortrait;

  @NonNull
  public final ImageView vipImg;

  /**
   * Stores the four child references. Only bind calls it, after every lookup has succeeded, so
   * none of them is null.
   */
  private ViewItemAudiencePortraitLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView avatarFrame, @NonNull TextView contributeText,
      @NonNull ImageView ivItemAudiencePortrait, @NonNull ImageView vipImg) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.contributeText = contributeText;
    this.ivItemAudiencePortrait = ivItemAudiencePortrait;
    this.vipImg = vipImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemAudiencePortraitLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemAudiencePortraitLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params and attaches separately, so bind receives the
    // FrameLayout root rather than the parent. parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_item_audience_portrait_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemAudiencePortraitLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run avatar_frame, contribute_text, iv_item_audience_portrait, then vip_img, with
    // id set before each. If contribute_text is missing, the break reports it, and the two image
    // views after it are never searched.
    missingId: {
      id = R.id.avatar_frame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.contribute_text;
      TextView contributeText = ViewBindings.findChildViewById(rootView, id);
      if (contributeText == null) {
        break missingId;
      }

      id = R.id.iv_item_audience_portrait;
      ImageView ivItemAudiencePortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivItemAudiencePortrait == null) {
        break missingId;
      }

      id = R.id.vip_img;
      ImageView vipImg = ViewBindings.findChildViewById(rootView, id);
      if (vipImg == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ViewItemAudiencePortraitLayoutBinding((FrameLayout) rootView, avatarFrame,
          contributeText, ivItemAudiencePortrait, vipImg);
    }
    // The message carries the full resource name of the missing ID, for example
    // package:id/vip_img, and only the first missing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
