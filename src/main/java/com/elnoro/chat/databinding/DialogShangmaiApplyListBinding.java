/*
 * Wraps the inflated seat-application list layout, whose root is a LinearLayout holding one
 * MyRecyclerView. inflate builds the view tree and hands it to bind, which finds the list by id
 * and builds the holder, and getRoot returns that same root.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.elnoro.baselibrary.view.MyRecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The voice room owner's list of seat applications (dialog_shangmai_apply_list).
 */
public final class DialogShangmaiApplyListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MyRecyclerView recyclerView;

    private DialogShangmaiApplyListBinding(@NonNull LinearLayout rootView, @NonNull MyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogShangmaiApplyListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching is left to
        // the explicit addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_shangmai_apply_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** The first view not found aborts the bind, naming it. */
    @NonNull
    public static DialogShangmaiApplyListBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // A break leaves the labelled block and skips the return, so control reaches the throw
            // only when a lookup failed, with id still holding that lookup's resource id.
            id = R.id.recycler_view;
            MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The cast assumes the layout's root element is a LinearLayout; any other root type
            // fails here with a ClassCastException.
            return new DialogShangmaiApplyListBinding((LinearLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
