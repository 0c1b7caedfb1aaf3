/*
 * Binds the wish gift panel layout to twelve typed child views and its FrameLayout root. inflate
 * builds the tree from the layout resource, optionally adds it to a parent, and then looks up each
 * child in a fixed order. The first lookup that returns null stops the sequence and raises a
 * NullPointerException naming that ID; otherwise a binding with every field non-null is returned.
 * There is no separate bind method, so a binding comes only from inflating this layout.
 */
package com.elnoro.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bralefen.yuewan.gift.baseList.GiftListDotLayout;
import com.elnoro.chat.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The wish gift panel: the area around it that closes it, the gift tabs and pages with their
 * dots, the count picked and its list, the day's wish number, the beans and the open button.
 */
public final class FragmentWishGiftBinding implements ViewBinding {
    /**
     * Private; reached through getRoot, which returns it already typed as FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Plain View, like contentContainer, closeButton and numButton: the lookup accepts any view
     * class under these IDs, and callers get only View members.
     */
    @NonNull
    public final View outView;

    @NonNull
    public final View contentContainer;

    @NonNull
    public final View closeButton;

    @NonNull
    public final TabLayout giftTab;

    @NonNull
    public final ViewPager2 giftPage;

    @NonNull
    public final GiftListDotLayout dotIndicator;

    @NonNull
    public final TextView dailyCountText;

    @NonNull
    public final TextView beanCountText;

    @NonNull
    public final View numButton;

    @NonNull
    public final TextView countText;

    @NonNull
    public final RecyclerView numRecycler;

    @NonNull
    public final TextView openButton;

    /**
     * Private, called only from inflate once all twelve lookups succeeded.
     */
    private FragmentWishGiftBinding(@NonNull FrameLayout rootView, @NonNull View outView, @NonNull View contentContainer,
                                    @NonNull View closeButton, @NonNull TabLayout giftTab, @NonNull ViewPager2 giftPage,
                                    @NonNull GiftListDotLayout dotIndicator, @NonNull TextView dailyCountText,
                                    @NonNull TextView beanCountText, @NonNull View numButton, @NonNull TextView countText,
                                    @NonNull RecyclerView numRecycler, @NonNull TextView openButton) {
        this.rootView = rootView;
        this.outView = outView;
        this.contentContainer = contentContainer;
        this.closeButton = closeButton;
        this.giftTab = giftTab;
        this.giftPage = giftPage;
        this.dotIndicator = dotIndicator;
        this.dailyCountText = dailyCountText;
        this.beanCountText = beanCountText;
        this.numButton = numButton;
        this.countText = countText;
        this.numRecycler = numRecycler;
        this.openButton = openButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent; with false the root stays detached and
     * parent may be null.
     */
    @NonNull
    public static FragmentWishGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the result is the layout root, not the parent. The lookups
        // search under this root, and the final cast expects it to be a FrameLayout.
        View root = inflater.inflate(R.layout.fragment_wish_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Set before each lookup, so after a break it holds the ID that was not found.
        int id;
        // Breaking out of this labeled block skips the return and runs the throw below.
        missingId:
        {
            id = R.id.out_view;
            // findChildViewById searches below the root only and returns null when no descendant
            // has the ID. A match of another class fails the assignment with ClassCastException.
            View outView = ViewBindings.findChildViewById(root, id);
            if (outView == null) {
                break missingId;
            }
            id = R.id.content_container;
            View contentContainer = ViewBindings.findChildViewById(root, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.close_button;
            View closeButton = ViewBindings.findChildViewById(root, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.gift_tab;
            TabLayout giftTab = ViewBindings.findChildViewById(root, id);
            if (giftTab == null) {
                break missingId;
            }
            id = R.id.gift_page;
            ViewPager2 giftPage = ViewBindings.findChildViewById(root, id);
            if (giftPage == null) {
                break missingId;
            }
            id = R.id.dot_indicator;
            // The layout must use GiftListDotLayout, or a subclass of it, under dot_indicator for
            // this assignment to succeed.
            GiftListDotLayout dotIndicator = ViewBindings.findChildViewById(root, id);
            if (dotIndicator == null) {
                break missingId;
            }
            id = R.id.daily_count_text;
            TextView dailyCountText = ViewBindings.findChildViewById(root, id);
            if (dailyCountText == null) {
                break missingId;
            }
            id = R.id.bean_count_text;
            TextView beanCountText = ViewBindings.findChildViewById(root, id);
            if (beanCountText == null) {
                break missingId;
            }
            id = R.id.num_button;
            View numButton = ViewBindings.findChildViewById(root, id);
            if (numButton == null) {
                break missingId;
            }
            id = R.id.count_text;
            TextView countText = ViewBindings.findChildViewById(root, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.num_recycler;
            RecyclerView numRecycler = ViewBindings.findChildViewById(root, id);
            if (numRecycler == null) {
                break missingId;
            }
            id = R.id.open_button;
            TextView openButton = ViewBindings.findChildViewById(root, id);
            if (openButton == null) {
                break missingId;
            }
            // Built only when all twelve views were found, and passed in constructor order.
            return new FragmentWishGiftBinding((FrameLayout) root, outView, contentContainer, closeButton, giftTab, giftPage,
                    dotIndicator, dailyCountText, beanCountText, numButton, countText, numRecycler, openButton);
        }
        // Example: if count_text is missing, the lookups through num_button pass and id stays
        // R.id.count_text. getResourceName then gives the full name used in the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
