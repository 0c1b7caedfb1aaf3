/*
 * Inflates a list-item layout rooted in a ConstraintLayout and binds its text, image, divider and
 * container views to final fields for use by a view holder. The three-argument inflate is the
 * single working path. It inflates the layout without attaching it, adds the root to the parent if
 * asked, then looks up each required id in a fixed order. A lookup that returns null stops the
 * sequence and throws a NullPointerException naming that id, so no partly filled binding is ever
 * returned. The constructor only stores what inflate found and performs no checks of its own.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

public final class BbTuodanRefreshViewHolderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayoutCompat infoLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView coverImage;

  /**
   * Holds the view with id avatarImg, which reaches the constructor as the badgeImage argument.
   */
  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView tagText;

  /**
   * A baselibrary MyTextView, so the view with id description_text must be that class in the
   * layout, or the cast in inflate fails.
   */
  @NonNull
  public final MyTextView descriptionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView playIcon;

  /**
   * Holds the FrameLayout with id videoView, passed to the constructor as videoContainer.
   */
  @NonNull
  public final FrameLayout videoView;

  /**
   * Holds the ImageView with id close_view, passed to the constructor as closeImage.
   */
  @NonNull
  public final ImageView closeImage;

  /**
   * The arguments follow the lookup order in inflate. Several neighbouring arguments share a type,
   * such as the runs of ImageView and TextView, so swapping two of them still compiles but binds
   * the wrong views.
   */
  public BbTuodanRefreshViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayoutCompat infoLayout,
      @NonNull TextView titleText, @NonNull ImageView coverImage, @NonNull ImageView badgeImage,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull View thirdDivider,
      @NonNull TextView nameText, @NonNull TextView timeText, @NonNull TextView countText,
      @NonNull LinearLayoutCompat priceLayout, @NonNull TextView priceText,
      @NonNull TextView scoreText, @NonNull TextView levelText, @NonNull TextView tagText,
      @NonNull LinearLayoutCompat descriptionLayout, @NonNull MyTextView descriptionText,
      @NonNull TextView dateText, @NonNull TextView statusText,
      @NonNull FrameLayout statusLayout, @NonNull ImageView playIcon,
      @NonNull FrameLayout videoContainer, @NonNull ImageView closeImage) {
    this.rootView = rootView;
    this.icon = icon;
    this.infoLayout = infoLayout;
    this.titleText = titleText;
    this.coverImage = coverImage;
    this.avatar = badgeImage;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.nameText = nameText;
    this.timeText = timeText;
    this.countText = countText;
    this.priceText = priceText;
    this.scoreText = scoreText;
    this.levelText = levelText;
    this.tagText = tagText;
    this.descriptionText = descriptionText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.playIcon = playIcon;
    this.videoView = videoContainer;
    this.closeImage = closeImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout root typed only as View; a caller that needs ConstraintLayout
    // methods can read rootView directly.
    return rootView;
  }

  @NonNull
  public static BbTuodanRefreshViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the row gets no parent-derived LayoutParams and is not attached; the
    // caller, typically an adapter, must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbTuodanRefreshViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflated row root is returned; the parent, when present,
    // only shapes its LayoutParams.
    View rootView = inflater.inflate(R.layout.bb_tuodan_refresh_view_holder, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(rootView);
    }
    // id is reassigned before every lookup, so the error below reports the first id that was not
    // found.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.info_layout;
      // The cast requires the view with id info_layout to be a LinearLayoutCompat; a different
      // class fails with ClassCastException, not with the missing-view message.
      LinearLayoutCompat infoLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Ids in this layout use mixed naming styles (coverImg, divider1, iv_play, videoView), and
      // each R.id reference here must match the layout's spelling exactly.
      id = R.id.coverImg;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.avatarImg;
      ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.divider1;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.divider3;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.price_layout;
      LinearLayoutCompat priceLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.score_text;
      TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.description_layout;
      LinearLayoutCompat descriptionLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.description_text;
      // The cast to MyTextView throws ClassCastException if description_text is declared in the
      // layout as a plain TextView.
      MyTextView descriptionText = (MyTextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.status_layout;
      FrameLayout statusLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView playIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.videoView;
      FrameLayout videoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. Casting the root requires the
      // layout's root element to be a ConstraintLayout, and the argument order must match the
      // constructor's parameter list.
      return new BbTuodanRefreshViewHolderBinding((ConstraintLayout) rootView, icon, infoLayout,
          titleText, coverImage, badgeImage, firstDivider, secondDivider, thirdDivider, nameText,
          timeText, countText, priceLayout, priceText, scoreText, levelText, tagText,
          descriptionLayout, descriptionText, dateText, statusText, statusLayout, playIcon,
          videoContainer, closeView);
    }
    // This line runs only after a break. For example, if R.id.status_text is absent, the message
    // ends in ":id/status_text", and the status_layout, iv_play, videoView and close_view lookups
    // are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
