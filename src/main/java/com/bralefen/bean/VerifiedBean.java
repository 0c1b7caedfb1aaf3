/*
 * Carries a user's verification details across Parcels and Java serialization; callers set the
 * public fields directly.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * A user's verification (认证): the verified real name, the credentials shown, its labels, its
 * type and whether it is an official account.
 */
public class VerifiedBean implements Parcelable, Serializable {
    public String realname;
    public String credentials;
    public List<String> label;
    public int type;
    public boolean official;

    public VerifiedBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: realname, credentials,
     * label, type, official. Changing one side without the other shifts every later read.
     */
    protected VerifiedBean(Parcel in) {
        realname = in.readString();
        credentials = in.readString();
        // createStringArrayList gives null when a null list was written, so label may still be
        // null after unparcelling.
        label = in.createStringArrayList();
        type = in.readInt();
        official = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realname);
        dest.writeString(credentials);
        dest.writeStringList(label);
        dest.writeInt(type);
        // The boolean travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (official ? 1 : 0));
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
