/*
 * Gives typed access to the call records screen layout, whose root is a FrameLayout holding one
 * RecyclerListViewWrapper. Callers go through inflate, which inflates the layout and hands the
 * root to bind. bind looks up the wrapper by R.id.rlw and either returns a binding holding both
 * views or throws, so a binding never holds a missing wrapper.
 */
package com.elnoro.chat.socials.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralefen.R;
import com.elnoro.baselibrary.refresh.RecyclerListViewWrapper;

/**
 * Binds so_fragment_call_records: the call records list.
 */
public final class SoFragmentCallRecordsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerListViewWrapper rlw;

    private SoFragmentCallRecordsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerListViewWrapper rlw) {
        this.rootView = rootView;
        this.rlw = rlw;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SoFragmentCallRecordsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SoFragmentCallRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater give the root parent's layout
        // params without attaching it. The addView below attaches it only on request, and then
        // parent must not be null.
        View root = inflater.inflate(R.layout.so_fragment_call_records, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SoFragmentCallRecordsBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rlw;
            RecyclerListViewWrapper rlw = ViewBindings.findChildViewById(rootView, id);
            if (rlw == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type fails here
            // with ClassCastException instead of reaching the missing-id path.
            return new SoFragmentCallRecordsBinding((FrameLayout) rootView, rlw);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
