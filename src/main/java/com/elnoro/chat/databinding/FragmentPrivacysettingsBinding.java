/*
 * Inflates the privacy settings layout and returns typed references to its title bar and to five
 * LinearLayout rows, each paired with an ImageView. The three-argument inflate does all the work.
 * It inflates without attaching, adds the root to the parent only when asked, then looks up eleven
 * required ids under the root in a fixed order. The first id that is not found stops the lookups
 * and is reported as a NullPointerException naming that resource. When all are found, the private
 * constructor stores every view, and getRoot returns the same LinearLayout the inflater created.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.ActionBarView;

import com.bralefen.R;

/**
 * Binding of the privacy settings page: one row with its switch image each for personalized
 * recommendation, location, gift wall, charm level and the match switch.
 */
public final class FragmentPrivacysettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView titleBar;

  @NonNull
  public final LinearLayout layoutPersonalized;

  @NonNull
  public final ImageView ivPersonalized;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout layoutGiftWall;

  @NonNull
  public final ImageView ivGiftWall;

  @NonNull
  public final LinearLayout layoutCharmLevel;

  @NonNull
  public final ImageView ivCharmLevel;

  @NonNull
  public final LinearLayout layoutMatchSwitch;

  @NonNull
  public final ImageView ivMatchSwitch;

  /**
   * Only inflate calls this, and only after all eleven lookups succeeded, so every final field it
   * sets refers to a view that exists in the inflated tree.
   */
  private FragmentPrivacysettingsBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView titleBar, @NonNull LinearLayout layoutPersonalized, @NonNull ImageView ivPersonalized, @NonNull LinearLayout layoutLocation, @NonNull ImageView ivLocation, @NonNull LinearLayout layoutGiftWall, @NonNull ImageView ivGiftWall, @NonNull LinearLayout layoutCharmLevel, @NonNull ImageView ivCharmLevel, @NonNull LinearLayout layoutMatchSwitch, @NonNull ImageView ivMatchSwitch) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.layoutPersonalized = layoutPersonalized;
    this.ivPersonalized = ivPersonalized;
    this.layoutLocation = layoutLocation;
    this.ivLocation = ivLocation;
    this.layoutGiftWall = layoutGiftWall;
    this.ivGiftWall = ivGiftWall;
    this.layoutCharmLevel = layoutCharmLevel;
    this.ivCharmLevel = ivCharmLevel;
    this.layoutMatchSwitch = layoutMatchSwitch;
    this.ivMatchSwitch = ivMatchSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the view the inflater produced, under which every view held in the other fields was
    // found.
    return rootView;
  }

  @NonNull
  public static FragmentPrivacysettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is not attached, so
    // the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacysettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false because inflating with true would return the parent rather
    // than the layout root; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_privacysettings, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // Each step assigns the id it is about to look up, so after a break this still holds the id
    // that failed.
    int id;
    // Any failed lookup breaks out of this labelled block, skipping the return and landing on the
    // error path below.
    missingId: {
      id = R.id.title_bar;
      ActionBarView titleBar = ViewBindings.findChildViewById(root, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.layout_personalized;
      LinearLayout layoutPersonalized = ViewBindings.findChildViewById(root, id);
      if (layoutPersonalized == null) {
        break missingId;
      }

      id = R.id.iv_personalized;
      ImageView ivPersonalized = ViewBindings.findChildViewById(root, id);
      if (ivPersonalized == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(root, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(root, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.layout_gift_wall;
      LinearLayout layoutGiftWall = ViewBindings.findChildViewById(root, id);
      if (layoutGiftWall == null) {
        break missingId;
      }

      id = R.id.iv_gift_wall;
      ImageView ivGiftWall = ViewBindings.findChildViewById(root, id);
      if (ivGiftWall == null) {
        break missingId;
      }

      id = R.id.layout_charm_level;
      LinearLayout layoutCharmLevel = ViewBindings.findChildViewById(root, id);
      if (layoutCharmLevel == null) {
        break missingId;
      }

      id = R.id.iv_charm_level;
      ImageView ivCharmLevel = ViewBindings.findChildViewById(root, id);
      if (ivCharmLevel == null) {
        break missingId;
      }

      id = R.id.layout_match_switch;
      LinearLayout layoutMatchSwitch = ViewBindings.findChildViewById(root, id);
      if (layoutMatchSwitch == null) {
        break missingId;
      }

      id = R.id.iv_match_switch;
      ImageView ivMatchSwitch = ViewBindings.findChildViewById(root, id);
      if (ivMatchSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new FragmentPrivacysettingsBinding((LinearLayout) root, titleBar, layoutPersonalized, ivPersonalized, layoutLocation, ivLocation, layoutGiftWall, ivGiftWall, layoutCharmLevel, ivCharmLevel, layoutMatchSwitch, ivMatchSwitch);
    }
    // Turns the int id into its full resource name; for example, a missing iv_location gives a
    // message ending in id/iv_location. Only the first missing id in lookup order is ever
    // reported.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
