/*
 * The local backend's live rooms as their hosts run them: creating a room (/live/v2/create gives
 * the live id, the stream's sn and push/pull urls and the room's chat room), starting the push
 * (/live/v2/pushStart, only the host with the room's sn), reading the stream (/live/v2/pubStream)
 * and closing it (/live/v2/close: the room's watches, the beans its host received while it was
 * open, its duration and new followers). A host has at most one open room: creating again gives
 * the open one back.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class LiveEndpoints {
    /** One live room. */
    public static final class Live {
        public final String liveId;
        public final String anchor;
        public final String sn;
        public final String chatRoomId;
        public final String title;
        public final int type;
        /** created, pushing or closed. */
        public volatile String state = "created";
        volatile long startedAt;
        /** The host's gift income when the push started; the room's beans are what came after. */
        volatile long incomeAtStart;
        public final java.util.Set<String> watchers = ConcurrentHashMap.newKeySet();

        Live(String liveId, String anchor, String sn, String chatRoomId, String title, int type) {
            this.liveId = liveId;
            this.anchor = anchor;
            this.sn = sn;
            this.chatRoomId = chatRoomId;
            this.title = title;
            this.type = type;
        }
    }

    private final LocalBackend backend;
    private final Map<String, Live> lives = new ConcurrentHashMap<>();
    private final AtomicLong nextLive = new AtomicLong(5001);

    private LiveEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static LiveEndpoints add(LocalBackend backend) {
        LiveEndpoints l = new LiveEndpoints(backend);
        backend.on("/live/v2/create", l::create);
        backend.on("/live/v2/pushStart", l::pushStart);
        backend.on("/live/v2/pubStream", l::pubStream);
        backend.on("/live/v2/close", l::close);
        return l;
    }

    public Live live(String liveId) {
        return lives.get(liveId);
    }

    /** The host's open (not closed) room, or null. */
    public Live openLiveOf(String uid) {
        for (Live live : lives.values()) {
            if (live.anchor.equals(uid) && !"closed".equals(live.state)) {
                return live;
            }
        }
        return null;
    }

    private synchronized Object create(LocalBackend.Call c) throws LocalBackend.ApiError {
        LocalBackend.User user = c.user();
        Live live = openLiveOf(user.uid);
        if (live == null) {
            String id = String.valueOf(nextLive.getAndIncrement());
            int type = c.param("type").isEmpty() ? 0 : Integer.parseInt(c.param("type"));
            live = new Live(id, user.uid, "sn" + id, "cr" + id, c.param("title"), type);
            lives.put(id, live);
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("liveid", live.liveId);
        info.put("sn", live.sn);
        Map<String, Object> yunxin = new LinkedHashMap<>();
        yunxin.put("imAccid", user.uid);
        Map<String, Object> anchor = new LinkedHashMap<>();
        anchor.put("uid", user.uid);
        anchor.put("nickname", user.nickname);
        anchor.put("yunxin", yunxin);
        Map<String, Object> chatroom = new LinkedHashMap<>();
        chatroom.put("roomid", live.chatRoomId);
        Map<String, Object> yunXinRoom = new LinkedHashMap<>();
        yunXinRoom.put("chatroom", chatroom);
        Map<String, Object> agora = new LinkedHashMap<>();
        agora.put("stream", stream(live));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("live", info);
        data.put("agora", agora);
        data.put("anchor", anchor);
        data.put("yun_xin", yunXinRoom);
        data.put("type", live.type);
        return data;
    }

    private Map<String, Object> stream(Live live) {
        Map<String, Object> stream = new LinkedHashMap<>();
        stream.put("push_url", backend.url() + "/stream/push/" + live.sn);
        stream.put("pull_url", backend.url() + "/stream/pull/" + live.sn);
        stream.put("app_id", "local");
        return stream;
    }

    /** The caller's room by live_id and sn: errno 3101 when it is not theirs or is closed. */
    private Live ownLive(LocalBackend.Call c, boolean checkSn) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Live live = lives.get(c.require("live_id"));
        if (live == null || !live.anchor.equals(uid) || "closed".equals(live.state)
                || (checkSn && !live.sn.equals(c.require("sn")))) {
            throw new LocalBackend.ApiError(3101, "no such live room");
        }
        return live;
    }

    private synchronized Object pushStart(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, true);
        if (!"pushing".equals(live.state)) {
            live.state = "pushing";
            live.startedAt = System.currentTimeMillis();
            live.incomeAtStart = backend.gifts.income(live.anchor);
        }
        return new LinkedHashMap<>();
    }

    private Object pubStream(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, true);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("stream", stream(live));
        return data;
    }

    private synchronized Object close(LocalBackend.Call c) throws LocalBackend.ApiError {
        Live live = ownLive(c, false);
        long beans = live.startedAt == 0 ? 0 : backend.gifts.income(live.anchor) - live.incomeAtStart;
        long seconds = live.startedAt == 0 ? 0 : (System.currentTimeMillis() - live.startedAt) / 1000;
        live.state = "closed";
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("watches", String.valueOf(live.watchers.size()));
        data.put("beans", String.valueOf(beans));
        data.put("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        data.put("followers", "0");
        return data;
    }
}
