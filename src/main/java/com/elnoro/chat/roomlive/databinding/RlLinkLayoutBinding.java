/*
 * Binds the link layout to typed fields for its two FrameLayouts, rtcLocal and rtcRemote, which
 * hold the video views. inflate builds the tree and hands it to bind. bind finds both frames under
 * the root, local first, and builds the binding, or throws with the first missing id's resource
 * name.
 */
package com.elnoro.chat.roomlive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The anchor's link layout (rl_link_layout): the local camera and the linked anchor's video side
 * by side.
 */
public final class RlLinkLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout rtcLocal;

    @NonNull
    public final FrameLayout rtcRemote;

    /**
     * Unlike bind, this constructor does no lookup or check of its own. Callers passing views
     * directly must supply the three frames themselves.
     */
    public RlLinkLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rtcLocal, @NonNull FrameLayout rtcRemote) {
        this.rootView = rootView;
        this.rtcLocal = rtcLocal;
        this.rtcRemote = rtcRemote;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Declared to return View, so callers that need the FrameLayout type read rootView
        // instead.
        return this.rootView;
    }

    @NonNull
    public static RlLinkLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rl_link_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RlLinkLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup so that a break leaves it on the frame that was not
            // found. rtc_local is therefore reported first when both are missing.
            id = R.id.rtc_local;
            FrameLayout rtcLocal = ViewBindings.findChildViewById(rootView, id);
            if (rtcLocal == null) {
                break missingId;
            }
            id = R.id.rtc_remote;
            FrameLayout rtcRemote = ViewBindings.findChildViewById(rootView, id);
            if (rtcRemote == null) {
                break missingId;
            }
            return new RlLinkLayoutBinding((FrameLayout) rootView, rtcLocal, rtcRemote);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
