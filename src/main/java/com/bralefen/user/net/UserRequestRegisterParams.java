/*
 * Bundles the registration request values, eight strings and one int registerType, so they can be
 * passed through a Parcel. writeToParcel and the Parcel constructor share one fixed order: mobile,
 * password, code, mbregion, mbcode, weak, registerType, touristNickName, liveUserId. A field added
 * on one side but not the other would misalign every value read after it.
 */
package com.bralefen.user.net;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 注册参数。
 *
 */
public class UserRequestRegisterParams implements Parcelable {
    public String mobile;
    public String password;
    public String code;
    public String mbregion;
    public String mbcode;
    public String weak;
    public int registerType;
    public String touristNickName;
    public String liveUserId;

    public UserRequestRegisterParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeString(this.password);
        dest.writeString(this.code);
        dest.writeString(this.mbregion);
        dest.writeString(this.mbcode);
        dest.writeString(this.weak);
        // registerType is the only value read with readInt, so it must stay between weak and
        // touristNickName on both sides.
        dest.writeInt(this.registerType);
        dest.writeString(this.touristNickName);
        dest.writeString(this.liveUserId);
    }

    public UserRequestRegisterParams(Parcel in) {
        this.mobile = in.readString();
        this.password = in.readString();
        this.code = in.readString();
        this.mbregion = in.readString();
        this.mbcode = in.readString();
        this.weak = in.readString();
        this.registerType = in.readInt();
        this.touristNickName = in.readString();
        this.liveUserId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UserRequestRegisterParams> CREATOR = new Parcelable.Creator<UserRequestRegisterParams>() {
        @Override
        public UserRequestRegisterParams createFromParcel(Parcel source) {
            return new UserRequestRegisterParams(source);
        }

        @Override
        public UserRequestRegisterParams[] newArray(int size) {
            return new UserRequestRegisterParams[size];
        }
    };
}
