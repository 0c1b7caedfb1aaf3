/*
 * Collects the 22 child views of an inflated score bar into final fields, so screen code can
 * update them without repeated lookups. inflate creates the tree and hands its root to bind. bind
 * finds every child by id in a fixed order and builds the binding only if none is missing;
 * otherwise it throws, naming the first gap. The instance holds nothing but these references to
 * the one tree it was bound to, so a newly inflated tree needs a new binding.
 */
package com.elnoro.chat.room.roombattle.databinding;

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

import com.elnoro.chat.room.roombattle.R;

/**
 * The voice PK's score bar (rba_fragment_room_battle): rbaBattleMy* this room's avatar, name, score, result, bar and top senders, rbaBattleOther* the other room's; rbaBattleCountdown the time left; rbaBattleVote1..5 open the PK's pages.
 */
public final class RbaFragmentRoomBattleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView rbaBattleOtherAvatar;

    /**
     * rbaBattleOtherRank1..3 are three separate ImageViews under three ids. bind requires all
     * three to exist in the layout, whatever is later shown in them.
     */
    @NonNull
    public final ImageView rbaBattleOtherRank1;

    @NonNull
    public final ImageView rbaBattleOtherRank2;

    @NonNull
    public final ImageView rbaBattleOtherRank3;

    @NonNull
    public final TextView rbaBattleOtherName;

    @NonNull
    public final ImageView rbaBattleOtherStatus;

    /**
     * Typed as plain View, so any view class under this id binds. Callers get only View's own
     * methods on it, such as layout params or background.
     */
    @NonNull
    public final View rbaBattleOtherBar;

    @NonNull
    public final TextView rbaBattleOtherScore;

    /**
     * The vote fields are not declared in number order: 2, then countdown, then 5, later 1, 3 and
     * 4. The constructor parameters and the bind lookups follow this same order, so a new field
     * must go into all three places at matching positions.
     */
    @NonNull
    public final TextView rbaBattleVote2;

    @NonNull
    public final TextView rbaBattleCountdown;

    @NonNull
    public final TextView rbaBattleVote5;

    @NonNull
    public final ImageView rbaBattleMyAvatar;

    @NonNull
    public final ImageView rbaBattleMyRank1;

    @NonNull
    public final ImageView rbaBattleMyRank2;

    @NonNull
    public final ImageView rbaBattleMyRank3;

    @NonNull
    public final TextView rbaBattleMyName;

    @NonNull
    public final ImageView rbaBattleMyStatus;

    /**
     * Plain View, like rbaBattleOtherBar, so any view class under rba_battle_my_bar binds.
     */
    @NonNull
    public final View rbaBattleMyBar;

    @NonNull
    public final TextView rbaBattleMyScore;

    @NonNull
    public final TextView rbaBattleVote1;

    @NonNull
    public final TextView rbaBattleVote3;

    @NonNull
    public final TextView rbaBattleVote4;

    /**
     * Takes 23 parameters in field order, and bind is its only caller. Two views of the same type
     * passed in swapped positions would still compile but wire the wrong views, for example
     * rbaBattleMyRank1 and rbaBattleMyRank2.
     */
    private RbaFragmentRoomBattleBinding(@NonNull LinearLayout rootView, @NonNull ImageView rbaBattleOtherAvatar, @NonNull ImageView rbaBattleOtherRank1, @NonNull ImageView rbaBattleOtherRank2, @NonNull ImageView rbaBattleOtherRank3, @NonNull TextView rbaBattleOtherName, @NonNull ImageView rbaBattleOtherStatus, @NonNull View rbaBattleOtherBar, @NonNull TextView rbaBattleOtherScore, @NonNull TextView rbaBattleVote2, @NonNull TextView rbaBattleCountdown, @NonNull TextView rbaBattleVote5, @NonNull ImageView rbaBattleMyAvatar, @NonNull ImageView rbaBattleMyRank1, @NonNull ImageView rbaBattleMyRank2, @NonNull ImageView rbaBattleMyRank3, @NonNull TextView rbaBattleMyName, @NonNull ImageView rbaBattleMyStatus, @NonNull View rbaBattleMyBar, @NonNull TextView rbaBattleMyScore, @NonNull TextView rbaBattleVote1, @NonNull TextView rbaBattleVote3, @NonNull TextView rbaBattleVote4) {
        this.rootView = rootView;
        this.rbaBattleOtherAvatar = rbaBattleOtherAvatar;
        this.rbaBattleOtherRank1 = rbaBattleOtherRank1;
        this.rbaBattleOtherRank2 = rbaBattleOtherRank2;
        this.rbaBattleOtherRank3 = rbaBattleOtherRank3;
        this.rbaBattleOtherName = rbaBattleOtherName;
        this.rbaBattleOtherStatus = rbaBattleOtherStatus;
        this.rbaBattleOtherBar = rbaBattleOtherBar;
        this.rbaBattleOtherScore = rbaBattleOtherScore;
        this.rbaBattleVote2 = rbaBattleVote2;
        this.rbaBattleCountdown = rbaBattleCountdown;
        this.rbaBattleVote5 = rbaBattleVote5;
        this.rbaBattleMyAvatar = rbaBattleMyAvatar;
        this.rbaBattleMyRank1 = rbaBattleMyRank1;
        this.rbaBattleMyRank2 = rbaBattleMyRank2;
        this.rbaBattleMyRank3 = rbaBattleMyRank3;
        this.rbaBattleMyName = rbaBattleMyName;
        this.rbaBattleMyStatus = rbaBattleMyStatus;
        this.rbaBattleMyBar = rbaBattleMyBar;
        this.rbaBattleMyScore = rbaBattleMyScore;
        this.rbaBattleVote1 = rbaBattleVote1;
        this.rbaBattleVote3 = rbaBattleVote3;
        this.rbaBattleVote4 = rbaBattleVote4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaFragmentRoomBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the inflater size the root's layout params from it without
        // attaching. The addView below does the attaching when asked, and it needs a non-null
        // parent in that case.
        View root = inflater.inflate(R.layout.rba_fragment_room_battle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaFragmentRoomBattleBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it names exactly the view that was not found.
        int id;
        missingId:
        {
            // Lookups start with the other room's views. When several ids are missing, this order
            // decides which one the exception names.
            id = R.id.rba_battle_other_avatar;
            ImageView rbaBattleOtherAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherAvatar == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_rank1;
            ImageView rbaBattleOtherRank1 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherRank1 == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_rank2;
            ImageView rbaBattleOtherRank2 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherRank2 == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_rank3;
            ImageView rbaBattleOtherRank3 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherRank3 == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_name;
            TextView rbaBattleOtherName = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherName == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_status;
            ImageView rbaBattleOtherStatus = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherStatus == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_bar;
            // For the ImageView and TextView lookups, a child of the wrong class under the id
            // throws ClassCastException at the assignment instead of reaching the message below.
            // Typed as View, this lookup accepts any class and fails only when the id is absent.
            View rbaBattleOtherBar = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherBar == null) {
                break missingId;
            }
            id = R.id.rba_battle_other_score;
            TextView rbaBattleOtherScore = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleOtherScore == null) {
                break missingId;
            }
            id = R.id.rba_battle_vote2;
            TextView rbaBattleVote2 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleVote2 == null) {
                break missingId;
            }
            id = R.id.rba_battle_countdown;
            TextView rbaBattleCountdown = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleCountdown == null) {
                break missingId;
            }
            id = R.id.rba_battle_vote5;
            TextView rbaBattleVote5 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleVote5 == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_avatar;
            ImageView rbaBattleMyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyAvatar == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_rank1;
            ImageView rbaBattleMyRank1 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyRank1 == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_rank2;
            ImageView rbaBattleMyRank2 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyRank2 == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_rank3;
            ImageView rbaBattleMyRank3 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyRank3 == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_name;
            TextView rbaBattleMyName = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyName == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_status;
            ImageView rbaBattleMyStatus = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyStatus == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_bar;
            View rbaBattleMyBar = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyBar == null) {
                break missingId;
            }
            id = R.id.rba_battle_my_score;
            TextView rbaBattleMyScore = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleMyScore == null) {
                break missingId;
            }
            // The last three lookups. A layout that has every other id but lacks rba_battle_vote4
            // still fails here, after 21 successful lookups.
            id = R.id.rba_battle_vote1;
            TextView rbaBattleVote1 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleVote1 == null) {
                break missingId;
            }
            id = R.id.rba_battle_vote3;
            TextView rbaBattleVote3 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleVote3 == null) {
                break missingId;
            }
            id = R.id.rba_battle_vote4;
            TextView rbaBattleVote4 = ViewBindings.findChildViewById(rootView, id);
            if (rbaBattleVote4 == null) {
                break missingId;
            }
            // Reached only after all 22 lookups returned non-null. The cast needs the layout's
            // root to be a LinearLayout.
            return new RbaFragmentRoomBattleBinding((LinearLayout) rootView, rbaBattleOtherAvatar, rbaBattleOtherRank1, rbaBattleOtherRank2, rbaBattleOtherRank3, rbaBattleOtherName, rbaBattleOtherStatus, rbaBattleOtherBar, rbaBattleOtherScore, rbaBattleVote2, rbaBattleCountdown, rbaBattleVote5, rbaBattleMyAvatar, rbaBattleMyRank1, rbaBattleMyRank2, rbaBattleMyRank3, rbaBattleMyName, rbaBattleMyStatus, rbaBattleMyBar, rbaBattleMyScore, rbaBattleVote1, rbaBattleVote3, rbaBattleVote4);
        }
        // Example: a tree without rba_battle_countdown breaks at the tenth lookup with id set to
        // that id, and the message ends in its package:id/rba_battle_countdown name. Later lookups
        // are never tried, so a further missing id shows only after this one is present.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
