/*
 * Holds the four child views of fragment_home in typed final fields, next to the root they were
 * found under. Either inflate overload creates the view tree and passes its root to bind. bind
 * looks up every child by id and calls the constructor only after all four are found, so a binding
 * it returns always holds views from one tree. The public constructor skips those lookups and
 * takes whatever views a caller hands it.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStripEx;
import com.elnoro.home.viewpager.HomeViewPager;

/**
 * The guest home: the category tabs and their two buttons above the feed pager.
 */
public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PagerSlidingTabStripEx tab;

    @NonNull
    public final TextView followMore;

    @NonNull
    public final TextView quickMatch;

    @NonNull
    public final HomeViewPager viewPager;

    public FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull PagerSlidingTabStripEx tab, @NonNull TextView followMore, @NonNull TextView quickMatch, @NonNull HomeViewPager viewPager) {
        this.rootView = rootView;
        this.tab = tab;
        this.followMore = followMore;
        this.quickMatch = quickMatch;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false lets the parent's type build the root's
        // LayoutParams; adding happens in the next step, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block with id still set to the id just tried,
        // so the code after it can name that view; if both tab and view_pager are missing, only
        // tab is reported because it is tried first.
        missingId:
        {
            id = R.id.tab;
            PagerSlidingTabStripEx tab = ViewBindings.findChildViewById(rootView, id);
            if (tab == null) {
                break missingId;
            }
            id = R.id.follow_more;
            TextView followMore = ViewBindings.findChildViewById(rootView, id);
            if (followMore == null) {
                break missingId;
            }
            id = R.id.quick_match;
            TextView quickMatch = ViewBindings.findChildViewById(rootView, id);
            if (quickMatch == null) {
                break missingId;
            }
            id = R.id.view_pager;
            HomeViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The layout's root must be a LinearLayout, or this cast throws ClassCastException
            // even when all four children were found.
            return new FragmentHomeBinding((LinearLayout) rootView, tab, followMore, quickMatch, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
