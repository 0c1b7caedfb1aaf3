/*
 * Binds the cover, name, heat count and invite button of one inflated list row. inflate builds the
 * row and passes its root to bind, which looks up the four children in order. It returns a binding
 * only when all four exist and throws otherwise. getRoot returns the row's LinearLayout root.
 */
package com.elnoro.chat.room.roombattle.databinding;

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

import com.elnoro.chat.room.roombattle.R;

/**
 * One voice room of the invite list (rba_view_invite_list_item): its cover, name, heat and invite button.
 */
public final class RbaViewInviteListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvFireNum;

    /**
     * A TextView, so a Button under btn_invite would also bind, since Button extends TextView.
     */
    @NonNull
    public final TextView btnInvite;

    private RbaViewInviteListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvFireNum, @NonNull TextView btnInvite) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvFireNum = tvFireNum;
        this.btnInvite = btnInvite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RbaViewInviteListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent's layout params are applied during inflation without attaching. With
        // attachToParent true, the parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.rba_view_invite_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RbaViewInviteListItemBinding bind(@NonNull View rootView) {
        // Holds the current lookup's id, so the message after the block names the one that failed.
        int id;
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
            id = R.id.tv_fire_num;
            TextView tvFireNum = ViewBindings.findChildViewById(rootView, id);
            if (tvFireNum == null) {
                break missingId;
            }
            // Example: with iv_avatar, tv_name and tv_fire_num found but btn_invite absent, this
            // fourth lookup breaks. id stays R.id.btn_invite, and the exception names it.
            id = R.id.btn_invite;
            TextView btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast; another root type throws
            // ClassCastException here.
            return new RbaViewInviteListItemBinding((LinearLayout) rootView, ivAvatar, tvName, tvFireNum, btnInvite);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
