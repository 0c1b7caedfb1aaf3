/*
 * Stands in for a feed entry of an unrecognized type as a bare BaseFeed that keeps the type code,
 * built from JSON by fromJSON or rebuilt from a Parcel through CREATOR.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 未知feed流，暂时用一个base承接
 */
public class UnKnwonFeed extends BaseFeed {
	public static final Parcelable.Creator<UnKnwonFeed> CREATOR = new Parcelable.Creator<UnKnwonFeed>() {
        @Override
        public UnKnwonFeed createFromParcel(Parcel in) {
            // in.readInt() runs before the constructor reads the BaseFeed fields, so the type int
            // must come first in the parcel.
            return new UnKnwonFeed(in, in.readInt());
        }

        @Override
        public UnKnwonFeed[] newArray(int size) {
            return new UnKnwonFeed[size];
        }
    };

	/**
	 * Ignores the JSON body and keeps only feedtype.
	 */
	public static UnKnwonFeed fromJSON(JSONObject json, int feedtype) {
		UnKnwonFeed feed = new UnKnwonFeed();
        feed.type = feedtype;
		return feed;
	}

    public UnKnwonFeed(){}

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

	public UnKnwonFeed(Parcel in,int feedtype) {
        super(in);
		this.type = feedtype;
	}
}
