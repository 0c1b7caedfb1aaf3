/*
 * Wraps fragment_openpicture: a FrameLayout root holding an image view and a text view. inflate
 * creates the tree and optionally attaches it, then bind looks up iv_open and then tv_skip. bind
 * either builds the binding or throws naming whichever view was missing first. The public
 * constructor stores its arguments without any checks.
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
 * The splash picture with its skip countdown.
 */
public final class FragmentOpenpictureBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView ivOpen;

    @NonNull
    public final TextView tvSkip;

    public FragmentOpenpictureBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivOpen, @NonNull TextView tvSkip) {
        this.rootView = rootView;
        this.ivOpen = ivOpen;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // Exposes the root as FrameLayout, so callers get the concrete type without a cast.
        return this.rootView;
    }

    @NonNull
    public static FragmentOpenpictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOpenpictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and attaches by hand below, so the root is added once at most. A
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.fragment_openpicture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOpenpictureBinding bind(@NonNull View rootView) {
        int id;
        // If iv_open is absent the block is left at once, the tv_skip lookup never runs, and the
        // error names iv_open.
        missingId:
        {
            id = R.id.iv_open;
            ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivOpen == null) {
                break missingId;
            }
            id = R.id.tv_skip;
            TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }
            // The root cast assumes fragment_openpicture starts with a FrameLayout.
            return new FragmentOpenpictureBinding((FrameLayout) rootView, ivOpen, tvSkip);
        }
        // Reports the id by resource name; with both children present this line is never reached.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
