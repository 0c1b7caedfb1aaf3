/*
 * Gives typed access to the refresh layout, the RecyclerView and the loading view of
 * layout_myrecyclerview, each found once by ID. inflate attaches the layout's views to the given
 * parent and binds that parent, so the parent is the root. bind looks the IDs up in a fixed order
 * and throws on the first one it cannot find.
 */
package com.elnoro.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.baselibrary.view.LoadingView;
import com.scwang.smart.refresh.layout.MySmartRefreshLayout;

import com.elnoro.baselibrary.R;

/**
 * Binds MyRecyclerView's pull-to-refresh list and the loading view over it.
 */
public final class LayoutMyrecyclerviewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MySmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView myRecyclerView;

    @NonNull
    public final LoadingView loading;

    private LayoutMyrecyclerviewBinding(@NonNull View rootView, @NonNull MySmartRefreshLayout refreshLayout, @NonNull RecyclerView myRecyclerView, @NonNull LoadingView loading) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.myRecyclerView = myRecyclerView;
        this.loading = loading;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMyrecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // With a non-null parent this overload attaches the inflated views to it, which is why the
        // parent is what gets bound.
        inflater.inflate(R.layout.layout_myrecyclerview, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutMyrecyclerviewBinding bind(@NonNull View rootView) {
        int id;
        // id holds the ID last looked up, so leaving this block early leaves it naming the missing
        // view.
        missingId:
        {
            id = R.id.refresh_layout;
            // The lookup searches below rootView, not rootView itself.
            MySmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            id = R.id.my_recycler_view;
            RecyclerView myRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (myRecyclerView == null) {
                break missingId;
            }
            id = R.id.loading;
            LoadingView loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) {
                break missingId;
            }
            return new LayoutMyrecyclerviewBinding(rootView, refreshLayout, myRecyclerView, loading);
        }
        // getResourceName gives the package:type/entry form, so the message names the view's ID
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
