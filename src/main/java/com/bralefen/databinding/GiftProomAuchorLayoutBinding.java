/*
 * Wraps a view into which the gift_proom_auchor_layout layout is inflated directly; the binding
 * keeps only that root and exposes no child views.
 */
package com.bralefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

import java.util.Objects;

/**
 * Use the {@link GiftProomAuchorLayoutBinding#inflate} static method to create
 * a new instance
 */
public final class GiftProomAuchorLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private GiftProomAuchorLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * There is no detached overload: the parent is mandatory because it becomes the binding's
     * root.
     */
    @NonNull
    public static GiftProomAuchorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked before inflating, so a null parent fails with the message parent rather than
        // deeper inside the inflater.
        Objects.requireNonNull(parent, "parent");
        // The layout is merged into the parent, which becomes the root.
        inflater.inflate(R.layout.gift_proom_auchor_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static GiftProomAuchorLayoutBinding bind(@NonNull View rootView) {
        // Makes a null root throw at once, instead of producing a binding whose getRoot would
        // return null.
        if (rootView == null) {
            throw new NullPointerException("rootView" );
        }

        return new GiftProomAuchorLayoutBinding(rootView);
    }
}
