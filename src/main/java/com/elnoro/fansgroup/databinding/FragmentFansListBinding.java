/*
 * Binds the back button, title and MyRecyclerView of the fragment_fans_list layout under a
 * LinearLayout root. inflate inflates without attaching and adds the root to the parent itself
 * when asked. bind looks up btn_back, tv_title and recycler_view in that order and throws
 * NullPointerException naming the first absent id.
 */
package com.elnoro.fansgroup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.baselibrary.view.MyRecyclerView;
import com.elnoro.fansgroup.R;

/**
 * A fans club list page: back, title and the paged list.
 */
public final class FragmentFansListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final TextView tvTitle;

    /**
     * recyclerView is the base library's MyRecyclerView, so the view under recycler_view must be
     * of that class or its assignment fails with ClassCastException.
     */
    @NonNull
    public final MyRecyclerView recyclerView;

    /**
     * Private and reached only from bind, so all three views are non-null here.
     */
    private FragmentFansListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnBack, @NonNull TextView tvTitle, @NonNull MyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.tvTitle = tvTitle;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFansListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFansListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is false in this call even when the caller asked to attach. The addView
        // below does the attaching, so the returned view stays the layout root.
        View root = inflater.inflate(R.layout.fragment_fans_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFansListBinding bind(@NonNull View rootView) {
        // id keeps the last id tried, and the error message reports it.
        int id;
        missingId:
        {
            id = R.id.btn_back;
            TextView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.recycler_view;
            MyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new FragmentFansListBinding((LinearLayout) rootView, btnBack, tvTitle, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
