/*
 * Bundles eight request values, seven strings and one int loginType, so they can be passed through
 * a Parcel. writeToParcel writes them in a fixed order, and the Parcel constructor reads them back
 * in exactly that order. Adding, removing or moving a field means changing both methods together,
 * or every value after it is read into the wrong field.
 */
package com.bralefen.user.net;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRequestActiveParams implements Parcelable {
    public String rid;
    public String source;
    public String code;
    public String mbregion;
    public String mbcode;
    public int loginType;
    public String touristNickName;
    public String liveUserId;

    public UserRequestActiveParams() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.rid);
        dest.writeString(this.source);
        dest.writeString(this.code);
        dest.writeString(this.mbregion);
        dest.writeString(this.mbcode);
        // loginType is the only int and sits between mbcode and touristNickName; reading it at
        // another position or with readString would shift every later field.
        dest.writeInt(this.loginType);
        dest.writeString(this.touristNickName);
        dest.writeString(this.liveUserId);
    }

    public UserRequestActiveParams(Parcel in) {
        this.rid = in.readString();
        this.source = in.readString();
        this.code = in.readString();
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

    public static final Parcelable.Creator<UserRequestActiveParams> CREATOR = new Parcelable.Creator<UserRequestActiveParams>() {
        @Override
        public UserRequestActiveParams createFromParcel(Parcel source) {
            return new UserRequestActiveParams(source);
        }

        @Override
        public UserRequestActiveParams[] newArray(int size) {
            return new UserRequestActiveParams[size];
        }
    };
}
