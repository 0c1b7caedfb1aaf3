/*
 * Binds the atmosphere panel layout: a FrameLayout root holding one required FrameLayout child
 * found by ID. inflate inflates the layout, optionally attaches it, and hands the root to bind.
 * bind throws a NullPointerException naming root_layout when that child is absent.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.chat.R;

/**
 * The host room's atmosphere panel; hiding rootLayout hides the panel.
 */
public final class LayoutAtmospherePanelBinding implements ViewBinding {
    /**
     * The layout root, a different view from rootLayout, which is always found below it.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout rootLayout;

    private LayoutAtmospherePanelBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent. Inflating with attach false keeps the
     * returned view the layout root that bind expects.
     */
    @NonNull
    public static LayoutAtmospherePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_atmosphere_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAtmospherePanelBinding bind(@NonNull View rootView) {
        // With only one ID there is no labeled block; the null check throws directly.
        int id = R.id.root_layout;
        FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
        if (rootLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // rootView must be a FrameLayout, or this cast throws ClassCastException.
        return new LayoutAtmospherePanelBinding((FrameLayout) rootView, rootLayout);
    }
}
