/*
 * Carries a notification push. parse() reads the type, ids, text and image fields, parses the
 * "operator" value as the author AuchorBean, whose uid becomes the base sendUserId, and parses
 * "origin" into a CommenOriginBean. convert() redoes those two parses from the stored JSON
 * strings. getAccumulateText joins the author's verified name with the content.
 */
package com.bralefen.push.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class PushNotificationBean extends BasePushMessage {
	public int type;
	public String relateid;
	public String image;
	public String content;
	public String authorJson;
	public AuchorBean author;
	public String title;
	public String creatime;
	public String orignJson;
	public CommenOriginBean orign;

	public PushNotificationBean() {
	}

	@Override
	public void convert() {
		// Each bean is rebuilt only from non-empty JSON text, and sendUserId changes only for an
		// author with a non-empty uid.
		if (!TextUtils.isEmpty(authorJson)) {
			author = JSONUtils.fromJsonStrict(AuchorBean.class, authorJson);
		}
		if (author != null && !TextUtils.isEmpty(author.uid)) {
			super.sendUserId = author.uid;
		}
		if (!TextUtils.isEmpty(orignJson)) {
			orign = JSONUtils.fromJsonStrict(CommenOriginBean.class, orignJson);
		}
	}
	
	/**
	 * Returns the author's verified name, or "" without one, followed by content. For example, "V"
	 * and "hi" give "Vhi". Empty or null content gives null even when a name exists.
	 */
	public String getAccumulateText() {
		String des = "";
		if(author != null && author.getVerifiedName() != null) {
			des = author.getVerifiedName();
		}
		if (!TextUtils.isEmpty(content)) {
			return des + content;
		}
		return null;
	}

	@Override
	public void parse(JSONObject jsonObject) {
		super.parse(jsonObject);
		relateid = jsonObject.optString("relateid");
		type = jsonObject.optInt("type");
		title = jsonObject.optString("title");
		creatime = jsonObject.optString("creatime");
		image = jsonObject.optString("image");
		content = jsonObject.optString("content");
		authorJson = jsonObject.optString("operator");
		author = JSONUtils.fromJsonStrict(AuchorBean.class, authorJson);
		if (author != null && !TextUtils.isEmpty(author.uid)) {
			super.sendUserId = author.uid;
		}
		orignJson = jsonObject.optString("origin");
		// orign is set only for non-empty text; otherwise it keeps its previous value.
		if(!TextUtils.isEmpty(orignJson)){
			orign=JSONUtils.fromJsonStrict(CommenOriginBean.class,orignJson);
		}
	}

	public PushNotificationBean(Parcel in) {
		// Reads in writeToParcel's order: base part, relateid, type, image, content, authorJson,
		// author, title, creatime, orignJson, orign.
		super(in);
		relateid = in.readString();
		type = in.readInt();
		image = in.readString();
		content = in.readString();
		authorJson = in.readString();
		author = (AuchorBean) in.readParcelable(AuchorBean.class.getClassLoader());
		title = in.readString();
		creatime = in.readString();
		orignJson = in.readString();
		orign= (CommenOriginBean) in.readParcelable(CommenOriginBean.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(relateid);
		dest.writeInt(type);
		dest.writeString(image);
		dest.writeString(content);
		dest.writeString(authorJson);
		dest.writeParcelable(author, flags);
		dest.writeString(title);
		dest.writeString(creatime);
		dest.writeString(orignJson);
		dest.writeParcelable(orign,flags);
	}

	public static final Parcelable.Creator<PushNotificationBean> CREATOR = new Parcelable.Creator<PushNotificationBean>() {
		@Override
		public PushNotificationBean createFromParcel(Parcel source) {
			return new PushNotificationBean(source);
		}

		@Override
		public PushNotificationBean[] newArray(int size) {
			return new PushNotificationBean[size];
		}
	};

	@Override
	public String toString() {
		// Includes the raw authorJson and the author bean, but not content, orignJson or orign.
		return "PushNotificationBean{" +
				"relateid='" + relateid + '\'' +
				", type=" + type +
				", image='" + image + '\'' +
				", authorJson='" + authorJson + '\'' +
				", author=" + author +
				", title='" + title + '\'' +
				", creatime='" + creatime + '\'' +
				'}';
	}
}
