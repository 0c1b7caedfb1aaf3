/*
 * Holds a list of feeds parsed from a JSON "list" array, with no paging fields. CategoryBeanParser
 * hands each element to BaseFeed.fromJSON and keeps the non-null results. The Parcel pair carries
 * BaseBean's data and then the list.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendEntity2 extends BaseBean {


    public List<BaseFeed> list;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.list);
    }

    public int getSectionCount() {
        // list stays null when the JSON had no list array, so callers get 0 here but null from
        // getSections.
        if (list == null) {
            return 0;
        }
        return this.list.size();
    }

    public List<BaseFeed> getSections() {
        return this.list;
    }

    public RecommendEntity2() {
    }

    public RecommendEntity2(Parcel in) {
        super(in);
        // Must read after super(in), matching the order writeToParcel writes.
        this.list = in.createTypedArrayList(BaseFeed.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<RecommendEntity2> CREATOR = new Parcelable.Creator<RecommendEntity2>() {
        @Override
        public RecommendEntity2 createFromParcel(Parcel source) {
            return new RecommendEntity2(source);
        }

        @Override
        public RecommendEntity2[] newArray(int size) {
            return new RecommendEntity2[size];
        }
    };

    public static class CategoryBeanParser implements IParser<RecommendEntity2> {

        @Override
        public RecommendEntity2 parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            RecommendEntity2 d = new RecommendEntity2();
            JSONArray list = json.optJSONArray("list");
            if(list != null) {
                List<BaseFeed> d_list = new ArrayList<>();
                for(int i = 0; i < list.length(); i++) {
                    JSONObject r = list.optJSONObject(i);
                    BaseFeed bean = BaseFeed.fromJSON(r);
                    // Rejected elements are skipped, so a 3-element array with one unparsable
                    // entry yields 2 feeds.
                    if(bean != null) {
                        d_list.add(bean);
                    }
                }
                d.list = d_list;
            }

            return d;
        }
    }
}
