/*
 * Holds references to the gift_repeat_list_itemview layout, a LinearLayout root with two TextView
 * children. Either inflate overload builds the layout and passes its root to bind. bind resolves
 * both children by id in order and builds the holder only when both exist; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Use the {@link GiftRepeatListItemviewBinding#inflate} static method to create
 * a new instance
 */
public final class GiftRepeatListItemviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView giftPopupName;

    @NonNull
    public final TextView giftPopupNum;

    /**
     * Called only from bind after both lookups succeed, so neither text field is null.
     */
    private GiftRepeatListItemviewBinding(@NonNull LinearLayout rootView,
            @NonNull TextView giftPopupName, @NonNull TextView giftPopupNum) {
        this.rootView = rootView;
        this.giftPopupName = giftPopupName;
        this.giftPopupNum = giftPopupNum;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftRepeatListItemviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes that need a parent's LayoutParams are
        // ignored and the view is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftRepeatListItemviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root; any attaching
        // happens through addView below.
        View root = inflater.inflate(R.layout.gift_repeat_list_itemview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftRepeatListItemviewBinding bind(@NonNull View rootView) {
        // Stops at the first missing child and reports its id.
        int id;
        // The name is looked up before the number. If both are missing, gift_popup_name is
        // reported and the second lookup never runs.
        missingId: {
            id = R.id.gift_popup_name;
            TextView giftPopupName = ViewBindings.findChildViewById(rootView, id);
            if (giftPopupName == null) {
                break missingId;
            }

            id = R.id.gift_popup_num;
            TextView giftPopupNum = ViewBindings.findChildViewById(rootView, id);
            if (giftPopupNum == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; any other root type throws
            // ClassCastException.
            return new GiftRepeatListItemviewBinding((LinearLayout) rootView, giftPopupName,
                    giftPopupNum);
        }
        // id holds the lookup that broke out of the block, and getResourceName turns it into the
        // readable resource name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
