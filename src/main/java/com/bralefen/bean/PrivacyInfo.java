/*
 * Describes access rules for content: a privacy_type to compare with the PrivacyType values, a
 * level, price and consumer count, and two Y/N string flags. Instances come from fromJSON or from
 * a Parcel, and isAuthorized and isPreview turn the flags into booleans.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PrivacyInfo implements Parcelable {
    public int privacy_type;
    public int level;
    public int price;
    public String authorized;
    public int consumers;
    public String preview;

    public PrivacyInfo() {

    }

    /**
     * True only for "Y" in any case. Calling equalsIgnoreCase on the literal makes a null flag
     * false. isPreview below uses the same rule.
     */
    public boolean isAuthorized() {
        if ("Y".equalsIgnoreCase(authorized)) {
            return true;
        }
        return false;
    }

    public boolean isPreview() {
        if ("Y".equalsIgnoreCase(preview)) {
            return true;
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings interleave here; the Parcel constructor reads them in this same order and
     * with the same types.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.privacy_type);
        dest.writeInt(this.level);
        dest.writeInt(this.price);
        dest.writeString(this.authorized);
        dest.writeInt(this.consumers);
        dest.writeString(this.preview);
    }

    public PrivacyInfo(Parcel in) {
        this.privacy_type = in.readInt();
        this.level = in.readInt();
        this.price = in.readInt();
        this.authorized = in.readString();
        this.consumers = in.readInt();
        this.preview = in.readString();
    }

    public static final Creator<PrivacyInfo> CREATOR = new Creator<PrivacyInfo>() {
        @Override
        public PrivacyInfo createFromParcel(Parcel source) {
            return new PrivacyInfo(source);
        }

        @Override
        public PrivacyInfo[] newArray(int size) {
            return new PrivacyInfo[size];
        }
    };

    public static final class PrivacyType {
        public static int PASSWORD = 1;// 密码锁
        public static int TICKET = 2;// 门票
        public static int LEVEL = 3;//粉丝等级
    }

    /**
     * Null input gives null. Missing numeric keys become 0 and missing flags get optString's
     * default, so isAuthorized and isPreview then return false.
     */
    public static PrivacyInfo fromJSON(JSONObject obj) {
        if (obj == null) {
            return null;
        }
        PrivacyInfo privacyInfo = new PrivacyInfo();
        privacyInfo.privacy_type = obj.optInt("privacy_type");
        privacyInfo.level = obj.optInt("level");
        privacyInfo.price = obj.optInt("price");
        privacyInfo.authorized = obj.optString("authorized");
        privacyInfo.consumers = obj.optInt("consumers");
        privacyInfo.preview = obj.optString("preview");

        return privacyInfo;
    }
}
