/*
 * Holds the views of the fragment_audience_pager layout: a FrameLayout root, an image, a
 * RecyclerView under the id audience_pager and a LoadingView. inflate inflates the layout without
 * attaching it, adds the root to parent itself when asked, and hands it to bind. bind looks up
 * each child by id in a fixed order and either builds the binding or throws for the first view it
 * cannot find.
 */
package com.elnoro.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnoro.app.R;
import com.elnoro.baselibrary.view.LoadingView;

/**
 * The viewer's rooms: the cover behind them, the pager of room pages and the loading/error view
 * over them.
 */
public final class FragmentAudiencePagerBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LoadingView loadingView;

    private FragmentAudiencePagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull RecyclerView recyclerView, @NonNull LoadingView loadingView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentAudiencePagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the step below; with attachToParent true, parent must
        // not be null.
        View root = inflater.inflate(R.layout.fragment_audience_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAudiencePagerBinding bind(@NonNull View rootView) {
        // id holds the id just looked up, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.audience_pager;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.loading_view;
            LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or this cast throws a ClassCastException.
            return new FragmentAudiencePagerBinding((FrameLayout) rootView, imageView, recyclerView, loadingView);
        }
        // The message carries the resource's full name, in the form package:id/loading_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
