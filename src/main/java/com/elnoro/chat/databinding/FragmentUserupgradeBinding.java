/*
 * Turns the upgrade banner layout into a typed holder of its fourteen child views plus the root.
 * inflate builds the view tree from the layout resource, optionally adds it to a parent, and hands
 * it to bind. bind looks up each child by ID in a fixed order. It either returns a binding whose
 * fields are all non-null or throws, naming the first ID it could not find. The binding keeps no
 * state beyond these final references.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Binds the room's upgrade banner: the effect frame, the user group (background, upgrade image,
 * avatar, name, level) and the guard group (the user's and the guard's avatars and names, text).
 */
public final class FragmentUserupgradeBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout effectContainer;

  @NonNull
  public final FrameLayout userGroup;

  @NonNull
  public final ImageView userBackground;

  @NonNull
  public final ImageView upgradeImage;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final LinearLayout levelContainer;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final LinearLayout guardGroup;

  @NonNull
  public final ImageView guardUserAvatar;

  @NonNull
  public final ImageView guardAvatar;

  @NonNull
  public final TextView guardUserName;

  @NonNull
  public final TextView guardName;

  @NonNull
  public final TextView guardText;

  private FragmentUserupgradeBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout effectContainer, @NonNull FrameLayout userGroup,
      @NonNull ImageView userBackground, @NonNull ImageView upgradeImage,
      @NonNull ImageView userAvatar, @NonNull TextView userName,
      @NonNull LinearLayout levelContainer, @NonNull TextView levelLabel,
      @NonNull LinearLayout guardGroup, @NonNull ImageView guardUserAvatar,
      @NonNull ImageView guardAvatar, @NonNull TextView guardUserName,
      @NonNull TextView guardName, @NonNull TextView guardText) {
    this.rootView = rootView;
    this.effectContainer = effectContainer;
    this.userGroup = userGroup;
    this.userBackground = userBackground;
    this.upgradeImage = upgradeImage;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.levelContainer = levelContainer;
    this.levelLabel = levelLabel;
    this.guardGroup = guardGroup;
    this.guardUserAvatar = guardUserAvatar;
    this.guardAvatar = guardAvatar;
    this.guardUserName = guardUserName;
    this.guardName = guardName;
    this.guardText = guardText;
  }

  /**
   * Returns the layout's top-level view, narrowed from the View that ViewBinding declares to
   * FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * attachToParent true needs a non-null parent because addView is called on it; with false the
   * parent may be null.
   */
  @NonNull
  public static FragmentUserupgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, so the parent only supplies layout params
    // and the explicit addView below does the attaching. With true, inflate would return the
    // parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.fragment_userupgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout holding all fourteen IDs below. A root of another type fails
   * the final cast with ClassCastException, and a found view of the wrong class fails at its
   * assignment.
   */
  @NonNull
  public static FragmentUserupgradeBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw. The checks run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.effect_container;
      // findChildViewById searches the root's children and their descendants but never the root
      // itself, and returns null when nothing matches.
      FrameLayout effectContainer = ViewBindings.findChildViewById(rootView, id);
      if (effectContainer == null) {
        break missingId;
      }
      id = R.id.user_group;
      FrameLayout userGroup = ViewBindings.findChildViewById(rootView, id);
      if (userGroup == null) {
        break missingId;
      }
      id = R.id.user_background;
      ImageView userBackground = ViewBindings.findChildViewById(rootView, id);
      if (userBackground == null) {
        break missingId;
      }
      id = R.id.upgrade_image;
      ImageView upgradeImage = ViewBindings.findChildViewById(rootView, id);
      if (upgradeImage == null) {
        break missingId;
      }
      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }
      id = R.id.level_container;
      LinearLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }
      id = R.id.level_label;
      TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelLabel == null) {
        break missingId;
      }
      id = R.id.guard_group;
      LinearLayout guardGroup = ViewBindings.findChildViewById(rootView, id);
      if (guardGroup == null) {
        break missingId;
      }
      id = R.id.guard_user_avatar;
      ImageView guardUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardUserAvatar == null) {
        break missingId;
      }
      id = R.id.guard_avatar;
      ImageView guardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (guardAvatar == null) {
        break missingId;
      }
      id = R.id.guard_user_name;
      TextView guardUserName = ViewBindings.findChildViewById(rootView, id);
      if (guardUserName == null) {
        break missingId;
      }
      id = R.id.guard_name;
      TextView guardName = ViewBindings.findChildViewById(rootView, id);
      if (guardName == null) {
        break missingId;
      }
      id = R.id.guard_text;
      TextView guardText = ViewBindings.findChildViewById(rootView, id);
      if (guardText == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups returned non-null.
      return new FragmentUserupgradeBinding((FrameLayout) rootView, effectContainer, userGroup,
          userBackground, upgradeImage, userAvatar, userName, levelContainer, levelLabel,
          guardGroup, guardUserAvatar, guardAvatar, guardUserName, guardName, guardText);
    }
    // Reached only by a break. For example, if the layout lacks guard_group, the lookups up to
    // level_label pass and id is left at R.id.guard_group. getResourceName then turns that ID into
    // its full package:id/guard_group name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException at bind time, rather than later when
    // a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
