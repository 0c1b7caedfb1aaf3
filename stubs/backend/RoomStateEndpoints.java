/*
 * The local backend's state of a live room its viewers follow besides the room itself: the hour
 * rank's givers under the sync key hourRank (their uids, the most beans this hour first; the
 * version grows whenever the order changes), answered through /sync/multiSync for the room's live
 * id, and the room's alerts (10007) into its chat room.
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

    private RoomStateEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static RoomStateEndpoints add(LocalBackend backend) {
        return new RoomStateEndpoints(backend);
    }

    /** The sync section of key for the live room id, as {version, data}, or null when it is none of these. */
    synchronized Object[] section(String key, String id) {
        AudienceEndpoints.Room room = backend.audience.roomOf(id);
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

    /** An alert of the server to the room id's chat room: its host sees a dialog, its viewers a toast. */
    public void alert(String id, String text) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("type", 10007);
        body.put("text", text);
        backend.audience.deliver(backend.audience.roomOf(id), body);
    }
}
