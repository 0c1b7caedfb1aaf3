/*
 * Models a room record with a bound user, the current and next live session, queue data and timing
 * fields. fromJSON fills every field from a JSONObject. The Parcel methods write and read the same
 * 24 fields in declaration order, so an instance can be rebuilt through CREATOR. isFinish reads
 * the finish code.
 */
package com.bralefen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ProomBean implements Parcelable {

    public String proomid;
    public String bind_uid;
    public String bind_avatar;
    public String proomname;
    public long duration;
    public String current_liveid;
    public String current_uid;
    public String current_cover;
    public long current_starttime;
    public String next_liveid;
    public String next_uid;
    public String next_cover;
    public int queue_length;
    public long endtime;
    public boolean is_full;
    public boolean followed;
    public int finish;// 1 - 完成
    public long version;
    public int status;
    public String opentime;
    public String closetime;
    public String tag;
    public long queue_limit_time;
    public int waitpeople;

    public ProomBean() {

    }

    /**
     * Null input gives null. Missing numeric keys become 0 and missing booleans false through the
     * opt* defaults. A number sent as a string, such as "12", is still converted by optInt and
     * optLong, and optBoolean also accepts the strings "true" and "false".
     */
    public static ProomBean fromJSON(JSONObject obj) {
        if (obj == null)
            return null;
        ProomBean bean = new ProomBean();

        bean.proomid = obj.optString("proomid");
        bean.bind_uid = obj.optString("bind_uid");
        bean.bind_avatar = obj.optString("bind_avatar");
        bean.proomname = obj.optString("proomname");
        bean.duration = obj.optLong("duration");
        bean.current_liveid = obj.optString("current_liveid");
        bean.current_uid = obj.optString("current_uid");
        bean.current_cover = obj.optString("current_cover");
        bean.current_starttime = obj.optLong("current_starttime");
        bean.next_liveid = obj.optString("next_liveid");
        bean.next_uid = obj.optString("next_uid");
        bean.next_cover = obj.optString("next_cover");
        bean.queue_length = obj.optInt("queue_length");
        bean.endtime = obj.optLong("endtime");
        bean.is_full = obj.optBoolean("is_full");
        bean.followed = obj.optBoolean("followed");
        bean.finish = obj.optInt("finish");
        bean.version = obj.optLong("version");
        bean.status = obj.optInt("status");
        bean.opentime = obj.optString("opentime");
        bean.closetime = obj.optString("closetime");
        bean.tag = obj.optString("tag");
        bean.queue_limit_time = obj.optLong("queue_limit_time");
        bean.waitpeople = obj.optInt("waitpeople");
        return bean;
    }

    /**
     * Only a finish code of exactly 1 counts as finished; 0, which is the default for a missing
     * key, and every other value return false.
     */
    public boolean isFinish() {
        return finish == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves out opentime, closetime, tag and queue_limit_time, so the text does not show every
     * field.
     */
    @Override
    public String toString() {
        return "ProomBean{" +
                "proomid='" + proomid + '\'' +
                ", bind_uid='" + bind_uid + '\'' +
                ", bind_avatar='" + bind_avatar + '\'' +
                ", proomname='" + proomname + '\'' +
                ", duration=" + duration +
                ", current_liveid='" + current_liveid + '\'' +
                ", current_uid='" + current_uid + '\'' +
                ", current_cover='" + current_cover + '\'' +
                ", current_starttime=" + current_starttime +
                ", next_liveid='" + next_liveid + '\'' +
                ", next_uid='" + next_uid + '\'' +
                ", next_cover='" + next_cover + '\'' +
                ", queue_length=" + queue_length +
                ", endtime=" + endtime +
                ", is_full=" + is_full +
                ", followed=" + followed +
                ", finish=" + finish +
                ", version=" + version +
                ", status=" + status +
                ", waitpeople=" + waitpeople +
                '}';
    }

    /**
     * Write order matches field declaration order and the Parcel constructor. Longs, ints and
     * strings are read by type, so a mismatch on either side would shift every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.proomid);
        dest.writeString(this.bind_uid);
        dest.writeString(this.bind_avatar);
        dest.writeString(this.proomname);
        dest.writeLong(this.duration);
        dest.writeString(this.current_liveid);
        dest.writeString(this.current_uid);
        dest.writeString(this.current_cover);
        dest.writeLong(this.current_starttime);
        dest.writeString(this.next_liveid);
        dest.writeString(this.next_uid);
        dest.writeString(this.next_cover);
        dest.writeInt(this.queue_length);
        dest.writeLong(this.endtime);
        // Each boolean goes out as one byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.is_full ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.finish);
        dest.writeLong(this.version);
        dest.writeInt(this.status);
        dest.writeString(this.opentime);
        dest.writeString(this.closetime);
        dest.writeString(this.tag);
        dest.writeLong(this.queue_limit_time);
        dest.writeInt(this.waitpeople);
    }

    /**
     * Reads the 24 values in exactly the order and types that writeToParcel wrote them.
     */
    public ProomBean(Parcel in) {
        this.proomid = in.readString();
        this.bind_uid = in.readString();
        this.bind_avatar = in.readString();
        this.proomname = in.readString();
        this.duration = in.readLong();
        this.current_liveid = in.readString();
        this.current_uid = in.readString();
        this.current_cover = in.readString();
        this.current_starttime = in.readLong();
        this.next_liveid = in.readString();
        this.next_uid = in.readString();
        this.next_cover = in.readString();
        this.queue_length = in.readInt();
        this.endtime = in.readLong();
        this.is_full = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.finish = in.readInt();
        this.version = in.readLong();
        this.status = in.readInt();
        this.opentime = in.readString();
        this.closetime = in.readString();
        this.tag = in.readString();
        this.queue_limit_time = in.readLong();
        this.waitpeople = in.readInt();
    }

    public static final Creator<ProomBean> CREATOR = new Creator<ProomBean>() {
        @Override
        public ProomBean createFromParcel(Parcel source) {
            return new ProomBean(source);
        }

        @Override
        public ProomBean[] newArray(int size) {
            return new ProomBean[size];
        }
    };
}
