/*
 * Push message that reports progress on a task: a current count against a set total, a type and a
 * sun value. The values are read from JSON and carried through a Parcel.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PushTaskProgressBean extends BasePushMessage {
    public static final int TYPE_ZHUBO = 2;
    public static final int TYPE_SUN = 3;
    /**
     * 设定总数
     */
    public int limit;
    /**
     * 类型
     */
    public int type;
    /**
     * 当前进度
     */
    public int finish;
    /**
     * 总Sun
     */
    public int sun;

    public PushTaskProgressBean() {
    }

    @Override
    public void parse(JSONObject json) {
        // A null json skips everything, including super.parse, so the base fields stay unset as
        // well. Missing keys read as 0.
        if (json != null) {
            super.parse(json);
            finish = json.optInt("finish");
            limit = json.optInt("limit");
            type = json.optInt("type");
            sun = json.optInt("sun");
        }
    }

    @Override
    public String toString() {
        return "PushTaskProgressBean{" +
                "limit=" + limit +
                ", type=" + type +
                ", finish=" + finish +
                '}';
    }

    public static final Parcelable.Creator<PushTaskProgressBean> CREATOR = new Parcelable.Creator<PushTaskProgressBean>() {

        @Override
        public PushTaskProgressBean createFromParcel(Parcel source) {
            return new PushTaskProgressBean(source);
        }

        @Override
        public PushTaskProgressBean[] newArray(int size) {
            return new PushTaskProgressBean[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields are written in the order limit, type, finish, sun. The Parcel constructor reads
     * them back in that same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.limit);
        dest.writeInt(this.type);
        dest.writeInt(this.finish);
        dest.writeInt(this.sun);
    }

    public PushTaskProgressBean(Parcel in) {
        super(in);
        this.limit = in.readInt();
        this.type = in.readInt();
        this.finish = in.readInt();
        this.sun = in.readInt();
    }
}
