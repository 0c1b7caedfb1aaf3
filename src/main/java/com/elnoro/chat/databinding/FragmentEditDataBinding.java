/*
 * Holds typed references to the profile editor's views: the action bar, the photo RecyclerView,
 * and a LinearLayout row for each profile item, most with a TextView showing its value. inflate
 * creates the tree and optionally attaches it. It then looks up all seventeen child views in a
 * fixed order inside one labeled block. The first lookup returning null breaks out to a throw
 * naming that id, and only when every view is found does it call the private constructor.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.ActionBarView;

import com.bralefen.R;

/**
 * Binding of the profile editor: the photo wall and the birthday, height/weight, hometown and location rows.
 */
public final class FragmentEditDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  /**
   * Bound as a plain RecyclerView; no adapter or layout manager is set here, so the caller must
   * supply both before any photo shows.
   */
  @NonNull
  public final RecyclerView rvPhoto;

  /**
   * Fields are declared in a different order from the constructor's parameters and the lookups.
   * The constructor assigns by name, so the order here has no effect.
   */
  @NonNull
  public final LinearLayout layoutBirthday;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final LinearLayout layoutGender;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final LinearLayout layoutSchool;

  @NonNull
  public final TextView tvSchool;

  /**
   * layoutVoice, layoutVideo and layoutAvatarCheck have no paired TextView field, so their
   * contents are reached only through the row view.
   */
  @NonNull
  public final LinearLayout layoutVoice;

  @NonNull
  public final LinearLayout layoutVideo;

  @NonNull
  public final LinearLayout layoutAvatarCheck;

  @NonNull
  public final LinearLayout layoutHeight;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final LinearLayout layoutHometown;

  @NonNull
  public final TextView tvHometown;

  @NonNull
  public final LinearLayout layoutLocation;

  @NonNull
  public final TextView tvLocation;

  /**
   * Parameters run in lookup order (action bar, photos, birthday, height, hometown, location,
   * gender, school, voice, video, avatar check), not field order. Many share a type, so a swapped
   * argument still compiles. Any added view must go into this list and into the call at the end of
   * inflate at the same position.
   */
  private FragmentEditDataBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull RecyclerView rvPhoto, @NonNull LinearLayout layoutBirthday, @NonNull TextView tvBirthday, @NonNull LinearLayout layoutHeight, @NonNull TextView tvHeight, @NonNull LinearLayout layoutHometown, @NonNull TextView tvHometown, @NonNull LinearLayout layoutLocation, @NonNull TextView tvLocation, @NonNull LinearLayout layoutGender, @NonNull TextView tvGender, @NonNull LinearLayout layoutSchool, @NonNull TextView tvSchool, @NonNull LinearLayout layoutVoice, @NonNull LinearLayout layoutVideo, @NonNull LinearLayout layoutAvatarCheck) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.rvPhoto = rvPhoto;
    this.layoutBirthday = layoutBirthday;
    this.tvBirthday = tvBirthday;
    this.layoutGender = layoutGender;
    this.tvGender = tvGender;
    this.layoutSchool = layoutSchool;
    this.tvSchool = tvSchool;
    this.layoutVoice = layoutVoice;
    this.layoutVideo = layoutVideo;
    this.layoutAvatarCheck = layoutAvatarCheck;
    this.layoutHeight = layoutHeight;
    this.tvHeight = tvHeight;
    this.layoutHometown = layoutHometown;
    this.tvHometown = tvHometown;
    this.layoutLocation = layoutLocation;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed for layout params only. The explicit addView below does the attaching and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_edit_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // id is reassigned before each lookup, so on a break it holds the id that was not found. For
    // example, if tv_height and layout_gender are both absent, tv_height is reported, because the
    // height views are checked before the gender views.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.rv_photo;
      RecyclerView rvPhoto = ViewBindings.findChildViewById(root, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.layout_birthday;
      LinearLayout layoutBirthday = ViewBindings.findChildViewById(root, id);
      if (layoutBirthday == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(root, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.layout_height;
      LinearLayout layoutHeight = ViewBindings.findChildViewById(root, id);
      if (layoutHeight == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(root, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.layout_hometown;
      LinearLayout layoutHometown = ViewBindings.findChildViewById(root, id);
      if (layoutHometown == null) {
        break missingId;
      }

      id = R.id.tv_hometown;
      TextView tvHometown = ViewBindings.findChildViewById(root, id);
      if (tvHometown == null) {
        break missingId;
      }

      id = R.id.layout_location;
      LinearLayout layoutLocation = ViewBindings.findChildViewById(root, id);
      if (layoutLocation == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(root, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      LinearLayout layoutGender = ViewBindings.findChildViewById(root, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(root, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.layout_school;
      LinearLayout layoutSchool = ViewBindings.findChildViewById(root, id);
      if (layoutSchool == null) {
        break missingId;
      }

      id = R.id.tv_school;
      TextView tvSchool = ViewBindings.findChildViewById(root, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.layout_voice;
      LinearLayout layoutVoice = ViewBindings.findChildViewById(root, id);
      if (layoutVoice == null) {
        break missingId;
      }

      id = R.id.layout_video;
      LinearLayout layoutVideo = ViewBindings.findChildViewById(root, id);
      if (layoutVideo == null) {
        break missingId;
      }

      id = R.id.layout_avatar_check;
      LinearLayout layoutAvatarCheck = ViewBindings.findChildViewById(root, id);
      if (layoutAvatarCheck == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. The cast requires the layout's root element
      // to be a LinearLayout and fails with ClassCastException otherwise.
      return new FragmentEditDataBinding((LinearLayout) root, actionBar, rvPhoto, layoutBirthday, tvBirthday, layoutHeight, tvHeight, layoutHometown, tvHometown, layoutLocation, tvLocation, layoutGender, tvGender, layoutSchool, tvSchool, layoutVoice, layoutVideo, layoutAvatarCheck);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
