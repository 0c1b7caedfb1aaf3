package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.feed.BaseFeed;

import org.json.JSONObject;

/**
 * A feed entry that points at a video by id; the lists here keep only its type.
 */
public class IDVideoFeed extends BaseFeed {

    public IDVideoFeed() {
        this.type = TYPE_ID_VIDEO;
    }

    public static IDVideoFeed fromJSON(JSONObject json) {
        return new IDVideoFeed();
    }

    public IDVideoFeed(Parcel in, int feedtype) {
        super(in);
        this.type = feedtype;
    }

    public static final Parcelable.Creator<IDVideoFeed> CREATOR = new Parcelable.Creator<IDVideoFeed>() {
        @Override
        public IDVideoFeed createFromParcel(Parcel in) {
            return new IDVideoFeed(in, in.readInt());
        }

        @Override
        public IDVideoFeed[] newArray(int size) {
            return new IDVideoFeed[size];
        }
    };
}
