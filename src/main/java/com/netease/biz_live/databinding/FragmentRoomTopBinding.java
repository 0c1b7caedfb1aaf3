/*
 * Binds the child views of the fragment_room_top layout, whose root is a ConstraintLayout, to
 * typed fields. The two inflate overloads create the view tree and hand it to bind. bind resolves
 * twenty-four ids one after another and builds the binding through the private constructor only if
 * every lookup succeeds; otherwise it throws with the first missing id's resource name. Besides
 * visible widgets, the bound views include ConstraintLayout Group and Barrier helpers, which are
 * looked up the same way as ordinary children.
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

/**
 * Carries the root and twenty-four child references. The constructor is private, so a binding can
 * only be obtained from bind or inflate.
 */
public final class FragmentRoomTopBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, typed as ConstraintLayout so callers can use its constraint APIs
   * without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout anchorActionGroup;

  @NonNull
  public final MyTextView anchorFansgroupLevel;

  /**
   * A ConstraintLayout Group is not drawn; changing its visibility or elevation applies to every
   * view it references.
   */
  @NonNull
  public final Group anchorIconGroup;

  @NonNull
  public final FrameLayout anchorJoinedFansgroup;

  /**
   * A Barrier places itself at the outermost edge of the views it references, so other views
   * constrained to it move as those views resize.
   */
  @NonNull
  public final Barrier brAnchorBriefInfoEnd;

  @NonNull
  public final MyTextView brAnchorBtn;

  /**
   * Typed as plain View, so callers get only View methods unless they cast.
   */
  @NonNull
  public final View brAnchorView;

  @NonNull
  public final MyTextView brCollectBtn;

  @NonNull
  public final FrameLayout flAudienceList;

  @NonNull
  public final IconView guardIcon;

  @NonNull
  public final IconView ivAnchorPortrait;

  @NonNull
  public final ImageView joinFansgroupBtn;

  /**
   * Another Group helper; its visibility spreads to its referenced views.
   */
  @NonNull
  public final Group proomIconGroup;

  @NonNull
  public final AudiencePortraitRecyclerView rvAnchorPortraitList;

  /**
   * Another Group, this one for the views it references in the top area.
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

  /**
   * Only assigns fields. bind has already checked each argument for null, which keeps the non-null
   * annotations true.
   */
  private FragmentRoomTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout anchorActionGroup, @NonNull MyTextView anchorFansgroupLevel,
      @NonNull Group anchorIconGroup, @NonNull FrameLayout anchorJoinedFansgroup,
      @NonNull Barrier brAnchorBriefInfoEnd, @NonNull MyTextView brAnchorBtn,
      @NonNull View brAnchorView, @NonNull MyTextView brCollectBtn,
      @NonNull FrameLayout flAudienceList, @NonNull IconView guardIcon,
      @NonNull IconView ivAnchorPortrait, @NonNull ImageView joinFansgroupBtn,
      @NonNull Group proomIconGroup, @NonNull AudiencePortraitRecyclerView rvAnchorPortraitList,
      @NonNull Group topGroup, @NonNull TextView tvAnchorCoinCount,
      @NonNull MyTextView tvAnchorNickname, @NonNull TextView tvAudienceCount,
      @NonNull TextView tvProomId, @NonNull MyTextView tvProomName, @NonNull View viewAnchor,
      @NonNull View viewTop, @NonNull ImageView voiceFireIcon,
      @NonNull MyTextView voiceFireText) {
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
    this.guardIcon = guardIcon;
    this.ivAnchorPortrait = ivAnchorPortrait;
    this.joinFansgroupBtn = joinFansgroupBtn;
    this.proomIconGroup = proomIconGroup;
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

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root gets no container layout params until the caller
   * attaches getRoot() somewhere.
   */
  @NonNull
  public static FragmentRoomTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false so that bind receives the layout's own root, then
   * adds that root to parent only when attachToParent is true. Passing true therefore needs a
   * non-null parent.
   */
  @NonNull
  public static FragmentRoomTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks only among the descendants of rootView. Every one of the twenty-four ids must be
   * present, and rootView must be a ConstraintLayout.
   */
  @NonNull
  public static FragmentRoomTopBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the first missing view.
    int id;
    // A break from any check skips the return at the end of this block and falls through to the
    // throw, so reaching the constructor proves all lookups succeeded.
    missingId: {
      // Ids are checked in this fixed order and the first absent one is the one reported. For
      // example, if guard_icon and view_top are both missing, the error names guard_icon.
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

      // The lookup is generic over the expected type, so the assignment casts the result to the
      // custom list view. A view with this id but another class fails with ClassCastException, not
      // the missing-view error.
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

      // Casting the root here assumes the layout's top element is a ConstraintLayout; any other
      // root type throws ClassCastException at this point.
      return new FragmentRoomTopBinding((ConstraintLayout) rootView, anchorActionGroup,
          anchorFansgroupLevel, anchorIconGroup, anchorJoinedFansgroup, brAnchorBriefInfoEnd,
          brAnchorBtn, brAnchorView, brCollectBtn, flAudienceList, guardIcon, ivAnchorPortrait,
          joinFansgroupBtn, proomIconGroup, rvAnchorPortraitList, topGroup, tvAnchorCoinCount,
          tvAnchorNickname, tvAudienceCount, tvProomId, tvProomName, viewAnchor, viewTop,
          voiceFireIcon, voiceFireText);
    }
    // Turns the numeric id of the failed lookup back into its full resource name, such as one
    // ending in ":id/voice_fire_text", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops binding outright instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
