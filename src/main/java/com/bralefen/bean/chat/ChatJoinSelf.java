/*
 * Chat message for the local user's own room join. parseExtends fills rank, noble flag, role icon,
 * no_reg_user, author bean and club from a TYPE_JOIN payload. The Parcel methods carry all of
 * these after the base state, in matching order.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.ClubBean;
import com.bralefen.push.ChatState;

import org.json.JSONObject;

public class ChatJoinSelf extends BaseChat {

	public long rank;
	public boolean isNewNoble;
	public AuchorBean mAuthorBean;
	public int no_reg_user;

	public String role_icon;

	public ClubBean club;

	private static final String TAG = "ChatJoinQuit";

	public ChatJoinSelf() {

	}

	public static final Creator<ChatJoinSelf> CREATOR = new Parcelable.Creator<ChatJoinSelf>() {

		public ChatJoinSelf createFromParcel(Parcel p) {
			return new ChatJoinSelf(p);
		}

		public ChatJoinSelf[] newArray(int size) {
			return new ChatJoinSelf[size];
		}

	};

	/**
	 * Only TYPE_JOIN is read; other types return true with fields unchanged. Any exception returns
	 * false, and fields set before the failure keep their new values.
	 */
	@Override
	public boolean parseExtends(int type, JSONObject json) {
		switch (type) {
		case ChatState.ChatType.TYPE_JOIN:
			try {
				mAuthorBean = ChatJsonUtils.parseAuchorBean(json);
				rank = json.optLong("rank");
				isNewNoble = json.optBoolean("is_new_noble");
				String club_json = json.optString("club");
				role_icon = json.optString("role_icon");
				no_reg_user = json.optInt("no_reg_user");
				// A missing club key gives an empty string, so club keeps its previous value
				// instead of being mapped.
				if (!TextUtils.isEmpty(club_json)) {
					club = JSONUtils.fromJson(ClubBean.class, club_json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor; writeValue tags the type, which lets
		// a null author bean round-trip.
		super.writeToParcel(dest, flags);
		dest.writeLong(rank);
		dest.writeByte(isNewNoble ? (byte) 1 : (byte) 0);
		dest.writeString(role_icon);
		dest.writeParcelable(club, flags);
		dest.writeValue(mAuthorBean);
		dest.writeInt(no_reg_user);
	}

	public ChatJoinSelf(Parcel p) {
		super(p);
		rank = p.readLong();
		isNewNoble = p.readByte() != 0;
		role_icon = p.readString();
		club = p.readParcelable(ClubBean.class.getClassLoader());
		mAuthorBean = (AuchorBean) p.readValue(AuchorBean.class.getClassLoader());
		no_reg_user = p.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
