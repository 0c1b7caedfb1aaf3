/*
 * Inflates or binds the charge prompt, finding its inner list layout, its countdown text and its
 * charge text. The one-argument inflate passes a null parent and false. The three-argument one
 * inflates and hands off to bind, which does the lookups, so every entry point fails the same way
 * on a missing view.
 */
package com.elnoro.chat.callcommon.databinding;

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
 * Binds cc_charge_item: the charge countdown prompt shown in a paid call.
 */
public final class CcChargeItemBinding implements ViewBinding {
    /**
     * Private; getRoot exposes it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout ccListLayout;

    @NonNull
    public final TextView tvCountdown;

    @NonNull
    public final TextView tvCharge;

    private CcChargeItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ccListLayout, @NonNull TextView tvCountdown, @NonNull TextView tvCharge) {
        this.rootView = rootView;
        this.ccListLayout = ccListLayout;
        this.tvCountdown = tvCountdown;
        this.tvCharge = tvCharge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, root is inflated without a parent's layout params, and nothing is attached.
     */
    @NonNull
    public static CcChargeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CcChargeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false always goes to the inflater; attaching is left to addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.cc_charge_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CcChargeItemBinding bind(@NonNull View rootView) {
        int id;
        // The order is cc_list_layout, tv_countdown, tv_charge. The first absent view is the one
        // the exception names, since id is reassigned right before each lookup.
        missingId:
        {
            id = R.id.cc_list_layout;
            LinearLayout ccListLayout = ViewBindings.findChildViewById(rootView, id);
            if (ccListLayout == null) {
                break missingId;
            }
            id = R.id.tv_countdown;
            TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
            if (tvCountdown == null) {
                break missingId;
            }
            id = R.id.tv_charge;
            TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
            if (tvCharge == null) {
                break missingId;
            }
            return new CcChargeItemBinding((LinearLayout) rootView, ccListLayout, tvCountdown, tvCharge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
