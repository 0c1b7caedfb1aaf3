/*
 * Models a feed entry for a room. fromJSON fills it from a JSON "feed" object, and the fields are
 * then moved between components as a Parcel. writeToParcel and the (Parcel, int) constructor must
 * list the fields in the same order, with a 0/1 flag marking whether the optional Stream follows.
 * parseStream turns the nested stream object into that Stream, or into null. Most values come from
 * nested objects: link_room supplies the id, hot score and stream, and yun_xin.chatroom supplies
 * roomid.
 */
package com.bralefen.bean.feed;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class ElnoroProomFeed extends BaseFeed {
    public String out_id;
    public String image;
    public List<String> mark;
    public String title;
    public String is_lock;
    public String link_room_id;
    public String roomid;
    public Stream stream;
    public int watches;
    public String hot_score;

    public ElnoroProomFeed() {
    }

    /**
     * Used by BaseFeed.getConcreteClass, which has already read the type int. Reads the fields in
     * the order writeToParcel writes them.
     */
    public ElnoroProomFeed(Parcel in, int type) {
        super(in);
        this.type = type;
        out_id = in.readString();
        image = in.readString();
        mark = in.createStringArrayList();
        title = in.readString();
        is_lock = in.readString();
        link_room_id = in.readString();
        roomid = in.readString();
        // A nonzero flag means writeToParcel wrote app_id and then channel_name. On 0, stream
        // stays null and neither string is read.
        if (in.readInt() != 0) {
            stream = new Stream();
            stream.app_id = in.readString();
            stream.channel_name = in.readString();
        }
        watches = in.readInt();
        hot_score = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(out_id);
        dest.writeString(image);
        dest.writeStringList(mark);
        dest.writeString(title);
        dest.writeString(is_lock);
        dest.writeString(link_room_id);
        dest.writeString(roomid);
        // stream may be null, so a flag says whether its two fields follow.
        dest.writeInt(stream != null ? 1 : 0);
        if (stream != null) {
            dest.writeString(stream.app_id);
            dest.writeString(stream.channel_name);
        }
        dest.writeInt(watches);
        dest.writeString(hot_score);
    }

    public static ElnoroProomFeed fromJSON(JSONObject json) {
        ElnoroProomFeed feed = new ElnoroProomFeed();
        // Any exception inside this block is swallowed, such as one from a missing link_room or
        // yun_xin.chatroom object. The feed then keeps the fields set before it, and the rest stay
        // null or 0.
        try {
            JSONObject f = json.optJSONObject("feed");
            // Without a "feed" object, an empty feed is returned with its fields null and watches
            // 0; the result itself is never null.
            if (f != null) {
                feed.out_id = f.optString("out_id");
                feed.image = f.optString("image");
                String mark = LiveFeed.parseMark(f);
                // An empty mark gives an empty list and any other mark a one-element list, e.g.
                // "hot" gives ["hot"]. That singleton list cannot be added to.
                feed.mark = mark.isEmpty() ? new ArrayList<String>() : Collections.singletonList(mark);
                feed.title = f.optString("title");
                feed.is_lock = f.optString("is_lock");
                JSONObject link_room = f.optJSONObject("link_room");
                feed.hot_score = link_room.optString("hot_score");
                feed.link_room_id =  link_room.optString("id");
                feed.roomid = f.optJSONObject("yun_xin").optJSONObject("chatroom").optString("roomid");
                feed.stream = parseStream(link_room.optJSONObject("stream"));
                feed.watches = f.optInt("watches",0);
            }
        } catch (Exception e) {
        }
        return feed;
    }

    /**
     * Returns null when the stream object is absent, which writeToParcel then encodes as flag 0.
     * Missing keys inside the object become empty strings through optString.
     */
    public static Stream parseStream(JSONObject json) {
        if (json == null) {
            return null;
        }
        Stream s = new Stream();
        s.app_id = json.optString("app_id");
        s.channel_name = json.optString("channel_name");
        return s;
    }


    public static class Stream {
        public String app_id;
        public String channel_name;
    }

}
