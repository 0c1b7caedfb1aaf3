/*
 * Binds the panel shown once a match is found, holding a loading image, two avatars, the other
 * user's nickname and a time text. MatchResultCollector writes views with these names through
 * clStart.connecting, loading both avatars and the nickname from the match's members. inflate goes
 * through bind, which checks all five IDs in order and throws on the first one missing.
 */
package com.elnoro.chat.voicecall.databinding;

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
import com.bralefen.R;

/**
 * Binds vc_voice_matching_connecting: the voice match page's "matched, connecting" panel.
 */
public final class VcVoiceMatchingConnectingBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the received view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * MatchResultCollector starts an image's drawable here only when that drawable is an
     * AnimationDrawable, so any other drawable stays still.
     */
    @NonNull
    public final ImageView ivLoading;

    @NonNull
    public final ImageView ivSelfAvatar;

    @NonNull
    public final ImageView ivOtherAvatar;

    @NonNull
    public final TextView tvOtherNickname;

    @NonNull
    public final TextView tvTime;

    /**
     * Only bind calls this, once all five lookups have returned a view.
     */
    private VcVoiceMatchingConnectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoading, @NonNull ImageView ivSelfAvatar, @NonNull ImageView ivOtherAvatar, @NonNull TextView tvOtherNickname, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.ivLoading = ivLoading;
        this.ivSelfAvatar = ivSelfAvatar;
        this.ivOtherAvatar = ivOtherAvatar;
        this.tvOtherNickname = tvOtherNickname;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VcVoiceMatchingConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, if any, only supplies layout params to the inflater. Attaching is done
     * afterwards by addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static VcVoiceMatchingConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_voice_matching_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Five lookups in field order. The first absent view stops the rest, and its name goes into
     * the NullPointerException message.
     */
    @NonNull
    public static VcVoiceMatchingConnectingBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it identifies the missing view.
        int id;
        missingId: {
            id = R.id.iv_loading;
            ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
            if (ivLoading == null) {
                break missingId;
            }
            id = R.id.iv_self_avatar;
            ImageView ivSelfAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivSelfAvatar == null) {
                break missingId;
            }
            id = R.id.iv_other_avatar;
            ImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherAvatar == null) {
                break missingId;
            }
            id = R.id.tv_other_nickname;
            TextView tvOtherNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherNickname == null) {
                break missingId;
            }
            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }
            // Reached only when all five views were found. The cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new VcVoiceMatchingConnectingBinding((LinearLayout) rootView, ivLoading, ivSelfAvatar, ivOtherAvatar, tvOtherNickname, tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
