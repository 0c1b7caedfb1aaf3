/*
 * Binds the top-of-list section layout, either by inflating it or by wrapping an already inflated
 * root through bind. Both routes end in bind, which looks up the background image, avatar frame,
 * avatar image and living image, and fails on the first one that is absent. The home tab binding
 * calls bind on its included top layout, so these checks also run while that parent is inflated.
 */
package com.elnoro.chat.blindbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class BbListTopLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Set from the view with id bg.
   */
  @NonNull
  public final ImageView topImage;

  /**
   * Set from the view with id frame_avatar.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Set from the view with id iv_avatar.
   */
  @NonNull
  public final ImageView videoMatchIcon;

  /**
   * Set from the view with id iv_living.
   */
  @NonNull
  public final ImageView secondImage;

  public BbListTopLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull FrameLayout frameAvatar, @NonNull ImageView ivAvatar, @NonNull ImageView ivLiving) {
    this.rootView = rootView;
    this.topImage = bg;
    this.frameContainer = frameAvatar;
    this.videoMatchIcon = ivAvatar;
    this.secondImage = ivLiving;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BbListTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BbListTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bb_list_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and binding share the same checks because inflate delegates to bind.
    return bind(root);
  }

  @NonNull
  public static BbListTopLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id holding the
    // failed id.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.frame_avatar;
      FrameLayout frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_living;
      ImageView ivLiving = ViewBindings.findChildViewById(rootView, id);
      if (ivLiving == null) {
        break missingId;
      }

      return new BbListTopLayoutBinding((ConstraintLayout) rootView, bg, frameAvatar, ivAvatar,
          ivLiving);
    }
    // If bg is missing, for example, the message ends in id/bg, because id was set just before
    // that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
