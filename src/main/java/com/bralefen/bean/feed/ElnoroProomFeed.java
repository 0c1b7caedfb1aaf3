package com.bralefen.bean.feed;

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

    /**
     * Reads everything from the "feed" object and never returns null. A missing "feed" gives an
     * empty feed. Any exception, such as a missing "link_room" or "yun_xin" object, keeps the
     * fields set so far and skips the rest.
     */
    public static ElnoroProomFeed fromJSON(JSONObject json) {
        ElnoroProomFeed feed = new ElnoroProomFeed();
        try {
            JSONObject f = json.optJSONObject("feed");
            if (f != null) {
                feed.out_id = f.optString("out_id");
                feed.image = f.optString("image");
                String mark = LiveFeed.parseMark(f);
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
     * Returns null when there is no "stream" object, so stream can be null on a parsed feed.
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
