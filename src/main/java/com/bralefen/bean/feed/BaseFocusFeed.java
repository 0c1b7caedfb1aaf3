/*
 * Holds the fields shared by the feed item types and moves them between three forms: JSON from the
 * server, an Android Parcel, and JSON rebuilt by toJSON. parseBaseFocusFeed picks a subtype by the
 * "type" key and lets it build itself, then copies a few flags from the wrapper. parseJSON fills
 * the base fields from an outer object and its inner feed object, then hands both to the subtype's
 * parseSubJSON. For parcels, CREATOR reads a leading type tag and calls the matching subtype
 * constructor, which reads fields in the exact order writeToParcel writes them. The getReal
 * helpers look through a forwarded item to its original.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.engine.gson.Ignore;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.AuchorBean;
import com.bralefen.bean.Gift;
import com.bralefen.bean.MusicBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFocusFeed extends BaseFeed {

	public static final int ORIGIN_STATUS_NORMAL = 1;

	public static final int ORIGIN_STATUS_DELETE = 2;

	public static final int POINTTYPE_NEWLOCAL = 1;

	public static final int POINTTYPE_QIANRENQIANMIAN = 2;

	public static final int POINTTYPE_UNKONW = 3;

	public static final int POINTTYPE_CITY = 4;

	@Ignore
	public String creatime;

	@Ignore
	public AuchorBean author;

	@Ignore
	public double lat;

	@Ignore
	public double lng;

	@Ignore
	public int show_type;

	public double distance;

	public String title;

	public String image;

	public long praises;

	public long watches;

	public long reposts;

	public long replies;

	public boolean favorited;

	public String publishtime;

	public String location;

	public int width;

	public int height;

	public String ss_width;

	public String ss_height;

	public List<String> sign;

	public String corner_big;

	public String corner_small;

	public String corner_full;

	public String corner_full_big;

	public boolean extra_tag;

	public String live_cate;

	public String cate_icon;

	public String school;

	/**
	 * New objects start as POINTTYPE_NEWLOCAL. parseJSON does not set this field, so it keeps that
	 * value unless other code changes it, and the value survives parceling.
	 */
	public int pointType = POINTTYPE_NEWLOCAL;

	public boolean showDistance;// 是否显示距离

	public boolean is_hide;

	public boolean needbind;

	public Gift gift;

	public boolean forced;

	public boolean isopen;

	public boolean isshow;

	public MusicBean musicBean;

	public String rtop;

	public boolean collected;

	public String pr_bg_img;

	public String owner_avatar;

	public String owner_uid;

	public String pr_cover;

	public String owner_nickname;

	public String pr_name;

	public int open_mic_act;

	public String gift_effects;

	public String custom_message;

	public BaseFocusFeed() {
		super();
	}

	public String edge;

	/**
	 * Used by the parcel factory. this(in) reads every field first, and only then is type set to
	 * the tag the factory already took from the stream.
	 */
	public BaseFocusFeed(Parcel in, int type) {
		this(in);
		this.type = type;
	}

	public BaseFocusFeed(Parcel in) {
		// The reads below must mirror writeToParcel field for field. Adding, removing or
		// reordering one read shifts every later value; for example, swapping two readString calls
		// would swap title and image. Booleans travel as a byte, and any non-zero byte means true.
		super(in);
		creatime = in.readString();
		author = in.readParcelable(AuchorBean.class.getClassLoader());
		lat = in.readDouble();
		lng = in.readDouble();
		show_type = in.readInt();
		distance = in.readDouble();
		title = in.readString();
		image = in.readString();
		praises = in.readLong();
		watches = in.readLong();
		reposts = in.readLong();
		replies = in.readLong();
		favorited = in.readByte() != 0;
		publishtime = in.readString();
		location = in.readString();
		width = in.readInt();
		height = in.readInt();
		ss_width = in.readString();
		ss_height = in.readString();
		sign = in.createStringArrayList();
		corner_big = in.readString();
		corner_small = in.readString();
		corner_full = in.readString();
		corner_full_big = in.readString();
		extra_tag = in.readByte() != 0;
		live_cate = in.readString();
		cate_icon = in.readString();
		school = in.readString();
		pointType = in.readInt();
		showDistance = in.readByte() != 0;
		is_hide = in.readByte() != 0;
		gift = in.readParcelable(Gift.class.getClassLoader());
		rtop = in.readString();
		collected = in.readByte() != 0;
		pr_bg_img = in.readString();
		owner_avatar = in.readString();
		owner_uid = in.readString();
		pr_cover = in.readString();
		owner_nickname = in.readString();
		pr_name = in.readString();
		open_mic_act = in.readInt();
		gift_effects = in.readString();
		custom_message = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parent fields go first so that the Parcel constructor, which calls super(in) before its
		// own reads, finds them at the same positions.
		super.writeToParcel(dest, flags);
		dest.writeString(creatime);
		dest.writeParcelable(author, flags);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeInt(show_type);
		dest.writeDouble(distance);
		dest.writeString(title);
		dest.writeString(image);
		dest.writeLong(praises);
		dest.writeLong(watches);
		dest.writeLong(reposts);
		dest.writeLong(replies);
		dest.writeByte((byte) (favorited ? 1 : 0));
		dest.writeString(publishtime);
		dest.writeString(location);
		dest.writeInt(width);
		dest.writeInt(height);
		dest.writeString(ss_width);
		dest.writeString(ss_height);
		dest.writeStringList(sign);
		dest.writeString(corner_big);
		dest.writeString(corner_small);
		dest.writeString(corner_full);
		dest.writeString(corner_full_big);
		dest.writeByte((byte) (extra_tag ? 1 : 0));
		dest.writeString(live_cate);
		dest.writeString(cate_icon);
		dest.writeString(school);
		dest.writeInt(pointType);
		dest.writeByte((byte) (showDistance ? 1 : 0));
		dest.writeByte((byte) (is_hide ? 1 : 0));
		dest.writeParcelable(gift, flags);
		dest.writeString(rtop);
		dest.writeByte((byte) (collected ? 1 : 0));
		dest.writeString(pr_bg_img);
		dest.writeString(owner_avatar);
		dest.writeString(owner_uid);
		dest.writeString(pr_cover);
		dest.writeString(owner_nickname);
		dest.writeString(pr_name);
		dest.writeInt(open_mic_act);
		dest.writeString(gift_effects);
		dest.writeString(custom_message);
	}

	public boolean canShowMoment() {
		return false;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getRealImage(){//转发取转发内的
		String result = image;
		if(this instanceof ForwardFeed){
			ForwardFeed f= (ForwardFeed) this;
			if(f.origin!=null){
				result= f.origin.image;
			}
		}
		return result;
	}
	/**
	 * Returns this for anything that is not a forward, and for a forward whose origin is null, so
	 * the result is never null.
	 */
	public BaseFocusFeed getRealFeed(){//转发取转发内的
		if(this instanceof ForwardFeed){
			ForwardFeed f= (ForwardFeed) this;
			if(f.origin!=null){
				return f.origin;
			}
		}
		return this;
	}
	public int getRealType(){//转发取转发内的
		int result = type;
		if(this instanceof ForwardFeed){
			ForwardFeed f= (ForwardFeed) this;
			if(f.origin!=null){
				result= f.origin.type;
			}
		}
		return result;
	}
	public long getRealWatch(){//转发取转发内的
		long result = watches;
		if(this instanceof ForwardFeed){
			ForwardFeed f= (ForwardFeed) this;
			if(f.origin!=null){
				result= f.origin.watches;
			}
		}
		return result;
	}


	/**
	 * Matches only when an author with a non-null uid is present. A null uid argument never
	 * matches, because equals(null) is false.
	 */
	public boolean isHis(String uid) {
		if (author != null && author.uid != null
				&& author.uid.equals(uid)) {
			return true;
		}
		return false;
	}

	/**
	 * True for an image feed with two or more images, or for a forward whose origin is such an
	 * image feed. One image, a null list or a null origin gives false; for example, three images
	 * gives true.
	 */
	public boolean isForwardMultiImage(){
		boolean result=false;
		if(this instanceof ImageFeed){
			List<Image> images=((ImageFeed)this).images;
			result=images!=null&&images.size()>=2;
		}else if(this instanceof ForwardFeed){
			BaseFocusFeed f= ((ForwardFeed) this).origin;
			if(f instanceof ImageFeed){
				List<Image> images=((ImageFeed)f).images;
				result=images!=null&&images.size()>=2;
			}

		}
		return result;
	}
	/**
	 * Returns false for anything that is not a forward; a forward defers to
	 * ForwardFeed.isOriginDeleted.
	 */
	public boolean isForwardAndOriginDeleted(){
		boolean result=false;
		if(this instanceof ForwardFeed){
			result=((ForwardFeed)this).isOriginDeleted();
		}
		return result;
	}


	/**
	 * The creator is typed on the abstract base and returns whichever subtype the leading tag
	 * names, so it can return null.
	 */
	public static final Parcelable.Creator<BaseFocusFeed> CREATOR = new Parcelable.Creator<BaseFocusFeed>() {
		@Override
		public BaseFocusFeed createFromParcel(Parcel source) {
			return getBaseFocusFeedClass(source);
		}

		@Override
		public BaseFocusFeed[] newArray(int size) {
			return new BaseFocusFeed[size];
		}
	};


	public static BaseFocusFeed getBaseFocusFeedClass(Parcel in) {
		BaseFocusFeed focusFeed;
		// The tag is read here, before any field, so the writer must put the type int first. The
		// subtype constructors then read from the position after it.
		int type = in.readInt();
		switch (type) {
			case TYPE_LIVE:
				focusFeed = new LiveFeed(in, type);
				break;
			case TYPE_REPLAY:
				focusFeed = new ReplayFeed(in, type);
				break;
			case TYPE_IMAGE:
				focusFeed = new ImageFeed(in, type);
				break;
			case TYPE_VIDEO:
				focusFeed = new VideoFeed(in, type);
				break;
			case TYPE_FORWARD:
				focusFeed = new ForwardFeed(in, type);
				break;
			// Only the five tags above rebuild a feed. Any other tag yields null and leaves the
			// rest of this object's data unread in the parcel.
			default:
				focusFeed = null;
				break;
		}
		return focusFeed;
	}


	public static BaseFocusFeed parseBaseFocusFeed(JSONObject obj) {
		if (obj == null) {
			return null;
		}
		BaseFocusFeed feed;

		// optInt gives 0 for a missing or non-numeric key, which selects a case only if one of the
		// type constants is 0.
		int type = obj.optInt("type");
		switch (type){
			case TYPE_LIVE:
				feed = LiveFeed.fromJSON(obj);
				break;

			case TYPE_REPLAY:
				feed = ReplayFeed.fromJSON(obj);
				break;

			case TYPE_IMAGE:
				feed = ImageFeed.fromJSON(obj);
				break;
			case TYPE_VOTE:
				feed = VoteFeed.Companion.fromJSON(obj);
				break;
			case TYPE_VIDEO:
				feed = VideoFeed.fromJSON(obj);
				break;

			case TYPE_FORWARD:
				feed = ForwardFeed.fromJSON(obj);
				break;
			default:
				feed = null;
				break;
		}
		// Runs only when the wrapper has an inner "feed" object and a subtype was built. relateid
		// comes from that inner object, while needbind and forced come from the outer wrapper and
		// overwrite whatever the subtype set.
		JSONObject object = obj.optJSONObject("feed");
		if (object != null && feed != null) {
			feed.relateid = object.optString("relateid");
			feed.needbind = obj.optBoolean("needbind");
			feed.forced = obj.optBoolean("forced");
		}
		return feed;
	}

	/**
	 * Called last by parseJSON, after every base field is set, with the same outer and inner
	 * objects.
	 */
	public abstract void parseSubJSON(JSONObject json, JSONObject feed);

	/**
	 * json is the outer wrapper (author, position, visibility flags, music, gift) and feed is its
	 * inner content object. Both must be non-null, since methods are called on them directly.
	 */
	public void parseJSON(JSONObject json, JSONObject feed) {
		creatime = json.optString("creatime");
		musicBean = JSONUtils.fromJsonStrict(MusicBean.class,json.optString("music"));
		// An exception while parsing the author is swallowed, which leaves author at its previous
		// value; on a new object that is null.
		try{
			author = JSONUtils.fromJsonStrict(AuchorBean.class, json.optString("author"));
		}catch(Exception e){
		}
		lat = json.optDouble("lat", 0);
		lng = json.optDouble("lng", 0);
		show_type = json.optInt("show_type");
		distance = json.optDouble("distance", 0);
		// "is_hide" wins when present. Otherwise "is_hidden" is used, and the result is false when
		// both keys are absent.
		is_hide = json.optBoolean("is_hide", json.optBoolean("is_hidden"));
		needbind = json.optBoolean("needbind");
		forced = json.optBoolean("forced");
		isopen = json.optBoolean("isopen");
		isshow = json.optBoolean("isshow");

		// optString returns an empty string rather than null for absent keys, so these string
		// fields are never null after parsing. Numeric keys default to 0 and booleans to false.
		title = feed.optString("title");
		image = feed.optString("image");
		praises = feed.optLong("praises");
		watches = feed.optLong("watches");
		reposts = feed.optLong("reposts");
		replies = feed.optLong("replies");
		collected = feed.optBoolean("collected");
		favorited = feed.optBoolean("favorited");
		publishtime = feed.optString("publishtime");
		location = feed.optString("location");
		width = feed.optInt("width");
		height = feed.optInt("height");
		ss_width = feed.optString("ss_width");
		ss_height = feed.optString("ss_height");
		owner_uid = feed.optString("owner_uid");
		pr_cover = feed.optString("pr_cover");
		owner_nickname = feed.optString("owner_nickname");
		owner_avatar = feed.optString("owner_avatar");
		pr_bg_img = feed.optString("pr_bg_img");
		pr_name = feed.optString("pr_name");
		open_mic_act = feed.optInt("open_mic_act");
		gift_effects = feed.optString("gift_effects");
		custom_message = feed.optString("custom_message");
		edge = feed.optString("edge");

		// sign is assigned only for a non-empty array. A missing or empty array leaves the
		// previous list, which is null on a new object.
		JSONArray arr = feed.optJSONArray("sign");
		if (arr != null && arr.length() > 0) {
			sign = new ArrayList<>();
			for (int i = 0, len = arr.length(); i < len; i++) {
				String sign_one = (String) arr.opt(i);
				if (sign_one != null) {
					sign.add(sign_one);
				}
			}
		}
		corner_big = feed.optString("corner_big");
		corner_small = feed.optString("corner_small");
		corner_full = feed.optString("corner_full");
		corner_full_big = feed.optString("corner_full_big");
		extra_tag = feed.optBoolean("extra_tag");
		live_cate = feed.optString("live_cate");
		cate_icon = feed.optString("cate_icon");
		// gift is read from the outer object, unlike the content fields around it.
		gift = JSONUtils.fromJsonStrict(Gift.class, json.optString("gift"));
		rtop = feed.optString("rtop");
		allow_relateid_duplicate=feed.optBoolean("allow_relateid_duplicate");

		// school lives in a nested "extends" object; without that object, school keeps its
		// previous value.
		JSONObject extendsJSON = feed.optJSONObject("extends");
		if(extendsJSON != null){
			school = extendsJSON.optString("school");
		}
		parseSubJSON(json, feed);
	}

	/**
	 * is_hide is written under "is_hidden", which parseJSON accepts when "is_hide" is absent.
	 * put with a null value leaves the key out.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", this.type);
			json.put("creatime", creatime);
			json.put("lat", lat);
			json.put("lng", lng);
			json.put("is_hidden", is_hide);
			if (author != null) {
				json.put("author", JSONUtils.toJson(author));
			}

			// Content fields go under a nested "feed" key, mirroring the outer/inner split that
			// parseJSON expects.
			json.put("feed", createFeedJSON());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Builds the inner content object written under "feed". relateid is written here, where
	 * parseBaseFocusFeed looks for it.
	 */
	public JSONObject createFeedJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("open_mic_act", open_mic_act);
			json.put("relateid", relateid);
			json.put("title", title);
			json.put("image", image);
			json.put("praises", praises);
			json.put("watches", watches);
			json.put("edge", edge);
			json.put("reposts",reposts);
			json.put("replies",replies);
			json.put("favorited",favorited);
			json.put("publishtime",publishtime);
			json.put("location",location);
			json.put("width",width);
			json.put("height",height);
			json.put("ss_width",ss_width);
			json.put("ss_height",ss_height);
			json.put("corner_big",corner_big);
			json.put("corner_small",corner_small);
			json.put("corner_full",corner_full);
			json.put("extra_tag",extra_tag);
			json.put("live_cate",live_cate);
			json.put("cate_icon",cate_icon);
			json.put("rtop",rtop);
			json.put("collected",collected);
			json.put("pr_bg_img",pr_bg_img);
			json.put("owner_avatar",owner_avatar);
			json.put("owner_uid",owner_uid);
			json.put("pr_cover",pr_cover);
			json.put("owner_nickname",owner_nickname);
			json.put("pr_name",pr_name);
			json.put("gift_effects",gift_effects);
			json.put("custom_message",custom_message);
			// "extends" is added only for a non-empty school, matching parseJSON, which reads
			// school only from that nested object.
			if(!TextUtils.isEmpty(school)){
				JSONObject extendsJSON = new JSONObject();
				extendsJSON.put("school", school);
				json.put("extends", extendsJSON);
			}

			// sign is left out when it is null or empty; parseJSON likewise ignores an empty
			// array.
			if (sign != null && sign.size() > 0) {
				JSONArray arr = new JSONArray();
				for(String item : sign){
					arr.put(item);
				}
				json.put("sign", arr);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Adapts parseBaseFocusFeed to the IParser interface, so a null object or an unknown type
	 * yields null.
	 */
	public static final class FocusFeedParser implements IParser<BaseFocusFeed> {

		@Override
		public BaseFocusFeed parse(JSONObject json) {
			return parseBaseFocusFeed(json);
		}

	}
}
