/*
 * Binds a layout inflated from an integer resource id, whose root is a SnackbarContentLayout, to
 * final fields for a content layout, an IconView, three text views, a divider view, a user image
 * and a level text. inflate builds the tree and calls bind, which looks up nine descendants in a
 * fixed order and passes them to the constructor. The first absent id stops bind with a
 * NullPointerException naming it. The root cast sits between the lookups, so its failure can come
 * before the last two checks.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.app.sanckbar.SnackbarContentLayout;
import com.elnoro.baselibrary.view.IconView;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;

public final class VoiceLoverCallTopSnapBinding implements ViewBinding {
  @NonNull
  public final SnackbarContentLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final IconView iconView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView userImage;

  @NonNull
  public final MyTextView userLevelText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final View dividerView;

  /**
   * Arguments land in fields under other names: firstText from the close text, iconView from the
   * close image, secondText from the setting text, thirdText from the time text and dividerView
   * from the top view. bind's argument order must match this list.
   */
  public VoiceLoverCallTopSnapBinding(@NonNull SnackbarContentLayout rootView,
      @NonNull TextView firstText, @NonNull IconView iconView,
      @NonNull Guideline firstGuideLine, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View dividerView, @NonNull ConstraintLayout contentLayout,
      @NonNull SnackbarContentLayout rootView_, @NonNull ImageView userImage,
      @NonNull MyTextView userLevelText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.iconView = iconView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.dividerView = dividerView;
    this.contentLayout = contentLayout;
    this.userImage = userImage;
    this.userLevelText = userLevelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceLoverCallTopSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceLoverCallTopSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root gets parent-based LayoutParams. bind
    // runs after any attach.
    View root = inflater.inflate(2131559347, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceLoverCallTopSnapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131361867;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = 2131362055;
      IconView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362305;
      Guideline firstGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideLine == null) {
        break missingId;
      }

      id = 2131363000;
      TextView settingText = ViewBindings.findChildViewById(rootView, id);
      if (settingText == null) {
        break missingId;
      }

      id = 2131363087;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = 2131363578;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // contentLayout is found among the descendants by id, not taken from the root itself.
      id = 2131364433;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast comes after seven lookups and before the last two. For example, a root of another
      // type with user_img absent throws ClassCastException, not the missing-id error.
      SnackbarContentLayout rootView_ = (SnackbarContentLayout) rootView;

      id = R.id.user_img;
      ImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_level_tv;
      MyTextView userLevelText = ViewBindings.findChildViewById(rootView, id);
      if (userLevelText == null) {
        break missingId;
      }

      return new VoiceLoverCallTopSnapBinding((SnackbarContentLayout) rootView, closeText,
          closeImage, firstGuideLine, settingText, timeText, topView, contentLayout, rootView_,
          userImage, userLevelText);
    }
    // id holds the lookup that broke out, so if only user_level_tv is absent the message ends in
    // id/user_level_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
