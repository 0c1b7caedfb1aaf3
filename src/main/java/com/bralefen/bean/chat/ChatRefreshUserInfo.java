/*
 * A base chat message that, for join events, also carries the user's rank, a new-noble flag, a
 * role icon and club data. The extra fields also travel through a Parcel. writeToParcel and the
 * Parcel constructor must use the same order after the base fields: rank, flag byte, role_icon,
 * then club.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.ClubBean;
import com.bralefen.push.ChatState;

import org.json.JSONObject;

public class ChatRefreshUserInfo extends BaseChat {
	private static final String TAG = "ChatRefreshUserInfo";

	public long rank;
	public boolean isNewNoble;
	public ClubBean club;
	public String role_icon;

	/**
	 * Only TYPE_JOIN reads the extra fields. Any other type returns true and leaves them
	 * untouched.
	 */
	@Override
	public boolean parseExtends(int type, JSONObject jsonObject) {
		if (type == ChatState.ChatType.TYPE_JOIN) {
			try {
				rank = jsonObject.optLong("rank");
				isNewNoble = jsonObject.optBoolean("is_new_noble");
				// club is taken as JSON text and mapped to ClubBean only when that text is
				// non-empty. Otherwise club keeps its previous value.
				String clubString = jsonObject.optString("club");
				role_icon = jsonObject.optString("role_icon");
				if (!TextUtils.isEmpty(clubString)) {
					club = JSONUtils.fromJsonSafe(ClubBean.class,  clubString);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// False is returned only when an exception escapes the join branch.
				return false;
			}
		}
		return true;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(this.rank);
		// The boolean is stored as one byte, 1 or 0. The constructor treats any non-zero byte as
		// true.
		dest.writeByte(isNewNoble ? (byte) 1 : (byte) 0);
		dest.writeString(role_icon);
		dest.writeParcelable(club, flags);
	}

	public ChatRefreshUserInfo() {
	}

	public ChatRefreshUserInfo(Parcel in) {
		super(in);
		this.rank = in.readLong();
		this.isNewNoble = in.readByte() != 0;
		this.role_icon = in.readString();
		this.club = in.readParcelable(ClubBean.class.getClassLoader());
	}

	public static final Parcelable.Creator<ChatRefreshUserInfo> CREATOR = new Parcelable.Creator<ChatRefreshUserInfo>() {
		@Override
		public ChatRefreshUserInfo createFromParcel(Parcel source) {
			return new ChatRefreshUserInfo(source);
		}

		@Override
		public ChatRefreshUserInfo[] newArray(int size) {
			return new ChatRefreshUserInfo[size];
		}
	};
}
