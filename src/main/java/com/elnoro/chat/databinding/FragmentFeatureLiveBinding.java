/*
 * Wraps fragment_feature_live, exposing its FrameLayout root, the cover ImageView and four
 * TextViews for the title, online text, close and login. The inflate methods build the tree and
 * hand it to bind, which can also wrap a tree inflated elsewhere. bind looks the five views up in
 * a fixed order and throws on the first one absent.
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

/**
 * The guest live page: the room cover, title and audience, a close button and the login button.
 */
public final class FragmentFeatureLiveBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView liveCover;

    @NonNull
    public final TextView liveTitle;

    @NonNull
    public final TextView liveOnline;

    @NonNull
    public final TextView liveClose;

    @NonNull
    public final TextView liveLogin;

    /**
     * Public, so a binding can be built from views found some other way, with no presence check;
     * inflate and bind pass only views they have found.
     */
    public FragmentFeatureLiveBinding(@NonNull FrameLayout rootView, @NonNull ImageView liveCover, @NonNull TextView liveTitle, @NonNull TextView liveOnline, @NonNull TextView liveClose, @NonNull TextView liveLogin) {
        this.rootView = rootView;
        this.liveCover = liveCover;
        this.liveTitle = liveTitle;
        this.liveOnline = liveOnline;
        this.liveClose = liveClose;
        this.liveLogin = liveLogin;
    }

    /**
     * The return type is narrowed to FrameLayout so callers can skip the cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root is detached and gets no parent-derived layout params.
     */
    @NonNull
    public static FragmentFeatureLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFeatureLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so attachToParent set to true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_feature_live, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFeatureLiveBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so a break leaves id on the view not found. With
        // live_online missing, live_cover and live_title pass and the message names live_online;
        // the later views are never looked up.
        missingId:
        {
            id = R.id.live_cover;
            ImageView liveCover = ViewBindings.findChildViewById(rootView, id);
            if (liveCover == null) {
                break missingId;
            }
            id = R.id.live_title;
            TextView liveTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveTitle == null) {
                break missingId;
            }
            id = R.id.live_online;
            TextView liveOnline = ViewBindings.findChildViewById(rootView, id);
            if (liveOnline == null) {
                break missingId;
            }
            id = R.id.live_close;
            TextView liveClose = ViewBindings.findChildViewById(rootView, id);
            if (liveClose == null) {
                break missingId;
            }
            id = R.id.live_login;
            TextView liveLogin = ViewBindings.findChildViewById(rootView, id);
            if (liveLogin == null) {
                break missingId;
            }
            // The cast requires the layout's root element to be a FrameLayout.
            return new FragmentFeatureLiveBinding((FrameLayout) rootView, liveCover, liveTitle, liveOnline, liveClose, liveLogin);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
