/*
 * Plain data holder for one master-side link entry: linkid, author, sn, position, type, relay and
 * liveid. It only moves these fields in and out of a Parcel, where the Parcel constructor must
 * read them in exactly the order writeToParcel writes them, with author and relay going through
 * their own Parcelable code.
 */
package com.bralefen.bean.link;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.Relay;

public class MasterLink implements Parcelable {

    public static final Creator<MasterLink> CREATOR = new Creator<MasterLink>() {
        @Override
        public MasterLink createFromParcel(Parcel in) {
            return new MasterLink(in);
        }

        @Override
        public MasterLink[] newArray(int size) {
            return new MasterLink[size];
        }
    };
    public String linkid;
    public AuchorBean author;
    public String sn;
    public String position;
    public int type;
    public Relay relay;
    public String liveid;

    public MasterLink() {
    }

    public MasterLink(Parcel in) {
        linkid = in.readString();
        // Nested beans are read with their own class loaders and come back null when a null was
        // written.
        author = in.readParcelable(AuchorBean.class.getClassLoader());
        sn = in.readString();
        position = in.readString();
        type = in.readInt();
        relay = in.readParcelable(Relay.class.getClassLoader());
        liveid = in.readString();
    }

    @Override
    public String toString() {
        // The text covers linkid, author (under the label guest), sn, position and type, and
        // leaves out relay and liveid.
        return "MasterLink{" +
                "linkid='" + linkid + '\'' +
                ", guest='" + author + '\'' +
                ", sn='" + sn + '\'' +
                ", position='" + position + '\'' +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkid);
        dest.writeParcelable(author, flags);
        dest.writeString(sn);
        dest.writeString(position);
        dest.writeInt(type);
        dest.writeParcelable(relay, flags);
        dest.writeString(liveid);
    }
}
