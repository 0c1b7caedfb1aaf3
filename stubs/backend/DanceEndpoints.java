/*
 * The local backend's dance countdowns in live rooms: the host's dance video (/live/setCover,
 * cover_url), a countdown of countdown_seconds in their room relate_id with an optional gift that
 * starts the dance at once (/live/createTimer; errno 1503 for a room that is not the caller's, 2301
 * while one runs), its stop (/live/closeTimer), and a viewer sending that gift (/live/sendGiftTimer:
 * the viewer pays the gift's price, 2202 with price_spread when short, and becomes the gift's
 * sender, which ends the countdown). Host and viewers read the countdown through /sync/multiSync
 * under live_dance_timer (id: the live room's id), its version growing with every change.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class DanceEndpoints {
    /** One live room's countdown: the host's video, the timer (null when none runs), gift and sender. */
    public static final class Dance {
        public String cover = "";
        public String timerId;
        public long startAt;
        public long endAt;
        public Map<String, Object> gift;
        public String sender;
        public int leftBroadcasts = 3;
        public long version = 1;
    }

    private final LocalBackend backend;
    /** Each host's dance video. */
    private final Map<String, String> covers = new ConcurrentHashMap<>();
    /** The countdowns by live room id. */
    private final Map<String, Dance> dances = new ConcurrentHashMap<>();
    private final AtomicLong nextTimer = new AtomicLong(1);

    private DanceEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static DanceEndpoints add(LocalBackend backend) {
        DanceEndpoints d = new DanceEndpoints(backend);
        backend.on("/live/setCover", d::setCover);
        backend.on("/live/createTimer", d::create);
        backend.on("/live/closeTimer", d::close);
        backend.on("/live/sendGiftTimer", d::sendGift);
        return d;
    }

    public Dance danceOf(String liveId) {
        return dances.get(liveId);
    }

    private synchronized Object setCover(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        String cover = c.require("cover_url");
        covers.put(uid, cover);
        for (Map.Entry<String, Dance> room : dances.entrySet()) {
            if (uid.equals(anchorOf(room.getKey()))) {
                room.getValue().cover = cover;
                room.getValue().version++;
            }
        }
        return new LinkedHashMap<>();
    }

    /** The host of live room liveId, or null for no such room. */
    private String anchorOf(String liveId) {
        AudienceEndpoints.Room room = backend.audience.roomOf(liveId);
        return room == null ? null : room.anchorUid;
    }

    private Dance dance(String liveId) {
        return dances.computeIfAbsent(liveId, id -> {
            Dance dance = new Dance();
            String anchor = anchorOf(id);
            if (anchor != null) dance.cover = covers.getOrDefault(anchor, "");
            return dance;
        });
    }

    private synchronized Object create(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        String liveId = c.require("relate_id");
        if (!uid.equals(anchorOf(liveId))) {
            throw new LocalBackend.ApiError(1503, "不是你的直播间");
        }
        Dance dance = dance(liveId);
        long now = System.currentTimeMillis() / 1000;
        if (dance.timerId != null && dance.sender == null && dance.endAt > now) {
            throw new LocalBackend.ApiError(2301, "倒计时进行中");
        }
        String giftId = c.param("gift_id");
        dance.gift = giftId.isEmpty() ? null : backend.gifts.gift(giftId);
        dance.cover = covers.getOrDefault(uid, "");
        dance.timerId = String.valueOf(nextTimer.getAndIncrement());
        dance.startAt = now;
        dance.endAt = now + Long.parseLong(c.require("countdown_seconds"));
        dance.sender = null;
        if ("1".equals(c.param("send_world_broadcast")) && dance.leftBroadcasts > 0) dance.leftBroadcasts--;
        dance.version++;
        return new LinkedHashMap<>();
    }

    private Map.Entry<String, Dance> byTimer(String timerId) throws LocalBackend.ApiError {
        for (Map.Entry<String, Dance> room : dances.entrySet()) {
            if (timerId.equals(room.getValue().timerId)) return room;
        }
        throw new LocalBackend.ApiError(2302, "倒计时已结束");
    }

    private synchronized Object close(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Map.Entry<String, Dance> room = byTimer(c.require("timer_id"));
        if (!uid.equals(anchorOf(room.getKey()))) {
            throw new LocalBackend.ApiError(1503, "不是你的直播间");
        }
        Dance dance = room.getValue();
        dance.timerId = null;
        dance.gift = null;
        dance.sender = null;
        dance.version++;
        return new LinkedHashMap<>();
    }

    private synchronized Object sendGift(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        Map.Entry<String, Dance> room = byTimer(c.require("timer_id"));
        Dance dance = room.getValue();
        if (dance.gift == null || dance.sender != null) {
            throw new LocalBackend.ApiError(2302, "倒计时已结束");
        }
        long price = (Long) dance.gift.get("amount");
        long balance = backend.gifts.balance(uid);
        if (balance < price) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(price - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        backend.gifts.setBalance(uid, balance - price);
        dance.sender = uid;
        dance.version++;
        return new LinkedHashMap<>();
    }

    /** The live_dance_timer section of a live room: its version and data, or null for another key. */
    synchronized Object[] section(String key, String liveId) {
        if (!"live_dance_timer".equals(key)) return null;
        Dance dance = dance(liveId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cover", dance.cover);
        data.put("relate_id", liveId);
        data.put("timer_type", "live_dance");
        data.put("left_world_broadcast_times", dance.leftBroadcasts);
        if (dance.timerId != null) {
            data.put("timer_id", dance.timerId);
            data.put("start_at", String.valueOf(dance.startAt));
            data.put("end_at", String.valueOf(dance.endAt));
            if (dance.gift != null) {
                Map<String, Object> gift = new LinkedHashMap<>();
                gift.put("giftid", String.valueOf(dance.gift.get("giftid")));
                gift.put("icon", "");
                gift.put("giftname", String.valueOf(dance.gift.get("giftname")));
                gift.put("amount", dance.gift.get("amount"));
                data.put("gift", gift);
            }
            if (dance.sender != null) {
                LocalBackend.User user = backend.userOf(dance.sender);
                Map<String, Object> sender = new LinkedHashMap<>();
                sender.put("uid", dance.sender);
                sender.put("nickname", user.nickname);
                sender.put("avatar", user.avatar);
                data.put("gift_sender", sender);
            }
        }
        return new Object[]{dance.version, data};
    }
}
