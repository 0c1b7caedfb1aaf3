/*
 * Describes a live-stream push. parse() copies flat keys such as fid, tid, liveid, userid,
 * nickname, headline, avatar and tjdot into fields, and makes a non-empty userid the base
 * sendUserId. The Parcel constructor and writeToParcel carry every field, isPush included, in one
 * matching order after the base part.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class PushLiveBean extends BasePushMessage {
    public String headline;
    /**
     * Starts true and is not touched by parse(), so only the parcel or a direct assignment changes
     * it.
     */
    public boolean isPush = true;
    public int mFid;
    public String mLiveid;
    public int mTid;
    public String mUserid;
    public String mNickname;
    public String tjdot;
    public String mAvatar;

    public PushLiveBean() {
    }


    public PushLiveBean(Parcel parcel) {
        super(parcel);
        // Order after the base part: isPush byte, fid, liveid, tid, userid, nickname, headline,
        // avatar, tjdot. Both sides must keep this order even though parse reads the keys
        // differently.
        this.isPush = parcel.readByte() != 0;
        this.mFid = parcel.readInt();
        this.mLiveid = parcel.readString();
        this.mTid = parcel.readInt();
        this.mUserid = parcel.readString();
        this.mNickname = parcel.readString();
        this.headline = parcel.readString();
        this.mAvatar = parcel.readString();
        this.tjdot = parcel.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        super.parse(jsonObject);
        // When a key is missing, optInt gives 0 and optString gives "", so absent values show up
        // as 0 or empty strings, not null.
        this.mFid = jsonObject.optInt("fid");
        this.mTid = jsonObject.optInt("tid");
        this.mLiveid = jsonObject.optString("liveid");
        this.tjdot = jsonObject.optString("tjdot");
        this.mUserid = jsonObject.optString("userid");
        this.mNickname = jsonObject.optString("nickname");
        this.headline = jsonObject.optString("headline");
        this.mAvatar = jsonObject.optString("avatar");
        // An empty userid leaves sendUserId as super.parse set it.
        if (!TextUtils.isEmpty(this.mUserid)) {
            super.sendUserId = this.mUserid;
        }
    }

    @Override
    public String toString() {
        StringBuilder localStringBuilder = new StringBuilder();
        localStringBuilder.append("PushLiveBean{mFid=");
        localStringBuilder.append(this.mFid);
        localStringBuilder.append(", mLiveid=\'");
        localStringBuilder.append(this.mLiveid);
        localStringBuilder.append('\'');
        localStringBuilder.append(", mTid=");
        localStringBuilder.append(this.mTid);
        localStringBuilder.append(", mUserid=\'");
        localStringBuilder.append(this.mUserid);
        localStringBuilder.append('\'');
        localStringBuilder.append(", mNickname=\'");
        localStringBuilder.append(this.mNickname);
        localStringBuilder.append('\'');
        localStringBuilder.append(",headline\'\'");
        localStringBuilder.append(this.headline);
        localStringBuilder.append('\'');
        localStringBuilder.append(", mAvatar=\'");
        localStringBuilder.append(this.mAvatar);
        localStringBuilder.append('\'');
        localStringBuilder.append('}');
        return localStringBuilder.toString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mFid);
        dest.writeString(this.mLiveid);
        dest.writeInt(this.mTid);
        dest.writeString(this.mUserid);
        dest.writeString(this.mNickname);
        dest.writeString(this.headline);
        dest.writeString(this.mAvatar);
        dest.writeString(this.tjdot);
    }

    public static final Parcelable.Creator<PushLiveBean> CREATOR = new Parcelable.Creator<PushLiveBean>() {
        @Override
        public PushLiveBean createFromParcel(Parcel source) {
            return new PushLiveBean(source);
        }


        @Override
        public PushLiveBean[] newArray(int size) {
            return new PushLiveBean[size];
        }
    };
}
