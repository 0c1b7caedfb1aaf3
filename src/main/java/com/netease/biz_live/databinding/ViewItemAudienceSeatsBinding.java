/*
 * Wraps the view_item_audience_seats layout, a RelativeLayout root with audio and video icons and
 * a hang-up text, so callers reach its children through fields. Both inflate overloads end in
 * bind. bind resolves each child by id under the root and throws if any is absent, so a binding
 * never holds a null view. The one-argument inflate leaves the view detached, and the caller adds
 * getRoot() to a parent itself.
 */
package com.netease.biz_live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.biz_live.R;

public final class ViewItemAudienceSeatsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAudio;

    @NonNull
    public final ImageView ivVideo;

    /**
     * 挂断
     */
    @NonNull
    public final TextView tvHangup;

    /**
     * Private, so each instance comes from bind, which has already checked every view for null.
     */
    private ViewItemAudienceSeatsBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivAudio,
            @NonNull ImageView ivVideo, @NonNull TextView tvHangup) {
        this.rootView = rootView;
        this.ivAudio = ivAudio;
        this.ivVideo = ivVideo;
        this.tvHangup = tvHangup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewItemAudienceSeatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewItemAudienceSeatsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false still lets parent supply layout params, but it returns the layout root
        // rather than the parent, which is what bind must receive. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.view_item_audience_seats, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewItemAudienceSeatsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookup order matters: with both iv_audio and tv_hangup absent, the break happens while
        // id still holds R.id.iv_audio, so only that id is reported.
        missingId: {
            id = R.id.iv_audio;
            ImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
            if (ivAudio == null) {
                break missingId;
            }

            id = R.id.iv_video;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            id = R.id.tv_hangup;
            TextView tvHangup = ViewBindings.findChildViewById(rootView, id);
            if (tvHangup == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the inflated root is not a RelativeLayout.
            return new ViewItemAudienceSeatsBinding((RelativeLayout) rootView, ivAudio, ivVideo,
                    tvHangup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
