/*
 * Binds the follow tab layout, a LinearLayout holding a PagerSlidingTabStripEx and a
 * HomeViewPager. inflate creates the tree unattached, adds it to the parent only when asked, and
 * passes the root to bind. bind looks up the two ids in order and throws a NullPointerException
 * naming the first one missing. getRoot returns the root with its LinearLayout type, so callers
 * need no cast.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.astuetz.PagerSlidingTabStripEx;
import com.elnoro.chat.R;
import com.elnoro.home.viewpager.HomeViewPager;

/**
 * The follow tab: the tab strip over the pages of followed anchors and rooms.
 */
public final class FragmentSubseribeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final PagerSlidingTabStripEx tabStrip;

    @NonNull
    public final HomeViewPager focusViewPager;

    /**
     * This constructor is public, so a binding can also be assembled from views found elsewhere
     * without any lookup.
     */
    public FragmentSubseribeBinding(@NonNull LinearLayout rootView, @NonNull PagerSlidingTabStripEx tabStrip, @NonNull HomeViewPager focusViewPager) {
        this.rootView = rootView;
        this.tabStrip = tabStrip;
        this.focusViewPager = focusViewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentSubseribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSubseribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root, which bind needs; a non-null parent
        // is required only when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subseribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSubseribeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.tab_strip;
            PagerSlidingTabStripEx tabStrip = ViewBindings.findChildViewById(rootView, id);
            if (tabStrip == null) {
                break missingId;
            }
            id = R.id.focus_view_pager;
            HomeViewPager focusViewPager = ViewBindings.findChildViewById(rootView, id);
            if (focusViewPager == null) {
                break missingId;
            }
            return new FragmentSubseribeBinding((LinearLayout) rootView, tabStrip, focusViewPager);
        }
        // If tab_strip is absent the lookups stop at once, so focus_view_pager is not checked and
        // only tab_strip is named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
