/*
 * Inflates a user's page layout and keeps the LinearLayout root plus seventeen views. These are
 * the action bar, an avatar ImageView, a BeautifulNumberView, a LinearLayout for the fans club
 * group and thirteen TextViews. The three-argument inflate does all the work: inflate unattached,
 * add to the parent when asked, then look up seventeen ids under the root in a fixed order. The
 * first missing id aborts with a NullPointerException carrying its resource name; otherwise the
 * private constructor stores each view with the root returned by getRoot.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.view.ActionBarView;
import com.elnoro.baselibrary.view.BeautifulNumberView;

import com.bralefen.R;

/**
 * Binding of a user's page: head, name, number and counts, the live badge, the friends, follows
 * and fans entries, the fans club and givers, share and more (edit on one's own page), and the
 * follow and chat buttons.
 */
public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ActionBarView actionBar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  /**
   * tvId is a BeautifulNumberView, not a TextView; its lookup below asks for that type, so the
   * layout must declare that view class for this id or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final BeautifulNumberView tvId;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final TextView tvLiving;

  @NonNull
  public final TextView tvFriends;

  @NonNull
  public final TextView tvFollowings;

  @NonNull
  public final TextView tvFans;

  /**
   * groupFansClub is looked up as its own view, separately from the two fans club text fields that
   * follow it.
   */
  @NonNull
  public final LinearLayout groupFansClub;

  @NonNull
  public final TextView tvFansClubName;

  @NonNull
  public final TextView tvFansClubMembers;

  @NonNull
  public final TextView tvContribute;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvChat;

  /**
   * Private and called only from inflate after all seventeen lookups succeeded, so no field is
   * null.
   */
  private FragmentUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull BeautifulNumberView tvId, @NonNull TextView tvFollowCount, @NonNull TextView tvLiving, @NonNull TextView tvFriends, @NonNull TextView tvFollowings, @NonNull TextView tvFans, @NonNull LinearLayout groupFansClub, @NonNull TextView tvFansClubName, @NonNull TextView tvFansClubMembers, @NonNull TextView tvContribute, @NonNull TextView tvShare, @NonNull TextView tvMore, @NonNull TextView tvFollow, @NonNull TextView tvChat) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvId = tvId;
    this.tvFollowCount = tvFollowCount;
    this.tvLiving = tvLiving;
    this.tvFriends = tvFriends;
    this.tvFollowings = tvFollowings;
    this.tvFans = tvFans;
    this.groupFansClub = groupFansClub;
    this.tvFansClubName = tvFansClubName;
    this.tvFansClubMembers = tvFansClubMembers;
    this.tvContribute = tvContribute;
    this.tvShare = tvShare;
    this.tvMore = tvMore;
    this.tvFollow = tvFollow;
    this.tvChat = tvChat;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    // Reassigned before every lookup, so on a break it holds the id that was not found.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call and reaching the
    // error path.
    missingId: {
      id = R.id.action_bar;
      ActionBarView actionBar = ViewBindings.findChildViewById(root, id);
      if (actionBar == null) {
        break missingId;
      }


      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(root, id);
      if (ivAvatar == null) {
        break missingId;
      }


      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(root, id);
      if (tvNickname == null) {
        break missingId;
      }


      id = R.id.tv_id;
      BeautifulNumberView tvId = ViewBindings.findChildViewById(root, id);
      if (tvId == null) {
        break missingId;
      }


      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(root, id);
      if (tvFollowCount == null) {
        break missingId;
      }


      id = R.id.tv_living;
      TextView tvLiving = ViewBindings.findChildViewById(root, id);
      if (tvLiving == null) {
        break missingId;
      }


      id = R.id.tv_friends;
      TextView tvFriends = ViewBindings.findChildViewById(root, id);
      if (tvFriends == null) {
        break missingId;
      }


      id = R.id.tv_followings;
      TextView tvFollowings = ViewBindings.findChildViewById(root, id);
      if (tvFollowings == null) {
        break missingId;
      }


      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(root, id);
      if (tvFans == null) {
        break missingId;
      }


      id = R.id.group_fans_club;
      LinearLayout groupFansClub = ViewBindings.findChildViewById(root, id);
      if (groupFansClub == null) {
        break missingId;
      }


      id = R.id.tv_fans_club_name;
      TextView tvFansClubName = ViewBindings.findChildViewById(root, id);
      if (tvFansClubName == null) {
        break missingId;
      }


      id = R.id.tv_fans_club_members;
      TextView tvFansClubMembers = ViewBindings.findChildViewById(root, id);
      if (tvFansClubMembers == null) {
        break missingId;
      }


      id = R.id.tv_contribute;
      TextView tvContribute = ViewBindings.findChildViewById(root, id);
      if (tvContribute == null) {
        break missingId;
      }


      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(root, id);
      if (tvShare == null) {
        break missingId;
      }


      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(root, id);
      if (tvMore == null) {
        break missingId;
      }


      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(root, id);
      if (tvFollow == null) {
        break missingId;
      }


      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(root, id);
      if (tvChat == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; another type throws
      // ClassCastException.
      return new FragmentUserInfoBinding((LinearLayout) root, actionBar, ivAvatar, tvNickname, tvId, tvFollowCount, tvLiving, tvFriends, tvFollowings, tvFans, groupFansClub, tvFansClubName, tvFansClubMembers, tvContribute, tvShare, tvMore, tvFollow, tvChat);
    }
    // For example, if group_fans_club is missing, id holds R.id.group_fans_club and the message
    // ends in id/group_fans_club. The seven ids after it, tv_fans_club_name through tv_chat, are
    // never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
