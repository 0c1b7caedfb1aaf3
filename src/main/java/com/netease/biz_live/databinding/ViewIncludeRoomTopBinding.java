/*
 * Holds typed, non-null references to the views of the view_include_room_top layout, whose root is
 * a ConstraintLayout. Callers get an instance either from inflate, which builds the layout and
 * then delegates to bind, or from bind on a view tree that already exists. bind resolves each
 * child by ID beneath the root and passes the results to the private constructor. An instance
 * exists only once all the lookups have succeeded. The first child it cannot find aborts binding
 * with an exception naming that ID, and no partially filled binding is returned.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.IconView;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView;

public final class ViewIncludeRoomTopBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts whatever view it is given to
   * ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout anchorActionGroup;

  @NonNull
  public final MyTextView anchorFansgroupLevel;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, so this and the other Group fields show or hide several views at once.
   */
  @NonNull
  public final Group anchorIconGroup;

  @NonNull
  public final FrameLayout anchorJoinedFansgroup;

  /**
   * A Barrier draws nothing; its position follows the outermost edge of the views it references,
   * and other views can be constrained to it.
   */
  @NonNull
  public final Barrier brAnchorBriefInfoEnd;

  @NonNull
  public final MyTextView brAnchorBtn;

  @NonNull
  public final View brAnchorView;

  @NonNull
  public final MyTextView brCollectBtn;

  @NonNull
  public final FrameLayout flAudienceList;

  @NonNull
  public final LinearLayoutCompat freeGiftBtn;

  @NonNull
  public final ImageView freeGiftIcon;

  @NonNull
  public final TextView freeGiftText;

  @NonNull
  public final IconView guardIcon;

  @NonNull
  public final TextView hourRankBtn;

  /**
   * The same ConstraintLayout object as rootView. bind casts the root itself into this field
   * rather than finding it among the children.
   */
  @NonNull
  public final ConstraintLayout includeRoomTop;

  @NonNull
  public final IconView ivAnchorPortrait;

  @NonNull
  public final ImageView joinFansgroupBtn;

  @NonNull
  public final Group proomIconGroup;

  @NonNull
  public final TextView proomTopGameBtn;

  @NonNull
  public final TextView proomTopLockBtn;

  @NonNull
  public final TextView proomTopRankBtn;

  @NonNull
  public final AudiencePortraitRecyclerView rvAnchorPortraitList;

  @NonNull
  public final Group topGroup;

  @NonNull
  public final TextView tvAnchorCoinCount;

  @NonNull
  public final MyTextView tvAnchorNickname;

  @NonNull
  public final TextView tvAudienceCount;

  @NonNull
  public final TextView tvProomId;

  @NonNull
  public final MyTextView tvProomName;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewTop;

  @NonNull
  public final ImageView voiceFireIcon;

  @NonNull
  public final MyTextView voiceFireText;

  private ViewIncludeRoomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout anchorActionGroup, @NonNull MyTextView anchorFansgroupLevel,
      @NonNull Group anchorIconGroup, @NonNull FrameLayout anchorJoinedFansgroup,
      @NonNull Barrier brAnchorBriefInfoEnd, @NonNull MyTextView brAnchorBtn,
      @NonNull View brAnchorView, @NonNull MyTextView brCollectBtn,
      @NonNull FrameLayout flAudienceList, @NonNull LinearLayoutCompat freeGiftBtn,
      @NonNull ImageView freeGiftIcon, @NonNull TextView freeGiftText, @NonNull IconView guardIcon,
      @NonNull TextView hourRankBtn, @NonNull ConstraintLayout includeRoomTop,
      @NonNull IconView ivAnchorPortrait, @NonNull ImageView joinFansgroupBtn,
      @NonNull Group proomIconGroup, @NonNull TextView proomTopGameBtn,
      @NonNull TextView proomTopLockBtn, @NonNull TextView proomTopRankBtn,
      @NonNull AudiencePortraitRecyclerView rvAnchorPortraitList, @NonNull Group topGroup,
      @NonNull TextView tvAnchorCoinCount, @NonNull MyTextView tvAnchorNickname,
      @NonNull TextView tvAudienceCount, @NonNull TextView tvProomId,
      @NonNull MyTextView tvProomName, @NonNull View viewAnchor, @NonNull View viewTop,
      @NonNull ImageView voiceFireIcon, @NonNull MyTextView voiceFireText) {
    this.rootView = rootView;
    this.anchorActionGroup = anchorActionGroup;
    this.anchorFansgroupLevel = anchorFansgroupLevel;
    this.anchorIconGroup = anchorIconGroup;
    this.anchorJoinedFansgroup = anchorJoinedFansgroup;
    this.brAnchorBriefInfoEnd = brAnchorBriefInfoEnd;
    this.brAnchorBtn = brAnchorBtn;
    this.brAnchorView = brAnchorView;
    this.brCollectBtn = brCollectBtn;
    this.flAudienceList = flAudienceList;
    this.freeGiftBtn = freeGiftBtn;
    this.freeGiftIcon = freeGiftIcon;
    this.freeGiftText = freeGiftText;
    this.guardIcon = guardIcon;
    this.hourRankBtn = hourRankBtn;
    this.includeRoomTop = includeRoomTop;
    this.ivAnchorPortrait = ivAnchorPortrait;
    this.joinFansgroupBtn = joinFansgroupBtn;
    this.proomIconGroup = proomIconGroup;
    this.proomTopGameBtn = proomTopGameBtn;
    this.proomTopLockBtn = proomTopLockBtn;
    this.proomTopRankBtn = proomTopRankBtn;
    this.rvAnchorPortraitList = rvAnchorPortraitList;
    this.topGroup = topGroup;
    this.tvAnchorCoinCount = tvAnchorCoinCount;
    this.tvAnchorNickname = tvAnchorNickname;
    this.tvAudienceCount = tvAudienceCount;
    this.tvProomId = tvProomId;
    this.tvProomName = tvProomName;
    this.viewAnchor = viewAnchor;
    this.viewTop = viewTop;
    this.voiceFireIcon = voiceFireIcon;
    this.voiceFireText = voiceFireText;
  }

  /**
   * Returns the root that was passed to bind, the view a caller adds to a hierarchy or returns as
   * a screen's content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until it is added somewhere.
   */
  @NonNull
  public static ViewIncludeRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIncludeRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes become params for that parent's type.
    // Passing false keeps the returned view the layout root; with true the inflater would return
    // the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.view_include_room_top, parent, false);
    // When attachToParent is true, parent must be non-null, because the inflated root is added to
    // it here, after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in a fixed order and stores the current ID in id before every
   * lookup. When a lookup returns null, the break leaves the labelled block with id still naming
   * that view, and the code below throws. The only normal exit from the block is the return of a
   * complete binding. For example, if free_gift_icon is absent, the lookups through free_gift_btn
   * succeed, id holds R.id.free_gift_icon, and the later views are never searched.
   */
  @NonNull
  public static ViewIncludeRoomTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchor_action_group;
      // findChildViewById searches beneath rootView but skips rootView itself, and returns null
      // when no view has the ID. Its generic result is cast to the local's type at assignment, so
      // a view of another class there throws ClassCastException.
      FrameLayout anchorActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorActionGroup == null) {
        break missingId;
      }

      id = R.id.anchor_fansgroup_level;
      MyTextView anchorFansgroupLevel = ViewBindings.findChildViewById(rootView, id);
      if (anchorFansgroupLevel == null) {
        break missingId;
      }

      id = R.id.anchor_icon_group;
      Group anchorIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorIconGroup == null) {
        break missingId;
      }

      id = R.id.anchor_joined_fansgroup;
      FrameLayout anchorJoinedFansgroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorJoinedFansgroup == null) {
        break missingId;
      }

      id = R.id.br_anchor_brief_info_end;
      Barrier brAnchorBriefInfoEnd = ViewBindings.findChildViewById(rootView, id);
      if (brAnchorBriefInfoEnd == null) {
        break missingId;
      }

      id = R.id.br_anchor_btn;
      MyTextView brAnchorBtn = ViewBindings.findChildViewById(rootView, id);
      if (brAnchorBtn == null) {
        break missingId;
      }

      id = R.id.br_anchor_view;
      // Declared as plain View, so any view class found under this ID is accepted.
      View brAnchorView = ViewBindings.findChildViewById(rootView, id);
      if (brAnchorView == null) {
        break missingId;
      }

      id = R.id.br_collect_btn;
      MyTextView brCollectBtn = ViewBindings.findChildViewById(rootView, id);
      if (brCollectBtn == null) {
        break missingId;
      }

      id = R.id.fl_audience_list;
      FrameLayout flAudienceList = ViewBindings.findChildViewById(rootView, id);
      if (flAudienceList == null) {
        break missingId;
      }

      id = R.id.free_gift_btn;
      LinearLayoutCompat freeGiftBtn = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftBtn == null) {
        break missingId;
      }

      id = R.id.free_gift_icon;
      ImageView freeGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftIcon == null) {
        break missingId;
      }

      id = R.id.free_gift_text;
      TextView freeGiftText = ViewBindings.findChildViewById(rootView, id);
      if (freeGiftText == null) {
        break missingId;
      }

      id = R.id.guard_icon;
      IconView guardIcon = ViewBindings.findChildViewById(rootView, id);
      if (guardIcon == null) {
        break missingId;
      }

      id = R.id.hour_rank_btn;
      TextView hourRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (hourRankBtn == null) {
        break missingId;
      }

      // There is no lookup here, since findChildViewById skips the root: the root itself is cast.
      // A root that is not a ConstraintLayout throws ClassCastException at this point.
      ConstraintLayout includeRoomTop = (ConstraintLayout) rootView;

      id = R.id.iv_anchor_portrait;
      IconView ivAnchorPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ivAnchorPortrait == null) {
        break missingId;
      }

      id = R.id.join_fansgroup_btn;
      ImageView joinFansgroupBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinFansgroupBtn == null) {
        break missingId;
      }

      id = R.id.proom_icon_group;
      Group proomIconGroup = ViewBindings.findChildViewById(rootView, id);
      if (proomIconGroup == null) {
        break missingId;
      }

      id = R.id.proom_top_game_btn;
      TextView proomTopGameBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopGameBtn == null) {
        break missingId;
      }

      id = R.id.proom_top_lock_btn;
      TextView proomTopLockBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopLockBtn == null) {
        break missingId;
      }

      id = R.id.proom_top_rank_btn;
      TextView proomTopRankBtn = ViewBindings.findChildViewById(rootView, id);
      if (proomTopRankBtn == null) {
        break missingId;
      }

      id = R.id.rv_anchor_portrait_list;
      AudiencePortraitRecyclerView rvAnchorPortraitList = ViewBindings.findChildViewById(rootView, id);
      if (rvAnchorPortraitList == null) {
        break missingId;
      }

      id = R.id.top_group;
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.tv_anchor_coin_count;
      TextView tvAnchorCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorCoinCount == null) {
        break missingId;
      }

      id = R.id.tv_anchor_nickname;
      MyTextView tvAnchorNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorNickname == null) {
        break missingId;
      }

      id = R.id.tv_audience_count;
      TextView tvAudienceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAudienceCount == null) {
        break missingId;
      }

      id = R.id.tv_proom_id;
      TextView tvProomId = ViewBindings.findChildViewById(rootView, id);
      if (tvProomId == null) {
        break missingId;
      }

      id = R.id.tv_proom_name;
      MyTextView tvProomName = ViewBindings.findChildViewById(rootView, id);
      if (tvProomName == null) {
        break missingId;
      }

      id = R.id.view_anchor;
      View viewAnchor = ViewBindings.findChildViewById(rootView, id);
      if (viewAnchor == null) {
        break missingId;
      }

      id = R.id.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      id = R.id.voice_fire_icon;
      ImageView voiceFireIcon = ViewBindings.findChildViewById(rootView, id);
      if (voiceFireIcon == null) {
        break missingId;
      }

      id = R.id.voice_fire_text;
      MyTextView voiceFireText = ViewBindings.findChildViewById(rootView, id);
      if (voiceFireText == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as includeRoomTop, so both fields hold
      // the same object.
      return new ViewIncludeRoomTopBinding((ConstraintLayout) rootView, anchorActionGroup,
          anchorFansgroupLevel, anchorIconGroup, anchorJoinedFansgroup, brAnchorBriefInfoEnd,
          brAnchorBtn, brAnchorView, brCollectBtn, flAudienceList, freeGiftBtn, freeGiftIcon,
          freeGiftText, guardIcon, hourRankBtn, includeRoomTop, ivAnchorPortrait, joinFansgroupBtn,
          proomIconGroup, proomTopGameBtn, proomTopLockBtn, proomTopRankBtn, rvAnchorPortraitList,
          topGroup, tvAnchorCoinCount, tvAnchorNickname, tvAudienceCount, tvProomId, tvProomName,
          viewAnchor, viewTop, voiceFireIcon, voiceFireText);
    }
    // getResourceName turns the numeric ID into its full name of the form package:id/entry, so the
    // message names the view as written in the layout rather than giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
