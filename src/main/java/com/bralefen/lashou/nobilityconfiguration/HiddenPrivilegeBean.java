/*
 * Carries a message, a url and a map of hidden profiles, and passes them between Android
 * components as a Parcelable; the parcel constructor reads the fields back in the same order that
 * writeToParcel wrote them.
 */
package com.bralefen.lashou.nobilityconfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class HiddenPrivilegeBean implements Parcelable {

    private String message;
    public HashMap<String, String> hidden_profiles;
    private String url;

    public HiddenPrivilegeBean() {
    }

    public String getMessage() {
        return message;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only when the map is non-null and holds at least one entry, so an empty map counts the
     * same as no map.
     */
    public boolean isShowOptionHidden() {
        return (hidden_profiles != null && hidden_profiles.size() != 0);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay map, message, url to match the parcel constructor.
        dest.writeSerializable(hidden_profiles);
        dest.writeString(message);
        dest.writeString(url);
    }

    public static final Creator<HiddenPrivilegeBean> CREATOR = new Creator<HiddenPrivilegeBean>() {
        public HiddenPrivilegeBean createFromParcel(Parcel in) {
            return new HiddenPrivilegeBean(in);
        }

        public HiddenPrivilegeBean[] newArray(int size) {
            return new HiddenPrivilegeBean[size];
        }
    };

    @SuppressWarnings("unchecked")
    public HiddenPrivilegeBean(Parcel in) {
        hidden_profiles = (HashMap<String, String>) in.readSerializable();
        message = in.readString();
        url = in.readString();
    }
}
