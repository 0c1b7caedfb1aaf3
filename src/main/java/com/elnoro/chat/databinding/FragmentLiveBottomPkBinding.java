/*
 * Binds fragment_live_bottom_pk as a FrameLayout root and eight child views found by id. inflate
 * creates the view tree and passes its root to bind. bind resolves the children one after another
 * and constructs the binding only after all eight are found. The private constructor and root
 * field leave bind as the only way in and getRoot as the only way back to the root.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The host's PK panel: the outside area, the content card with the host's avatar, the random PK
 * join button and its tip, and the friend / recommended / settings tabs over the tab page.
 */
public final class FragmentLiveBottomPkBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Typed as plain View, as contentContainer is, so only View methods such as visibility or
     * click listeners are available without a cast.
     */
    @NonNull
    public final View outView;

    @NonNull
    public final View contentContainer;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView pkRandomJoin;

    @NonNull
    public final TextView pkRandomTip;

    /**
     * The three tab views are plain TextViews, and the binding holds no selected-tab logic; which
     * tab looks active is left entirely to the caller.
     */
    @NonNull
    public final TextView pkTabFriend;

    @NonNull
    public final TextView pkTabRecommend;

    @NonNull
    public final TextView pkTabSettings;

    private FragmentLiveBottomPkBinding(@NonNull FrameLayout rootView, @NonNull View outView, @NonNull View contentContainer, @NonNull ImageView ivAvatar, @NonNull TextView pkRandomJoin, @NonNull TextView pkRandomTip, @NonNull TextView pkTabFriend, @NonNull TextView pkTabRecommend, @NonNull TextView pkTabSettings) {
        this.rootView = rootView;
        this.outView = outView;
        this.contentContainer = contentContainer;
        this.ivAvatar = ivAvatar;
        this.pkRandomJoin = pkRandomJoin;
        this.pkRandomTip = pkRandomTip;
        this.pkTabFriend = pkTabFriend;
        this.pkTabRecommend = pkTabRecommend;
        this.pkTabSettings = pkTabSettings;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a non-null parent when attachToParent is true, because the root is then added to it;
     * with false, the parent only shapes the root's LayoutParams.
     */
    @NonNull
    public static FragmentLiveBottomPkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_live_bottom_pk, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveBottomPkBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run from out_view to pk_tab_settings; a break leaves id on the first id that was
        // not found, and the code after the block reports it.
        missingId:
        {
            id = R.id.out_view;
            View outView = ViewBindings.findChildViewById(rootView, id);
            if (outView == null) {
                break missingId;
            }
            id = R.id.content_container;
            View contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            // The found view is cast to ImageView on assignment, so a different view class under
            // iv_avatar throws ClassCastException here instead of the missing-view exception.
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.pk_random_join;
            TextView pkRandomJoin = ViewBindings.findChildViewById(rootView, id);
            if (pkRandomJoin == null) {
                break missingId;
            }
            id = R.id.pk_random_tip;
            TextView pkRandomTip = ViewBindings.findChildViewById(rootView, id);
            if (pkRandomTip == null) {
                break missingId;
            }
            id = R.id.pk_tab_friend;
            TextView pkTabFriend = ViewBindings.findChildViewById(rootView, id);
            if (pkTabFriend == null) {
                break missingId;
            }
            id = R.id.pk_tab_recommend;
            TextView pkTabRecommend = ViewBindings.findChildViewById(rootView, id);
            if (pkTabRecommend == null) {
                break missingId;
            }
            id = R.id.pk_tab_settings;
            TextView pkTabSettings = ViewBindings.findChildViewById(rootView, id);
            if (pkTabSettings == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast to hold.
            return new FragmentLiveBottomPkBinding((FrameLayout) rootView, outView, contentContainer, ivAvatar, pkRandomJoin, pkRandomTip, pkTabFriend, pkTabRecommend, pkTabSettings);
        }
        // For example, a layout without pk_random_tip ends here with a message whose resource name
        // ends in id/pk_random_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
