/*
 * Carries a keyword search result in two parts: a list of feed items and a nested user section
 * that holds the matching users plus a more flag. The accessors only store and return references,
 * so any part that is never set stays null.
 */
package com.elnoro.search.result.bean;

import androidx.annotation.Keep;

import com.bralefen.bean.feed.BaseFeed;
import com.lidroid.xutils.BaseBean;

import java.util.List;

@Keep
public class SearchKeywordResultBean extends BaseBean {

    private UserBean user;
    private List<BaseFeed> feed;

    public List<BaseFeed> getFeed() {
        return feed;
    }

    public UserBean getUser() {
        return user;
    }

    public void setFeed(List<BaseFeed> feed) {
        this.feed = feed;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Keep
    public static class UserBean {

        /**
         * This flag is only stored; the bean never works it out from the size of the list.
         */
        private boolean more;
        private List<SearchResultUserInfoBean> list;

        public List<SearchResultUserInfoBean> getList() {
            return list;
        }

        public boolean isMore() {
            return more;
        }

        public void setList(List<SearchResultUserInfoBean> list) {
            this.list = list;
        }

        public void setMore(boolean more) {
            this.more = more;
        }
    }

    public static class RoomBean {

    }
}
