/*
 * Inflates an image item with a FrameLayout root, requires an indicator view and an image view
 * beneath it by id, and exposes the root and the indicator as fields for callers.
 */
package com.elnoro.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

public final class ItemIndicatorImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final View indicator;

    public ItemIndicatorImageBinding(@NonNull FrameLayout rootView, @NonNull View indicator,
            @NonNull ImageView imageIcon) {
        this.rootView = rootView;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIndicatorImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIndicatorImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558810, parent, false);
        // attachToParent true with a null parent throws from addView, so a parent must be passed
        // whenever attaching is asked for.
        if (attachToParent) {
            parent.addView(root);
        }
        int id;
        missingId: {
            id = R.id.indicator;
            View indicator = ViewBindings.findChildViewById(root, id);
            if (indicator == null) {
                break missingId;
            }

            id = R.id.image_icon;
            ImageView imageIcon = ViewBindings.findChildViewById(root, id);
            if (imageIcon == null) {
                break missingId;
            }

            // The cast assumes the inflated root is a FrameLayout; a layout with another root type
            // throws ClassCastException here.
            return new ItemIndicatorImageBinding((FrameLayout) root, indicator, imageIcon);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
