/*
 * Gives typed access to one close friend row: a LinearLayout root with an avatar image and text
 * views for name, sign and intimacy. inflate builds the row and hands it to bind. bind resolves
 * the four children in order and constructs the binding only after all are present; otherwise it
 * throws, so no binding carries a null field.
 */
package com.elnoro.chat.socials.databinding;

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
 * Binds so_vh_closed_friends: one intimate friend row.
 */
public final class SoVhClosedFriendsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvSign;

    @NonNull
    public final TextView tvIntimacy;

    private SoVhClosedFriendsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvSign, @NonNull TextView tvIntimacy) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvSign = tvSign;
        this.tvIntimacy = tvIntimacy;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoVhClosedFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoVhClosedFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.so_vh_closed_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SoVhClosedFriendsBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before every lookup, so at the break it holds the id that came back
        // null. Example: if iv_avatar and tv_name resolve but tv_sign does not, the lookups stop
        // there, tv_intimacy is never searched, and the message names tv_sign.
        missingId:
        {
            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_sign;
            TextView tvSign = ViewBindings.findChildViewById(rootView, id);
            if (tvSign == null) {
                break missingId;
            }
            id = R.id.tv_intimacy;
            TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
            if (tvIntimacy == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout root. The children were found by
            // findChildViewById, which searches below the root and not the root itself.
            return new SoVhClosedFriendsBinding((LinearLayout) rootView, ivAvatar, tvName, tvSign, tvIntimacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
