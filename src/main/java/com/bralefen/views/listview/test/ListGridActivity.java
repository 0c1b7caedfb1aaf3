/*
 * Demo screen that shows a flat list of integers as a three-column grid inside a pull-to-refresh
 * list. The activity owns the backing list, and the inner adapter reads it on every call, so each
 * change to the list is followed by notifyDataSetChanged. Pulling down replaces the data with
 * 0..99 at once. Pulling up appends 39 more values after a 500 ms delay on a Handler. Both paths
 * end by telling the list view that its refresh has finished.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.RefreshListView;
import com.bralefen.views.listview.grid.BaseGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ListGridActivity extends Activity implements RefreshAbsListView.OnRefreshListener {
    private static final String TAG = "ListGridActivity";
    private RefreshListView listview = null;
    private MyBaseGridAdapter adapter = null;
    private List<Integer> list = new ArrayList<Integer>();
    /**
     * The Handler is bound to the thread that creates the activity, so the delayed load runs on
     * that same thread, where the adapter and view are touched.
     */
    private Handler mHandler = new Handler();
    private final static int COLUMN_COUNT = 3;
    private final static int VERTICAL_SPACING = 2;
    private final static int HORIZONTAL_SPACING = 2;
    private final static int PADDING_LEFT = 2;
    private final static int PADDING_RIGHT = 2;

    @Override
    public void footerRefresh() {
        Runnable loadMoreTask = new Runnable() {
            @Override
            public void run() {
                // New values continue from the current size, so with 100 items this batch adds
                // 100..138.
                int start = list.size();
                for (int i = start; i < start + 39; i++) {
                    list.add(i);
                }
                adapter.notifyDataSetChanged();
                // This runs only after the data change, so the footer stops once the new rows are
                // known.
                listview.setFooterRefreshFinish();
            }
        };
        mHandler.postDelayed(loadMoreTask, 500);
    }

    @Override
    public void headerRefresh() {
        // Unlike footerRefresh, the reload happens at once, with no posted delay.
        ArrayList<Integer> nArr = new ArrayList<Integer>();
        for (int i = 0; i < 100; i++) {
            nArr.add(i);
        }
        list.clear();
        list.addAll(nArr);
        adapter.notifyDataSetChanged();
        listview.setHeaderRefreshFinish(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listview = new RefreshListView(this);
        setContentView(listview);
        listview.setSelector(android.R.color.transparent);
        listview.setBackgroundResource(android.R.color.white);
        listview.setDividerHeight(0);
        listview.setPadding(PADDING_LEFT, PADDING_RIGHT, PADDING_RIGHT, PADDING_RIGHT);
        listview.setOnRefreshListener(this);
        adapter = new MyBaseGridAdapter(this);
        listview.setAdapter(adapter);
        // The adapter is already attached, so the notify below is what makes these 10000 values
        // show.
        for (int i = 0; i < 10000; i++) {
            list.add(i);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.b(ev);
        return super.dispatchTouchEvent(ev);
    }

    public class MyBaseGridAdapter extends BaseGridAdapter {
        public MyBaseGridAdapter(Context context) {
            super(context);
        }

        @Override
        public int getGridCount() {
            // The count is the live size of the activity's list; the adapter keeps no copy.
            return list.size();
        }

        @Override
        public View getGridView(int position, View convertView, ViewGroup root) {
            return null;
        }

        @Override
        public Object getGridItem(int position) {
            // Returning the position works because every path keeps value equal to index: 0..9999
            // at start, 0..99 after a header refresh, and appends that start at size().
            return position;
        }

        @Override
        public int getColumnCount() {
            return COLUMN_COUNT;
        }

        @Override
        public int getVerticalSpacing() {
            return VERTICAL_SPACING;
        }

        @Override
        public int getHorizontalSpacing() {
            return HORIZONTAL_SPACING;
        }

        /**
         * These paddings are the same constants passed to listview.setPadding in onCreate.
         */
        @Override
        public int getPaddingLeft() {
            return PADDING_LEFT;
        }

        @Override
        public int getPaddingRight() {
            return PADDING_RIGHT;
        }

    }
}
