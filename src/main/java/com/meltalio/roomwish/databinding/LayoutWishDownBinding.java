/*
 * Binds the folded wish card's layout to its gift image and progress text, looked up by id once in
 * bind. The card's root must be a LinearLayout, because bind casts it. A missing child stops the
 * lookups at that view and throws, naming its id. FragmentWishBinding builds this binding from its
 * layout_collapsed child, and WishFragment passes it to bindWishDown.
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
 * The folded wish card: the gift and how many came of how many wished.
 */
public final class LayoutWishDownBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView wishGiftIcon;

    @NonNull
    public final TextView wishProgress;

    private LayoutWishDownBinding(@NonNull LinearLayout rootView, @NonNull ImageView wishGiftIcon, @NonNull TextView wishProgress) {
        this.rootView = rootView;
        this.wishGiftIcon = wishGiftIcon;
        this.wishProgress = wishProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWishDownBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, so the error names the first view not found; wish_gift_icon
        // is checked before wish_progress.
        int id;
        missingId:
        {
            id = R.id.wish_gift_icon;
            ImageView wishGiftIcon = ViewBindings.findChildViewById(rootView, id);
            if (wishGiftIcon == null) {
                break missingId;
            }
            id = R.id.wish_progress;
            TextView wishProgress = ViewBindings.findChildViewById(rootView, id);
            if (wishProgress == null) {
                break missingId;
            }
            // Throws ClassCastException if the root passed in is not a LinearLayout.
            return new LayoutWishDownBinding((LinearLayout) rootView, wishGiftIcon, wishProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
