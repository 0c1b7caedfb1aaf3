package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.elnoro.baselibrary.view.MyTextView;

/**
 * View binding for bb_dialog_item_voicelove. Every field is non-null because inflate throws unless
 * each listed child is found.
 */
public final class BbDialogItemVoiceloveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final ImageView avatarIv;

  @NonNull
  public final LinearLayoutCompat cardContainer;

  @NonNull
  public final TextView countdownTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final AppCompatImageView image2;

  @NonNull
  public final MyTextView nameTv;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final ImageView vipIv;

  public BbDialogItemVoiceloveBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull ImageView avatarIv,
      @NonNull LinearLayoutCompat cardContainer, @NonNull TextView countdownTv,
      @NonNull TextView descTv, @NonNull View divider, @NonNull View divider2,
      @NonNull AppCompatImageView image2, @NonNull MyTextView nameTv, @NonNull TextView tvInfo,
      @NonNull ImageView vipIv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.avatarIv = avatarIv;
    this.cardContainer = cardContainer;
    this.countdownTv = countdownTv;
    this.descTv = descTv;
    this.divider = divider;
    this.divider2 = divider2;
    this.image2 = image2;
    this.nameTv = nameTv;
    this.tvInfo = tvInfo;
    this.vipIv = vipIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbDialogItemVoiceloveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbDialogItemVoiceloveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(com.elnoro.chat.blindbox.R.layout.bb_dialog_item_voicelove,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id always holds the last id looked up, so the failure path can name the view that was
    // missing.
    int id;
    // Any missing child breaks out of this labelled block to the throw. Reaching the return means
    // all twelve views were found.
    missingId: {
      id = R.id.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(root, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      ImageView avatarIv = ViewBindings.findChildViewById(root, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.card_container;
      LinearLayoutCompat cardContainer = ViewBindings.findChildViewById(root, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.countdown_tv;
      TextView countdownTv = ViewBindings.findChildViewById(root, id);
      if (countdownTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(root, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(root, id);
      if (divider2 == null) {
        break missingId;
      }

      // Numeric id used as is. It must match the id the layout was built with.
      id = 2131363201;
      AppCompatImageView image2 = ViewBindings.findChildViewById(root, id);
      if (image2 == null) {
        break missingId;
      }

      id = com.netease.biz_live.R.id.name;
      MyTextView nameTv = ViewBindings.findChildViewById(root, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(root, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.vip_iv;
      ImageView vipIv = ViewBindings.findChildViewById(root, id);
      if (vipIv == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new BbDialogItemVoiceloveBinding((ConstraintLayout) root, actionBtn, avatarIv,
          cardContainer, countdownTv, descTv, divider, divider2, image2, nameTv, tvInfo, vipIv);
    }
    // The error names the first missing view by its resource name rather than its number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
