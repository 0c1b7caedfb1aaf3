/*
 * Gives typed access to the two children of the quick message layout, the RecyclerView and the
 * close image. inflate attaches that layout to a parent, and bind finds the views under an
 * existing view. A binding is only built once both views are found.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.baselibrary.R;

/**
 * Binds QuickestMsgView's message list and close button.
 */
public final class ViewQuickestMsgBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView closeView;

    private ViewQuickestMsgBinding(@NonNull View rootView, @NonNull RecyclerView recyclerView, @NonNull ImageView closeView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.closeView = closeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The parent itself becomes the root, since the layout's views are attached to it rather than
     * returned as a separate view.
     */
    @NonNull
    public static ViewQuickestMsgBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_quickest_msg, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewQuickestMsgBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so a break out of the block reports exactly that view;
        // recycler_view is checked before close_view.
        int id;
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.close_view;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            return new ViewQuickestMsgBinding(rootView, recyclerView, closeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
