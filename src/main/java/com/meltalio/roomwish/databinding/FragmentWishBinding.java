/*
 * Inflates the viewer's wish card layout and binds its two halves, each as its own child binding,
 * so WishFragment reaches the folded and unfolded views through layoutCollapsed and
 * layoutExpanded. inflate never attaches while inflating; when asked, it adds the root itself
 * before binding. bind finds both halves by id, then hands each to LayoutWishDownBinding.bind or
 * LayoutWishExpandedBinding.bind, which check their own children in turn. A missing view at either
 * level ends in a NullPointerException naming its id.
 */
package com.meltalio.roomwish.databinding;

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
 * The viewer's wish card in a live room: the folded card and the unfolded one, one shown at a time.
 */
public final class FragmentWishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LayoutWishDownBinding layoutCollapsed;

    @NonNull
    public final LayoutWishExpandedBinding layoutExpanded;

    private FragmentWishBinding(@NonNull FrameLayout rootView, @NonNull LayoutWishDownBinding layoutCollapsed,
                                @NonNull LayoutWishExpandedBinding layoutExpanded) {
        this.rootView = rootView;
        this.layoutCollapsed = layoutCollapsed;
        this.layoutExpanded = layoutExpanded;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentWishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than parent,
        // which bind needs so it can cast it to FrameLayout; attaching is done by hand below.
        View root = inflater.inflate(R.layout.fragment_wish, parent, false);
        // With attachToParent true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWishBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout_collapsed;
            View layoutCollapsed = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollapsed == null) {
                break missingId;
            }
            id = R.id.layout_expanded;
            View layoutExpanded = ViewBindings.findChildViewById(rootView, id);
            if (layoutExpanded == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast to pass. The child bindings are made
            // only after both halves are found, and either may still throw for a view of its own.
            return new FragmentWishBinding((FrameLayout) rootView, LayoutWishDownBinding.bind(layoutCollapsed),
                    LayoutWishExpandedBinding.bind(layoutExpanded));
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
