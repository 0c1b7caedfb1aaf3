/*
 * Bundles the login request values so they can be passed through a Parcel: mobile, password,
 * captcha, two mb fields, an int loginType, a tourist nickname and a live user id. The Parcel
 * constructor reads them in the same order that writeToParcel writes them, so both must change
 * together. CREATOR rebuilds instances for Parcel readers.
 */
package com.bralefen.user.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录参数。
 *
 */
public class UserRequestLoginParams implements Parcelable {
    public String mobile;
    public String password;
    public String captcha;
    public String mbregion;
    public String mbcode;
    public int loginType;
    public String touristNickName;
    public String liveUserId;

    public UserRequestLoginParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.password);
        dest.writeString(this.captcha);
        dest.writeString(this.mbregion);
        dest.writeString(this.mbcode);
        // A no-arg instance has loginType 0 and every string null; readString gives back null for
        // a null written string, so nulls survive the round trip.
        dest.writeInt(this.loginType);
        dest.writeString(this.touristNickName);
        dest.writeString(this.liveUserId);
    }

    public UserRequestLoginParams(Parcel in) {
        this.mobile = in.readString();
        this.password = in.readString();
        this.captcha = in.readString();
        this.mbregion = in.readString();
        this.mbcode = in.readString();
        this.loginType = in.readInt();
        this.touristNickName = in.readString();
        this.liveUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserRequestLoginParams> CREATOR = new Parcelable.Creator<UserRequestLoginParams>() {
        @Override
        public UserRequestLoginParams createFromParcel(Parcel source) {
            return new UserRequestLoginParams(source);
        }

        @Override
        public UserRequestLoginParams[] newArray(int size) {
            return new UserRequestLoginParams[size];
        }
    };
}
