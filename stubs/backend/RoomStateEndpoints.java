/*
 * The local backend's state of a live room its viewers follow besides the room itself: the hour
 * rank's givers under the sync key hourRank (their uids, the most beans this hour first; the
 * version grows whenever the order changes), the host's guard under guardSync (the avatar of the
 * guard whose guard lasts longest) and the free gifts (isFree 1 on the gift list) sent to the host
 * in the room under freeGift (how many, and the last one's icon), each answered through
 * /sync/multiSync for the room's live id with a version that grows whenever it changes, and the
 * room's alerts (10007) into its chat room.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomStateEndpoints {
    private final LocalBackend backend;
    /** The hour rank last answered per room, and its version. */
    private final Map<String, List<String>> hourRanks = new ConcurrentHashMap<>();
    private final Map<String, Long> hourRankVersions = new ConcurrentHashMap<>();
    /** The guardSync and freeGift answers last given per key and room, and their versions. */
    private final Map<String, Object> answers = new ConcurrentHashMap<>();
    private final Map<String, Long> versions = new ConcurrentHashMap<>();
    /** The free gifts sent to each live room's host: how many and the last one's icon. */
    private final Map<String, Long> freeGiftNums = new ConcurrentHashMap<>();
    private final Map<String, String> freeGiftIcons = new ConcurrentHashMap<>();

    private RoomStateEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static RoomStateEndpoints add(LocalBackend backend) {
        return new RoomStateEndpoints(backend);
    }

    /** The sync section of key for the live room id, as {version, data}, or null when it is none of these. */
    synchronized Object[] section(String key, String id) {
        AudienceEndpoints.Room room = backend.audience.roomOf(id);
        if ("guardSync".equals(key) && room != null) return guardSection(room);
        if ("freeGift".equals(key) && room != null && freeGiftNums.containsKey(id)) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("num", freeGiftNums.get(id));
            data.put("icon", freeGiftIcons.get(id));
            return versioned(key, id, data);
        }
        if (!"hourRank".equals(key) || room == null) return null;
        List<Map.Entry<String, Long>> givers = new ArrayList<>(room.hourBeans.entrySet());
        givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<String> uids = new ArrayList<>();
        for (Map.Entry<String, Long> giver : givers) uids.add(giver.getKey());
        if (uids.isEmpty()) return null;
        if (!uids.equals(hourRanks.get(id))) {
            hourRanks.put(id, uids);
            hourRankVersions.merge(id, 1L, Long::sum);
        }
        return new Object[]{hourRankVersions.get(id), java.util.Collections.singletonMap("hourDankData", uids)};
    }

    private Object[] guardSection(AudienceEndpoints.Room room) {
        String uid = backend.guards.longestGuard(room.anchorUid);
        if (uid == null) return null;
        LocalBackend.User u = backend.userOf(uid);
        return versioned("guardSync", room.liveId, java.util.Collections.singletonMap("avatar", u == null ? "" : u.avatar));
    }

    /** {version, data}: the version of key for id grows whenever data differs from the last answer. */
    private Object[] versioned(String key, String id, Object data) {
        if (!data.equals(answers.put(key + "/" + id, data))) versions.merge(key + "/" + id, 1L, Long::sum);
        return new Object[]{versions.get(key + "/" + id), data};
    }

    /** A gift sent to receiver in the live room: a free one to its host counts toward the room's free gifts. */
    synchronized void giftSent(AudienceEndpoints.Room room, String receiver, String giftId, long number) {
        Map<String, Object> gift = backend.gifts.gift(giftId);
        if (gift == null || !Integer.valueOf(1).equals(gift.get("isFree")) || !receiver.equals(room.anchorUid)) return;
        freeGiftNums.merge(room.liveId, number, Long::sum);
        freeGiftIcons.put(room.liveId, String.valueOf(gift.getOrDefault("icon", "")));
    }

    /** An alert of the server to the room id's chat room: its host sees a dialog, its viewers a toast. */
    public void alert(String id, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 10007);
        body.put("text", text);
        backend.audience.deliver(backend.audience.roomOf(id), body);
    }
}
