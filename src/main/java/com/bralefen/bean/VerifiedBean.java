package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A verified ("V") user's verification: type, credentials text, real name and label.
 */
public class VerifiedBean implements Parcelable {
    public int type;
    public String credentials;
    public String realname;
    public ArrayList<String> label;
    public boolean official;

    public VerifiedBean() {
    }

    protected VerifiedBean(Parcel in) {
        type = in.readInt();
        credentials = in.readString();
        realname = in.readString();
        label = in.createStringArrayList();
        official = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(credentials);
        dest.writeString(realname);
        dest.writeStringList(label);
        dest.writeByte(official ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VerifiedBean> CREATOR = new Creator<VerifiedBean>() {
        @Override
        public VerifiedBean createFromParcel(Parcel in) {
            return new VerifiedBean(in);
        }

        @Override
        public VerifiedBean[] newArray(int size) {
            return new VerifiedBean[size];
        }
    };
}
