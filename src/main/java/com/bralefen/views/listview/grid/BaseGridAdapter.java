/*
 * Shows a flat list of grid cells through a ListView by grouping them into rows: each adapter item
 * is a horizontal LinearLayout holding up to getColumnCount() cells taken from getGridView. Row
 * count, column count, cell count, column width and spacings are computed lazily and cached in
 * fields where -1 means not yet computed. The notify methods reset these caches so the next layout
 * recomputes them.
 */
package com.bralefen.views.listview.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 网格形式的适配器基类，子类匹配器的getView方法不再被使用，与BaseAdapter中的方法保持不能变。
 * 只能调用{@link Grid#getGridView(int, View, ViewGroup)}。
 */
public abstract class BaseGridAdapter extends BaseAdapter implements Grid {
    private Context context = null;

    private int count = -1;
    private int gridCount = -1;
    private int columnCount = -1;
    private int columnWidth = -1;

    private int columnNumLastRow = -1;

    private int horizontalSpacing = -1;
    private int verticalSpacing = -1;

    public BaseGridAdapter(Context context) {
        super();
        this.context = context;
    }

    /**
     * Builds fresh cells for one row; the cell index is row * columns + column, so row 2 with 3
     * columns gets cells 6, 7 and 8.
     */
    private void addItem(LinearLayout linearLayout, int position, ViewGroup parent) {
        int cols = getColumnsCached(position);
        for (int i = 0; i < cols; i++) {
            View child = getGridView(position * getColumnCountCached() + i, null, parent);
            setChildLayoutParams(child, i);
            linearLayout.addView(child);
        }
    }

    private void clear() {
        count = -1;
        columnCount = -1;
        gridCount = -1;
        columnWidth = -1;
        horizontalSpacing = -1;
        verticalSpacing = -1;
        columnNumLastRow = -1;
    }

    private int getColumnCountCached() {
        if (columnCount == -1) {
            columnCount = getColumnCount();
        }

        return columnCount;
    }

    /**
     * Only the last row can be short. With 10 cells and 3 columns, row 3 is last and (3 + 1) * 3 =
     * 12 exceeds 10, so it holds 10 - 9 = 1 cell; with 9 cells the last row, row 2, holds all 3.
     */
    private int getColumnsCached(int position) {
        if (position == getCount() - 1) {
            // 最后一行
            if (columnNumLastRow == -1) {
                if ((position + 1) * getColumnCountCached() > getGridCountCached()) {
                    columnNumLastRow = getGridCountCached() - position * getColumnCountCached();
                } else {
                    columnNumLastRow = getColumnCountCached();
                }
            }
            return columnNumLastRow;
        } else {
            return getColumnCountCached();
        }
    }

    private int getGridCountCached() {
        if (gridCount == -1) {
            gridCount = getGridCount();
        }

        return gridCount;
    }

    private int getHorizontalSpacingCached() {
        if (horizontalSpacing == -1) {
            horizontalSpacing = getHorizontalSpacing();
        }

        return horizontalSpacing;
    }

    private int getVerticalSpacingCached() {
        if (verticalSpacing == -1) {
            verticalSpacing = getVerticalSpacing();
        }

        return verticalSpacing;
    }

    private void setChildLayoutParams(View child, int childColumnIndex) {
        // The view from getGridView must carry LinearLayout.LayoutParams or none at all; any other
        // params type makes this cast throw.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(getColumnWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = getColumnWidth();
        }

        // The left margin goes only on columns after the first, so the spacing falls between
        // cells. Every cell gets the bottom margin, which leaves a vertical gap under each row.
        if (childColumnIndex > 0) {
            layoutParams.leftMargin = getHorizontalSpacingCached();
        }

        layoutParams.bottomMargin = getVerticalSpacingCached();

        child.setLayoutParams(layoutParams);
    }

    /**
     * Splits the content width minus padding into equal columns after taking out the gaps between
     * them; e.g. width 1080, no padding, 3 columns and spacing 12 give (1080 - 2 * 12) / 3 = 352.
     * Integer division drops any remainder.
     */
    @Override
    public final int getColumnWidth() {
        if (columnWidth == -1) {
            int padding = getPaddingLeft() + getPaddingRight();
            int width = getContentViewWidth() - padding;
            int horizontalSpacing = getHorizontalSpacingCached();
            columnWidth = (width - (getColumnCountCached() - 1) * horizontalSpacing) / getColumnCountCached();
        }

        return columnWidth;
    }

    /**
     * Defaults to the full screen width in pixels; override it when the list is narrower than the
     * screen, or the columns come out too wide.
     */
    @Override
    public int getContentViewWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Number of rows, rounded up: 10 cells in 3 columns give 3 full rows plus 1 partial, so 4. The
     * column count must be positive, because zero makes this divide by zero.
     */
    @Override
    public final int getCount() {
        if (count == -1) {
            count = getGridCountCached() / getColumnCountCached();
            count += (getGridCountCached() % getColumnCountCached()) > 0 ? 1 : 0;
        }

        return count;
    }

    @Override
    public int getHorizontalSpacing() {
        return 0;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Kept final at the single default view type, so every recycled convertView is one of this
     * adapter's row layouts, which the LinearLayout cast in getView relies on.
     */
    @Override
    public final int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getPaddingLeft() {
        return 0;
    }

    @Override
    public int getPaddingRight() {
        return 0;
    }

    /**
     * 优化入口。
     *
     * @param view 返回的view
     * @param position item位置
     */
    public void postProcess(View view, int position) {
    }

    /**
     * A recycled row whose cell count differs, such as a full row reused as a short last row, is
     * rebuilt from scratch. Otherwise each old cell is passed to getGridView as its convertView,
     * and the view it returns replaces the old one at the same index.
     */
    @Override
    public final View getView(int startPos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // 第一次调用
            LinearLayout linearLayout = new LinearLayout(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);

            addItem(linearLayout, startPos, parent);
            convertView = linearLayout;
        } else {
            int newcols = getColumnsCached(startPos);
            LinearLayout linearLayout = (LinearLayout) convertView;
            int oldcols = linearLayout.getChildCount();

            if (oldcols != newcols) {
                // 列数有变化，无法使用缓存
                linearLayout.removeAllViews();
                addItem(linearLayout, startPos, parent);
            } else {
                for (int i = 0; i < newcols; i++) {
                    View child = linearLayout.getChildAt(i);
                    View newChild = getGridView(startPos * getColumnCountCached() + i, child, parent);
                    setChildLayoutParams(newChild, i);
                    linearLayout.removeViewAt(i);
                    linearLayout.addView(newChild, i);
                }
            }
        }

        postProcess(convertView, startPos);

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public void notifyDataSetChanged() {
        // Caches are cleared before observers are told, so any getCount call they make sees the
        // new data.
        clear();
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        clear();
        super.notifyDataSetInvalidated();
    }

    @Override
    public int getVerticalSpacing() {
        return 0;
    }

}
