/*
 * Gives typed access to the connecting panel: a LinearLayout holding the user's and the other
 * party's avatars, the other party's name, a connecting image and a countdown text. It can be
 * inflated on its own through inflate. It can also be bound over an already inflated include
 * through bind, as VcFragmentVideoCallMatchingStartBinding does. bind finds the five children in a
 * fixed order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.elnoro.chat.videocall.databinding;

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
 * Binds vc_fragment_video_call_matching_connecting: the video match page's "matched, connecting" panel.
 */
public final class VcFragmentVideoCallMatchingConnectingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMyAvatar;

    @NonNull
    public final ImageView ivOtherAvatar;

    @NonNull
    public final TextView tvOtherName;

    @NonNull
    public final ImageView ivConnecting;

    @NonNull
    public final TextView tvCountDown;

    private VcFragmentVideoCallMatchingConnectingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyAvatar, @NonNull ImageView ivOtherAvatar, @NonNull TextView tvOtherName, @NonNull ImageView ivConnecting, @NonNull TextView tvCountDown) {
        this.rootView = rootView;
        this.ivMyAvatar = ivMyAvatar;
        this.ivOtherAvatar = ivOtherAvatar;
        this.tvOtherName = tvOtherName;
        this.ivConnecting = ivConnecting;
        this.tvCountDown = tvCountDown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VcFragmentVideoCallMatchingConnectingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingConnectingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The panel is inflated against parent without attaching, so it gets parent's layout
        // params. Attaching happens only through addView when attachToParent is true, which then
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.vc_fragment_video_call_matching_connecting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VcFragmentVideoCallMatchingConnectingBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its id before the lookup and breaks on null, so id at the throw is the
        // first missing view. Example: if iv_my_avatar and iv_other_avatar are found but
        // tv_other_name is not, the message names tv_other_name, and iv_connecting and
        // tv_count_down are never looked up.
        missingId: {
            id = R.id.iv_my_avatar;
            ImageView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivMyAvatar == null) {
                break missingId;
            }
            id = R.id.iv_other_avatar;
            ImageView ivOtherAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivOtherAvatar == null) {
                break missingId;
            }
            id = R.id.tv_other_name;
            TextView tvOtherName = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherName == null) {
                break missingId;
            }
            id = R.id.iv_connecting;
            ImageView ivConnecting = ViewBindings.findChildViewById(rootView, id);
            if (ivConnecting == null) {
                break missingId;
            }
            id = R.id.tv_count_down;
            TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountDown == null) {
                break missingId;
            }
            // The cast needs rootView to be a LinearLayout, including when the start panel passes
            // in its layout_connecting view.
            return new VcFragmentVideoCallMatchingConnectingBinding((LinearLayout) rootView, ivMyAvatar, ivOtherAvatar, tvOtherName, ivConnecting, tvCountDown);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // When this bind is called from the start panel's bind, this exception passes straight out
        // of that call rather than through the start panel's own missing-id path.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
