/*
 * Models a feed entry that wraps another feed entry, held in origin. Parsing takes the wrapped
 * entry from the "origin" object and its status from that object's own "feed" sub-object, and
 * createFeedJSON nests origin's JSON back under "origin". Accessors such as getRealFeed and
 * getRealAuchor fall back to this entry's own data when origin is null. The Parcel constructor
 * must read fields in the same order that writeToParcel writes them.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bralefen.bean.AuchorBean;

import org.json.JSONObject;

public class ForwardFeed extends BaseFocusFeed {
	
	//--------------------------------------------
	public ForwardFeed(){
		// The type code is fixed at construction, before any parsing touches the object.
		type = 5;
	}

	//--------------------------------------------
	public BaseFocusFeed origin;
	public int origin_status;
	
	
	//--------------------------------------------
	@Override
	public void parseSubJSON(JSONObject content, JSONObject json) {
		JSONObject originObject = json.optJSONObject("origin");
		if (originObject != null) {
			origin = BaseFocusFeed.parseBaseFocusFeed(originObject);
			JSONObject feedObject = originObject.optJSONObject("feed");
			if(feedObject != null) {
				// The status comes from the wrapped object's "feed", not from this entry's feed
				// object; when the key is absent it stays 0.
				origin_status = feedObject.optInt("origin_status");
			}
		}
	}

	@Override
	public JSONObject createFeedJSON() {
		JSONObject feed = super.createFeedJSON();
		// Any exception skips the remaining steps silently, and the base feed object is still
		// returned.
		try {
			if (origin != null) {
				JSONObject originJSON = origin.toJSON();
				// A zero status is not written, so round-tripping an entry that had no status adds
				// no key.
				if (origin_status != 0) {
					JSONObject feedJSON = originJSON.optJSONObject("feed");
					if (feedJSON != null) {
						feedJSON.put("origin_status", origin_status);
					}
				}
				feed.put("origin", originJSON);
			}
		} catch (Exception e) {
		}
		return feed;
	}

	//--------------------------------------------

	@Override
	public BaseFocusFeed getRealFeed(){
		return origin != null ? origin : this;
	}

	public AuchorBean getRealAuchor(){
		return origin != null ? origin.author : author;
	}

	public boolean isOriginDeleted() {
		return origin_status == 2;
	}

	public boolean originIsVideo() {
		return origin != null && origin.type == TYPE_VIDEO;
	}

	public String getOriginId() {
		return origin != null ? origin.relateid : "";
	}
	
	@Override
	public boolean canShowMoment() {
		// False when there is no origin.
		return origin != null && origin.canShowMoment();
	}

	//--------------------------------------------
	public static ForwardFeed fromJSON(JSONObject json) {
		if (json == null) {
			return null;
		}
		JSONObject feedJSON = json.optJSONObject("feed");
		if (feedJSON == null) {
			return null;
		}
		ForwardFeed feed = new ForwardFeed();
		feed.parseJSON(json, feedJSON);
		return feed;
	}
	
	//--------------------------------------------

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
        // The order here must match the constructor: origin first, then the status int.
        dest.writeParcelable(this.origin, flags);
        dest.writeInt(this.origin_status);
	}

	public static final Parcelable.Creator<ForwardFeed> CREATOR = new Parcelable.Creator<ForwardFeed>() {
        @Override
        public ForwardFeed createFromParcel(Parcel source) {
            return new ForwardFeed(source, source.readInt());
        }

        @Override
        public ForwardFeed[] newArray(int size) {
            return new ForwardFeed[size];
        }
    };

	public ForwardFeed(Parcel in, int pos) {
		super(in, pos);
        this.origin = in.readParcelable(BaseFocusFeed.class.getClassLoader());
        this.origin_status = in.readInt();
	}
}
