/*
 * Builds a two-level gift picker: a title pager bound to a sliding tab strip, and a content pager
 * whose pages each hold eight gift slots, plus a row of page dots. A DataEditor is filled through
 * addDatas, one title per call, padding each title's items up to a multiple of eight, and is then
 * passed to bindData. bindData cuts the flat list into pages for GiftNormalPageAdapter. Tab taps,
 * content swipes and dots are kept in step through each page's titleIndex and each title's
 * startContentPage. Page-local item events go out to MyListener with the item's global index,
 * which is also the stored selection.
 */
package com.bralefen.yuewan.gift.baseList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.bralefen.R;
import com.bralefen.detail.gift.views.GiftBaseViewPager;
import com.bralefen.mytask.slidingTabLayout.OnTabSelectListener;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.views.MySlidingTabLayout;
import com.bralefen.views.adapter.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GiftListView extends LinearLayout {
    public static final String TAG = "GiftListView";

    private MySlidingTabLayout tabLayout;
    /**
     * Pager that the tab strip follows; its page changes go to onTitleSelect and so to
     * MyListener.onTitleSelected.
     */
    private ViewPager gift_view_pager;
    private GiftViewPagerAdapter pagerAdapter;
    /**
     * Pager that shows the gift pages, eight slots per page, built by bindData.
     */
    private GiftNormalViewPager gift_list_content;
    private GiftNormalPageAdapter listAdapter;
    private GiftListDotLayout gift_dot_layout;
    private MyListener myListener;

    private int screenWidth;
    /**
     * Data object of the selected item, or null when nothing is selected.
     */
    private Object selectItem;
    /**
     * Global index of the selected item, or -1 when nothing is selected.
     */
    private int selectPagePositon;
    /**
     * Last editor passed to bindData; it is null until the first bind, and the tab and title
     * handlers do nothing while it is null.
     */
    private DataEditor mEditor;

    public GiftListView(@NonNull Context context) {
        super(context);
        init();
    }

    public GiftListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GiftListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The only way to get a DataEditor, since its constructor is private.
     */
    public static DataEditor createEditor() {
        return new DataEditor();
    }

    private void init() {
        screenWidth = DisplayUtils.getCurScrWidth();
        LayoutInflater.from(getContext()).inflate(R.layout.gift_base_list_layout, this, true);
        setOrientation(LinearLayout.VERTICAL);

        tabLayout = findViewById(R.id.gift_list_tab);
        gift_view_pager = findViewById(R.id.gift_view_pager);
        pagerAdapter = new GiftViewPagerAdapter();
        gift_view_pager.setAdapter(pagerAdapter);
        // The tab strip takes its titles from this pager's adapter, so bindData must call
        // setTitles before notifyDataSetChanged.
        tabLayout.setViewPager(gift_view_pager);

        gift_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onTitleSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        gift_list_content = findViewById(R.id.gift_list_content);
        ViewGroup.LayoutParams params = gift_list_content.getLayoutParams();
        if (params != null) {
            // Content height is two fifths of the screen width plus 9dp and another 10dp; for
            // example, a 1080px screen gives 2 * 216 = 432px before the dp padding is added.
            int gridWidth = 2 * (screenWidth / 5);
            int height = gridWidth + DisplayUtils.dip2px(9);
            params.height = height + DisplayUtils.dip2px(10);
            gift_list_content.setLayoutParams(params);
        }

        // Translates page-level callbacks from the content pages into MyListener calls keyed by
        // the item's global currentTotalIndex, recording the selection on the way.
        listAdapter = new GiftNormalPageAdapter(screenWidth, new GiftPageListener() {
            @Override
            public ItemViewHolder<Object> getContentHolder() {
                if (myListener != null) {
                    return myListener.getContentHolder();
                }
                return null;
            }

            @Override
            public void OnItemSelected(boolean isSelected, GiftPageData data, GiftListData item, View itemView) {
                if (isSelected) {
                    // The selection is kept as the item's global index, so elsewhere index / 8
                    // gives the page and index % 8 gives the slot.
                    selectItem = item.data;
                    selectPagePositon = item.currentTotalIndex;
                } else {
                    selectItem = null;
                    selectPagePositon = -1;
                }

                if (myListener != null) {
                    myListener.OnItemSelected(item.currentTotalIndex, isSelected, item.data, itemView);
                }
            }

            @Override
            public void onItemViewInit(int position, GiftListData item, View itemView) {
                if (myListener != null) {
                    myListener.onItemViewInit(item.currentTotalIndex, item.data, itemView);
                }
            }

            @Override
            public void onItemClick(int position, GiftListData item, View itemView) {
                if (myListener != null) {
                    myListener.onItemClick(item.currentTotalIndex, item.data, itemView);
                }
            }
        });
        gift_list_content.setAdapter(listAdapter);
        gift_list_content.addOnPageChangeListener(new GiftBaseViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe on the content pager moves the tab to the page's title and redraws the
                // dots for that title's pages; a null page means the position is outside the list.
                GiftPageData data = listAdapter.getItem(position);
                if (data != null) {
                    tabLayout.setCurrentTab(data.titleIndex);
                    gift_dot_layout.refreshDotList(data.dotIndex, data.dotCount);

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        gift_dot_layout = findViewById(R.id.gift_dot_layout);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A tap on a tab jumps the content to that title's first page; addDatas leaves
                // dotSelect at its default, so the dots start at the first one.
                if (mEditor != null) {
                    GiftTitleConfig config = mEditor.titleConfigs.get(position);
                    gift_list_content.setCurrentItem(config.startContentPage);
                    gift_dot_layout.refreshDotList(config.dotSelect, config.dotCount);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabUpdate() {

            }
        });
    }

    private void onTitleSelect(int position) {
        // The size check keeps a title-pager position without a matching config from reaching the
        // listener.
        if (myListener != null && mEditor != null && mEditor.titleConfigs.size() > position) {
            GiftTitleConfig config = mEditor.titleConfigs.get(position);
            myListener.onTitleSelected(position, config.startPosition, config.realSize, config.title);
        }
    }

    public void bindData(DataEditor editor) {
        // Before the data is replaced, the old selection is cleared on its page in the current
        // adapter, so no stale highlight remains on a page that is rebuilt.
        if (selectPagePositon >= 0) {
            int selectPage = selectPagePositon / 8;
            GiftPageData data = listAdapter.getItem(selectPage);
            if (data != null) {
                data.selectIndex = -1;
                data.selectNotify = false;
                listAdapter.updateDataNotiify(data);
            }
        }
        selectPagePositon = -1;
        selectItem = null;

        // The editor is stored before the titles are set, so the tab and title handlers read
        // configs from this editor.
        mEditor = editor;
        pagerAdapter.setTitles(editor.titles);
        tabLayout.notifyDataSetChanged();

        int dot = 0;
        List<GiftPageData> datas = new ArrayList<>();
        // Content pages are cut every 8 entries of dataMaps, so page n holds global indices 8n
        // to 8n+7. Each page's list is a subList view of dataMaps.
        for (int i = 0; i < editor.dataMaps.size(); i = i + 8) {
            int toIndex = i + 8;
            // addDatas pads each title to a multiple of eight, so i + 8 never passes the list
            // size.
            List<GiftListData> data = editor.dataMaps.subList(i, toIndex);
            GiftPageData pageItem = new GiftPageData();
            pageItem.datas = data;
            pageItem.titleIndex = data.get(0).titlePageIndex;
            pageItem.dotIndex = data.get(0).dotPageIndex;
            pageItem.dotCount = data.get(0).dotPageCount;
            pageItem.title = editor.titles.get(pageItem.titleIndex);
            pageItem.pageIndex = i / 8;
            datas.add(pageItem);

            // The dots start with the first page's count, which is the page count of the first
            // title.
            if (i == 0 && datas.size() > 0) {
                dot = pageItem.dotCount;
            }
        }
        listAdapter.setItems(datas);
        gift_dot_layout.refreshDotList(0, dot);
        gift_list_content.setCurrentItem(0);
        tabLayout.setCurrentTab(0);
    }

    public int getGiftViewAdapterSize() {
        // Returns the number of content pages, or 0 before any bind.
        if (listAdapter != null && listAdapter.datas != null) {
            return listAdapter.datas.size();
        }
        return 0;
    }

    public Object getSelectObject() {
        return selectItem;
    }

    public View getSelectView() {
        // Works out the page and slot from the global index; the view is null when that page is
        // not currently instantiated by the pager.
        if (selectPagePositon >= 0) {
            int select = selectPagePositon / 8;
            int selectId = selectPagePositon % 8;
            return listAdapter.getTargetView(select, selectId);
        }
        return null;
    }

    public void selectItem(int targetPosition) {
        selectItem(targetPosition, false);
    }

    public void selectItemOnRefresh(int targetPosition) {
        selectItem(targetPosition, true);
    }

    public void setMyListener(MyListener myListener) {
        this.myListener = myListener;
    }

    private void selectItem(int targetPosition, boolean isrefresh) {
        // targetPosition is a global index, so 23 selects slot 7 on page 2.
        int targetPage = targetPosition / 8;
        GiftPageData data = listAdapter.getItem(targetPage);
        if (data == null) return;
        // Selecting the same index again is ignored unless it is a refresh, which re-sends the
        // state with refreshData set.
        if (!isrefresh && selectPagePositon == targetPosition) return;

        if (selectPagePositon >= 0) {
            int selectPage = selectPagePositon / 8;
            // The previous page is cleared only when it is a different page; on the same page, the
            // new selectIndex overwrites the old slot. For example, going from 5 to 12 clears page
            // 0 and marks slot 4 on page 1. This method does not set selectItem or
            // selectPagePositon itself; those change only in the OnItemSelected callback.
            if (selectPage != data.pageIndex) {
                GiftPageData lastData = listAdapter.getItem(selectPage);
                if (lastData != null) {
                    lastData.selectIndex = -1;
                    lastData.selectNotify = false;
                    lastData.refreshData = isrefresh;
                    listAdapter.updateDataNotiify(lastData);
                }
            }
        }

        data.selectIndex = targetPosition % 8;
        data.selectNotify = true;
        data.refreshData = isrefresh;
        listAdapter.updateDataNotiify(data);
    }

    /**
     * Receives item and title events; each index is global across all titles, not local to a page.
     */
    public interface MyListener {
        ItemViewHolder<Object> getContentHolder();

        void OnItemSelected(int totalIndex, boolean isSelected, Object data, View view);

        void onItemViewInit(int totalIndex, Object data, View view);

        void onItemClick(int totalIndex, Object data, View view);

        void onTitleSelected(int titleIndex, int position, int realSize, String title);
    }

    /**
     * Collects titles and items before bindData; the two cursors carry on from one addDatas call
     * to the next, so titles are laid out in call order.
     */
    public static class DataEditor {
        public List<String> titles = new ArrayList<>();
        public List<GiftTitleConfig> titleConfigs = new ArrayList<>();
        public List<GiftListData> dataMaps = new ArrayList<>();
        /**
         * Next free content page index, advanced by each title's page count.
         */
        public int currentDataPage = 0;
        /**
         * Next free global item index, advanced by each title's padded total.
         */
        public int currentDataPosition = 0;

        private DataEditor() {

        }

        /**
         * For example, 13 items on a fresh editor give remain 5, total 16 and dotCount 2;
         * endPosition is 15, slots 13 to 15 hold null data, and the next title starts at page 2,
         * position 16. Null or empty lists add nothing, not even a title.
         */
        public void addDatas(String title, List<Object> datas, int startPosition) {
            if (datas != null && !datas.isEmpty()) {
                LivingLog.d(TAG, "addDatas: =========================================================================");
                LivingLog.d(TAG, "addDatas: ======title====" + title);
                LivingLog.d(TAG, "addDatas: ======datas.size()====" + datas.size());
                int remain = datas.size() % 8;
                int total = datas.size();
                if (remain != 0) {
                    total = total + 8 - remain;
                }
                LivingLog.d(TAG, "addDatas: ======remain====" + remain);
                LivingLog.d(TAG, "addDatas: ======total====" + total);
                titles.add(title);
                GiftTitleConfig config = new GiftTitleConfig();
                config.title = title;
                config.startContentPage = currentDataPage;
                // A startPosition of zero or less falls back to this title's first global index.
                config.startPosition = startPosition <= 0 ? currentDataPosition : startPosition;
                config.endPosition = currentDataPosition + total - 1;
                config.realSize = datas.size();
                config.dotCount = total / 8;
                LivingLog.e(TAG, "addDatas: ======dotCount====" + config.dotCount + "==" + config.endPosition);
                titleConfigs.add(config);

                List<GiftListData> listData = new ArrayList<>();
                // Padding entries keep the page fields but have null data, so every page has
                // exactly eight entries.
                for (int i = 0; i < total; i++) {
                    Object data = null;
                    if (i < datas.size()) {
                        data = datas.get(i);
                    }

                    GiftListData item = new GiftListData();
                    item.data = data;
                    // The title index is the position of the title just added, matching
                    // titleConfigs and the tab order.
                    item.titlePageIndex = titles.size() - 1;
                    item.dotPageIndex = i / 8;
                    item.dotPageCount = config.dotCount;
                    item.currentTotalIndex = currentDataPosition + i;
                    listData.add(item);

                    LivingLog.d(TAG, "addDatas: ======dotPageIndex====" + item.dotPageIndex);
                    LivingLog.d(TAG, "addDatas: ======dotPageCount====" + item.dotPageCount);
                    LivingLog.d(TAG, "addDatas: ======currentTotalIndex====" + item.currentTotalIndex);
                }

                dataMaps.addAll(listData);
                currentDataPage = currentDataPage + config.dotCount;
                currentDataPosition = currentDataPosition + total;
                LivingLog.d(TAG, "addDatas: ======currentDataPage====" + currentDataPage);
                LivingLog.d(TAG, "addDatas: ======currentDataPosition====" + currentDataPosition);
            }
        }
    }
}
