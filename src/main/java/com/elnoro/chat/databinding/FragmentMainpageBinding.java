/*
 * Inflates the guest page layout and binds its two required children, a FrameLayout container and
 * a CommonTabLayout, under a LinearLayout root. inflate inflates the layout detached, optionally
 * attaches it, and passes the root to bind. bind also works on a tree inflated elsewhere. It
 * throws a NullPointerException naming the first of the two ids that has no view.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnoro.chat.R;
import com.flyco.tablayout.CommonTabLayout;

/**
 * The guest page: the page container above the bottom tab bar.
 */
public final class FragmentMainpageBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final CommonTabLayout tabLayout;

    /**
     * The constructor is public and does no checks; bind is the path that guarantees non-null
     * views.
     */
    public FragmentMainpageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull CommonTabLayout tabLayout) {
        this.rootView = rootView;
        this.container = container;
        this.tabLayout = tabLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentMainpageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainpageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach set to false the inflater returns the layout root, which bind expects, and
        // not the parent.
        View root = inflater.inflate(R.layout.fragment_mainpage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's top LinearLayout. Its descendants are searched for the two
     * ids, and then it is cast.
     */
    @NonNull
    public static FragmentMainpageBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // container is looked up first. If both views are absent, the message names container
            // and tab_layout is never checked.
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.tab_layout;
            // The CommonTabLayout type is checked by the cast at this assignment. A different
            // class under tab_layout gives ClassCastException instead of the missing-view
            // exception.
            CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            return new FragmentMainpageBinding((LinearLayout) rootView, container, tabLayout);
        }
        // getResourceName turns the int id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
