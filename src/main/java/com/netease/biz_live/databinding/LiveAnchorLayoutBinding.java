/*
 * Maps R.layout.live_anchor_layout onto an immutable set of typed view references, including a
 * nested binding for an included section. bind walks the required ids in a fixed order, passes the
 * view found under include_room_top to ViewIncludeRoomTopBinding.bind, and builds the object only
 * after every lookup succeeds. The first missing id ends the walk with a NullPointerException that
 * names it. The two inflate overloads differ only in how they handle the parent, and both finish
 * in bind. The root must be a FrameLayout and is reachable through both getRoot and flRoot.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.AnchorActionView;
import com.netease.biz_live.yunxin.live.ui.widget.AnchorPreview;
import com.netease.biz_live.yunxin.live.ui.widget.ChatRoomMsgRecyclerView;
import com.netease.biz_live.yunxin.live.ui.widget.PKControlView;

public final class LiveAnchorLayoutBinding implements ViewBinding {
  /**
   * Same instance as flRoot; both come from the single view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clyAnchorInfo;

  @NonNull
  public final ChatRoomMsgRecyclerView crvMsgList;

  @NonNull
  public final EditText etRoomMsgInput;

  @NonNull
  public final FrameLayout flMsgGroup;

  @NonNull
  public final FrameLayout flRoot;

  /**
   * A binding object, not a view. bind wraps the view found under include_room_top in
   * ViewIncludeRoomTopBinding, so that section's children are reached through this field's own
   * members.
   */
  @NonNull
  public final ViewIncludeRoomTopBinding includeRoomTop;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final ImageView ivRequestPk;

  @NonNull
  public final LinearLayout llyControl;

  @NonNull
  public final LinearLayout llyPkProgress;

  @NonNull
  public final PKControlView pkControlView;

  @NonNull
  public final ProgressBar pkProgress;

  @NonNull
  public final AnchorPreview previewAnchor;

  @NonNull
  public final RelativeLayout rlyConnect;

  @NonNull
  public final TextView tvRoomMsgInput;

  @NonNull
  public final AnchorActionView viewAction;

  @NonNull
  public final View viewRedPoint;

  /**
   * Only bind calls this, after every lookup has succeeded, so no parameter arrives null by that
   * path. No checks are repeated here.
   */
  private LiveAnchorLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clyAnchorInfo, @NonNull ChatRoomMsgRecyclerView crvMsgList,
      @NonNull EditText etRoomMsgInput, @NonNull FrameLayout flMsgGroup, @NonNull FrameLayout flRoot,
      @NonNull ViewIncludeRoomTopBinding includeRoomTop, @NonNull ImageView ivBeauty,
      @NonNull ImageView ivConnect, @NonNull ImageView ivMore, @NonNull ImageView ivMusic,
      @NonNull ImageView ivRequestPk, @NonNull LinearLayout llyControl,
      @NonNull LinearLayout llyPkProgress, @NonNull PKControlView pkControlView,
      @NonNull ProgressBar pkProgress, @NonNull AnchorPreview previewAnchor,
      @NonNull RelativeLayout rlyConnect, @NonNull TextView tvRoomMsgInput,
      @NonNull AnchorActionView viewAction, @NonNull View viewRedPoint) {
    this.rootView = rootView;
    this.clyAnchorInfo = clyAnchorInfo;
    this.crvMsgList = crvMsgList;
    this.etRoomMsgInput = etRoomMsgInput;
    this.flMsgGroup = flMsgGroup;
    this.flRoot = flRoot;
    this.includeRoomTop = includeRoomTop;
    this.ivBeauty = ivBeauty;
    this.ivConnect = ivConnect;
    this.ivMore = ivMore;
    this.ivMusic = ivMusic;
    this.ivRequestPk = ivRequestPk;
    this.llyControl = llyControl;
    this.llyPkProgress = llyPkProgress;
    this.pkControlView = pkControlView;
    this.pkProgress = pkProgress;
    this.previewAnchor = previewAnchor;
    this.rlyConnect = rlyConnect;
    this.tvRoomMsgInput = tvRoomMsgInput;
    this.viewAction = viewAction;
    this.viewRedPoint = viewRedPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no layout params from a container and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAnchorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; a given parent still supplies layout
    // params, and attachment happens by hand below. Passing true for attachToParent with a null
    // parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.live_anchor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveAnchorLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched, so breaking out leaves it on the first view not
    // found. For example, if iv_music is missing, iv_request_pk and the later ids are never
    // searched and the message names iv_music.
    missingId: {
      id = R.id.cly_anchor_info;
      ConstraintLayout clyAnchorInfo = ViewBindings.findChildViewById(rootView, id);
      if (clyAnchorInfo == null) {
        break missingId;
      }

      id = R.id.crv_msg_list;
      ChatRoomMsgRecyclerView crvMsgList = ViewBindings.findChildViewById(rootView, id);
      if (crvMsgList == null) {
        break missingId;
      }

      id = R.id.et_room_msg_input;
      EditText etRoomMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (etRoomMsgInput == null) {
        break missingId;
      }

      id = R.id.fl_msg_group;
      FrameLayout flMsgGroup = ViewBindings.findChildViewById(rootView, id);
      if (flMsgGroup == null) {
        break missingId;
      }

      // Not searched for: the root itself is cast, so a root of another type throws
      // ClassCastException here rather than the missing-id exception.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.include_room_top;
      // Looked up as a plain View and checked only for presence. Its children are resolved by the
      // nested bind on the next line.
      View includeRoomTop = ViewBindings.findChildViewById(rootView, id);
      if (includeRoomTop == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any exception from this nested bind surfaces before
      // iv_beauty and the later ids are checked.
      ViewIncludeRoomTopBinding binding_includeRoomTop = ViewIncludeRoomTopBinding.bind(includeRoomTop);

      id = R.id.iv_beauty;
      ImageView ivBeauty = ViewBindings.findChildViewById(rootView, id);
      if (ivBeauty == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_music;
      ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMusic == null) {
        break missingId;
      }

      id = R.id.iv_request_pk;
      ImageView ivRequestPk = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestPk == null) {
        break missingId;
      }

      id = R.id.lly_control;
      LinearLayout llyControl = ViewBindings.findChildViewById(rootView, id);
      if (llyControl == null) {
        break missingId;
      }

      id = R.id.lly_pk_progress;
      LinearLayout llyPkProgress = ViewBindings.findChildViewById(rootView, id);
      if (llyPkProgress == null) {
        break missingId;
      }

      id = R.id.pk_control_view;
      PKControlView pkControlView = ViewBindings.findChildViewById(rootView, id);
      if (pkControlView == null) {
        break missingId;
      }

      id = R.id.pk_progress;
      ProgressBar pkProgress = ViewBindings.findChildViewById(rootView, id);
      if (pkProgress == null) {
        break missingId;
      }

      id = R.id.preview_anchor;
      AnchorPreview previewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (previewAnchor == null) {
        break missingId;
      }

      id = R.id.rly_connect;
      RelativeLayout rlyConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlyConnect == null) {
        break missingId;
      }

      id = R.id.tv_room_msg_input;
      TextView tvRoomMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMsgInput == null) {
        break missingId;
      }

      id = R.id.view_action;
      AnchorActionView viewAction = ViewBindings.findChildViewById(rootView, id);
      if (viewAction == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      View viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      // The root is cast once more and passed both as rootView and as flRoot. The nested binding
      // takes the place of the raw include view in the constructor's arguments.
      return new LiveAnchorLayoutBinding((FrameLayout) rootView, clyAnchorInfo, crvMsgList,
          etRoomMsgInput, flMsgGroup, flRoot, binding_includeRoomTop, ivBeauty, ivConnect, ivMore,
          ivMusic, ivRequestPk, llyControl, llyPkProgress, pkControlView, pkProgress, previewAnchor,
          rlyConnect, tvRoomMsgInput, viewAction, viewRedPoint);
    }
    // Converts the numeric id to its full package:id/entry resource name, so the message names the
    // view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
