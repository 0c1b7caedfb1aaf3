/*
 * Binds the nine child views of left_anim_view, including a GiftMultiplyView and two
 * SimpleDraweeViews, to typed final fields. The layout is inflated straight into a required
 * parent, which then serves as the root that bind searches and getRoot returns. bind can also run
 * alone on any view that already holds these children. It creates the binding only when all nine
 * are found and otherwise throws.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bralefen.R;
import com.bralefen.gift.view.GiftMultiplyView;

import java.util.Objects;

public final class LeftAnimViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView customRepeatAnim;

  @NonNull
  public final ImageView ivComboExplode;

  @NonNull
  public final TextView leftAnimGift;

  @NonNull
  public final SimpleDraweeView leftAnimGiftImage;

  @NonNull
  public final ImageView leftAnimGiftUsericon;

  @NonNull
  public final GiftMultiplyView leftAnimMultiView;

  @NonNull
  public final TextView leftAnimUsername;

  @NonNull
  public final View leftGiftBg;

  @NonNull
  public final SimpleDraweeView videoComboExplode;

  /**
   * Private, so each instance comes through bind after every lookup has returned non-null.
   */
  private LeftAnimViewBinding(@NonNull View rootView, @NonNull ImageView customRepeatAnim,
      @NonNull ImageView ivComboExplode, @NonNull TextView leftAnimGift,
      @NonNull SimpleDraweeView leftAnimGiftImage, @NonNull ImageView leftAnimGiftUsericon,
      @NonNull GiftMultiplyView leftAnimMultiView, @NonNull TextView leftAnimUsername,
      @NonNull View leftGiftBg, @NonNull SimpleDraweeView videoComboExplode) {
    this.rootView = rootView;
    this.customRepeatAnim = customRepeatAnim;
    this.ivComboExplode = ivComboExplode;
    this.leftAnimGift = leftAnimGift;
    this.leftAnimGiftImage = leftAnimGiftImage;
    this.leftAnimGiftUsericon = leftAnimGiftUsericon;
    this.leftAnimMultiView = leftAnimMultiView;
    this.leftAnimUsername = leftAnimUsername;
    this.leftGiftBg = leftGiftBg;
    this.videoComboExplode = videoComboExplode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, because the children are added into it and
    // it then becomes the root.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.left_anim_view, parent);
    // The two-argument inflate has already attached the children to parent, so bind finds them
    // there; no cast is applied, so any parent type is accepted.
    return bind(parent);
  }

  @NonNull
  public static LeftAnimViewBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // Lookups run in field order and each one sets id first; the first null breaks past the return
    // into the failure path. For example, with custom_repeat_anim present and iv_combo_explode
    // absent, the second lookup breaks with id still at iv_combo_explode, and the seven later
    // views are never searched.
    missingId: {
      id = R.id.custom_repeat_anim;
      ImageView customRepeatAnim = ViewBindings.findChildViewById(rootView, id);
      if (customRepeatAnim == null) {
        break missingId;
      }

      id = R.id.iv_combo_explode;
      ImageView ivComboExplode = ViewBindings.findChildViewById(rootView, id);
      if (ivComboExplode == null) {
        break missingId;
      }

      id = R.id.left_anim_gift;
      TextView leftAnimGift = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimGift == null) {
        break missingId;
      }

      id = R.id.left_anim_gift_image;
      SimpleDraweeView leftAnimGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimGiftImage == null) {
        break missingId;
      }

      id = R.id.left_anim_gift_usericon;
      ImageView leftAnimGiftUsericon = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimGiftUsericon == null) {
        break missingId;
      }

      id = R.id.left_anim_multi_view;
      GiftMultiplyView leftAnimMultiView = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimMultiView == null) {
        break missingId;
      }

      id = R.id.left_anim_username;
      TextView leftAnimUsername = ViewBindings.findChildViewById(rootView, id);
      if (leftAnimUsername == null) {
        break missingId;
      }

      id = R.id.left_gift_bg;
      View leftGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (leftGiftBg == null) {
        break missingId;
      }

      id = R.id.video_combo_explode;
      SimpleDraweeView videoComboExplode = ViewBindings.findChildViewById(rootView, id);
      if (videoComboExplode == null) {
        break missingId;
      }

      return new LeftAnimViewBinding(rootView, customRepeatAnim, ivComboExplode, leftAnimGift,
          leftAnimGiftImage, leftAnimGiftUsericon, leftAnimMultiView, leftAnimUsername, leftGiftBg,
          videoComboExplode);
    }
    // Reached only through a break, so id belongs to the failed lookup; turning it into a resource
    // name makes the message name the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
