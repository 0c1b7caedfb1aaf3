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
 * Binding of a user's page: head, name, number and counts, the fans club, and the follow and block buttons.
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

  @NonNull
  public final BeautifulNumberView tvId;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final LinearLayout groupFansClub;

  @NonNull
  public final TextView tvFansClubName;

  @NonNull
  public final TextView tvFansClubMembers;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvBlock;

  private FragmentUserInfoBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView actionBar, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull BeautifulNumberView tvId, @NonNull TextView tvFollowCount, @NonNull LinearLayout groupFansClub, @NonNull TextView tvFansClubName, @NonNull TextView tvFansClubMembers, @NonNull TextView tvFollow, @NonNull TextView tvBlock) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvId = tvId;
    this.tvFollowCount = tvFollowCount;
    this.groupFansClub = groupFansClub;
    this.tvFansClubName = tvFansClubName;
    this.tvFansClubMembers = tvFansClubMembers;
    this.tvFollow = tvFollow;
    this.tvBlock = tvBlock;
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
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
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

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(root, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_block;
      TextView tvBlock = ViewBindings.findChildViewById(root, id);
      if (tvBlock == null) {
        break missingId;
      }

      return new FragmentUserInfoBinding((LinearLayout) root, actionBar, ivAvatar, tvNickname, tvId, tvFollowCount, groupFansClub, tvFansClubName, tvFansClubMembers, tvFollow, tvBlock);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
