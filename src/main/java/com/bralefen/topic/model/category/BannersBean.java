/*
 * Holds a position label and a list of CardInfo cards, built either from JSON or from a Parcel.
 * fromJSON finds the nested banners object and hands it to parseJSON, which fills data from its
 * data array. position is only set through the Parcel path.
 */
package com.bralefen.topic.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.main.home.bean.CardInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannersBean implements Parcelable {
    public String position;
    public List<CardInfo> data;

    public BannersBean() {
    }

    public static BannersBean fromJSON(JSONObject object) {
        // Returns null, not an empty bean, when the input or its banners object is missing, so
        // callers can tell absence from emptiness.
        if (object == null) {
            return null;
        }
        JSONObject banners = object.optJSONObject("banners");
        if (banners == null) {
            return null;
        }
        BannersBean bannersBean = new BannersBean();
        bannersBean.parseJSON(banners);
        return bannersBean;
    }

    public void parseJSON(JSONObject object) {
        JSONArray array = object.optJSONArray("data");
        // data is only assigned for a non-empty array, so otherwise it stays null or keeps an
        // earlier value. Entries that CardInfo.fromJson rejects are skipped, so three entries with
        // one unparsable give two cards.
        if (array != null && array.length() > 0) {
            this.data = new ArrayList();
            for (int i = 0; i < array.length(); ++i) {
                CardInfo info = CardInfo.fromJson(array.optJSONObject(i));
                if (info != null) {
                    this.data.add(info);
                }
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeTypedList(data);
    }

    public BannersBean(Parcel in) {
        position = in.readString();
        data = in.createTypedArrayList(CardInfo.CREATOR);
    }

    public static final Creator<BannersBean> CREATOR = new Creator<BannersBean>() {
        public BannersBean createFromParcel(Parcel in) {
            return new BannersBean(in);
        }

        public BannersBean[] newArray(int size) {
            return new BannersBean[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
