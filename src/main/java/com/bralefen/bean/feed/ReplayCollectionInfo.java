/*
 * Feed item for a collection of replays by one uid, with a count, a publish time and an author.
 * fromJSON fills it from a flat JSON object. The Parcel pair writes BaseFeed's data, then uid,
 * count, publishtime and author. CREATOR reads a type int before anything else and passes it to
 * the (Parcel, int) constructor.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class ReplayCollectionInfo extends BaseFeed {

    public String uid;
    public int count;
    public String publishtime;
    public AuchorBean author;

    public ReplayCollectionInfo() {
        // New instances carry type 8; the (Parcel, int) constructor sets the type from its
        // argument instead.
        type = 8;
    }

    public static ReplayCollectionInfo fromJSON(JSONObject json) {
        if (null == json) {
            return null;
        }
        ReplayCollectionInfo feed = new ReplayCollectionInfo();
        feed.uid = json.optString("uid");
        feed.count = json.optInt("count");
        feed.publishtime = json.optString("publishtime");
        try {
            // optString returns a nested author object as its JSON text, which fromJsonSafe then
            // maps to AuchorBean. Any exception leaves author null and the rest of the feed
            // intact.
            String author = json.optString("author");
            feed.author = JSONUtils.fromJsonSafe(AuchorBean.class, author);
        }catch (Exception e){

        }


        return feed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.uid);
        dest.writeInt(this.count);
        dest.writeString(this.publishtime);
        dest.writeParcelable(this.author, flags);
    }

    public ReplayCollectionInfo(Parcel in, int type) {
        super(in);
        this.type = type;
        this.uid = in.readString();
        this.count = in.readInt();
        this.publishtime = in.readString();
        this.author = in.readParcelable(AuchorBean.class.getClassLoader());
    }

    /**
     * Reads the same fields as the (Parcel, int) constructor but neither reads nor sets type.
     */
    public ReplayCollectionInfo(Parcel in) {
        super(in);
        this.uid = in.readString();
        this.count = in.readInt();
        this.publishtime = in.readString();
        this.author = in.readParcelable(AuchorBean.class.getClassLoader());
    }

    public static final Creator<ReplayCollectionInfo> CREATOR = new Creator<ReplayCollectionInfo>() {
        @Override
        public ReplayCollectionInfo createFromParcel(Parcel source) {
            return new ReplayCollectionInfo(source, source.readInt());
        }

        @Override
        public ReplayCollectionInfo[] newArray(int size) {
            return new ReplayCollectionInfo[size];
        }
    };

}
