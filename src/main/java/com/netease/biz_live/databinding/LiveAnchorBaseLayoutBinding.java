/*
 * Maps the view tree of R.layout.live_anchor_base_layout onto one immutable object that holds a
 * typed reference to each named child view. Both inflate overloads end in bind. bind checks every
 * required id in a fixed order and calls the private constructor only when all of them resolve;
 * otherwise it throws a NullPointerException naming the first missing id. The root must be a
 * FrameLayout, and it is exposed twice, through getRoot and through flRoot. Nothing is looked up
 * again after construction, so the fields reflect the tree as it was at bind time.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.ChatRoomMsgRecyclerView;

public final class LiveAnchorBaseLayoutBinding implements ViewBinding {
  /**
   * The inflated root that getRoot returns. flRoot refers to this same FrameLayout instance,
   * because bind casts the one root view for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView camera;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout clyAnchorInfo;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ChatRoomMsgRecyclerView crvMsgList;

  @NonNull
  public final EditText etRoomMsgInput;

  @NonNull
  public final FrameLayout flMsgGroup;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivBeauty;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivMusic;

  @NonNull
  public final FragmentContainerView liveMainContainer;

  /**
   * Holds the stub object itself, not the content it later inflates. A ViewStub replaces itself in
   * its parent when inflated, so the inflated view is the return value of ViewStub.inflate, not
   * this field.
   */
  @NonNull
  public final ViewStub livePrepareStub;

  @NonNull
  public final LinearLayout llyControl;

  @NonNull
  public final FragmentContainerView previewContainer;

  @NonNull
  public final TextView record;

  @NonNull
  public final ConstraintLayout requestQx;

  @NonNull
  public final RelativeLayout rlyConnect;

  @NonNull
  public final TextView storage;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvRoomMsgInput;

  @NonNull
  public final View viewRedPoint;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * The constructor itself performs no checks.
   */
  private LiveAnchorBaseLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView camera,
      @NonNull ImageView close, @NonNull ConstraintLayout clyAnchorInfo,
      @NonNull FrameLayout contentContainer, @NonNull ChatRoomMsgRecyclerView crvMsgList,
      @NonNull EditText etRoomMsgInput, @NonNull FrameLayout flMsgGroup, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivBeauty, @NonNull ImageView ivConnect, @NonNull ImageView ivMore,
      @NonNull ImageView ivMusic, @NonNull FragmentContainerView liveMainContainer,
      @NonNull ViewStub livePrepareStub, @NonNull LinearLayout llyControl,
      @NonNull FragmentContainerView previewContainer, @NonNull TextView record,
      @NonNull ConstraintLayout requestQx, @NonNull RelativeLayout rlyConnect,
      @NonNull TextView storage, @NonNull TextView tips, @NonNull TextView tvRoomMsgInput,
      @NonNull View viewRedPoint) {
    this.rootView = rootView;
    this.camera = camera;
    this.close = close;
    this.clyAnchorInfo = clyAnchorInfo;
    this.contentContainer = contentContainer;
    this.crvMsgList = crvMsgList;
    this.etRoomMsgInput = etRoomMsgInput;
    this.flMsgGroup = flMsgGroup;
    this.flRoot = flRoot;
    this.ivBeauty = ivBeauty;
    this.ivConnect = ivConnect;
    this.ivMore = ivMore;
    this.ivMusic = ivMusic;
    this.liveMainContainer = liveMainContainer;
    this.livePrepareStub = livePrepareStub;
    this.llyControl = llyControl;
    this.previewContainer = previewContainer;
    this.record = record;
    this.requestQx = requestQx;
    this.rlyConnect = rlyConnect;
    this.storage = storage;
    this.tips = tips;
    this.tvRoomMsgInput = tvRoomMsgInput;
    this.viewRedPoint = viewRedPoint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LiveAnchorBaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveAnchorBaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching and adds the root by hand afterwards. Passing the parent
    // still lets the inflater build the root's layout params from it. When attachToParent is true
    // the parent must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.live_anchor_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if an id is missing, the exception is thrown
    // after the root has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static LiveAnchorBaseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: each step stores its id in id before searching, and the first null result
    // breaks out with id still holding the id that failed. Lookups run in a fixed order, so when
    // several views are missing only the earliest is reported. For example, if close and tips are
    // both absent, the exception names close.
    missingId: {
      id = R.id.camera;
      TextView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.cly_anchor_info;
      ConstraintLayout clyAnchorInfo = ViewBindings.findChildViewById(rootView, id);
      if (clyAnchorInfo == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      // flRoot is not searched for: it is the root itself, cast. This cast throws
      // ClassCastException if the layout's root is not a FrameLayout, before any later id is
      // checked.
      FrameLayout flRoot = (FrameLayout) rootView;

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

      id = R.id.live_main_container;
      FragmentContainerView liveMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveMainContainer == null) {
        break missingId;
      }

      id = R.id.live_prepare_stub;
      // Found only while the stub is still in the tree. Once ViewStub.inflate has replaced it,
      // binding the same root again would stop here and report live_prepare_stub as missing.
      ViewStub livePrepareStub = ViewBindings.findChildViewById(rootView, id);
      if (livePrepareStub == null) {
        break missingId;
      }

      id = R.id.lly_control;
      LinearLayout llyControl = ViewBindings.findChildViewById(rootView, id);
      if (llyControl == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FragmentContainerView previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.request_qx;
      ConstraintLayout requestQx = ViewBindings.findChildViewById(rootView, id);
      if (requestQx == null) {
        break missingId;
      }

      id = R.id.rly_connect;
      RelativeLayout rlyConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlyConnect == null) {
        break missingId;
      }

      id = R.id.storage;
      TextView storage = ViewBindings.findChildViewById(rootView, id);
      if (storage == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_room_msg_input;
      TextView tvRoomMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomMsgInput == null) {
        break missingId;
      }

      id = R.id.view_red_point;
      View viewRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPoint == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again and passed
      // both as rootView and, through flRoot, as a child field.
      return new LiveAnchorBaseLayoutBinding((FrameLayout) rootView, camera, close, clyAnchorInfo,
          contentContainer, crvMsgList, etRoomMsgInput, flMsgGroup, flRoot, ivBeauty, ivConnect,
          ivMore, ivMusic, liveMainContainer, livePrepareStub, llyControl, previewContainer, record,
          requestQx, rlyConnect, storage, tips, tvRoomMsgInput, viewRedPoint);
    }
    // getResourceName turns the numeric id into its full resource name of the form
    // package:id/entry. The message then reads like "Missing required view with ID:
    // package:id/close" instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
