/*
 * Demo screen that lays out 100 titled sections of 30 text cells each as a six-column grid under
 * pinned section headers. onCreate sets up the list and a plain header view and attaches the
 * adapter. Only after that does it fill the activity's ItemData list and call
 * notifyDataSetChanged. The inner adapter answers every count and item query by indexing that list
 * by section and then by position. Tapping a section header shows a toast with the section number,
 * and tapping an item does nothing.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.baseui.R;
import com.bralefen.views.listview.gridpinned.BasePinnedGridAdapter;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ListGridPinnedActivity extends Activity {
    private PinnedHeaderRefreshListView listView = null;
    private MyAdapter adapter = null;
    private List<ItemData> list = new ArrayList<ItemData>();
    private final static int COLUMN_COUNT = 6;
    private final static int VERTICAL_SPACING = 2;
    private final static int HORIZONTAL_SPACING = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to run before any content is set on the window, so it comes ahead of
        // setContentView; otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        listView = new PinnedHeaderRefreshListView(this);
        listView.setBackgroundColor(getResources().getColor(android.R.color.white));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setHeaderIsTranslucent(false);
        setContentView(listView);
        TextView header = getChildTextView();
        header.setText("header");
        listView.addHeaderView(header);
        adapter = new MyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnPinnedItemClickListener(new PinnedHeaderRefreshListView.OnPinnedItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> arg0, View arg1, int section, long id) {
                // The toast text is the section label prefix followed by the section index, so
                // section 3 shows "分组3".
                Toast.makeText(getApplicationContext(), "分组" + section, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int section, int position, long id) {
            }
        });

        for (int i = 0; i < 100; i++) {
            ItemData item = new ItemData();
            item.title = c_2.a("分组", i);
            // Each section gets its own child list. getGridCount and getGridItem read it directly.
            item.data = new ArrayList();
            for (int j = 0; j < 30; j++) {
                // Each cell's text is two lines, the section label and the child label, split by a
                // newline; section 2, child 7 gives "分组2\n子项7".
                item.data.add((String) "分组" + i + "\n子项" + j);
            }
            list.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.b(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The adapter holds no data of its own. It reads the enclosing activity's list, which is empty
     * until onCreate fills it.
     */
    public class MyAdapter extends BasePinnedGridAdapter {

        public MyAdapter(Context context) {
            super(context);
        }


        @Override
        public int getSectionCount() {
            // The count is 0 before the fill loop and 100 after it.
            return list.size();
        }

        @Override
        public Object getSectionItem(int section) {
            return list.get(section).title;
        }

        @Override
        public boolean isSectionChildVisible(int section) {
            // Every section always shows its grid cells.
            return true;
        }

        @Override
        public View getSectionView(int section, View convertView,
                                   ViewGroup root) {
            TextView txt;
            // The cast in the else branch relies on recycled section views being TextViews created
            // here.
            if (convertView == null) {
                convertView = txt = getHeaderTextView();
            } else {
                txt = (TextView) convertView;
            }
            txt.setText(getSectionItem(section).toString());
            return convertView;
        }

        @Override
        public int getGridCount(int section) {
            // Every section holds 30 entries after onCreate, so this returns 30.
            return list.get(section).data.size();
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

        @Override
        public Object getGridItem(int section, int position) {
            // Preconditions: section must be below list.size() and position below that section's
            // data size, or the List lookups throw IndexOutOfBoundsException.
            return list.get(section).data.get(position);
        }

        @Override
        public View getGridView(int section, int position, View convertView,
                                ViewGroup root) {
            TextView text = null;
            if (convertView == null) {
                text = new TextView(ListGridPinnedActivity.this);
                // Cells are square: both width and height come from getColumnWidth.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getColumnWidth(), getColumnWidth());
                text.setLayoutParams(params);
                text.setGravity(Gravity.CENTER);
                text.setBackgroundResource(android.R.color.darker_gray);
                text.setTextColor(Color.parseColor("#666666"));
                convertView = text;
            } else {
                convertView = text = (TextView) convertView;
            }
            // This runs on each bind, after the new-view branch, so both new and recycled cells
            // end up with the avatar drawable as background.
            text.setBackgroundResource(R.drawable.avatar_7);
            text.setText(getGridItem(section, position).toString());
            return convertView;
        }

    }

    private TextView getChildTextView() {
        TextView txt = new TextView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with height fitted to the text.
        // AbsListView.LayoutParams is used because the view goes straight into the list.
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        txt.setBackgroundColor(getResources().getColor(android.R.color.white));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.black));
        return txt;
    }

    /**
     * Section headers use the same size and padding as the child text view, but white text on
     * solid black.
     */
    private TextView getHeaderTextView() {
        TextView txt = new TextView(this);
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        txt.setBackgroundColor(Color.parseColor("#000000"));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.white));
        return txt;
    }

    /**
     * One section: the title shown in its header, plus the texts of its grid cells.
     */
    public static class ItemData {
        public String title;
        public ArrayList<String> data;
    }
}
