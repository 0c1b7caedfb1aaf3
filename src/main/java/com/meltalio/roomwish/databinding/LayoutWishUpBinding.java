/*
 * Binds a wish card layout holding a gift image, gift name, progress text and a reservation_no
 * text. bind finds each of them by id within the root it is given, in that order. It shares the
 * ids wish_gift_icon, wish_gift_name_text and wish_progress with the unfolded card; reservation_no
 * belongs to this layout alone. As in the other wish bindings, the first missing view ends the
 * lookups and throws a NullPointerException with that view's resource name, and the root must be a
 * LinearLayout.
 */
package com.meltalio.roomwish.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The unfolded wish card: the gift, its name, how many came of how many wished, and the button
 * that takes the wish back.
 */
public final class LayoutWishUpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView wishGiftIcon;

    @NonNull
    public final TextView wishGiftNameText;

    @NonNull
    public final TextView wishProgress;

    @NonNull
    public final TextView reservationNo;

    private LayoutWishUpBinding(@NonNull LinearLayout rootView, @NonNull ImageView wishGiftIcon, @NonNull TextView wishGiftNameText,
                                @NonNull TextView wishProgress, @NonNull TextView reservationNo) {
        this.rootView = rootView;
        this.wishGiftIcon = wishGiftIcon;
        this.wishGiftNameText = wishGiftNameText;
        this.wishProgress = wishProgress;
        this.reservationNo = reservationNo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWishUpBinding bind(@NonNull View rootView) {
        // Set before each lookup, so the error path reports the view whose lookup failed rather
        // than the last one found.
        int id;
        missingId:
        {
            id = R.id.wish_gift_icon;
            ImageView wishGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (wishGiftIcon == null) {
                break missingId;
            }
            id = R.id.wish_gift_name_text;
            TextView wishGiftNameText = ViewBindings.findChildViewById(rootView, id);
            if (wishGiftNameText == null) {
                break missingId;
            }
            id = R.id.wish_progress;
            TextView wishProgress = ViewBindings.findChildViewById(rootView, id);
            if (wishProgress == null) {
                break missingId;
            }
            // Checked last: with the other three views present but this one absent, the error
            // names reservation_no.
            id = R.id.reservation_no;
            TextView reservationNo = ViewBindings.findChildViewById(rootView, id);
            if (reservationNo == null) {
                break missingId;
            }
            // A ClassCastException here means the root passed in is not a LinearLayout.
            return new LayoutWishUpBinding((LinearLayout) rootView, wishGiftIcon, wishGiftNameText, wishProgress, reservationNo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
