/*
 * Holds a starting number together with text styling values (font size, border width and colour,
 * and a list of colour strings) and round-trips them through a Parcel; GiftRelativeInfo keeps a
 * list of these.
 */
package com.bralefen.bean.comment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GiftRepeatStyleInfo implements Parcelable {
    public int start_number;
    public float font_size;
    public float border_width;
    public String border_color;
    public List<String> color;

    /**
     * Fields are read in the order writeToParcel writes them; createStringArrayList returns a new
     * ArrayList, or null when writeStringList wrote a null list.
     */
    public GiftRepeatStyleInfo(Parcel in) {
        this.start_number=in.readInt();
        this.font_size=in.readFloat();
        this.border_width=in.readFloat();
        this.border_color=in.readString();
        this.color=in.createStringArrayList();
    }

    public static final Creator<GiftRepeatStyleInfo> CREATOR = new Creator<GiftRepeatStyleInfo>() {
        @Override
        public GiftRepeatStyleInfo createFromParcel(Parcel in) {
            return new GiftRepeatStyleInfo(in);
        }

        @Override
        public GiftRepeatStyleInfo[] newArray(int size) {
            return new GiftRepeatStyleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.start_number);
        dest.writeFloat(this.font_size);
        dest.writeFloat(this.border_width);
        dest.writeString(this.border_color);
        dest.writeStringList(this.color);
    }
}
