/*
 * Wraps fragment_play_list: a LinearLayout root holding a recycler view and an empty-state view.
 * inflate creates the tree and optionally attaches it, then bind resolves recycler_view and
 * empty_view in that order. bind returns the binding, or throws with the resource name of the
 * first missing id. The constructor is public and takes the three views without checking them.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralefen.R;

/**
 * The play list page: its list and the view shown while the list is empty. The control bar below
 * them is bound separately (RoomListPlayListControlBinding) onto the same root.
 */
public final class FragmentPlayListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * A plain View, so any element type may carry empty_view.
     */
    @NonNull
    public final View emptyView;

    public FragmentPlayListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull View emptyView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returned as View even though the field is a LinearLayout; callers needing LinearLayout
        // methods can read rootView directly.
        return this.rootView;
    }

    @NonNull
    public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the root is added at most once, by the addView below; attaching
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_play_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlayListBinding bind(@NonNull View rootView) {
        int id;
        // If recycler_view is missing, empty_view is not searched, and the message names
        // recycler_view.
        missingId:
        {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }
            // The root cast assumes the layout's top element is a LinearLayout.
            return new FragmentPlayListBinding((LinearLayout) rootView, recyclerView, emptyView);
        }
        // Uses the resource name so the exception text identifies the absent view readably.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
