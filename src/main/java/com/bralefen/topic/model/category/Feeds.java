/*
 * One titled section of a category: its feeds, optional banners and a FeedsSetting. parse fills
 * every field from a JSON object. The washData overloads thin the feed list through
 * FeedBeanHelper, either by a supplied set or according to setting.allow_author_duplicate.
 */
package com.bralefen.topic.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.feed.BaseFeed;
import com.bralefen.bean.feed.FocusData;
import com.bralefen.main.feed.FeedBeanHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class Feeds implements Parcelable {
    public String title;
    public String name;
    /**
     * Starts empty so a Feeds built by the no-arg constructor has non-null feeds; parse and the
     * Parcel constructor replace it.
     */
    public List<BaseFeed> feeds = new ArrayList<>();
    public List<BannersBean> bannersBean;
    public FeedsSetting setting;

    public Feeds() {
    }

    /**
     * Never returns null; object must be non-null.
     */
    public static Feeds parse(JSONObject object) {
        Feeds result = new Feeds();
        result.title = object.optString("title");
        result.name = object.optString("name");
        result.setting = FeedsSetting.parse(object.optJSONObject("setting"));
        result.feeds = FocusData.parseFeeds(object.optJSONArray("feeds"));
        try {
            // getString throws when banners is absent. The exception is caught and printed,
            // bannersBean stays null, and the section is still returned.
            result.bannersBean = JSONUtils.fromJsonList(BannersBean[].class, object.getString("banners"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void washData(Set<String> set) {
        // A null or empty set falls back to the setting-based check; a non-empty set filters by it
        // whatever the setting says.
        if (set == null || set.size() == 0) {
            washData();
        } else {
            FeedBeanHelper.filterRedundancyByUser(this.feeds, set);
        }
    }

    public void washData() {
        // setting must be non-null here; when author duplicates are allowed the feeds are left
        // untouched.
        if (!this.setting.allow_author_duplicate) {
            FeedBeanHelper.filterRedundancyByUser(this.feeds);
        }
    }

    /**
     * Write order must match the Parcel constructor: title, name, feeds, bannersBean, then setting.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(name);
        dest.writeTypedList(feeds);
        dest.writeTypedList(bannersBean);
        dest.writeParcelable(setting, flags);
    }

    public Feeds(Parcel in) {
        this.title = in.readString();
        this.name = in.readString();
        this.feeds = in.createTypedArrayList(BaseFeed.CREATOR);
        this.bannersBean = in.createTypedArrayList(BannersBean.CREATOR);
        this.setting = in.readParcelable(FeedsSetting.class.getClassLoader());
    }

    public static final Creator<Feeds> CREATOR = new Creator<Feeds>() {
        public Feeds createFromParcel(Parcel in) {
            return new Feeds(in);
        }

        public Feeds[] newArray(int size) {
            return new Feeds[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
