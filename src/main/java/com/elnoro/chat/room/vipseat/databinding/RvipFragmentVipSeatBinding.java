/*
 * Binds the inflated VIP seat layout to a typed object. inflate builds the view tree and hands it
 * to bind. bind finds the one avatar ImageView under the root and wraps it together with the root,
 * or throws, naming the id it could not find.
 */
package com.elnoro.chat.room.vipseat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.vipseat.R;

/**
 * The room's VIP seat (rvip_fragment_vip_seat): the avatar of whoever sits on it, or the empty seat.
 */
public final class RvipFragmentVipSeatBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivAvatar;

    private RvipFragmentVipSeatBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAvatar) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipFragmentVipSeatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false lets the parent supply layout params without attaching the view. Attaching
        // happens just below, and only when attachToParent is true, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.rvip_fragment_vip_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipFragmentVipSeatBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // id is set before each lookup, so after a break it still holds the id that failed,
            // and the message below can name that id's resource.
            id = R.id.rvip_seat_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }
            return new RvipFragmentVipSeatBinding((FrameLayout) rootView, ivAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
