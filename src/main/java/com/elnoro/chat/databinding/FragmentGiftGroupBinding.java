/*
 * Wraps fragment_gift_group's ConstraintLayout root and binds no child views. inflate builds and
 * optionally attaches the tree, and bind only casts it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bralefen.R;

/**
 * The gift show layer of a screen: the left gift animation rows, reached through the root.
 */
public final class FragmentGiftGroupBinding implements ViewBinding {
    /**
     * Private, so getRoot is the only access to the tree.
     */
    @NonNull
    private final ConstraintLayout rootView;

    private FragmentGiftGroupBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentGiftGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_gift_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGiftGroupBinding bind(@NonNull View rootView) {
        // There is no child lookup, so this cannot fail on missing ids; a root that is not a
        // ConstraintLayout fails the cast with ClassCastException.
        return new FragmentGiftGroupBinding((ConstraintLayout) rootView);
    }
}
