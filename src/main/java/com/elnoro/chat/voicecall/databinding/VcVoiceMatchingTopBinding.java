/*
 * Builds and holds the views of the matching top bar, either inflated from its layout or looked up
 * in an existing tree. Both inflate overloads hand the root to bind. bind looks up nine children
 * by id in a fixed order and throws naming the first one not found; only then does it cast the
 * root and build the binding. The two RecyclerView fields are handed over bare, since this class
 * sets no adapter or layout manager on them.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;

/**
 * Binds vc_voice_matching_top: the voice match page's top bar while talking (the matched user, their labels and the labels in common).
 */
public final class VcVoiceMatchingTopBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; it is the view bind was given, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivMyAvatar;

    @NonNull
    public final ImageView ivOtherAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvProcessTitle;

    @NonNull
    public final TextView tvAction;

    @NonNull
    public final TextView tvUserInfo;

    @NonNull
    public final RecyclerView rvLabels;

    @NonNull
    public final TextView tvCommonLabelTitle;

    @NonNull
    public final RecyclerView rvCommonLabels;

    private VcVoiceMatchingTopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMyAvatar, @NonNull ImageView ivOtherAvatar, @NonNull TextView tvName, @NonNull TextView tvProcessTitle, @NonNull TextView tvAction, @NonNull TextView tvUserInfo, @NonNull RecyclerView rvLabels, @NonNull TextView tvCommonLabelTitle, @NonNull RecyclerView rvCommonLabels) {
        this.rootView = rootView;
        this.ivMyAvatar = ivMyAvatar;
        this.ivOtherAvatar = ivOtherAvatar;
        this.tvName = tvName;
        this.tvProcessTitle = tvProcessTitle;
        this.tvAction = tvAction;
        this.tvUserInfo = tvUserInfo;
        this.rvLabels = rvLabels;
        this.tvCommonLabelTitle = tvCommonLabelTitle;
        this.rvCommonLabels = rvCommonLabels;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout parameters are not resolved until a caller adds it to
     * a container.
     */
    @NonNull
    public static VcVoiceMatchingTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, since addView is called on it. Inflation
     * itself never attaches, so the view is added exactly once, here.
     */
    @NonNull
    public static VcVoiceMatchingTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.vc_voice_matching_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VcVoiceMatchingTopBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it holds the id that was not found.
        int id;
        // A break jumps past the return to the throw; reaching the end of the block means all nine
        // views were found.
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
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_process_title;
            TextView tvProcessTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProcessTitle == null) {
                break missingId;
            }
            id = R.id.tv_action;
            TextView tvAction = ViewBindings.findChildViewById(rootView, id);
            if (tvAction == null) {
                break missingId;
            }
            id = R.id.tv_user_info;
            TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvUserInfo == null) {
                break missingId;
            }
            id = R.id.rv_labels;
            RecyclerView rvLabels = ViewBindings.findChildViewById(rootView, id);
            if (rvLabels == null) {
                break missingId;
            }
            id = R.id.tv_common_label_title;
            TextView tvCommonLabelTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCommonLabelTitle == null) {
                break missingId;
            }
            id = R.id.rv_common_labels;
            RecyclerView rvCommonLabels = ViewBindings.findChildViewById(rootView, id);
            if (rvCommonLabels == null) {
                break missingId;
            }
            // If rootView is not a LinearLayout, this cast throws ClassCastException after every
            // lookup has succeeded.
            return new VcVoiceMatchingTopBinding((LinearLayout) rootView, ivMyAvatar, ivOtherAvatar, tvName, tvProcessTitle, tvAction, tvUserInfo, rvLabels, tvCommonLabelTitle, rvCommonLabels);
        }
        // For instance, with rv_labels absent, id still holds R.id.rv_labels and the message ends
        // in its full name, package:id/rv_labels.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
