/*
 * Inflates a user card layout rooted in a ConstraintLayout and binds its views to final fields.
 * One of these is an included play container wrapped in its own binding. The three-argument
 * inflate inflates without attaching, optionally adds the root to the parent, then resolves each
 * id in order inside a labeled block. The first id that is not found ends the block and is
 * reported through a NullPointerException carrying its resource name. Many fields are filled from
 * ids whose names differ from the field names, so the mapping from id to field is fixed in inflate
 * and the constructor, not by matching names.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class BbVoiceLoveUserViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView giftText;

  /**
   * Wraps the view with id rl_parent through BbVoicePlayContainerBinding.bind, so the views inside
   * that included layout are reached through this nested binding.
   */
  @NonNull
  public final BbVoicePlayContainerBinding playContainer;

  @NonNull
  public final ImageView avatar;

  /**
   * category1 holds the tv_rank view, category2 holds tv_distance and category3 holds tv_age,
   * passed in as the rankText, scoreText and ageText arguments.
   */
  @NonNull
  public final TextView category1;

  @NonNull
  public final TextView category2;

  @NonNull
  public final TextView category3;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView moneyText;

  /**
   * topDivider is filled from id tvRechargeRatio, middleDivider from top_view and bottomDivider
   * from tvCccomeLevel, all typed only as View.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * tagText comes from the biz_live name id, vipText from date_text and signText from score.
   */
  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView vipText;

  @NonNull
  public final TextView signText;

  @NonNull
  public final TextView rankingText;

  @NonNull
  public final TextView onlineText;

  /**
   * lineDivider is filled from id vip and typed as View; followText comes from
   * tv_residence_address.
   */
  @NonNull
  public final View lineDivider;

  @NonNull
  public final TextView followText;

  /**
   * The parameters follow the lookup order in inflate. Long runs of TextView and View parameters
   * mean that swapping two arguments still compiles but binds the wrong views to the fields.
   */
  public BbVoiceLoveUserViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView giftText,
      @NonNull BbVoicePlayContainerBinding playContainer, @NonNull ImageView avatarImage,
      @NonNull TextView rankText, @NonNull TextView scoreText, @NonNull TextView ageText,
      @NonNull LinearLayoutCompat locationContainer, @NonNull TextView locationText,
      @NonNull View divider, @NonNull TextView moneyText, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider, @NonNull TextView tagText,
      @NonNull TextView vipText, @NonNull TextView signText,
      @NonNull LinearLayoutCompat rankingContainer, @NonNull TextView rankingText,
      @NonNull TextView onlineText, @NonNull View lineDivider, @NonNull TextView followText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.giftText = giftText;
    this.playContainer = playContainer;
    this.avatar = avatarImage;
    this.category1 = rankText;
    this.category2 = scoreText;
    this.category3 = ageText;
    this.locationText = locationText;
    this.divider = divider;
    this.moneyText = moneyText;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.tagText = tagText;
    this.vipText = vipText;
    this.signText = signText;
    this.rankingText = rankingText;
    this.onlineText = onlineText;
    this.lineDivider = lineDivider;
    this.followText = followText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the ConstraintLayout root typed only as View; read rootView directly when the
    // concrete type is needed.
    return rootView;
  }

  @NonNull
  public static BbVoiceLoveUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the card gets no parent-derived LayoutParams and is not attached to any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbVoiceLoveUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the card root itself is returned; the parent, when given, only
    // supplies matching LayoutParams.
    View rootView = inflater.inflate(R.layout.bb_voice_love_user_view, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(rootView);
    }
    // id is assigned before each lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.tv_user_sactor;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_gift_count;
      TextView giftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.rl_parent;
      View rlParent = ViewBindings.findChildViewById(rootView, id);
      if (rlParent == null) {
        break missingId;
      }
      // The found view is handed to the included layout's binding class, which gives access to the
      // views inside rl_parent.
      BbVoicePlayContainerBinding binding_rlParent = BbVoicePlayContainerBinding.bind(rlParent);

      id = R.id.avatarImg;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.tv_rank;
      TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.tv_distance;
      TextView scoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView ageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ageText == null) {
        break missingId;
      }

      id = R.id.ll_location;
      LinearLayoutCompat locationContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView locationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_money_one_min;
      TextView moneyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.tvRechargeRatio;
      // This lookup has no cast, so any view class carrying this id satisfies it; only its absence
      // can fail.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_view;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.tvCccomeLevel;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // This id comes from the com.netease.biz_live R class, not com.bralefen.R.
      id = com.netease.biz_live.R.id.name;
      TextView tagText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView vipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vipText == null) {
        break missingId;
      }

      id = R.id.score;
      TextView signText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signText == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayoutCompat rankingContainer = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (rankingContainer == null) {
        break missingId;
      }

      id = R.id.tv_rank_ts;
      TextView rankingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingText == null) {
        break missingId;
      }

      id = R.id.tv_last_online_time;
      TextView onlineText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (onlineText == null) {
        break missingId;
      }

      id = R.id.vip;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.tv_residence_address;
      TextView followText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (followText == null) {
        break missingId;
      }

      // This line is reached only after every lookup succeeded. Casting the root requires the
      // layout's root element to be a ConstraintLayout, and the arguments must stay in constructor
      // order.
      return new BbVoiceLoveUserViewBinding((ConstraintLayout) rootView, subtitleText, giftText,
          binding_rlParent, avatarImage, rankText, scoreText, ageText, locationContainer,
          locationText, divider, moneyText, topDivider, middleDivider, bottomDivider, tagText,
          vipText, signText, rankingContainer, rankingText, onlineText, lineDivider, followText);
    }
    // This line runs only after a break. If R.id.tv_city is absent, for example, the message ends
    // in ":id/tv_city", and the lookups from divider onward are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
