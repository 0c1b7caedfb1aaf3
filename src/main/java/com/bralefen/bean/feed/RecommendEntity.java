/*
 * Holds one page of recommended feeds together with its paging offset and more flag.
 * CategoryBeanParser builds it from a JSON object and passes each element of the feeds array to
 * BaseFeed.fromJSON. The Parcel pair carries BaseBean's data, then offset, more and the feed list,
 * in that order.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendEntity extends BaseBean {

    public String offset;

    /**
     * A Boolean, so writeValue and readValue can carry null. After parsing it is never null,
     * because optBoolean defaults to false.
     */
    public Boolean more;

    public List<BaseFeed> feeds;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.offset);
        dest.writeValue(this.more);
        dest.writeTypedList(this.feeds);
    }

    public int getSectionCount() {
        // feeds is null when the JSON had no feeds array, so the count falls back to 0;
        // getSections still returns null in that case.
        if (feeds == null) {
            return 0;
        }
        return this.feeds.size();
    }

    public List<BaseFeed> getSections() {
        return this.feeds;
    }

    public RecommendEntity() {
    }

    public RecommendEntity(Parcel in) {
        super(in);
        this.offset = in.readString();
        this.more = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Read after offset and more, matching the order writeToParcel writes them.
        this.feeds = in.createTypedArrayList(BaseFeed.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendEntity> CREATOR = new Parcelable.Creator<RecommendEntity>() {
        @Override
        public RecommendEntity createFromParcel(Parcel source) {
            return new RecommendEntity(source);
        }

        @Override
        public RecommendEntity[] newArray(int size) {
            return new RecommendEntity[size];
        }
    };

    public static class CategoryBeanParser implements IParser<RecommendEntity> {

        @Override
        public RecommendEntity parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            RecommendEntity d = new RecommendEntity();
            d.offset = json.optString("offset");
            d.more = json.optBoolean("more");
            JSONArray feeds = json.optJSONArray("feeds");
            if(feeds != null) {
                List<BaseFeed> list = new ArrayList<>();
                for(int i = 0; i < feeds.length(); i++) {
                    JSONObject r = feeds.optJSONObject(i);
                    BaseFeed bean = BaseFeed.fromJSON(r);
                    // Elements that BaseFeed.fromJSON rejects are dropped, so the list can be
                    // shorter than the array: 5 entries with 1 rejected give 4 feeds.
                    if(bean != null) {
                        list.add(bean);
                    }
                }
                d.feeds = list;
            }

            return d;
        }
    }
}
