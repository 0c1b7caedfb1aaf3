/*
 * Envelope for one push: it holds header fields and a nested BasePushMessage, and parse copies the
 * header into that message before letting it read the JSON. The parcel carries the header and the
 * nested message.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.user.UserUtilsLite;

import org.json.JSONObject;

public class PushBean implements Parcelable {

	public int _id;
	public String mUserid;
	public long server_sent_time;
	public long server_expire_offset;

	public int mType;
	public String mTraceid;
	public String mText;
	public long mTime;

	/**
	 * Must be set to the concrete message type before parse; when it is null, parse does nothing.
	 */
	public BasePushMessage mBasePushMessage;
	
	public PushBean(){
		
	}

	public void parse(JSONObject j){
		if(j == null) {
			return;
		}
		// Header values go in before mBasePushMessage.parse because the base parse hashes
		// mTraceid; receiverId and sendUserId both start as mUserid, and subclasses may later
		// replace sendUserId.
		if(mBasePushMessage!=null) {
			mBasePushMessage.mType = mType;
			mBasePushMessage.mTraceid = mTraceid;
			mBasePushMessage.mText = mText;
			mBasePushMessage.mTime = mTime;
			mBasePushMessage.selfId = UserUtilsLite.getUserId();
			mBasePushMessage.receiverId = mBasePushMessage.sendUserId = mUserid;
			mBasePushMessage.parse(j);
		}

	}

	@Override
	public String toString() {
		return "PushBean{" +
				"_id=" + _id +
				", mType=" + mType +
				", mTraceid='" + mTraceid + '\'' +
				", mText='" + mText + '\'' +
				", mTime=" + mTime +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this._id);
		dest.writeInt(this.mType);
		dest.writeString(this.mTraceid);
		dest.writeString(this.mText);
		dest.writeLong(this.mTime);
		dest.writeParcelable(this.mBasePushMessage, 0);
	}

	public PushBean(Parcel in) {
		this._id = in.readInt();
		this.mType = in.readInt();
		this.mTraceid = in.readString();
		this.mText = in.readString();
		this.mTime = in.readLong();
		// readParcelable restores the subclass that was written, since writeParcelable records its
		// class name.
		this.mBasePushMessage = in.readParcelable(BasePushMessage.class.getClassLoader());
	}

	public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
		@Override
		public PushBean createFromParcel(Parcel source) {
			return new PushBean(source);
		}

		@Override
		public PushBean[] newArray(int size) {
			return new PushBean[size];
		}
	};
}
