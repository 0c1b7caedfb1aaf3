/*
 * Binds the mini user card layout and exposes eighteen required child views and its root
 * FrameLayout as final fields. Besides bind, the only factory is the three-argument inflate, which
 * inflates detached, optionally adds the root to parent, and then calls bind. bind checks the
 * views one by one in declaration order and throws a NullPointerException naming the first absent
 * id, so a partly filled binding is never returned. The ids and the layout come from
 * com.elnoro.chat.R.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.R;

/**
 * The mini user card shown when a user is tapped in a room (dialog_miniuserinfo).
 */
public final class DialogMiniuserinfoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final TextView tvReport;

    @NonNull
    public final ImageView ivMore;

    /**
     * Distinct from ivMore and found under its own id, iv_mysterious_more; bind fails if either
     * one is absent.
     */
    @NonNull
    public final ImageView ivMysteriousMore;

    /**
     * layoutAvatar is a FrameLayout looked up separately from ivMiniAvatar; bind does not check
     * that one contains the other.
     */
    @NonNull
    public final FrameLayout layoutAvatar;

    @NonNull
    public final ImageView ivMiniAvatar;

    @NonNull
    public final TextView tvMiniNickname;

    @NonNull
    public final TextView tvMiniUid;

    @NonNull
    public final TextView tvMiniFans;

    /**
     * Despite the layout prefix, this field and layoutAnchorOption, layoutSeatOption and
     * layoutSendGift are looked up as TextView, so each of those ids must sit on a TextView or a
     * subclass of it.
     */
    @NonNull
    public final TextView layoutClusterGift;

    @NonNull
    public final TextView layoutAnchorOption;

    @NonNull
    public final TextView layoutSeatOption;

    @NonNull
    public final TextView tvSeatAction;

    /**
     * layoutFollow is a LinearLayout, separate from tvMiniFollow; both ids are required.
     */
    @NonNull
    public final LinearLayout layoutFollow;

    @NonNull
    public final TextView tvMiniFollow;

    /**
     * tvBlock and tvChat are required like the rest, so a layout variant without them cannot be
     * bound.
     */
    @NonNull
    public final TextView tvBlock;

    @NonNull
    public final TextView tvChat;

    @NonNull
    public final TextView layoutSendGift;

    /**
     * Private, so instances come only from bind, after all eighteen lookups succeed.
     */
    private DialogMiniuserinfoBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent, @NonNull TextView tvReport, @NonNull ImageView ivMore, @NonNull ImageView ivMysteriousMore, @NonNull FrameLayout layoutAvatar, @NonNull ImageView ivMiniAvatar, @NonNull TextView tvMiniNickname, @NonNull TextView tvMiniUid, @NonNull TextView tvMiniFans, @NonNull TextView layoutClusterGift, @NonNull TextView layoutAnchorOption, @NonNull TextView layoutSeatOption, @NonNull TextView tvSeatAction, @NonNull LinearLayout layoutFollow, @NonNull TextView tvMiniFollow, @NonNull TextView tvBlock, @NonNull TextView tvChat, @NonNull TextView layoutSendGift) {
        this.rootView = rootView;
        this.layoutContent = layoutContent;
        this.tvReport = tvReport;
        this.ivMore = ivMore;
        this.ivMysteriousMore = ivMysteriousMore;
        this.layoutAvatar = layoutAvatar;
        this.ivMiniAvatar = ivMiniAvatar;
        this.tvMiniNickname = tvMiniNickname;
        this.tvMiniUid = tvMiniUid;
        this.tvMiniFans = tvMiniFans;
        this.layoutClusterGift = layoutClusterGift;
        this.layoutAnchorOption = layoutAnchorOption;
        this.layoutSeatOption = layoutSeatOption;
        this.tvSeatAction = tvSeatAction;
        this.layoutFollow = layoutFollow;
        this.tvMiniFollow = tvMiniFollow;
        this.tvBlock = tvBlock;
        this.tvChat = tvChat;
        this.layoutSendGift = layoutSendGift;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Returns the FrameLayout type directly, narrowing the View return type declared by
        // ViewBinding.
        return this.rootView;
    }

    /**
     * There is no one-argument overload here, so callers always pass parent and attachToParent;
     * when attachToParent is true, parent must not be null.
     */
    @NonNull
    public static DialogMiniuserinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the card's own root rather than parent;
        // bind then casts that root to FrameLayout.
        View root = inflater.inflate(R.layout.dialog_miniuserinfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a root inflated elsewhere, as long as it is a FrameLayout whose descendants carry
     * all eighteen ids.
     */
    @NonNull
    public static DialogMiniuserinfoBinding bind(@NonNull View rootView) {
        int id;
        // Inside this labeled block, each failed lookup jumps past the return with id left at the
        // missing view's value, so the code after the block knows which one failed.
        missingId:
        {
            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }
            id = R.id.tv_report;
            TextView tvReport = ViewBindings.findChildViewById(rootView, id);
            if (tvReport == null) {
                break missingId;
            }
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }
            id = R.id.iv_mysterious_more;
            ImageView ivMysteriousMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMysteriousMore == null) {
                break missingId;
            }
            id = R.id.layout_avatar;
            FrameLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
            if (layoutAvatar == null) {
                break missingId;
            }
            id = R.id.iv_mini_avatar;
            ImageView ivMiniAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMiniAvatar == null) {
                break missingId;
            }
            id = R.id.tv_mini_nickname;
            TextView tvMiniNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniNickname == null) {
                break missingId;
            }
            id = R.id.tv_mini_uid;
            TextView tvMiniUid = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniUid == null) {
                break missingId;
            }
            id = R.id.tv_mini_fans;
            TextView tvMiniFans = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniFans == null) {
                break missingId;
            }
            id = R.id.layout_cluster_gift;
            TextView layoutClusterGift = ViewBindings.findChildViewById(rootView, id);
            if (layoutClusterGift == null) {
                break missingId;
            }
            id = R.id.layout_anchor_option;
            TextView layoutAnchorOption = ViewBindings.findChildViewById(rootView, id);
            if (layoutAnchorOption == null) {
                break missingId;
            }
            id = R.id.layout_seat_option;
            TextView layoutSeatOption = ViewBindings.findChildViewById(rootView, id);
            if (layoutSeatOption == null) {
                break missingId;
            }
            // Lookups follow the field order. A card lacking tv_seat_action, say, passes the first
            // twelve checks, breaks here, and the message names id/tv_seat_action.
            id = R.id.tv_seat_action;
            TextView tvSeatAction = ViewBindings.findChildViewById(rootView, id);
            if (tvSeatAction == null) {
                break missingId;
            }
            id = R.id.layout_follow;
            LinearLayout layoutFollow = ViewBindings.findChildViewById(rootView, id);
            if (layoutFollow == null) {
                break missingId;
            }
            id = R.id.tv_mini_follow;
            TextView tvMiniFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvMiniFollow == null) {
                break missingId;
            }
            id = R.id.tv_block;
            TextView tvBlock = ViewBindings.findChildViewById(rootView, id);
            if (tvBlock == null) {
                break missingId;
            }
            id = R.id.tv_chat;
            TextView tvChat = ViewBindings.findChildViewById(rootView, id);
            if (tvChat == null) {
                break missingId;
            }
            id = R.id.layout_send_gift;
            TextView layoutSendGift = ViewBindings.findChildViewById(rootView, id);
            if (layoutSendGift == null) {
                break missingId;
            }
            // The nineteen-argument constructor receives the root cast to FrameLayout; any other
            // root class throws ClassCastException before construction.
            return new DialogMiniuserinfoBinding((FrameLayout) rootView, layoutContent, tvReport, ivMore, ivMysteriousMore, layoutAvatar, ivMiniAvatar, tvMiniNickname, tvMiniUid, tvMiniFans, layoutClusterGift, layoutAnchorOption, layoutSeatOption, tvSeatAction, layoutFollow, tvMiniFollow, tvBlock, tvChat, layoutSendGift);
        }
        // Reached only through a break; getResourceName turns id into its package:type/entry form
        // for the message, for example ending in id/tv_seat_action.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
