/*
 * Marks a break in a feed list; it uses only BaseFeed's type, TYPE_DIVIDER when built, or the
 * parcelled type when restored.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.feed.BaseFeed;

import org.json.JSONObject;

/**
 * A divider between sections of a feed list; it carries nothing but its type.
 */
public class DividerFeed extends BaseFeed {

    public DividerFeed() {
        this.type = TYPE_DIVIDER;
    }

    public static DividerFeed fromJSON(JSONObject json) {
        return new DividerFeed();
    }

    public DividerFeed(Parcel in, int feedtype) {
        super(in);
        this.type = feedtype;
    }

    public static final Parcelable.Creator<DividerFeed> CREATOR = new Parcelable.Creator<DividerFeed>() {
        @Override
        public DividerFeed createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the type int is read before super(in)
            // reads BaseFeed's data; the writer must put the type first.
            return new DividerFeed(in, in.readInt());
        }

        @Override
        public DividerFeed[] newArray(int size) {
            return new DividerFeed[size];
        }
    };
}
