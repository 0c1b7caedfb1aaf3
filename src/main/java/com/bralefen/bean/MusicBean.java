/*
 * Keeps five music attributes in private fields behind plain getters and setters and carries them
 * through a Parcel. writeToParcel sends duration and offset as ints, then origin, avatar and uid
 * as strings, and the Parcel constructor used by CREATOR reads them back in that exact order.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicBean implements Parcelable {

    private int duration;
    private int offset;
    private String origin;
    private String avatar;
    private String uid;

    public MusicBean() {

    }

    public String getAvatar() {
        return avatar;
    }

    public int getDuration() {
        return duration;
    }

    public int getOffset() {
        return offset;
    }

    public String getOrigin() {
        return origin;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints duration, offset and origin only; avatar and uid are left out of the text.
     */
    @Override
    public String toString() {
        return "MusicBean{" +
                "duration=" + duration +
                ", offset=" + offset +
                ", origin='" + origin + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel layout, so adding or moving a field needs the same change in the
     * Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.duration);
        dest.writeInt(this.offset);
        dest.writeString(this.origin);
        dest.writeString(this.avatar);
        dest.writeString(this.uid);
    }

    /**
     * Mirrors writeToParcel; a mismatch would shift every later read onto the wrong field.
     */
    public MusicBean(Parcel in) {
        this.duration = in.readInt();
        this.offset = in.readInt();
        this.origin = in.readString();
        this.avatar = in.readString();
        this.uid = in.readString();
    }

    public static final Creator<MusicBean> CREATOR = new Creator<MusicBean>() {
        @Override
        public MusicBean createFromParcel(Parcel source) {
            return new MusicBean(source);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };
}
