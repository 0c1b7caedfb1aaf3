/*
 * Holds the user occupying a link slot: the guest user, serial and link id, relay data, a count
 * with a flag to hide it, and stream frame info. It can be written to a Parcel and rebuilt from
 * one, so the write and read orders must match.
 */
package com.bralefen.live.layout.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.Relay;

public class ContentBean implements Parcelable {
    private AuchorBean guest_user;
    private String guest_sn;
    private String link_id;
    private Relay relay;
    private boolean is_hidden_count;
    private long count;
    private FpsInfo fps_info;

    public ContentBean() {
    }

    public AuchorBean getAuthor() {
        return guest_user;
    }

    /**
     * Returns null when no guest user is set, while getChannel and getUsign return "" when relay
     * is missing, so callers check each differently.
     */
    public String getUserId() {
        return guest_user != null ? guest_user.getUid() : null;
    }

    public long getCount() {
        return count;
    }

    public boolean isIs_hidden_count() {
        return is_hidden_count;
    }

    public String getSn() {
        return guest_sn;
    }

    public String getLinkId() {
        return link_id;
    }

    public Relay getRelay() {
        return relay;
    }

    public String getChannel(){
        return relay!=null?relay.channel:"";
    }

    public FpsInfo getFps_info() {
        return fps_info;
    }

    public String getUsign() {
        return relay != null ? relay.getUsign() : "";
    }

    public void setAuthor(AuchorBean guest_user) {
        this.guest_user = guest_user;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setIs_hidden_count(boolean is_hidden_count) {
        this.is_hidden_count = is_hidden_count;
    }

    public void setSn(String guest_sn) {
        this.guest_sn = guest_sn;
    }

    public void setLinkId(String link_id) {
        this.link_id = link_id;
    }

    public void setRelay(Relay relay) {
        this.relay = relay;
    }

    /**
     * Both parts are required: a guest user with an empty or null link_id still returns false.
     */
    public boolean hasLinkUser() {
        return !TextUtils.isEmpty(link_id) && guest_user != null;
    }

    @Override
    public String toString() {
        // Leaves out count and is_hidden_count, so the log text does not show them.
        return "ContentBean{" +
                "guest_user=" + guest_user +
                ", guest_sn='" + guest_sn + '\'' +
                ", link_id='" + link_id + '\'' +
                ", relay=" + relay +
                ", fps_info=" + fps_info +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.count);
        // The boolean is stored as byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.is_hidden_count ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.guest_user, flags);
        dest.writeString(this.guest_sn);
        dest.writeString(this.link_id);
        dest.writeParcelable(this.relay, flags);
        dest.writeParcelable(this.fps_info, flags);
    }

    public ContentBean(Parcel in) {
        this.count = in.readLong();
        this.is_hidden_count = in.readByte() != 0;
        // Each nested Parcelable is read with its own class's loader; a null written by
        // writeParcelable reads back as null.
        this.guest_user = in.readParcelable(AuchorBean.class.getClassLoader());
        this.guest_sn = in.readString();
        this.link_id = in.readString();
        this.relay = in.readParcelable(Relay.class.getClassLoader());
        this.fps_info = in.readParcelable(FpsInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ContentBean> CREATOR = new Parcelable.Creator<ContentBean>() {
        @Override
        public ContentBean createFromParcel(Parcel source) {
            return new ContentBean(source);
        }

        @Override
        public ContentBean[] newArray(int size) {
            return new ContentBean[size];
        }
    };
}
