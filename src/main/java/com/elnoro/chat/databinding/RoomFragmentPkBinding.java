/*
 * Gives typed access to the views of room_fragment_pk. Both inflate overloads build the tree and
 * hand it to bind. bind looks up twenty-two children one by one in field order, stops at the first
 * that is absent, and throws an exception naming its resource. Only when every lookup succeeds
 * does it cast the root to ConstraintLayout and call the private constructor, so a binding never
 * holds a null view.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;
import com.netease.biz_live.yunxin.live.LivePkRankItemView;

/**
 * The PK page over a room in a PK (room_fragment_pk): the other host (avatar in its layout, name,
 * follow, mic), the two scores, the PK icon and countdown, each side's top givers (three in each
 * side's rank layout), the after-PK row (again, close) and the video's top and bottom guidelines.
 * The layout's ids are single letters (e for otherAvatar ... x for otherNameText, in field order).
 */
public final class RoomFragmentPkBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot; it is the cast root that bind was given.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView otherAvatar;

    @NonNull
    public final FrameLayout otherAvatarLayout;

    @NonNull
    public final TextView followButton;

    @NonNull
    public final ImageView pkIcon;

    @NonNull
    public final LinearLayout otherRankLayout;

    /**
     * Each of otherRank1 to otherRank3 has its own id and its own lookup, so all three must be
     * present in the layout or bind throws.
     */
    @NonNull
    public final LivePkRankItemView otherRank1;

    @NonNull
    public final LivePkRankItemView otherRank2;

    @NonNull
    public final LivePkRankItemView otherRank3;

    @NonNull
    public final TextView pkAgainButton;

    @NonNull
    public final TextView closeButton;

    @NonNull
    public final LinearLayout afterPkLayout;

    /**
     * Guideline is a ConstraintLayout helper that draws nothing but gives other views a line to
     * constrain to. Both guidelines must still exist under the root, or bind throws.
     */
    @NonNull
    public final Guideline videoBottomGuideline;

    @NonNull
    public final Guideline videoTopGuideline;

    @NonNull
    public final ImageView micButton;

    @NonNull
    public final LinearLayout myRankLayout;

    /**
     * myRank1 to myRank3 follow the same rule as the other side's three rank views: each id must
     * be present for bind to succeed.
     */
    @NonNull
    public final LivePkRankItemView myRank1;

    @NonNull
    public final LivePkRankItemView myRank2;

    @NonNull
    public final LivePkRankItemView myRank3;

    @NonNull
    public final TextView countdownText;

    @NonNull
    public final TextView otherNameText;

    @NonNull
    public final TextView myScore;

    @NonNull
    public final TextView otherScore;

    /**
     * Private, so instances come only from bind after every view has been found; the arguments
     * follow field order.
     */
    private RoomFragmentPkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView otherAvatar, @NonNull FrameLayout otherAvatarLayout, @NonNull TextView followButton, @NonNull ImageView pkIcon, @NonNull LinearLayout otherRankLayout, @NonNull LivePkRankItemView otherRank1, @NonNull LivePkRankItemView otherRank2, @NonNull LivePkRankItemView otherRank3, @NonNull TextView pkAgainButton, @NonNull TextView closeButton, @NonNull LinearLayout afterPkLayout, @NonNull Guideline videoBottomGuideline, @NonNull Guideline videoTopGuideline, @NonNull ImageView micButton, @NonNull LinearLayout myRankLayout, @NonNull LivePkRankItemView myRank1, @NonNull LivePkRankItemView myRank2, @NonNull LivePkRankItemView myRank3, @NonNull TextView countdownText, @NonNull TextView otherNameText, @NonNull TextView myScore, @NonNull TextView otherScore) {
        this.rootView = rootView;
        this.otherAvatar = otherAvatar;
        this.otherAvatarLayout = otherAvatarLayout;
        this.followButton = followButton;
        this.pkIcon = pkIcon;
        this.otherRankLayout = otherRankLayout;
        this.otherRank1 = otherRank1;
        this.otherRank2 = otherRank2;
        this.otherRank3 = otherRank3;
        this.pkAgainButton = pkAgainButton;
        this.closeButton = closeButton;
        this.afterPkLayout = afterPkLayout;
        this.videoBottomGuideline = videoBottomGuideline;
        this.videoTopGuideline = videoTopGuideline;
        this.micButton = micButton;
        this.myRankLayout = myRankLayout;
        this.myRank1 = myRank1;
        this.myRank2 = myRank2;
        this.myRank3 = myRank3;
        this.countdownText = countdownText;
        this.otherNameText = otherNameText;
        this.myScore = myScore;
        this.otherScore = otherScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's XML layout params are not applied until
     * it is added somewhere.
     */
    @NonNull
    public static RoomFragmentPkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomFragmentPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. Attaching is done by
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.room_fragment_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomFragmentPkBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress. Each failed check breaks to the line
        // after the block with id still set, so the message names the first absent child. Example:
        // if the twelfth lookup, videoBottomGuideline, returns null, none of the ten later lookups
        // are tried.
        int id;
        missingId:
        {
            id = R.id.e;
            // findChildViewById searches the root's children, not the root itself. Assigning its
            // generic result to ImageView is a cast, so a view with this id but of another type
            // fails here with ClassCastException.
            ImageView otherAvatar = ViewBindings.findChildViewById(rootView, id);
            if (otherAvatar == null) {
                break missingId;
            }
            id = R.id.f;
            FrameLayout otherAvatarLayout = ViewBindings.findChildViewById(rootView, id);
            if (otherAvatarLayout == null) {
                break missingId;
            }
            id = R.id.g;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }
            id = R.id.h;
            ImageView pkIcon = ViewBindings.findChildViewById(rootView, id);
            if (pkIcon == null) {
                break missingId;
            }
            id = R.id.i;
            LinearLayout otherRankLayout = ViewBindings.findChildViewById(rootView, id);
            if (otherRankLayout == null) {
                break missingId;
            }
            id = R.id.j;
            LivePkRankItemView otherRank1 = ViewBindings.findChildViewById(rootView, id);
            if (otherRank1 == null) {
                break missingId;
            }
            id = R.id.k;
            LivePkRankItemView otherRank2 = ViewBindings.findChildViewById(rootView, id);
            if (otherRank2 == null) {
                break missingId;
            }
            id = R.id.l;
            LivePkRankItemView otherRank3 = ViewBindings.findChildViewById(rootView, id);
            if (otherRank3 == null) {
                break missingId;
            }
            id = R.id.m;
            TextView pkAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (pkAgainButton == null) {
                break missingId;
            }
            id = R.id.n;
            TextView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.o;
            LinearLayout afterPkLayout = ViewBindings.findChildViewById(rootView, id);
            if (afterPkLayout == null) {
                break missingId;
            }
            id = R.id.p;
            Guideline videoBottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (videoBottomGuideline == null) {
                break missingId;
            }
            id = R.id.q;
            Guideline videoTopGuideline = ViewBindings.findChildViewById(rootView, id);
            if (videoTopGuideline == null) {
                break missingId;
            }
            id = R.id.r;
            ImageView micButton = ViewBindings.findChildViewById(rootView, id);
            if (micButton == null) {
                break missingId;
            }
            id = R.id.s;
            LinearLayout myRankLayout = ViewBindings.findChildViewById(rootView, id);
            if (myRankLayout == null) {
                break missingId;
            }
            id = R.id.t;
            LivePkRankItemView myRank1 = ViewBindings.findChildViewById(rootView, id);
            if (myRank1 == null) {
                break missingId;
            }
            id = R.id.u;
            LivePkRankItemView myRank2 = ViewBindings.findChildViewById(rootView, id);
            if (myRank2 == null) {
                break missingId;
            }
            id = R.id.v;
            LivePkRankItemView myRank3 = ViewBindings.findChildViewById(rootView, id);
            if (myRank3 == null) {
                break missingId;
            }
            id = R.id.w;
            TextView countdownText = ViewBindings.findChildViewById(rootView, id);
            if (countdownText == null) {
                break missingId;
            }
            id = R.id.x;
            TextView otherNameText = ViewBindings.findChildViewById(rootView, id);
            if (otherNameText == null) {
                break missingId;
            }
            // The two score views are checked last, so when an earlier child is absent the error
            // names that earlier child even if both scores exist.
            id = R.id.my_score;
            TextView myScore = ViewBindings.findChildViewById(rootView, id);
            if (myScore == null) {
                break missingId;
            }
            id = R.id.other_score;
            TextView otherScore = ViewBindings.findChildViewById(rootView, id);
            if (otherScore == null) {
                break missingId;
            }
            // Reached only when all twenty-two lookups succeed. The cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new RoomFragmentPkBinding((ConstraintLayout) rootView, otherAvatar, otherAvatarLayout, followButton, pkIcon, otherRankLayout, otherRank1, otherRank2, otherRank3, pkAgainButton, closeButton, afterPkLayout, videoBottomGuideline, videoTopGuideline, micButton, myRankLayout, myRank1, myRank2, myRank3, countdownText, otherNameText, myScore, otherScore);
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
