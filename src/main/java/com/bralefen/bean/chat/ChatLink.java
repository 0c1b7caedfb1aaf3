/*
 * Models a live-room link message. parse fills the room, sequence and link fields, the master and
 * slave lists, the guest, author and relay beans, the connect id, and the pk flags from a JSON
 * object. A Parcel round trip keeps only some of these fields. writeToParcel and the Parcel
 * constructor must list those fields in the same order, after the base chat fields.
 */
package com.bralefen.bean.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.Relay;
import com.bralefen.bean.link.MasterLink;
import com.bralefen.bean.link.SlaveLink;

import java.util.List;

import org.json.JSONObject;

public class ChatLink extends BaseChatText {
	public String liveid;

	public String sn;

	public String position;

	public String linkid;

	public String is_link_sn;

	public List<MasterLink> masterList;

	public List<SlaveLink> slaveList;

	public AuchorBean guest;
	public AuchorBean author;
	public Relay relay;
	public String connectid;
	public boolean rand_pk;
	public boolean pk;

	public ChatLink() {
	}

	/**
	 * Returns false if any exception is thrown. Fields assigned before the failure keep their
	 * values. A missing liveid gives an empty string, the same as the explicit "" fallbacks on the
	 * lines after it.
	 */
	@Override
	public boolean parse(JSONObject json) {
		try {
			liveid = json.optString("liveid");
			sn = json.optString("sn", "");
			position = json.optString("position", "");
			linkid = json.optString("linkid", "");
			is_link_sn = json.optString("is_link_sn", "");
			// The master and slave arrays are nested under "link". Each array is handed to
			// JSONUtils as JSON text, and a list is set only when its key exists.
			final JSONObject jsonObject = json.optJSONObject("link");
			if (jsonObject != null) {
				if (jsonObject.has("master")) {
					String str = jsonObject.getString("master");
					masterList = JSONUtils.fromJsonList(MasterLink[].class, str);
				}

				if (jsonObject.has("slave")) {
					String str = jsonObject.getString("slave");
					slaveList = JSONUtils.fromJsonList(SlaveLink[].class, str);
				}
			}

			// guest, author and relay each come as nested JSON text, parsed into beans. A key that
			// is absent leaves the field at its previous value.
			if(json.has("guest")){
				String str = json.getString("guest");
				guest = JSONUtils.fromJsonSafe(AuchorBean.class, str);
			}

			if(json.has("author")){
				String str = json.getString("author");
				author = JSONUtils.fromJsonSafe(AuchorBean.class, str);
			}

			if(json.has("relay")) {
				String str = json.getString("relay");
				relay = JSONUtils.fromJsonSafe(Relay.class, str);
			}

			if(json.has("connectid")){
				connectid = json.optString("connectid");
			}

			// pk and rand_pk default to false when "extra" is missing or is not an object. rand_pk
			// is read from the key "rank_pk".
			if(json.has("extra")){
				JSONObject extraJson = json.optJSONObject("extra");
				if(extraJson!=null){
					pk = extraJson.optBoolean("pk", false);
					rand_pk = extraJson.optBoolean("rank_pk", false);
				}
			}

			return true;
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base chat fields come first. Write order must match the read order in ChatLink(Parcel).
		super.writeToParcel(dest, flags);
		dest.writeString(liveid);
		dest.writeString(sn);
		dest.writeString(position);
		dest.writeString(linkid);
		dest.writeString(is_link_sn);
		// Only author and relay are parceled among the beans. masterList, slaveList and guest are
		// not written, so a copy made through CREATOR has them null.
		dest.writeParcelable(author, flags);
		dest.writeParcelable(relay, flags);
		dest.writeString(connectid);
		dest.writeByte(pk ? (byte) 1 : (byte) 0);
		dest.writeByte(rand_pk ? (byte) 1 : (byte) 0);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them, after the base fields.
	 */
	public ChatLink(Parcel in) {
		super(in);
		liveid = in.readString();
		sn = in.readString();
		position = in.readString();
		linkid = in.readString();
		is_link_sn = in.readString();
		author = in.readParcelable(AuchorBean.class.getClassLoader());
		relay = in.readParcelable(Relay.class.getClassLoader());
		connectid = in.readString();
		pk = in.readByte() != 0;
		rand_pk = in.readByte() != 0;
	}

	public static final Parcelable.Creator<ChatLink> CREATOR = new Parcelable.Creator<ChatLink>() {
		@Override
		public ChatLink createFromParcel(Parcel source) {
			return new ChatLink(source);
		}

		@Override
		public ChatLink[] newArray(int size) {
			return new ChatLink[size];
		}
	};
}
