/*
 * Wraps the new home layout: two image views, three tab titles and a frame container under a
 * LinearLayout root. Inflating and binding are split. inflate only creates the view tree and
 * optionally attaches it, then passes the tree to bind, which can also wrap a tree inflated
 * elsewhere. bind looks up six children in a fixed order and stops at the first one that is
 * absent. The constructor is public and stores whatever views it receives without checking them,
 * so nothing ties those views to one tree unless they come from bind.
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
 * The home tab: the Video / Live / Follow titles over the page shown.
 */
public final class FragmentNewHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivAction;

    @NonNull
    public final ImageView ivEntry;

    @NonNull
    public final TextView tvTabVideo;

    @NonNull
    public final TextView tvTabLive;

    @NonNull
    public final TextView tvTabFollow;

    @NonNull
    public final FrameLayout container;

    public FragmentNewHomeBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAction, @NonNull ImageView ivEntry, @NonNull TextView tvTabVideo, @NonNull TextView tvTabLive, @NonNull TextView tvTabFollow, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.ivAction = ivAction;
        this.ivEntry = ivEntry;
        this.tvTabVideo = tvTabVideo;
        this.tvTabLive = tvTabLive;
        this.tvTabFollow = tvTabFollow;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Declared as LinearLayout rather than View, so callers can use layout methods on the root
        // without a cast.
        return this.rootView;
    }

    @NonNull
    public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params for the root; actual attachment
        // happens on the next lines.
        View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // All lookups happen in bind, so the result is the same whether the tree came from this
        // inflate or from elsewhere.
        return bind(root);
    }

    @NonNull
    public static FragmentNewHomeBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress. If iv_action is found but iv_entry is not, the break
        // leaves id at iv_entry, and the message names that view.
        missingId:
        {
            id = R.id.iv_action;
            ImageView ivAction = ViewBindings.findChildViewById(rootView, id);
            if (ivAction == null) {
                break missingId;
            }
            id = R.id.iv_entry;
            ImageView ivEntry = ViewBindings.findChildViewById(rootView, id);
            if (ivEntry == null) {
                break missingId;
            }
            id = R.id.tv_tab_video;
            TextView tvTabVideo = ViewBindings.findChildViewById(rootView, id);
            if (tvTabVideo == null) {
                break missingId;
            }
            id = R.id.tv_tab_live;
            TextView tvTabLive = ViewBindings.findChildViewById(rootView, id);
            if (tvTabLive == null) {
                break missingId;
            }
            id = R.id.tv_tab_follow;
            TextView tvTabFollow = ViewBindings.findChildViewById(rootView, id);
            if (tvTabFollow == null) {
                break missingId;
            }
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The cast runs only after every child was found, so a wrong root type surfaces as
            // ClassCastException, not as a missing-id error.
            return new FragmentNewHomeBinding((LinearLayout) rootView, ivAction, ivEntry, tvTabVideo, tvTabLive, tvTabFollow, container);
        }
        // Turns the numeric id into its resource name so the failure message reads as text rather
        // than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
