/*
 * Binds the unfolded wish card to its gift image, gift name, progress text, wish button and close
 * button. bind looks each one up by id within the card's root, in that order, and stops at the
 * first view that is missing. wish_gift_icon and wish_progress are the same ids the folded card
 * uses. Because findChildViewById searches only inside the root it is given, each card finds its
 * own copy when FragmentWishBinding binds the two halves separately. WishFragment gets this
 * binding as layoutExpanded, passes it to bindWishExpanded and sets a click listener on its root.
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
 * The viewer's unfolded wish card: the gift, how many came of how many wished, the wish button and
 * the close button.
 */
public final class LayoutWishExpandedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView wishGiftIcon;

    @NonNull
    public final TextView wishGiftNameText;

    @NonNull
    public final TextView wishProgress;

    @NonNull
    public final TextView btnWish;

    @NonNull
    public final TextView btnWishClose;

    private LayoutWishExpandedBinding(@NonNull LinearLayout rootView, @NonNull ImageView wishGiftIcon, @NonNull TextView wishGiftNameText,
                                      @NonNull TextView wishProgress, @NonNull TextView btnWish, @NonNull TextView btnWishClose) {
        this.rootView = rootView;
        this.wishGiftIcon = wishGiftIcon;
        this.wishGiftNameText = wishGiftNameText;
        this.wishProgress = wishProgress;
        this.btnWish = btnWish;
        this.btnWishClose = btnWishClose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWishExpandedBinding bind(@NonNull View rootView) {
        // id ends up holding the first id not found, for example btn_wish when the four views
        // before it exist but the button does not.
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
            id = R.id.btn_wish;
            TextView btnWish = ViewBindings.findChildViewById(rootView, id);
            if (btnWish == null) {
                break missingId;
            }
            id = R.id.btn_wish_close;
            TextView btnWishClose = ViewBindings.findChildViewById(rootView, id);
            if (btnWishClose == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws ClassCastException; the five
            // views are known to be non-null here.
            return new LayoutWishExpandedBinding((LinearLayout) rootView, wishGiftIcon, wishGiftNameText, wishProgress, btnWish, btnWishClose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
