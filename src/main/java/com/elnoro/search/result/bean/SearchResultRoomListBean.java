/*
 * One page of room search results: the rooms, an offset and a flag saying whether more results
 * exist. The fields read 0, false and null until they are set.
 */
package com.elnoro.search.result.bean;

import com.lidroid.xutils.BaseBean;

import java.util.List;

public class SearchResultRoomListBean extends BaseBean {

    /**
     * The offset is only stored; nothing here advances it.
     */
    private int offset;
    private boolean more;
    private List<SearchResultRoomInfoBean> list;

    public List<SearchResultRoomInfoBean> getList() {
        return list;
    }

    public int getOffset() {
        return offset;
    }

    public boolean isMore() {
        return more;
    }

    public void setList(List<SearchResultRoomInfoBean> list) {
        this.list = list;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
