/*
 * Gathers the eight child views of an inflated seat-taking panel into final fields. inflate
 * creates the tree and hands its root to bind. bind searches below that root for each id in a
 * fixed order, starting with the seize button and ending with the seat holder's name, and builds
 * the binding only when none is missing. The first absent id ends the lookup, and it alone appears
 * in the exception. getRoot returns the LinearLayout root so the caller can show the panel.
 */
package com.elnoro.chat.room.vipseat.databinding;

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

import com.elnoro.chat.room.vipseat.R;

/**
 * Taking an occupied VIP seat (rvip_battle): rvipBattleVip* the one on it, their name and what holds it; rvipBattleMy* the user, their name and what they spent; rvipBattleTip what is missing; rvipBattleSeize takes the seat.
 */
public final class RvipBattleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A TextView, so a Button under rvip_battle_seize would also bind, since Button extends
     * TextView. Only TextView methods are reachable through the field.
     */
    @NonNull
    public final TextView rvipBattleSeize;

    @NonNull
    public final TextView rvipBattleTip;

    @NonNull
    public final ImageView rvipBattleMyAvatar;

    /**
     * Shown next to rvipBattleVipPrice. Both are TextViews, so any numbers reach them as text set
     * by the caller.
     */
    @NonNull
    public final TextView rvipBattleMyContribute;

    @NonNull
    public final TextView rvipBattleMyName;

    @NonNull
    public final ImageView rvipBattleVipAvatar;

    @NonNull
    public final TextView rvipBattleVipPrice;

    @NonNull
    public final TextView rvipBattleVipName;

    /**
     * Private with nine parameters in field order, and bind is its only caller. Views of the same
     * type passed in swapped positions, such as rvipBattleMyName and rvipBattleVipName, would
     * compile but wire the wrong views.
     */
    private RvipBattleBinding(@NonNull LinearLayout rootView, @NonNull TextView rvipBattleSeize, @NonNull TextView rvipBattleTip, @NonNull ImageView rvipBattleMyAvatar, @NonNull TextView rvipBattleMyContribute, @NonNull TextView rvipBattleMyName, @NonNull ImageView rvipBattleVipAvatar, @NonNull TextView rvipBattleVipPrice, @NonNull TextView rvipBattleVipName) {
        this.rootView = rootView;
        this.rvipBattleSeize = rvipBattleSeize;
        this.rvipBattleTip = rvipBattleTip;
        this.rvipBattleMyAvatar = rvipBattleMyAvatar;
        this.rvipBattleMyContribute = rvipBattleMyContribute;
        this.rvipBattleMyName = rvipBattleMyName;
        this.rvipBattleVipAvatar = rvipBattleVipAvatar;
        this.rvipBattleVipPrice = rvipBattleVipPrice;
        this.rvipBattleVipName = rvipBattleVipName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipBattleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. The manual addView attaches once
        // when asked, and it needs a non-null parent.
        View root = inflater.inflate(R.layout.rvip_battle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipBattleBinding bind(@NonNull View rootView) {
        // Set before every lookup, so after a break it still holds the id of the view that was not
        // found.
        int id;
        missingId:
        {
            // The seize button is looked up first. If it and later views are both missing, only
            // rvip_battle_seize is reported until it is present.
            id = R.id.rvip_battle_seize;
            TextView rvipBattleSeize = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleSeize == null) {
                break missingId;
            }
            id = R.id.rvip_battle_tip;
            TextView rvipBattleTip = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleTip == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_avatar;
            ImageView rvipBattleMyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleMyAvatar == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_contribute;
            TextView rvipBattleMyContribute = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleMyContribute == null) {
                break missingId;
            }
            id = R.id.rvip_battle_my_name;
            TextView rvipBattleMyName = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleMyName == null) {
                break missingId;
            }
            // For the ImageView lookups, a child of another class under the id throws
            // ClassCastException at the assignment instead of reaching the missing-view message.
            id = R.id.rvip_battle_vip_avatar;
            ImageView rvipBattleVipAvatar = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleVipAvatar == null) {
                break missingId;
            }
            id = R.id.rvip_battle_vip_price;
            TextView rvipBattleVipPrice = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleVipPrice == null) {
                break missingId;
            }
            // Example: a tree lacking only rvip_battle_vip_name passes seven lookups and breaks on
            // this eighth one. The message then ends in package:id/rvip_battle_vip_name.
            id = R.id.rvip_battle_vip_name;
            TextView rvipBattleVipName = ViewBindings.findChildViewById(rootView, id);
            if (rvipBattleVipName == null) {
                break missingId;
            }
            // Reached only after all eight lookups returned non-null. The cast needs the layout's
            // root to be a LinearLayout.
            return new RvipBattleBinding((LinearLayout) rootView, rvipBattleSeize, rvipBattleTip, rvipBattleMyAvatar, rvipBattleMyContribute, rvipBattleMyName, rvipBattleVipAvatar, rvipBattleVipPrice, rvipBattleVipName);
        }
        // getResourceName turns the failed id into its readable resource name for the message. The
        // exception is a NullPointerException, matching the null lookup result that caused it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
