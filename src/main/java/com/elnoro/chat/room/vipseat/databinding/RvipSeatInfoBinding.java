/*
 * Binds the empty VIP seat layout to typed fields for the tips text and the sit button. inflate
 * builds the tree and hands it to bind. bind finds both text views under the root, tips first, and
 * returns the binding, or throws naming the resource of the first id not found.
 */
package com.elnoro.chat.room.vipseat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.vipseat.R;

/**
 * The empty VIP seat (rvip_seat_info): what it takes to sit, and the button that sits.
 */
public final class RvipSeatInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTips;

    @NonNull
    public final TextView btnSit;

    private RvipSeatInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTips, @NonNull TextView btnSit) {
        this.rootView = rootView;
        this.tvTips = tvTips;
        this.btnSit = btnSit;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipSeatInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here. The view is added just below when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.rvip_seat_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipSeatInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Tips are looked up before the sit button, so if both are missing, the message names
            // rvip_info_tips.
            id = R.id.rvip_info_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }
            id = R.id.rvip_info_sit;
            TextView btnSit = ViewBindings.findChildViewById(rootView, id);
            if (btnSit == null) {
                break missingId;
            }
            // Reached only with both views found. The cast requires the layout's root to be a
            // LinearLayout.
            return new RvipSeatInfoBinding((LinearLayout) rootView, tvTips, btnSit);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
