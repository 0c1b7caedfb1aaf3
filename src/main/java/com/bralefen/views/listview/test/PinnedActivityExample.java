/*
 * Demo screen of a pull-to-refresh list with pinned section headers and one text row per child.
 * onCreate configures the list, adds a clickable header view, attaches a ListAdapterPinned and
 * registers the activity as refresh listener. Only then does it fill 100 sections of 5 items and
 * call notifyDataSetChanged. ListAdapterPinned reads that list and reports four view types, so
 * even and odd sections get different header styles, with views reused through holders kept in
 * their tags. Both refresh callbacks finish at once without changing data. SimpleListAdapterPinned
 * builds its sections and labels from indices, with no backing list.
 */
package com.bralefen.views.listview.test;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.compose.runtime.e_2;

import com.bytedance.applog.tracker.Tracker;
import com.bralefen.views.listview.RefreshAbsListView;
import com.bralefen.views.listview.pinned.PinnedHeaderFrameAdapter;
import com.bralefen.views.listview.pinned.PinnedHeaderRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PinnedActivityExample extends Activity implements RefreshAbsListView.OnRefreshListener {
    private PinnedHeaderRefreshListView listView = null;
    private PinnedHeaderFrameAdapter mTestAdapter = null;
    private List<ItemData> list = new ArrayList<ItemData>();

    /**
     * The view type ids run from 0 to 3. TYPE_COUNT, one above the largest id, is what
     * getViewTypeCount reports.
     */
    private static final int TYPE_HEADER1 = 0;
    private static final int TYPE_HEADER2 = 1;
    private static final int TYPE_ITEM1 = 2;
    private static final int TYPE_ITEM2 = 3;
    private static final int TYPE_COUNT = 4;

    @Override
    public void footerRefresh() {
        // No data is loaded; the footer refresh is marked finished at once.
        listView.setFooterRefreshFinish();
    }

    @Override
    public void headerRefresh() {
        // The header refresh is likewise ended at once, and the list contents stay as they are.
        listView.setHeaderRefreshFinish(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        listView = new PinnedHeaderRefreshListView(this);
        listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setHeaderIsTranslucent(true);
        setContentView(listView);


        TextView header = getChildTextView();
        header.setText("header");
        header.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                Toast.makeText(getApplicationContext(), "header", Toast.LENGTH_LONG).show();
            }
        });
        listView.addHeaderView(header);
        listView.setHeaderIsTranslucent(true);
        mTestAdapter = new ListAdapterPinned();
        listView.setAdapter(mTestAdapter);
        // Pull events from the list call this activity's headerRefresh and footerRefresh.
        listView.setOnRefreshListener(this);
        listView.setPinned(true);
        listView.setHeaderRefreshEnable(true);
        listView.setFooterRefreshEnable(true);
        listView.setOnPinnedItemClickListener(new PinnedHeaderRefreshListView.OnPinnedItemClickListener() {

            @Override
            public void onSectionClick(AdapterView<?> arg0, View arg1, int position,
                                       long id) {
                // For a section click, the position is a section index, so it picks the section
                // title from the adapter.
                Toast.makeText(getApplicationContext(), mTestAdapter.getSectionItem(position).toString(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int section,
                                    int position, long id) {
                // Section and position together select one child string, which the toast shows.
                Toast.makeText(getApplicationContext(), mTestAdapter.getChildItem(section, position).toString(), Toast.LENGTH_LONG).show();
            }
        });

        // 100 sections of 5 children give 500 child rows under 100 section headers.
        for (int i = 0; i < 100; i++) {
            ItemData item = new ItemData();
            item.title = c_2.a("分组", i);
            item.data = new ArrayList<String>();
            for (int j = 0; j < 5; j++) {
                // Concatenation gives labels such as "分组3子项1" for i = 3 and j = 1.
                item.data.add("分" + "组" + i + "子项" + j);
            }
            list.add(item);
        }
        mTestAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Tracker.b(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Counts and labels come from indices alone: 100 sections, each with 5 children.
     */
    public class SimpleListAdapterPinned extends PinnedHeaderFrameAdapter {

        @Override
        public int getSectionCount() {
            return 100;
        }

        @Override
        public int getItemCountInSection(int section) {
            return 5;
        }

        @Override
        public String getChildItem(int section, int position) {
            return e_2.a("分组", section, "子项", position);
        }

        @Override
        public String getSectionItem(int position) {
            return c_2.a("分组", position);
        }

        @Override
        public boolean isSectionChildVisible(int position) {
            // Only section 5 hides its children; every other section shows them.
            return position == 5 ? false : true;
        }

        @Override
        public View getSectionView(int position, View convertView,
                                   ViewGroup root) {
            // The cast in the else branch relies on recycled views being the TextViews built here.
            TextView txt = null;
            if (convertView == null) {
                convertView = txt = getHeaderTextView();
            } else {
                txt = (TextView) convertView;
            }
            txt.setText(getSectionItem(position).toString());
            return convertView;
        }

        @Override
        public View getItemView(int section, int position, View convertView,
                                ViewGroup root) {
            TextView txt;
            if (convertView == null) {
                // New rows use getChildTextView: black text on white. Recycled rows keep that
                // style and only get new text.
                convertView = txt = getChildTextView();
            } else {
                txt = (TextView) convertView;
            }
            txt.setText(getChildItem(section, position).toString());
            return convertView;
        }

    }

    public class ListAdapterPinned extends PinnedHeaderFrameAdapter {

        @Override
        public int getViewTypeCount() {
            // Four view types are reported, covering both header styles and both child styles.
            return TYPE_COUNT;
        }

        @Override
        public int getSectionCount() {
            return list.size();
        }

        // Alternate the two header styles between even and odd sections
        @Override
        public int getSectionViewType(int section) {
            // Section 0 maps to TYPE_HEADER2, built by getHeaderTextView1 (dark gray). Section 3
            // maps to TYPE_HEADER1, built by getHeaderTextView (translucent black).
            return (section % 2 == 0) ? TYPE_HEADER2 : TYPE_HEADER1;
        }

        @Override
        public boolean isSectionChildVisible(int position) {
            return true;
        }

        @Override
        public int getItemCountInSection(int section) {
            return list.get(section).data.size();
        }

        @Override
        public int getSectionChildViewType(int section, int position) {
            // Every child reports TYPE_ITEM1, so each child row is built by getChildTextView.
            return TYPE_ITEM1;
        }

        @Override
        public String getChildItem(int section, int position) {
            // Preconditions: section must be below list.size() and position below that section's
            // data size, or the lookup throws.
            return list.get(section).data.get(position);
        }

        @Override
        public String getSectionItem(int position) {
            return list.get(position).title;
        }

        @Override
        public View getSectionView(int position, View convertView, ViewGroup root) {
            TextView txt = null;
            HeaderHolder holder = null;
            // The type is worked out before the branch because it decides which factory builds a
            // new header.
            int type = getSectionViewType(position);
            if (convertView == null) {
                holder = new HeaderHolder();
                if (type == TYPE_HEADER1) {
                    holder.text = getHeaderTextView();
                } else if (type == TYPE_HEADER2) {
                    holder.text = getHeaderTextView1();
                }
                convertView = txt = holder.text;
                // The holder is stored in the tag so a recycled view gives back its TextView. This
                // relies on each recycled view having been created here with a holder tag.
                convertView.setTag(holder);
            } else {
                holder = (HeaderHolder) convertView.getTag();
            }
            // The text is set on every call because a recycled header still shows the last section
            // it was bound to.
            holder.text.setText(getSectionItem(position).toString());
            return convertView;
        }

        @Override
        public View getItemView(int section, int position, View convertView,
                                ViewGroup root) {
            ItemHolder holder = null;
            // Child views follow the same pattern as headers: the type picks the factory, and the
            // holder is kept in the tag.
            int type = getSectionChildViewType(section, position);
            if (convertView == null) {
                holder = new ItemHolder();
                if (type == TYPE_ITEM1) {
                    holder.text = getChildTextView();
                } else if (type == TYPE_ITEM2) {
                    holder.text = getChildTextView1();
                }
                convertView = holder.text;
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // A reused row still shows its old child, so its text is set again on each bind.
            holder.text.setText(getChildItem(section, position).toString());
            return convertView;
        }

    }

    private TextView getChildTextView1() {
        TextView txt = new TextView(this);
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        txt.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.black));
        return txt;
    }

    private TextView getChildTextView() {
        TextView txt = new TextView(this);
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        txt.setBackgroundColor(getResources().getColor(android.R.color.white));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.black));
        return txt;
    }

    private TextView getHeaderTextView() {
        TextView txt = new TextView(this);
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // "#aa000000" is parsed as ARGB: alpha 0xaa (170 of 255) over black, so the header is
        // partly see-through.
        txt.setBackgroundColor(Color.parseColor("#aa000000"));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.white));
        return txt;
    }

    private TextView getHeaderTextView1() {
        TextView txt = new TextView(this);
        txt.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        // Dark gray with white text sets even-section headers apart from the translucent black odd
        // ones.
        txt.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        txt.setPadding(30, 30, 30, 30);
        txt.setTextColor(getResources().getColor(android.R.color.white));
        return txt;
    }

    /**
     * The private constructor can still be called from ListAdapterPinned, because Java allows
     * access to private members anywhere within the same top-level class.
     */
    public class ItemHolder {
        public TextView text;

        private ItemHolder() {
        }
    }

    public class HeaderHolder {
        public TextView text;

        private HeaderHolder() {
        }
    }

    /**
     * One section: the title shown in its header, plus the texts of its child rows.
     */
    public static class ItemData {
        public String title;
        public ArrayList<String> data;
    }
}
