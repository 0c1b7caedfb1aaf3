/*
 * A view binding that wraps an inflated ConstraintLayout as the root of the left gift animation
 * group. It keeps no child view references, only the root.
 */
package com.bralefen.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The group of left gift animation rows (left_anim_view_1, _2, _big) under one ConstraintLayout.
 */
public final class ViewGiftLeftAnimGroupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewGiftLeftAnimGroupBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGiftLeftAnimGroupBinding bind(@NonNull View rootView) {
        // Casts without checking, so a root that is not a ConstraintLayout throws
        // ClassCastException here.
        return new ViewGiftLeftAnimGroupBinding((ConstraintLayout) rootView);
    }
}
