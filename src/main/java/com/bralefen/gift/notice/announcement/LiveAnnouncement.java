/*
 * Announcement data for a live room, built from JSON by fromJson or restored from a Parcel. The
 * Parcel constructor must read fields in the exact order writeToParcel writes them: version, type,
 * liveid, authorid, notice, forbidden, content. custom_message is neither parsed, parcelled nor
 * printed. isSameAnnounceText compares room id and notice text.
 */
package com.bralefen.gift.notice.announcement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class LiveAnnouncement implements Parcelable {

	//弹出来的类型，包括更新 和 更新或取消
	public static int TYPE_UPDATE = 1;
	public static int TYPE_DELETE = 2;

	public static final Creator<LiveAnnouncement> CREATOR = new Creator<LiveAnnouncement>() {
		@Override
		public LiveAnnouncement createFromParcel(Parcel in) {
			return new LiveAnnouncement(in);
		}

		@Override
		public LiveAnnouncement[] newArray(int size) {
			return new LiveAnnouncement[size];
		}
	};

	/**
	 * 版本信息
	 */
	public long version;
	//类型，包括更新 和 更新或取消
	public int type;
	/**
	 * 房间id
	 */
	public String liveid;
	/**
	 * 作者id
	 */
	public String authorid;
	public String notice;
	public int forbidden;//是否禁言 1：禁言
	public String content;
	public String custom_message;

	/**
	 * Only the value 1 counts as forbidden; 0, the default when the JSON key is missing, and any
	 * other value are false.
	 */
	public boolean isForbidden() {
		return forbidden == 1;
	}
	
	/**
	 * 是否是相同的公告
	 */
	public boolean isSameAnnounceText(LiveAnnouncement ancm) {
		// An announcement whose own liveid or notice is empty never matches, even against itself;
		// only liveid and notice are compared, not version or type.
		return  (ancm != null) 
				&& !TextUtils.isEmpty(this.liveid)
				&& !TextUtils.isEmpty(this.notice) 
				&& TextUtils.equals(this.liveid, ancm.liveid)
				&& TextUtils.equals(this.notice, ancm.notice);
	}

	@Override
	public String toString() {
		return "LiveAnnouncement{" +
				"version=" + version +
				", type=" + type +
				", liveid='" + liveid + '\'' +
				", authorid='" + authorid + '\'' +
				", notice='" + notice + '\'' +
				", content='" + content + '\'' +
				", forbidden=" + forbidden +
				'}';
	}

	public LiveAnnouncement() {
	}

	/**
	 * Read order must mirror writeToParcel; reading one field out of order shifts every later
	 * field.
	 */
	public LiveAnnouncement(Parcel in) {
		version = in.readLong();
		type = in.readInt();
		liveid = in.readString();
		authorid = in.readString();
		notice = in.readString();
		forbidden = in.readInt();
		content = in.readString();
	}

	public static LiveAnnouncement fromJson(JSONObject json){
		LiveAnnouncement announcement = new LiveAnnouncement();
		// The opt getters return defaults instead of throwing when a key is missing, with 0 for
		// the numeric fields.
		announcement.liveid = json.optString("liveid");
		announcement.authorid = json.optString("authorid");
		announcement.type = json.optInt("type");
		announcement.notice = json.optString("notice");
		announcement.version = json.optLong("version");
		announcement.forbidden = json.optInt("forbidden");
		announcement.content = json.optString("content");
		return announcement;
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// Order here defines the Parcel layout read back by the Parcel constructor.
		parcel.writeLong(version);
		parcel.writeInt(type);
		parcel.writeString(liveid);
		parcel.writeString(authorid);
		parcel.writeString(notice);
		parcel.writeInt(forbidden);
		parcel.writeString(content);
	}
}
