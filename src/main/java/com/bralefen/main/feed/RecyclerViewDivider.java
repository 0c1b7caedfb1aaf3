/*
 * Reserves a strip after each list item and paints the drawable into the strips between visible
 * items. The thickness is the drawable's intrinsic height for rows or its width for columns.
 * getItemOffsets and onDraw both take it from size(), so the painted strip fills the reserved gap
 * exactly.
 */
package com.bralefen.main.feed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list divider drawn with a drawable between the rows (orientation 0) or the columns
 * (orientation 1).
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {
    /**
     * Only 0 means rows; any other value, not just 1, is handled as columns by every branch below.
     */
    private final int orientation;
    private final Drawable divider;

    public RecyclerViewDivider(Context context, int orientation, int drawableId) {
        this.orientation = orientation;
        this.divider = ContextCompat.getDrawable(context, drawableId);
    }

    /**
     * A ColorDrawable, or a shape with no size, reports -1; the max turns that into a 1-pixel
     * line, so -1 becomes 1 and 3 stays 3.
     */
    private int size() {
        if (divider == null) {
            return 0;
        }
        int size = orientation == 0 ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth();
        return Math.max(size, 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included, while onDraw paints nothing after the
        // last child, so the list ends with an empty strip.
        if (orientation == 0) {
            outRect.set(0, 0, 0, size());
        } else {
            outRect.set(0, 0, size(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Stopping at getChildCount() - 1 skips the last attached child; with 0 or 1 children
        // nothing is drawn.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                int top = child.getBottom();
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size());
            } else {
                int left = child.getRight();
                divider.setBounds(left, parent.getPaddingTop(), left + size(), parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
