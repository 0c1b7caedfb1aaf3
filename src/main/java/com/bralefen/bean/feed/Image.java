/*
 * One feed picture. fromJSON builds it from JSON, and it moves between components as a Parcel or
 * by Java serialization.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One picture of an image feed: its url and size.
 */
public class Image implements Parcelable, Serializable {
    public String url;
    public int width;
    public int height;

    public Image() {
    }

    /**
     * Null input gives null; missing keys give "" and 0.
     */
    public static Image fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        Image image = new Image();
        image.url = json.optString("url");
        // A non-numeric or missing width or height reads as 0, so 0 also stands for an unknown
        // size.
        image.width = json.optInt("width");
        image.height = json.optInt("height");
        return image;
    }

    /**
     * Reads url, width and height in the order writeToParcel writes them; the two must change
     * together.
     */
    protected Image(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
