/*
 * Holds the views of the search page, built by inflating fragment_search or by looking up seven
 * children of an existing tree in bind. Here the root field and the constructor are public, unlike
 * in the voice call bindings. That lets a binding be built directly from views, with no lookup or
 * type check. bind stops at the first child it cannot find and throws naming it.
 */
package com.elnoro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.R;

/**
 * The search page: the search bar, the recent keywords and the results below.
 */
public final class FragmentSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView searchBack;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView searchClear;

    @NonNull
    public final TextView searchButton;

    @NonNull
    public final TextView recentTitle;

    @NonNull
    public final LinearLayout recentList;

    @NonNull
    public final FrameLayout resultContainer;

    /**
     * Builds without any lookup, so views passed in this way get no missing-view check.
     */
    public FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView searchBack, @NonNull EditText searchInput, @NonNull ImageView searchClear, @NonNull TextView searchButton, @NonNull TextView recentTitle, @NonNull LinearLayout recentList, @NonNull FrameLayout resultContainer) {
        this.rootView = rootView;
        this.searchBack = searchBack;
        this.searchInput = searchInput;
        this.searchClear = searchClear;
        this.searchButton = searchButton;
        this.recentTitle = recentTitle;
        this.recentList = recentList;
        this.resultContainer = resultContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent for addView; the parent also shapes the root's
     * layout parameters during inflation.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so the throw below can name whichever view was missing
        // first.
        int id;
        missingId:
        {
            id = R.id.search_back;
            // Lookups run in the listed order: if both search_back and search_input are absent,
            // only search_back is reported.
            TextView searchBack = ViewBindings.findChildViewById(rootView, id);
            if (searchBack == null) {
                break missingId;
            }
            id = R.id.search_input;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.search_clear;
            ImageView searchClear = ViewBindings.findChildViewById(rootView, id);
            if (searchClear == null) {
                break missingId;
            }
            id = R.id.search_button;
            TextView searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.recent_title;
            TextView recentTitle = ViewBindings.findChildViewById(rootView, id);
            if (recentTitle == null) {
                break missingId;
            }
            id = R.id.recent_list;
            LinearLayout recentList = ViewBindings.findChildViewById(rootView, id);
            if (recentList == null) {
                break missingId;
            }
            id = R.id.result_container;
            FrameLayout resultContainer = ViewBindings.findChildViewById(rootView, id);
            if (resultContainer == null) {
                break missingId;
            }
            // The cast to LinearLayout happens once every child has been found; a root of another
            // type throws ClassCastException here.
            return new FragmentSearchBinding((LinearLayout) rootView, searchBack, searchInput, searchClear, searchButton, recentTitle, recentList, resultContainer);
        }
        // getResourceName expands the id to its full package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
