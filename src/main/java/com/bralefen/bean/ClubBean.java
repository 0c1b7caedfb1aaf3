/*
 * Carries a user's club id, name and member level, and can travel in a Parcel through the CREATOR
 * below or by Java serialization.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The club a user belongs to.
 */
public class ClubBean implements Parcelable, Serializable {
    public String club_id;
    public String club_name;
    public int member_level;

    public ClubBean() {
    }

    /**
     * Reads the two strings and the int in exactly the order writeToParcel writes them; changing
     * one side without the other shifts every later value.
     */
    protected ClubBean(Parcel in) {
        club_id = in.readString();
        club_name = in.readString();
        member_level = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(club_id);
        dest.writeString(club_name);
        dest.writeInt(member_level);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ClubBean> CREATOR = new Creator<ClubBean>() {
        @Override
        public ClubBean createFromParcel(Parcel in) {
            return new ClubBean(in);
        }

        @Override
        public ClubBean[] newArray(int size) {
            return new ClubBean[size];
        }
    };
}
