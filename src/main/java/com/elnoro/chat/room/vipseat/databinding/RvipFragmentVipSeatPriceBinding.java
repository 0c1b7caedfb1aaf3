/*
 * Binds the VIP seat price layout to typed fields for its title bar, price input and confirm text
 * view. inflate builds the tree and passes it to bind. bind looks up the three views under the
 * root in a fixed order and builds the binding only when all three are found. Otherwise it throws,
 * naming the resource of the first missing id.
 */
package com.elnoro.chat.room.vipseat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elnoro.baselibrary.view.ActionBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.room.vipseat.R;

/**
 * The VIP seat's price (rvip_fragment_vip_seat_price): the price field and its confirm button.
 */
public final class RvipFragmentVipSeatPriceBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ActionBarView titleBar;

    @NonNull
    public final EditText etPrice;

    @NonNull
    public final TextView btnConfirm;

    private RvipFragmentVipSeatPriceBinding(@NonNull LinearLayout rootView, @NonNull ActionBarView titleBar, @NonNull EditText etPrice, @NonNull TextView btnConfirm) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.etPrice = etPrice;
        this.btnConfirm = btnConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvipFragmentVipSeatPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends its layout params here. The view joins the parent just below, and
        // only when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.rvip_fragment_vip_seat_price, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static RvipFragmentVipSeatPriceBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The lookup order decides what a broken layout reports. With both the title and the
            // price field missing, the message names rvip_price_title, because the block breaks at
            // the first null.
            id = R.id.rvip_price_title;
            ActionBarView titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.rvip_price_edit;
            EditText etPrice = ViewBindings.findChildViewById(rootView, id);
            if (etPrice == null) {
                break missingId;
            }
            id = R.id.rvip_price_confirm;
            TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }
            // Reached only when all three views were found. The cast requires the layout's root to
            // be a LinearLayout.
            return new RvipFragmentVipSeatPriceBinding((LinearLayout) rootView, titleBar, etPrice, btnConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
