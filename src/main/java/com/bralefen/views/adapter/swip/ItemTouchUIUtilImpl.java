/*
 * Three ItemTouchUIUtil strategies for drawing an item while it is dragged or swiped in a
 * RecyclerView. Gingerbread hides the real view and paints a translated copy onto the canvas;
 * Honeycomb moves the view itself through translation; Lollipop adds a temporary elevation above
 * every sibling on top of the Honeycomb translation. In each, clearView undoes what onSelected and
 * onDraw changed, so callers must pair them per item.
 */
package com.bralefen.views.adapter.swip;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchUIUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bralefen.R;

class ItemTouchUIUtilImpl {
    public static class Gingerbread implements ItemTouchUIUtil {

        /**
         * Saves and restores the canvas around the translation so the offset applies only to this
         * one child and not to later drawing.
         */
        private void draw(Canvas c, RecyclerView parent, View view,
                          float dX, float dY) {
            c.save();
            c.translate(dX, dY);
            parent.drawChild(c, view, 0);
            c.restore();
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Action state 2 is skipped here and drawn in onDrawOver instead, which paints after
            // the other children so the item appears on top; every other state draws in onDraw.
            if (actionState != 2) {
                draw(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                draw(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void onSelected(View view) {
            // The real view is made invisible because its image is painted by draw(); clearView
            // makes it visible again.
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static class Honeycomb implements ItemTouchUIUtil {

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view,
                               float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        @Override
        public void onSelected(View view) {

        }

        @Override
        public void clearView(View view) {
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }
    }

    public static class Lollipop extends Honeycomb {
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view,
                           float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Raises elevation only once per gesture: the saved tag stays non-null until
            // clearView, so later frames skip this block. Example: siblings at 2f and 4f give the
            // item 5f, and its old elevation is kept in the tag.
            if (isCurrentlyActive) {
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = ViewCompat.getElevation(view);
                    float newElevation = 1f + findMaxElevation(recyclerView, view);
                    ViewCompat.setElevation(view, newElevation);
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = ViewCompat.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored; the tag is then cleared either way so the next gesture
            // saves a fresh elevation.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.clearView(view);
        }
    }
}
