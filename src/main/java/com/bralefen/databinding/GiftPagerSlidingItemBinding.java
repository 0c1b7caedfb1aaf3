/*
 * Holds references to the gift_pager_sliding_item layout: a RelativeLayout root with two TextView
 * children and one ImageView. Either inflate overload builds the layout and passes the root to
 * bind. bind resolves the three children by id in a fixed order and builds the holder only if all
 * exist; otherwise it throws NullPointerException naming the first absent id.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Use the {@link GiftPagerSlidingItemBinding#inflate} static method to create
 * a new instance
 */
public final class GiftPagerSlidingItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView giftSlidingNormal;

    @NonNull
    public final TextView giftSlidingSelected;

    @NonNull
    public final ImageView giftSlidingTips;

    /**
     * Reached only from bind, once all three lookups have returned non-null views.
     */
    private GiftPagerSlidingItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView giftSlidingNormal, @NonNull TextView giftSlidingSelected,
            @NonNull ImageView giftSlidingTips) {
        this.rootView = rootView;
        this.giftSlidingNormal = giftSlidingNormal;
        this.giftSlidingSelected = giftSlidingSelected;
        this.giftSlidingTips = giftSlidingTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftPagerSlidingItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftPagerSlidingItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the layout's own root as the returned view,
        // while the parent still supplies its LayoutParams.
        View root = inflater.inflate(R.layout.gift_pager_sliding_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftPagerSlidingItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its id.
        int id;
        // The lookups run in declaration order, and the first missing child in that order is the
        // one named. For example, if both gift_sliding_selected and gift_sliding_tips are missing,
        // gift_sliding_selected is reported and the tips lookup never runs.
        missingId: {
            id = R.id.gift_sliding_normal;
            TextView giftSlidingNormal = ViewBindings.findChildViewById(rootView, id);
            if (giftSlidingNormal == null) {
                break missingId;
            }

            id = R.id.gift_sliding_selected;
            TextView giftSlidingSelected = ViewBindings.findChildViewById(rootView, id);
            if (giftSlidingSelected == null) {
                break missingId;
            }

            id = R.id.gift_sliding_tips;
            ImageView giftSlidingTips = ViewBindings.findChildViewById(rootView, id);
            if (giftSlidingTips == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root; a root of any other type throws
            // ClassCastException.
            return new GiftPagerSlidingItemBinding((RelativeLayout) rootView, giftSlidingNormal,
                    giftSlidingSelected, giftSlidingTips);
        }
        // id still holds the lookup that broke out of the block, so the message names exactly that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
