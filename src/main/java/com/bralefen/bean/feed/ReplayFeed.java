/*
 * Feed item for a recorded replay, carrying its stream URL, subtitle, duration, privacy and VR
 * flags, short videos and a relay. fromJSON requires a "feed" object and hands both the root and
 * that object to parseJSON. parseSubJSON reads the replay keys from the feed object, and the
 * videos and relay from the root. createFeedJSON and toJSON add these fields on top of the base
 * class's JSON, and the Parcel pair continues after BaseFocusFeed's data in one fixed order.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.engine.gson.Ignore;
import com.engine.utils.JSONUtils;
import com.bralefen.bean.PrivacyInfo;
import com.bralefen.bean.Relay;
import com.bralefen.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReplayFeed extends BaseFocusFeed {

    public String device;
    public String m3u8;

    public String subtitle;

    public String subtitle_index;

    public long duration;

    /**
     * Compared against the REPLAY_STATUS_ constants. A missing key parses as 0, which is the live
     * status.
     */
    public int replay_status;

    public static final Creator<ReplayFeed> CREATOR = new Creator<ReplayFeed>() {
        @Override
        public ReplayFeed createFromParcel(Parcel source) {
            // The type int is read first and passed to the constructor, so it must come before the
            // rest of the data in the parcel.
            return new ReplayFeed(source, source.readInt());
        }

        @Override
        public ReplayFeed[] newArray(int size) {
            return new ReplayFeed[size];
        }
    };

    public String is_privacy;
    public PrivacyInfo privacy_info;
    public String is_vr;
    private String is_game;

    public boolean isGame() {
        // Case-sensitive, unlike isPrivacy and isVR: "y" counts as privacy or VR but not as game.
        return "Y".equals(is_game);
    }

    public boolean isReplayPreparing() {
        return replay_status == REPLAY_STATUS_PREPARING;
    }

    public boolean isPrivacy() {
        return "Y".equalsIgnoreCase(this.is_privacy);
    }

    public boolean isVR() {
        return "Y".equalsIgnoreCase(is_vr);
    }

    public int small_videos;

    public List<VideoBean> videos;

    public static final int REPLAY_STATUS_LIVE = 0;//直播中
    public static final int REPLAY_STATUS_NORMAL = 1;//回放正常
    public static final int REPLAY_STATUS_PREPARING = 2;//回放生成中
    public static final int REPLAY_STATUS_FAILED = 3;//回放生成失败
    public static final int REPLAY_STATUS_LIVE_CUT = 4;
    public static final int REPLAY_STATUS_DELETE = 5;

    public boolean hasMoment() {
        // True only with two or more videos; one video or none gives false.
        return videos != null && videos.size() >= 2;
    }

    @Ignore
    public Relay relay;

    public ReplayFeed() {
        // New instances carry type 2; the Parcel constructor passes its type argument on instead.
        type = 2;
    }

    public static ReplayFeed fromJSON(JSONObject json) {
        if (null == json) {
            return null;
        }

        JSONObject f = json.optJSONObject("feed");
        // Without a feed object there is nothing to parse, so null is returned, as for a null
        // root.
        if (null == f) {
            return null;
        }

        ReplayFeed feed = new ReplayFeed();
        feed.parseJSON(json, f);

        return feed;
    }

    @Override
    public JSONObject createFeedJSON() {
        JSONObject json = super.createFeedJSON();
        try {
            json.put("device", device);
            json.put("m3u8", m3u8);
            json.put("subtitle", subtitle);
            json.put("duration", duration);
            // The privacy and VR flags are written only when set, and always as "Y". A stored "y"
            // is therefore written as "Y", and any other value leaves the key out.
            if (isPrivacy()) {
                json.put("is_privacy", "Y");
            }
            if (isVR()) {
                json.put("is_vr", "Y");
            }
            json.put("small_videos", small_videos);

            if (privacy_info != null) {
                json.put("privacy_info", JSONUtils.toJson(privacy_info));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseSubJSON(JSONObject root, JSONObject json) {
        this.device = json.optString("device");
        this.m3u8 = json.optString("m3u8");
        this.subtitle = json.optString("subtitle");
        this.subtitle_index = json.optString("subtitle_index");
        // Read with optInt, so a missing key gives 0.
        this.duration = json.optInt("duration");
        this.is_privacy = json.optString("is_privacy");
        this.privacy_info = PrivacyInfo.fromJSON(json.optJSONObject("privacy_info"));
        this.is_vr = json.optString("is_vr");
        this.is_game = json.optString("is_game");
        this.small_videos = json.optInt("small_videos");
        // videos and relay come from the root object, not the feed object. A missing or empty
        // array leaves videos unchanged.
        JSONArray videos = root.optJSONArray("videos");
        if (videos != null && videos.length() > 0) {
            List<VideoBean> list = new ArrayList<>();
            int count = videos.length();
            for (int i = 0; i < count; i++) {
                JSONObject item = videos.optJSONObject(i);
                VideoBean bean = VideoBean.fromJSON(item);
                // Items that VideoBean.fromJSON rejects are dropped, e.g. 3 items with 1 rejected
                // give 2 videos.
                if (bean != null) {
                    list.add(bean);
                }
            }
            this.videos = list;
        }
        this.replay_status = json.optInt("replay_status");

        this.relay = Relay.fromJSON(root.optJSONObject("relay"));
    }


    @Override
    public JSONObject toJSON() {
        JSONObject json = super.toJSON();
        // relay is added only when it is set. A JSONException is printed, and the object is
        // returned without relay.
        if (relay != null) {
            try {
                json.put("relay", JSONUtils.toJson(relay));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After the base class's data, the fields follow in this exact order, which the (Parcel,
        // int) constructor reads back field for field; a change here needs the same change there.
        super.writeToParcel(dest, flags);
        dest.writeString(this.device);
        dest.writeString(this.m3u8);
        dest.writeString(this.subtitle);
        dest.writeString(this.subtitle_index);
        dest.writeLong(this.duration);
        dest.writeString(this.is_privacy);
        dest.writeParcelable(this.privacy_info, flags);
        dest.writeInt(this.small_videos);
        dest.writeTypedList(videos);
        dest.writeInt(this.replay_status);
        dest.writeParcelable(this.relay, flags);
        dest.writeString(this.is_vr);
        dest.writeString(this.is_game);
    }

    public ReplayFeed(Parcel in, int type) {
        super(in, type);
        this.device = in.readString();
        this.m3u8 = in.readString();
        this.subtitle = in.readString();
        this.subtitle_index = in.readString();
        this.duration = in.readLong();
        this.is_privacy = in.readString();
        this.privacy_info = in.readParcelable(PrivacyInfo.class.getClassLoader());
        this.small_videos = in.readInt();
        this.videos = in.createTypedArrayList(VideoBean.CREATOR);
        this.replay_status = in.readInt();
        this.relay = in.readParcelable(Relay.class.getClassLoader());
        this.is_vr = in.readString();
        this.is_game = in.readString();
    }
}
