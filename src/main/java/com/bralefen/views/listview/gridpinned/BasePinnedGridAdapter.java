/*
 * Turns each section's flat list of grid cells into list rows, each row a horizontal LinearLayout
 * holding up to the column count of cells. The list asks for rows through getItemCountInSection
 * and getItemView. Those methods map a row back to flat cell indexes and ask getGridView for each
 * cell. Column count, column width, spacing, cells per section, cells per row and rows per section
 * are cached in instance fields after their first use. notifyDataSetChanged and
 * notifyDataSetInvalidated empty every cache, so the next layout pass reads all values again.
 */
package com.bralefen.views.listview.gridpinned;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bralefen.views.listview.pinned.PinnedHeaderFrameAdapter;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePinnedGridAdapter extends PinnedHeaderFrameAdapter implements PinnedGrid {
    private Context mContext = null;
    /**
     * A value of -1 in columnCount, columnWidth and the two spacing fields means not yet computed;
     * clear() sets them back to -1 so the next read calls the overridable getter again.
     */
    private int columnCount = -1;
    private int columnWidth = -1;

    private int mHorizontalSpacing = -1;
    private int mVerticalSpacing = -1;

    /**
     * Cells per section as returned by getGridCount, keyed by section index.
     */
    private SparseArray<Integer> sectionChildCountArray = null;
    /**
     * Rows per section, filled by getItemCountInSection.
     */
    private SparseArray<Integer> sectionChildRowsCountArray = null;
    /**
     * Cells in one row, keyed by a string joining section and row with a hyphen.
     */
    private Map<String, Integer> columnCountMap = null;

    public BasePinnedGridAdapter(Context context) {
        this.mContext = context;
        this.columnCountMap = new HashMap<>();
        this.sectionChildCountArray = new SparseArray<>();
        this.sectionChildRowsCountArray = new SparseArray<>();
    }

    /**
     * Builds a fresh row with no views to recycle; cell i of row position is flat index position *
     * columns + i, so with 3 columns row 2 holds cells 6, 7 and 8.
     */
    private void addLayoutChild(LinearLayout ll, int section, int position, ViewGroup parent) {
        int columnCounts = getColumnsCached(section, position);
        for (int i = 0; i < columnCounts; i++) {
            View view = getGridView(section, position * getColumnCountCached() + i, null, parent);
            setChildLayoutParams(view, i);
            ll.addView(view);
        }
    }

    private void clear() {
        this.columnCount = -1;
        this.columnWidth = -1;
        this.columnCountMap.clear();
        this.sectionChildCountArray.clear();
        this.sectionChildRowsCountArray.clear();
        this.mHorizontalSpacing = -1;
        this.mVerticalSpacing = -1;
    }

    /**
     * getColumnCount must return at least 1, because this value is a divisor in getColumnWidth and
     * getItemCountInSection.
     */
    private int getColumnCountCached() {
        if (this.columnCount == -1) {
            this.columnCount = getColumnCount();
        }
        return this.columnCount;
    }

    // Number of grid cells in the given row; the last row of a section may be partial.
    private int getColumnsCached(int section, int position) {

        Integer cache = this.columnCountMap.get(section + "-" + position);

        if (cache != null) {
            return cache;
        }

        int caCount;
        // Only the last row can overflow: with 10 cells and 3 columns, row 3 gives (3 + 1) * 3 =
        // 12 > 10, so it holds 10 - 9 = 1 cell.
        if ((position + 1) * getColumnCountCached() > getGridCountCached(section)) {
            caCount = getGridCountCached(section) - getColumnCountCached() * position;
        } else {
            caCount = getColumnCountCached();
        }

        this.columnCountMap.put(section + "-" + position, caCount);

        return caCount;
    }

    private int getGridCountCached(int section) {
        Integer cache = this.sectionChildCountArray.get(section);
        if (cache != null) {
            return cache;
        } else {
            int count = getGridCount(section);
            this.sectionChildCountArray.put(section, count);
            return count;
        }
    }

    private int getHorizontalSpacingCached() {
        if (mHorizontalSpacing == -1) {
            mHorizontalSpacing = getHorizontalSpacing();
        }
        return mHorizontalSpacing;
    }

    private int getVerticalSpacingCached() {
        if (mVerticalSpacing == -1) {
            mVerticalSpacing = getVerticalSpacing();
        }
        return mVerticalSpacing;
    }

    /**
     * getGridView must return a view with no layout params or with LinearLayout.LayoutParams,
     * since they are cast. Only cells after the first get a left margin, so spacing falls between
     * cells. Every cell takes the vertical spacing as a bottom margin, which separates the rows.
     */
    private void setChildLayoutParams(View child, int position) {
        LinearLayout.LayoutParams grid_lp = (LinearLayout.LayoutParams) child.getLayoutParams();
        if (grid_lp == null) {
            grid_lp = new LinearLayout.LayoutParams(getColumnWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            grid_lp.width = getColumnWidth();
        }

        if (position >= 1) {
            grid_lp.leftMargin = getHorizontalSpacingCached();
        }

        if (getVerticalSpacingCached() > 0) {
            grid_lp.bottomMargin = getVerticalSpacingCached();
        }

        child.setLayoutParams(grid_lp);
    }

    @Override
    public final int getColumnWidth() {
        if (this.columnWidth == -1) {
            // Example: width 1080, no padding, spacing 10, 3 columns gives (1080 - 2 * 10) / 3 =
            // 353 after integer division, so up to two pixels of the row stay unused.
            int viewWidth = getContentViewWidth() - getPaddingLeft() - getPaddingRight();
            int spacingWidth = getHorizontalSpacingCached();
            this.columnWidth = (viewWidth - (getColumnCountCached() - 1) * spacingWidth) / getColumnCountCached();
        }

        return this.columnWidth;
    }

    @Override
    public int getContentViewWidth() {
        // Defaults to the full display width in pixels; override when the list is narrower than
        // the screen.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    @Override
    public int getHorizontalSpacing() {
        return 0;
    }

    @Override
    public int getVerticalSpacing() {
        return 0;
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    @Override
    public int getPaddingRight() {
        return 0;
    }

    @Override
    public final Object getChildItem(int section, int position) {
        return null;
    }

    /**
     * Number of rows in the section; the last row may be partially filled.
     *
     * @param section
     */
    @Override
    public final int getItemCountInSection(int section) {
        Integer cacheChildSize = sectionChildRowsCountArray.get(section);
        if (cacheChildSize != null) {
            return cacheChildSize;
        }
        int childSize = getGridCountCached(section);
        // Rounds up: 10 cells in 3 columns give 3 full rows plus 1 for the remainder, so 4 rows.
        int rows = childSize / getColumnCountCached() + (childSize % getColumnCountCached() > 0 ? 1 : 0);
        sectionChildRowsCountArray.put(section, rows);

        return rows;
    }

    /**
     * Each list item is a horizontal row of grid cells.
     *
     * @param section
     * @param position
     * @param view
     * @param parent
     */
    @Override
    public View getItemView(int section, int position, View view, ViewGroup parent) {
        if (view == null) {
            LinearLayout ll = new LinearLayout(mContext);

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setLayoutParams(lp);
            addLayoutChild(ll, section, position, parent);
            view = ll;
        } else {
            // A recycled row is reused cell by cell only when its child count matches this row's
            // cell count; otherwise it is emptied and rebuilt.
            int columnCount = getColumnsCached(section, position);
            LinearLayout layout = (LinearLayout) view;
            if (layout.getChildCount() != columnCount) {
                layout.removeAllViews();
                addLayoutChild(layout, section, position, parent);
            } else {
                int i = 0;
                for (; i < columnCount; i++) {
                    View grid = getGridView(section, position * getColumnCountCached() + i, layout.getChildAt(i), parent);
                    setChildLayoutParams(grid, i);
                    // getGridView may return a view other than the recycled child, so the old
                    // child is removed and the result is inserted at the same index to keep cell
                    // order.
                    layout.removeViewAt(i);
                    layout.addView(grid, i);
                }
            }
        }
        postProcess(view, section, position);
        return view;
    }

    public void postProcess(View converView, int section, int position) {
    }

    @Override
    public void notifyDataSetChanged() {
        // The caches are emptied before the base class notifies, so the rebinding that follows
        // reads fresh counts, widths and spacing.
        clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clear();
        super.notifyDataSetInvalidated();
    }
}
