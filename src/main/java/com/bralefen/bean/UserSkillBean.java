/*
 * An empty Parcelable and Serializable type for one user skill. writeToParcel writes nothing and
 * the Parcel constructor reads nothing, so any added field must go into both, in the same order.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One skill a user offers.
 */
public class UserSkillBean implements Parcelable, Serializable {

    public UserSkillBean() {
    }

    protected UserSkillBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSkillBean> CREATOR = new Creator<UserSkillBean>() {
        @Override
        public UserSkillBean createFromParcel(Parcel in) {
            return new UserSkillBean(in);
        }

        @Override
        public UserSkillBean[] newArray(int size) {
            return new UserSkillBean[size];
        }
    };
}
