/*
 * Binds anchor_preview_layout, a ConstraintLayout screen with a title editor, a start button, five
 * image views and four container layouts. inflate creates the tree and passes it to bind, which
 * resolves all eleven required children one after another in alphabetical order of their ids. The
 * binding is constructed only after every lookup succeeds. The first lookup that returns null ends
 * the search, and the id it was looking for is reported through a NullPointerException carrying
 * its resource name.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

/**
 * Fields are final and set only by the private constructor, so a binding always refers to the
 * views under the single root it was made from.
 */
public final class AnchorPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnStartLive;

  @NonNull
  public final EditText edtLiveTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCameraSwitch;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDice;

  @NonNull
  public final ImageView ivRefreshPic;

  @NonNull
  public final LinearLayout llyBeauty;

  @NonNull
  public final LinearLayout llyFilter;

  @NonNull
  public final LinearLayout llySetting;

  @NonNull
  public final RelativeLayout rlyLiveTitle;

  /**
   * Arguments are matched by position, so the order here must agree with the call in bind.
   * Swapping two views of the same type would still compile but would bind the wrong view.
   */
  private AnchorPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnStartLive, @NonNull EditText edtLiveTitle, @NonNull ImageView ivBack,
      @NonNull ImageView ivCameraSwitch, @NonNull ImageView ivCover, @NonNull ImageView ivDice,
      @NonNull ImageView ivRefreshPic, @NonNull LinearLayout llyBeauty,
      @NonNull LinearLayout llyFilter, @NonNull LinearLayout llySetting,
      @NonNull RelativeLayout rlyLiveTitle) {
    this.rootView = rootView;
    this.btnStartLive = btnStartLive;
    this.edtLiveTitle = edtLiveTitle;
    this.ivBack = ivBack;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivCover = ivCover;
    this.ivDice = ivDice;
    this.ivRefreshPic = ivRefreshPic;
    this.llyBeauty = llyBeauty;
    this.llyFilter = llyFilter;
    this.llySetting = llySetting;
    this.rlyLiveTitle = rlyLiveTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchorPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchorPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent lets the inflater read the root's layout attributes into params
    // suited to that parent. The false flag keeps the view unattached until the explicit addView.
    View root = inflater.inflate(R.layout.anchor_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchorPreviewLayoutBinding bind(@NonNull View rootView) {
    // id holds the first view ID that could not be found.
    int id;
    // Each step sets id before searching, so at any break id names exactly the view that was
    // missing and no extra bookkeeping is needed.
    missingId: {
      id = R.id.btn_start_live;
      Button btnStartLive = ViewBindings.findChildViewById(rootView, id);
      if (btnStartLive == null) {
        break missingId;
      }

      id = R.id.edt_live_title;
      EditText edtLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtLiveTitle == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_camera_switch;
      ImageView ivCameraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSwitch == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_dice;
      ImageView ivDice = ViewBindings.findChildViewById(rootView, id);
      if (ivDice == null) {
        break missingId;
      }

      id = R.id.iv_refresh_pic;
      ImageView ivRefreshPic = ViewBindings.findChildViewById(rootView, id);
      if (ivRefreshPic == null) {
        break missingId;
      }

      id = R.id.lly_beauty;
      LinearLayout llyBeauty = ViewBindings.findChildViewById(rootView, id);
      if (llyBeauty == null) {
        break missingId;
      }

      // Example: with lly_filter absent, the first eight lookups succeed and are discarded, and id
      // is R.id.lly_filter at the break. lly_setting and rly_live_title are never looked up.
      id = R.id.lly_filter;
      LinearLayout llyFilter = ViewBindings.findChildViewById(rootView, id);
      if (llyFilter == null) {
        break missingId;
      }

      id = R.id.lly_setting;
      LinearLayout llySetting = ViewBindings.findChildViewById(rootView, id);
      if (llySetting == null) {
        break missingId;
      }

      id = R.id.rly_live_title;
      RelativeLayout rlyLiveTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlyLiveTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null, which is why every field can be
      // marked @NonNull.
      return new AnchorPreviewLayoutBinding((ConstraintLayout) rootView, btnStartLive, edtLiveTitle,
          ivBack, ivCameraSwitch, ivCover, ivDice, ivRefreshPic, llyBeauty, llyFilter, llySetting,
          rlyLiveTitle);
    }
    // The message is built only on failure, so the resource name lookup costs nothing on the
    // success path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
