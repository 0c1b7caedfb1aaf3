/*
 * Data holder for one slave-side link entry, adding to the shared link fields apply, invite and
 * linking ids, a second AuchorBean, numeric x, y, ratio and distance values, a watching count and
 * several text fields. Besides plain getters and setters it passes through a Parcel in one fixed
 * field order, and ranks entries by linkid read as a number: compareTo sorts them and isNewer
 * tests whether another id comes later, both giving empty ids special handling and treating
 * non-numeric ids as no difference.
 */
package com.bralefen.bean.link;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.Relay;

public class SlaveLink implements Parcelable , Comparable<SlaveLink>{

    public static final Creator<SlaveLink> CREATOR = new Creator<SlaveLink>() {
        @Override
        public SlaveLink createFromParcel(Parcel in) {
            return new SlaveLink(in);
        }

        @Override
        public SlaveLink[] newArray(int size) {
            return new SlaveLink[size];
        }
    };
    public String linkid;
    public AuchorBean guest;
    public String sn;
    public String position;
    /**
     * Defaults to 1 for entries built in code; the Parcel constructor replaces it with the stored
     * value.
     */
    public int type = 1;
    public Relay relay;

    public String applyid;
    public AuchorBean author;
    public String linking;

    public String liveid;

    public String inviteid;

    public double x;
    public double y;

    public int ratio;

    public double distance;

    public int watching;
    public String time_limit;
    public String topic;
    public String punish;
    public String award_percent;
    public int pk_type;

    public String getTopic() {
        return topic;
    }

    public String getPunish() {
        return punish;
    }

    public int getPk_type() {
        return pk_type;
    }

    public String getAward_percent() {
        return award_percent;
    }

    public SlaveLink() {
    }

    /**
     * Only guest is set; author and every other field keep their defaults, with type still 1.
     */
    public SlaveLink(AuchorBean guestb) {
        guest = guestb;
    }

    public SlaveLink(Parcel in) {
        // Reads must mirror writeToParcel field for field, including the doubles and ints in the
        // middle; a new field has to go in at the same spot in both.
        linkid = in.readString();
        guest = in.readParcelable(AuchorBean.class.getClassLoader());
        sn = in.readString();
        position = in.readString();
        type = in.readInt();
        relay = in.readParcelable(Relay.class.getClassLoader());
        applyid = in.readString();
        author = in.readParcelable(AuchorBean.class.getClassLoader());
        linking = in.readString();
        liveid = in.readString();
        inviteid = in.readString();
        x = in.readDouble();
        y = in.readDouble();
        ratio = in.readInt();

        distance = in.readDouble();

        watching = in.readInt();
        time_limit = in.readString();
        topic = in.readString();
        punish = in.readString();
        award_percent = in.readString();
        pk_type = in.readInt();
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getInviteid() {
        return inviteid;
    }

    public void setInviteid(String inviteid) {
        this.inviteid = inviteid;
    }

    public Relay getRelay() {
        return relay;
    }

    public void setRelay(Relay relay) {
        this.relay = relay;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getLinking() {
        return linking;
    }

    public void setLinking(String linking) {
        this.linking = linking;
    }

    public AuchorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuchorBean author) {
        this.author = author;
    }

    public String getApplyid() {
        return applyid;
    }

    public void setApplyid(String applyid) {
        this.applyid = applyid;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getPosition() {
        return position;
    }

    public void setPunish(String punish) {
        this.punish = punish;
    }

    public void setPk_type(int pk_type) {
        this.pk_type = pk_type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setAward_percent(String award_percent) {
        this.award_percent = award_percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AuchorBean getGuest() {
        return guest;
    }

    public void setGuest(AuchorBean guest) {
        this.guest = guest;
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    @Override
    public String toString() {
        // The text stops at watching, so x, y, ratio, distance and the fields after watching do
        // not appear.
        return "SlaveLink{" +
                "linkid='" + linkid + '\'' +
                ", guest=" + guest +
                ", sn='" + sn + '\'' +
                ", position='" + position + '\'' +
                ", type=" + type +
                ", relay=" + relay +
                ", applyid='" + applyid + '\'' +
                ", author=" + author +
                ", linking='" + linking + '\'' +
                ", liveid='" + liveid + '\'' +
                ", inviteid='" + inviteid + '\'' +
                ", watching='" + watching + '\'' +
                '}';
    }

    // true when link is a larger id than linkid, or linkid is empty
    public boolean isNewer(final String link) {
        // The candidate is checked first, so an empty link is never newer, even when linkid is
        // empty too.
        if (TextUtils.isEmpty(link)) {
            return false;
        }

        if (TextUtils.isEmpty(linkid)) {
            return true;
        }

        try {
            // Both ids are parsed as longs so the test is numeric: linkid "99" against link "100"
            // gives true, while equal ids give false. A non-numeric or out-of-range id throws
            // NumberFormatException and yields false.
            long newOne = Long.valueOf(link);
            long old = Long.valueOf(linkid);
            if (old < newOne) {
                return true;

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the same sequence the Parcel constructor reads; x, y, ratio and distance sit
        // between inviteid and watching.
        dest.writeString(linkid);
        dest.writeParcelable(guest, flags);
        dest.writeString(sn);
        dest.writeString(position);
        dest.writeInt(type);
        dest.writeParcelable(relay, flags);

        dest.writeString(applyid);
        dest.writeParcelable(author, flags);
        dest.writeString(linking);

        dest.writeString(liveid);
        dest.writeString(inviteid);

        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeInt(ratio);

        dest.writeDouble(distance);

        dest.writeInt(watching);
        dest.writeString(time_limit);
        dest.writeString(topic);
        dest.writeString(punish);
        dest.writeString(award_percent);
        dest.writeInt(pk_type);
    }

    /**
     * Orders entries ascending by numeric linkid and agrees with isNewer: whenever
     * a.isNewer(b.linkid) is true, a.compareTo(b) is negative.
     */
    @Override
    public int compareTo(@NonNull SlaveLink compare) {
        //linkid空了就排前面
        if (TextUtils.isEmpty(compare.linkid)) {
            // Two empty ids count as equal, and a non-empty id sorts after an empty one.
            return TextUtils.isEmpty(linkid) ? 0 : 1;
        }
        if (TextUtils.isEmpty(linkid)) {
            return -1;
        }
        try {
            // Numeric ordering puts "9" before "10", unlike a plain string comparison; if either
            // id is non-numeric or out of long range the method returns 0.
            long myLinkid = Long.valueOf(linkid);
            long dstLinkid = Long.valueOf(compare.linkid);

            return Long.valueOf(myLinkid).compareTo(dstLinkid);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
