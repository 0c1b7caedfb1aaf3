/*
 * A gift tab strip whose tabs are backpack categories. setViewPager copies the categories and
 * titles the tabs with their names, and pageOf sends a tapped tab to its category's startIndex
 * page.
 */
package com.bralefen.detail.gift.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.bralefen.detail.gift.model.backpack.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * The backpack's category tabs: one tab per category, the selected category's model at hand.
 */
public class BackpackSlidingTabStrip extends GiftPagerSlidingTabStrip {
    private final List<Category> mCategories = new ArrayList<>();
    private boolean mLandscape;

    public BackpackSlidingTabStrip(Context context) {
        super(context);
    }

    public BackpackSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLandscape(boolean landscape) {
        mLandscape = landscape;
    }

    public void setViewPager(ViewPager pager, List<Category> categories, boolean landscape, int platform) {
        mLandscape = landscape;
        // The list is copied, so later changes to the caller's list don't change the tabs; null
        // gives no tabs.
        mCategories.clear();
        if (categories != null) {
            mCategories.addAll(categories);
        }
        List<String> titles = new ArrayList<>();
        for (Category category : mCategories) {
            titles.add(category.name);
        }
        setTitles(pager, titles);
    }

    /**
     * Example: with categories starting at pages 0, 4 and 9, tab 2 goes to page 9. A tab past the
     * end of the list keeps its own index.
     */
    @Override
    protected int pageOf(int tab) {
        // A category's tab shows its first page.
        return tab < mCategories.size() ? mCategories.get(tab).startIndex : tab;
    }

    public Category getSelectTabModel() {
        // Returns null when the selection falls outside the categories, as it does with an empty
        // list.
        return mSelected >= 0 && mSelected < mCategories.size() ? mCategories.get(mSelected) : null;
    }
}
