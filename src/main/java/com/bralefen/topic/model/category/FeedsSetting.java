/*
 * Holds one feed display flag, built from server JSON by parse or restored from a Parcel through
 * CREATOR. The flag travels as one byte, 1 or 0, and is read back as nonzero means true, so
 * writeToParcel and the Parcel constructor must keep the same field order if fields are added.
 */
package com.bralefen.topic.model.category;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * How a feed section is shown: allow_author_duplicate lets one author appear more than once.
 */
public class FeedsSetting implements Parcelable {
    public boolean allow_author_duplicate;

    public FeedsSetting() {
    }

    /**
     * Null input gives null.
     */
    public static FeedsSetting parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        FeedsSetting setting = new FeedsSetting();
        // optBoolean gives false when the key is missing or its value can't be read as a boolean.
        setting.allow_author_duplicate = json.optBoolean("allow_author_duplicate");
        return setting;
    }

    protected FeedsSetting(Parcel in) {
        allow_author_duplicate = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (allow_author_duplicate ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedsSetting> CREATOR = new Creator<FeedsSetting>() {
        @Override
        public FeedsSetting createFromParcel(Parcel in) {
            return new FeedsSetting(in);
        }

        @Override
        public FeedsSetting[] newArray(int size) {
            return new FeedsSetting[size];
        }
    };
}
