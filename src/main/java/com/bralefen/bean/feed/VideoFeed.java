/*
 * Extends BaseFocusFeed with video fields (mode, mp4 and watermark text, an MVBean, an origin
 * feed, duration, origin_status and anim) and moves them between JSON and Android Parcels.
 * fromJSON needs a "feed" object inside its input and passes both objects to parseJSON, while
 * parseSubJSON reads these fields from its second argument and createFeedJSON adds them onto the
 * object the superclass builds. In a Parcel these fields follow the superclass data, and CREATOR
 * reads a version int before calling the version-aware constructor.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.utils.JSONUtils;
import com.bralefen.bean.MVBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeed extends BaseFocusFeed {

    public static final int MODE_VIDEO = 1;
    public static final int MODE_RECORDE_VIDEO = 2;
    public static final int MODE_MV = 3;
    public static final int MODE_ID_VIDEO = 4;

    public int mode;
    public String mp4;
    public String watermark;
    public MVBean mv;
    public BaseFocusFeed origin;
    public long duration;
    public int origin_status;
    public String anim;

    public VideoFeed() {
        // Every instance made here, including those built by fromJSON, gets type 4; the Parcel
        // constructor leaves type to the superclass instead.
        this.type = 4;
    }
	
    public static VideoFeed fromJSON(JSONObject json) {
        if (json == null) {
            return null;
        }
        // A missing "feed" object gives null, not an empty feed, so callers must handle null for
        // this case as well as for a null argument.
        JSONObject feedJsonObj = json.optJSONObject("feed");
        if (feedJsonObj == null) {
            return null;
        }
        VideoFeed s = new VideoFeed();
        s.parseJSON(json, feedJsonObj);
        return s;
    }


    @Override
    public JSONObject createFeedJSON() {
        JSONObject jsonObj = super.createFeedJSON();
        try {
            jsonObj.put("mode", mode);
            jsonObj.put("mp4", mp4);
            jsonObj.put("watermark", watermark);
            if (mv != null) {
                jsonObj.put("mv", JSONUtils.toJson(mv));
            }
            if (origin != null) {
                jsonObj.put("origin", origin.toJSON());
            }
            jsonObj.put("duration", duration);
            jsonObj.put("origin_status", origin_status);
            jsonObj.put("anim", anim);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    public boolean isOriginDeleted() {
        return origin_status == 2;
    }

    public boolean isRecordFromLive() {
        return mode == MODE_RECORDE_VIDEO;
    }

    @Override
    public void parseSubJSON(JSONObject json, JSONObject jsonObj) {
        // Missing keys fall back to defaults: 0 for mode, duration and origin_status, and an empty
        // string for mp4 and watermark.
        mode = jsonObj.optInt("mode");
        mp4 = jsonObj.optString("mp4");
        watermark = jsonObj.optString("watermark");
        mv = MVBean.fromJSON(jsonObj.optJSONObject("mv"));
        duration = jsonObj.optLong("duration");
        JSONObject originJSONObj = jsonObj.optJSONObject("origin");
        if (originJSONObj != null) {
            origin = BaseFocusFeed.parseBaseFocusFeed(originJSONObj);
        }
        origin_status = jsonObj.optInt("origin_status");
        // optString returns a JSON null as the text "null", which becomes a real null here; a
        // missing key still yields an empty string.
        String sAnim = jsonObj.optString("anim");
        if ("null".equals(sAnim)) {
            sAnim = null;
        } else {
            sAnim = jsonObj.optString("anim");
        }
        anim = sAnim;
    }


    public static final Creator<VideoFeed> CREATOR = new Creator<VideoFeed>() {
        @Override
        public VideoFeed createFromParcel(Parcel in) {
            // The version is read ahead of all other data and passed with the parcel to the
            // superclass constructor.
            int version = in.readInt();
            return new VideoFeed(in, version);
        }

        @Override
        public VideoFeed[] newArray(int size) {
            return new VideoFeed[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // These writes must keep the same order and types as the reads in the Parcel constructor,
        // since a Parcel holds no field names.
        dest.writeInt(this.mode);
        dest.writeString(this.mp4);
        dest.writeString(this.watermark);
        dest.writeParcelable(this.mv, flags);
        dest.writeParcelable(this.origin, flags);
        dest.writeLong(this.duration);
        dest.writeInt(this.origin_status);
        dest.writeString(this.anim);
    }

    public VideoFeed(Parcel in, int version) {
        super(in, version);
        this.mode = in.readInt();
        this.mp4 = in.readString();
        this.watermark = in.readString();
        this.mv = in.readParcelable(MVBean.class.getClassLoader());
        this.origin = in.readParcelable(BaseFocusFeed.class.getClassLoader());
        this.duration = in.readLong();
        this.origin_status = in.readInt();
        this.anim = in.readString();
    }
}
