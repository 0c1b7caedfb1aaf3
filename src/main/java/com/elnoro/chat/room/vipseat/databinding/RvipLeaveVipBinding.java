/*
 * Binds the leave-VIP layout to typed fields for the avatar image and the leave text view. inflate
 * builds the tree and hands it to bind. bind finds both views under the root, avatar first, and
 * returns the binding, or throws naming the first id it could not find.
 */
package com.elnoro.chat.room.vipseat.databinding;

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

import com.elnoro.chat.room.vipseat.R;

/**
 * Leaving the VIP seat (rvip_leave_vip): the sitter's avatar and the leave button.
 */
public final class RvipLeaveVipBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView btnLeave;

    private RvipLeaveVipBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView btnLeave) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.btnLeave = btnLeave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipLeaveVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the view detached while still using the parent's layout params. Attaching is
        // left to the check below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.rvip_leave_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipLeaveVipBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The avatar is looked up first, so a layout missing both views reports
            // rvip_leave_avatar, and the button's id is never reached.
            id = R.id.rvip_leave_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            id = R.id.rvip_leave_button;
            TextView btnLeave = ViewBindings.findChildViewById(rootView, id);
            if (btnLeave == null) {
                break missingId;
            }
            // Reached only with both views found. The root must be a LinearLayout for this cast to
            // succeed.
            return new RvipLeaveVipBinding((LinearLayout) rootView, ivAvatar, btnLeave);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
