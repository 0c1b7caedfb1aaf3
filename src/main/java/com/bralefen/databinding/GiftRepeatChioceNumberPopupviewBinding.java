/*
 * Holds references to the gift_repeat_chioce_number_popupview layout, a LinearLayout root holding
 * one RecyclerView. The inflate overloads build the layout and pass its root to bind. bind
 * requires that single list and throws NullPointerException naming its id when it is absent.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * Use the {@link GiftRepeatChioceNumberPopupviewBinding#inflate} static method to create
 * a new instance
 */
public final class GiftRepeatChioceNumberPopupviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Exposed so callers can attach an adapter and layout manager; the binding sets neither.
     */
    @NonNull
    public final RecyclerView giftRepeatPopupListview;

    private GiftRepeatChioceNumberPopupviewBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView giftRepeatPopupListview) {
        this.rootView = rootView;
        this.giftRepeatPopupListview = giftRepeatPopupListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftRepeatChioceNumberPopupviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GiftRepeatChioceNumberPopupviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only LayoutParams here; the explicit addView below decides whether
        // the root is attached.
        View root = inflater.inflate(R.layout.gift_repeat_chioce_number_popupview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftRepeatChioceNumberPopupviewBinding bind(@NonNull View rootView) {
        int id;

        // The same id name is read as a ListView in GiftRepeatPopupviewBinding. Here the result is
        // assigned to a RecyclerView, so a view of another class under this id fails with
        // ClassCastException.
        id = R.id.gift_repeat_popup_listview;
        RecyclerView giftRepeatPopupListview = ViewBindings.findChildViewById(rootView, id);
        if (giftRepeatPopupListview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The cast requires a LinearLayout root; any other root type throws ClassCastException.
        return new GiftRepeatChioceNumberPopupviewBinding((LinearLayout) rootView, giftRepeatPopupListview);
    }
}
