/*
 * Binds the owner's VIP seat settings layout to typed fields: the title bar, the ImageView used as
 * the switch, and the price text. inflate builds the tree and passes it to bind. bind finds the
 * three views under the root in order and returns a binding only when none is missing. Otherwise
 * it throws with the resource name of the first missing id.
 */
package com.elnoro.chat.room.vipseat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elnoro.baselibrary.view.ActionBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.vipseat.R;

/**
 * The owner's VIP seat settings (rvip_fragment_vip_seat_switch): the switch and the price.
 */
public final class RvipFragmentVipSeatSwitchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView titleBar;

    @NonNull
    public final ImageView vipSwitch;

    @NonNull
    public final TextView tvPrice;

    private RvipFragmentVipSeatSwitchBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView titleBar, @NonNull ImageView vipSwitch, @NonNull TextView tvPrice) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.vipSwitch = vipSwitch;
        this.tvPrice = tvPrice;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipFragmentVipSeatSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With false, the parent only provides layout params. Attaching happens just below when
        // attachToParent is true, and a non-null parent is then required.
        View root = inflater.inflate(R.layout.rvip_fragment_vip_seat_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipFragmentVipSeatSwitchBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress. A break leaves it on the failed id, which
        // getResourceName turns into the package:type/entry text of the message.
        int id;
        missingId:
        {
            id = R.id.rvip_switch_title;
            ActionBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.rvip_switch;
            ImageView vipSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vipSwitch == null) {
                break missingId;
            }
            id = R.id.rvip_switch_price;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }
            // Reached only with the title, switch and price all found. The cast requires the
            // layout's root to be a LinearLayout, or it fails with a ClassCastException instead of
            // the missing-view message.
            return new RvipFragmentVipSeatSwitchBinding((LinearLayout) rootView, titleBar, vipSwitch, tvPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
