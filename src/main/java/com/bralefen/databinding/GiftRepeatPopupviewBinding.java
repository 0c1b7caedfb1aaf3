/*
 * Holds references to the gift_repeat_popupview layout, a LinearLayout root holding one ListView.
 * The inflate overloads build the layout and pass its root to bind. bind requires the list and
 * throws NullPointerException naming its id when it is absent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Use the {@link GiftRepeatPopupviewBinding#inflate} static method to create
 * a new instance
 */
public final class GiftRepeatPopupviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Exposed so callers can set an adapter; the binding does not.
     */
    @NonNull
    public final ListView giftRepeatPopupListview;

    private GiftRepeatPopupviewBinding(@NonNull LinearLayout rootView,
            @NonNull ListView giftRepeatPopupListview) {
        this.rootView = rootView;
        this.giftRepeatPopupListview = giftRepeatPopupListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftRepeatPopupviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftRepeatPopupviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only LayoutParams here; the explicit addView below decides whether
        // the root is attached.
        View root = inflater.inflate(R.layout.gift_repeat_popupview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftRepeatPopupviewBinding bind(@NonNull View rootView) {
        int id;

        // The same id name is read as a RecyclerView in GiftRepeatChioceNumberPopupviewBinding.
        // Here the result is assigned to a ListView, so a view of another class under this id
        // fails with ClassCastException.
        id = R.id.gift_repeat_popup_listview;
        ListView giftRepeatPopupListview = ViewBindings.findChildViewById(rootView, id);
        if (giftRepeatPopupListview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast requires a LinearLayout root; any other root type throws ClassCastException.
        return new GiftRepeatPopupviewBinding((LinearLayout) rootView, giftRepeatPopupListview);
    }
}
