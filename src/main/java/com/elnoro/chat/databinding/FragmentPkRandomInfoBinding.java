/*
 * Wraps fragment_pk_random_info: a FrameLayout root with three children held as plain views and
 * one text view. inflate works only through its three-argument form and hands the tree to bind.
 * bind looks up out_view, content_view, iv_close and btn_switch in that order and throws naming
 * the first one absent.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The random PK panel: the outside area, the content card, its close button and the switch-off
 * button.
 */
public final class FragmentPkRandomInfoBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Kept as a plain View, so any element type can carry out_view; callers needing a specific
     * type must cast.
     */
    @NonNull
    public final View outView;

    @NonNull
    public final View contentView;

    /**
     * Also a plain View, so iv_close need not be an ImageView in the layout for binding to
     * succeed.
     */
    @NonNull
    public final View ivClose;

    /**
     * The only child typed beyond View; btn_switch must be a TextView or a subclass.
     */
    @NonNull
    public final TextView btnSwitch;

    private FragmentPkRandomInfoBinding(@NonNull FrameLayout rootView, @NonNull View outView, @NonNull View contentView,
                                        @NonNull View ivClose, @NonNull TextView btnSwitch) {
        this.rootView = rootView;
        this.outView = outView;
        this.contentView = contentView;
        this.ivClose = ivClose;
        this.btnSwitch = btnSwitch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPkRandomInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; addView below attaches the root, and it needs a
        // non-null parent when attaching.
        View root = inflater.inflate(R.layout.fragment_pk_random_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPkRandomInfoBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first absent view. If content_view is missing, iv_close and
        // btn_switch are never searched, and the message names content_view.
        missingId:
        {
            id = R.id.out_view;
            View outView = ViewBindings.findChildViewById(rootView, id);
            if (outView == null) {
                break missingId;
            }
            id = R.id.content_view;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.iv_close;
            View ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.btn_switch;
            TextView btnSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitch == null) {
                break missingId;
            }
            // Built only after all four children are found; the root must be a FrameLayout.
            return new FragmentPkRandomInfoBinding((FrameLayout) rootView, outView, contentView, ivClose, btnSwitch);
        }
        // Reports the missing id by resource name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
