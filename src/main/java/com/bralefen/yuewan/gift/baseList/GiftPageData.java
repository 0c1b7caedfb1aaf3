/*
 * Holds one content page's eight entries, its title and dot position, and the selection state that
 * updateSelectState passes to the page holder.
 */
package com.bralefen.yuewan.gift.baseList;

import java.util.List;

public class GiftPageData {
    public List<GiftListData> datas;
    public String title;
    public int titleIndex;
    public int pageIndex;
    public int dotIndex;
    public int dotCount;

    /**
     * Slot from 0 to 7 selected on this page, or -1 when none is.
     */
    public int selectIndex = -1;
    public boolean selectNotify = false;
    public boolean refreshData;

    @Override
    public String toString() {
        return String.format(
                "GiftPageData: pageIndex: %d, selectIndex: %d, selcectNotify: %b",
                pageIndex,
                selectIndex,
                selectNotify
        );
    }
}
