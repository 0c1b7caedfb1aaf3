/*
 * Binds fragment_live_main as a FrameLayout root and ten child views. inflate builds the tree and
 * hands the root to bind. bind throws at the first missing child and names it with a fixed string.
 * The constructor and root field are private, so a binding exists only after all ten lookups
 * succeed, and getRoot is how callers reach the root.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;
import com.bralefen.views.emojiedit.EditInputView;
import com.elnoro.baselibrary.view.RedpacketView;
import com.netease.biz_live.yunxin.live.ui.widget.AnchorActionView;

/**
 * The live screen's root and its room chat area, which the gift shows line up above.
 */
public final class FragmentLiveMainBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * A FrameLayout, so callers can add their own child views into it.
     */
    @NonNull
    public final FrameLayout roomChatContainer;

    /** The room's red packets still to open. */
    @NonNull
    public final RedpacketView lRedPackets;

    /** The host's chat input, opened by the chat button. */
    @NonNull
    public final EditInputView chatInputLayout;

    @NonNull
    public final TextView ivLiveChat;

    @NonNull
    public final TextView ivLiveShare;

    /** The room's online viewers. */
    @NonNull
    public final TextView ivLiveOnline;

    /** The host's rank dialog. */
    @NonNull
    public final TextView ivLiveRank;

    /** The host's guards. */
    @NonNull
    public final TextView ivLiveGuard;

    /** The host's fans club. */
    @NonNull
    public final TextView ivLiveFans;

    /** What the host waits on (a PK invitation on its way), with its cancel button. */
    @NonNull
    public final AnchorActionView anchorActionView;

    /**
     * Takes the ten children by position, six of them TextViews, so swapping two same-typed
     * arguments in bind would still compile but attach fields to the wrong views.
     */
    private FragmentLiveMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout roomChatContainer, @NonNull RedpacketView lRedPackets,
                                    @NonNull EditInputView chatInputLayout, @NonNull TextView ivLiveChat, @NonNull TextView ivLiveShare,
                                    @NonNull TextView ivLiveOnline, @NonNull TextView ivLiveRank, @NonNull TextView ivLiveGuard,
                                    @NonNull TextView ivLiveFans, @NonNull AnchorActionView anchorActionView) {
        this.rootView = rootView;
        this.roomChatContainer = roomChatContainer;
        this.lRedPackets = lRedPackets;
        this.chatInputLayout = chatInputLayout;
        this.ivLiveChat = ivLiveChat;
        this.ivLiveShare = ivLiveShare;
        this.ivLiveOnline = ivLiveOnline;
        this.ivLiveRank = ivLiveRank;
        this.ivLiveGuard = ivLiveGuard;
        this.ivLiveFans = ivLiveFans;
        this.anchorActionView = anchorActionView;
    }

    /**
     * Returns the private root typed as FrameLayout, the only way for callers to reach it through
     * the binding.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only this overload exists; attachToParent true requires a non-null parent, since the root is
     * then added to it.
     */
    @NonNull
    public static FragmentLiveMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveMainBinding bind(@NonNull View rootView) {
        // No id variable is kept, and each check throws on its own, so the lookup order decides
        // which view is named when several are missing; with both l_red_packets and iv_live_fans
        // gone, only l_red_packets is reported.
        FrameLayout roomChatContainer = ViewBindings.findChildViewById(rootView, R.id.room_chat_container);
        if (roomChatContainer == null) {
            // The name in the message is a fixed string, not read from resources, so it has no
            // package prefix. If the id is renamed in the layout, this string must be edited by
            // hand, or the message will name the old id.
            throw new NullPointerException("Missing required view with ID: room_chat_container");
        }
        RedpacketView lRedPackets = ViewBindings.findChildViewById(rootView, R.id.l_red_packets);
        if (lRedPackets == null) {
            throw new NullPointerException("Missing required view with ID: l_red_packets");
        }
        // The assignment casts to EditInputView, so a layout holding another view class under
        // chat_input_layout throws ClassCastException here, not the NullPointerException below.
        EditInputView chatInputLayout = ViewBindings.findChildViewById(rootView, R.id.chat_input_layout);
        if (chatInputLayout == null) {
            throw new NullPointerException("Missing required view with ID: chat_input_layout");
        }
        TextView ivLiveChat = ViewBindings.findChildViewById(rootView, R.id.iv_live_chat);
        if (ivLiveChat == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_chat");
        }
        TextView ivLiveShare = ViewBindings.findChildViewById(rootView, R.id.iv_live_share);
        if (ivLiveShare == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_share");
        }
        TextView ivLiveOnline = ViewBindings.findChildViewById(rootView, R.id.iv_live_online);
        if (ivLiveOnline == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_online");
        }
        TextView ivLiveRank = ViewBindings.findChildViewById(rootView, R.id.iv_live_rank);
        if (ivLiveRank == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_rank");
        }
        TextView ivLiveGuard = ViewBindings.findChildViewById(rootView, R.id.iv_live_guard);
        if (ivLiveGuard == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_guard");
        }
        TextView ivLiveFans = ViewBindings.findChildViewById(rootView, R.id.iv_live_fans);
        if (ivLiveFans == null) {
            throw new NullPointerException("Missing required view with ID: iv_live_fans");
        }
        AnchorActionView anchorActionView = ViewBindings.findChildViewById(rootView, R.id.anchor_action_view);
        if (anchorActionView == null) {
            throw new NullPointerException("Missing required view with ID: anchor_action_view");
        }
        // The root itself must be a FrameLayout for this cast, however many children were found.
        return new FragmentLiveMainBinding((FrameLayout) rootView, roomChatContainer, lRedPackets, chatInputLayout, ivLiveChat, ivLiveShare,
                ivLiveOnline, ivLiveRank, ivLiveGuard, ivLiveFans, anchorActionView);
    }
}
