/*
 * Gives typed access to the ten views of the match end panel.
 * VcFragmentVoiceCallMatchingBinding.bind calls bind here with the cl_end view, so any ID missing
 * in this panel aborts that outer bind with this panel's exception before the outer charge item is
 * checked. The inflate methods also end in bind, so a binding from either path has every field
 * set.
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
 * Binds vc_voice_matching_end: the voice match page's end panel (talk time, the other user, greet, next).
 */
public final class VcVoiceMatchingEndBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the received view to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up only under this panel's root, separate from the lookup of the field with the same
     * name in VcFragmentVoiceCallMatchingBinding.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvNickname;

    @NonNull
    public final TextView tvUserInfo;

    @NonNull
    public final TextView callerTag;

    @NonNull
    public final TextView tvCallDuration;

    @NonNull
    public final TextView tvGreetTip;

    /**
     * Declared as a TextView, so any click behaviour comes from listeners set on it like on any
     * other view.
     */
    @NonNull
    public final TextView btnGreet;

    @NonNull
    public final TextView tvNext;

    @NonNull
    public final TextView tvAction;

    /**
     * Private: bind is the only caller, and it runs only after all ten lookups return a view.
     */
    private VcVoiceMatchingEndBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvUserInfo, @NonNull TextView callerTag, @NonNull TextView tvCallDuration, @NonNull TextView tvGreetTip, @NonNull TextView btnGreet, @NonNull TextView tvNext, @NonNull TextView tvAction) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivAvatar = ivAvatar;
        this.tvNickname = tvNickname;
        this.tvUserInfo = tvUserInfo;
        this.callerTag = callerTag;
        this.tvCallDuration = tvCallDuration;
        this.tvGreetTip = tvGreetTip;
        this.btnGreet = btnGreet;
        this.tvNext = tvNext;
        this.tvAction = tvAction;
    }

    /**
     * Returns the LinearLayout that bind received, which is the cl_end view when bound from the
     * matching page.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the caller has to add the returned root to a view hierarchy.
     */
    @NonNull
    public static VcVoiceMatchingEndBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A given parent only supplies layout params during inflation. Attaching is a separate addView
     * call, which fails if attachToParent is true and parent is null.
     */
    @NonNull
    public static VcVoiceMatchingEndBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_voice_matching_end, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the ten views in field order. The first absent one stops the search and is named in
     * the thrown NullPointerException.
     */
    @NonNull
    public static VcVoiceMatchingEndBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so it still holds the failing ID after a break.
        int id;
        missingId: {
            // If iv_close and iv_avatar are present but tv_nickname is absent, the break leaves id
            // at tv_nickname, and no later ID is checked.
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_nickname;
            TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
            if (tvNickname == null) {
                break missingId;
            }
            id = R.id.tv_user_info;
            TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvUserInfo == null) {
                break missingId;
            }
            id = R.id.caller_tag;
            TextView callerTag = ViewBindings.findChildViewById(rootView, id);
            if (callerTag == null) {
                break missingId;
            }
            id = R.id.tv_call_duration;
            TextView tvCallDuration = ViewBindings.findChildViewById(rootView, id);
            if (tvCallDuration == null) {
                break missingId;
            }
            id = R.id.tv_greet_tip;
            TextView tvGreetTip = ViewBindings.findChildViewById(rootView, id);
            if (tvGreetTip == null) {
                break missingId;
            }
            id = R.id.btn_greet;
            TextView btnGreet = ViewBindings.findChildViewById(rootView, id);
            if (btnGreet == null) {
                break missingId;
            }
            id = R.id.tv_next;
            TextView tvNext = ViewBindings.findChildViewById(rootView, id);
            if (tvNext == null) {
                break missingId;
            }
            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded. The cast throws ClassCastException if the
            // root is not a LinearLayout.
            return new VcVoiceMatchingEndBinding((LinearLayout) rootView, ivClose, ivAvatar, tvNickname, tvUserInfo, callerTag, tvCallDuration, tvGreetTip, btnGreet, tvNext, tvAction);
        }
        // Reached only through a break, so id resolves to the missing view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
