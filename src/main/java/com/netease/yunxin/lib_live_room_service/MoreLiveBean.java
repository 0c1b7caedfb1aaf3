/*
 * Holds one page of a more-lives feed response. It can be moved through a Parcel or built from
 * JSON by the nested parser. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, after the base class's own data.
 */
package com.netease.yunxin.lib_live_room_service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.feed.BaseFeed;
import com.bralefen.bean.feed.FocusData;
import com.bralefen.bean.feed.IParser;
import com.bralefen.topic.model.category.FeedsSetting;
import com.lidroid.xutils.BaseBean;

import java.util.List;

import org.json.JSONObject;

public class MoreLiveBean extends BaseBean {

    public List<BaseFeed> feeds;
    public Boolean more;
    public String name;
    public String offset;
    public FeedsSetting setting;
    public Integer total;


    public MoreLiveBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        // writeValue keeps a null total or more apart from a real value, and readValue with the
        // matching class loader restores it.
        dest.writeValue(this.total);
        dest.writeString(this.offset);
        dest.writeValue(this.more);
        dest.writeTypedList(this.feeds);
        // setting is parceled here, but the JSON parser never assigns it, so beans built by parse
        // carry a null setting.
        dest.writeParcelable(this.setting, flags);
    }

    public MoreLiveBean(Parcel in) {
        super(in);
        this.name = in.readString();
        this.total = (Integer) in.readValue(Integer.class.getClassLoader());
        this.offset = in.readString();
        this.more = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.feeds = in.createTypedArrayList(BaseFeed.CREATOR);
        this.setting = in.readParcelable(FeedsSetting.class.getClassLoader());
    }

    public static final Parcelable.Creator<MoreLiveBean> CREATOR = new Parcelable.Creator<MoreLiveBean>() {
        @Override
        public MoreLiveBean createFromParcel(Parcel source) {
            return new MoreLiveBean(source);
        }

        @Override
        public MoreLiveBean[] newArray(int size) {
            return new MoreLiveBean[size];
        }
    };

    public static class MoreLiveBeanParser implements IParser<MoreLiveBean> {

        @Override
        public MoreLiveBean parse(JSONObject json) {
            // Null input gives null, not an empty bean.
            if (json == null) {
                return null;
            }
            MoreLiveBean feed = new MoreLiveBean();
            feed.name = json.optString("name");
            // The opt getters fall back to defaults for missing keys, so parsed total and more are
            // never null, unlike beans read from a Parcel.
            feed.total = json.optInt("total");
            feed.offset = json.optString("offset");
            feed.more = json.optBoolean("more");
            feed.feeds = FocusData.parseFeeds(json.optJSONArray("feeds"));
            return feed;
        }
    }
}
