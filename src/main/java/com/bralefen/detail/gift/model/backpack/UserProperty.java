/*
 * Carries a small record of usage fields (last use time, free count, room ids and an expiry note)
 * and moves it across a Parcel.
 */
package com.bralefen.detail.gift.model.backpack;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UserProperty implements Parcelable {

    public long last_usetime;
    public int free_num;
    public List<String> roomIds;
    public String recent_expire_info;

    @Override
    public String toString() {
        // Prints only the time and the free count; the room ids and the expiry note are left out.
        return "UserProperty{" +
                "last_usetime=" + last_usetime +
                ", free_num=" + free_num +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read these fields in the same order they are written here,
        // so a new field has to be added at the same spot in both places.
        dest.writeLong(this.last_usetime);
        dest.writeInt(this.free_num);
        dest.writeStringList(roomIds);
        dest.writeString(this.recent_expire_info);
    }

    public UserProperty() {

    }

    public UserProperty(Parcel in) {
        last_usetime = in.readLong();
        free_num = in.readInt();
        roomIds = in.createStringArrayList();
        recent_expire_info = in.readString();
    }

    public static final Creator<UserProperty> CREATOR = new Creator<UserProperty>() {
        public UserProperty createFromParcel(Parcel source) {
            return new UserProperty(source);
        }

        public UserProperty[] newArray(int size) {
            return new UserProperty[size];
        }
    };
}
