/*
 * Holds typed references to a ConstraintLayout tree of text, image and frame views, a custom
 * portrait list, and two ConstraintLayout helpers. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves nineteen child IDs in a fixed order and also exposes the
 * root itself as includeRoomTop. The first ID not found stops the lookups and is named in a
 * NullPointerException, so the holder is built only when every lookup succeeds.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.IconView;
import com.elnoro.baselibrary.view.MyTextView;
import com.netease.biz_live.R;
import com.netease.biz_live.yunxin.live.ui.widget.AudiencePortraitRecyclerView;

public final class ViewIncludeProomTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout anchorActionGroup;

  @NonNull
  public final MyTextView anchorFansgroupLevel;

  @NonNull
  public final FrameLayout anchorJoinedFansgroup;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing; it sits at the outermost edge of
   * the views it references, so other views can be constrained to it.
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
  public final IconView guardIcon;

  @NonNull
  public final TextView hourRankBtn;

  @NonNull
  public final ConstraintLayout includeRoomTop;

  @NonNull
  public final IconView ivAnchorPortrait;

  @NonNull
  public final ImageView joinFansgroupBtn;

  @NonNull
  public final AudiencePortraitRecyclerView rvAnchorPortraitList;

  /**
   * A Group is a ConstraintLayout helper whose visibility is applied to all of its referenced
   * views together.
   */
  @NonNull
  public final Group topGroup;

  @NonNull
  public final TextView tvAnchorCoinCount;

  @NonNull
  public final MyTextView tvAnchorNickname;

  @NonNull
  public final TextView tvAudienceCount;

  @NonNull
  public final View viewAnchor;

  @NonNull
  public final View viewTop;

  /**
   * Takes twenty-one references in field order, rootView first; only bind calls it, after every
   * lookup succeeded, so no field of a built holder is null.
   */
  private ViewIncludeProomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout anchorActionGroup, @NonNull MyTextView anchorFansgroupLevel,
      @NonNull FrameLayout anchorJoinedFansgroup, @NonNull Barrier brAnchorBriefInfoEnd,
      @NonNull MyTextView brAnchorBtn, @NonNull View brAnchorView, @NonNull MyTextView brCollectBtn,
      @NonNull FrameLayout flAudienceList, @NonNull IconView guardIcon,
      @NonNull TextView hourRankBtn, @NonNull ConstraintLayout includeRoomTop,
      @NonNull IconView ivAnchorPortrait, @NonNull ImageView joinFansgroupBtn,
      @NonNull AudiencePortraitRecyclerView rvAnchorPortraitList, @NonNull Group topGroup,
      @NonNull TextView tvAnchorCoinCount, @NonNull MyTextView tvAnchorNickname,
      @NonNull TextView tvAudienceCount, @NonNull View viewAnchor, @NonNull View viewTop) {
    this.rootView = rootView;
    this.anchorActionGroup = anchorActionGroup;
    this.anchorFansgroupLevel = anchorFansgroupLevel;
    this.anchorJoinedFansgroup = anchorJoinedFansgroup;
    this.brAnchorBriefInfoEnd = brAnchorBriefInfoEnd;
    this.brAnchorBtn = brAnchorBtn;
    this.brAnchorView = brAnchorView;
    this.brCollectBtn = brCollectBtn;
    this.flAudienceList = flAudienceList;
    this.guardIcon = guardIcon;
    this.hourRankBtn = hourRankBtn;
    this.includeRoomTop = includeRoomTop;
    this.ivAnchorPortrait = ivAnchorPortrait;
    this.joinFansgroupBtn = joinFansgroupBtn;
    this.rvAnchorPortraitList = rvAnchorPortraitList;
    this.topGroup = topGroup;
    this.tvAnchorCoinCount = tvAnchorCoinCount;
    this.tvAnchorNickname = tvAnchorNickname;
    this.tvAudienceCount = tvAudienceCount;
    this.viewAnchor = viewAnchor;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIncludeProomTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIncludeProomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the add is done explicitly afterward, so bind
    // always gets the inflated root; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_include_proom_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIncludeProomTopBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out and is reported by ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the IDs, so the reported ID is the alphabetically
      // first one missing. For example, a layout lacking both guard_icon and view_top fails naming
      // guard_icon, after the eight earlier lookups succeed.
      id = R.id.anchor_action_group;
      FrameLayout anchorActionGroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorActionGroup == null) {
        break missingId;
      }

      id = R.id.anchor_fansgroup_level;
      MyTextView anchorFansgroupLevel = ViewBindings.findChildViewById(rootView, id);
      if (anchorFansgroupLevel == null) {
        break missingId;
      }

      id = R.id.anchor_joined_fansgroup;
      FrameLayout anchorJoinedFansgroup = ViewBindings.findChildViewById(rootView, id);
      if (anchorJoinedFansgroup == null) {
        break missingId;
      }

      id = R.id.br_anchor_brief_info_end;
      // findChildViewById is generic, so each result is cast to the declared type on assignment; a
      // view with this ID but another class throws ClassCastException rather than being reported
      // as missing.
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

      // The root is itself the ConstraintLayout, so it is cast here with no lookup and the current
      // id is left unchanged; a failing cast throws ClassCastException, not the missing-view
      // error.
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

      // rootView is passed twice, as the private root and as includeRoomTop, so getRoot() and
      // includeRoomTop return the same instance.
      return new ViewIncludeProomTopBinding((ConstraintLayout) rootView, anchorActionGroup,
          anchorFansgroupLevel, anchorJoinedFansgroup, brAnchorBriefInfoEnd, brAnchorBtn,
          brAnchorView, brCollectBtn, flAudienceList, guardIcon, hourRankBtn, includeRoomTop,
          ivAnchorPortrait, joinFansgroupBtn, rvAnchorPortraitList, topGroup, tvAnchorCoinCount,
          tvAnchorNickname, tvAudienceCount, viewAnchor, viewTop);
    }
    // getResourceName gives the full package:type/entry form of the ID; an ID unknown to this
    // root's resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
