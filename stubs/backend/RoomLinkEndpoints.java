/*
 * The local backend's links between live rooms as their viewers follow them: two hosts in a PK
 * are linked, each pulling the other's stream, while both rooms are open. A room's link goes through /sync/multiSync under
 * live_link (by live id: the link room's id; its version grows whenever the room's link changes,
 * and once the room has none the key no longer exists) and the link room's members under
 * link_room (by link room id: each host with their live room and the stream to pull). As a PK
 * starts, both hosts are told to join its link room (command 11001); when one of the rooms closes,
 * the other host is told the link ended (command 11002).
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RoomLinkEndpoints {
    private final LocalBackend backend;
    /** The link room each room was last seen in ("" for none) and that key's version. */
    private final Map<String, String> roomLink = new ConcurrentHashMap<>();
    private final Map<String, Long> roomVersion = new ConcurrentHashMap<>();

    private RoomLinkEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static RoomLinkEndpoints add(LocalBackend backend) {
        return new RoomLinkEndpoints(backend);
    }

    /** The link room of PK pk. */
    private static String linkRoomId(LiveEndpoints.Pk pk) {
        return "lk" + pk.pkId;
    }

    /** The /sync/multiSync section of key for id, or null when this key is not a room link's or holds nothing. */
    synchronized Map<String, Object> section(String key, String id) {
        if ("live_link".equals(key)) {
            LiveEndpoints.Pk pk = linked(backend.lives.pkOf(id));
            String now = pk == null ? "" : linkRoomId(pk);
            String before = roomLink.get(id);
            if (before == null && pk == null) {
                return null;
            }
            if (!now.equals(before)) {
                roomLink.put(id, now);
                roomVersion.merge(id, 1L, Long::sum);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("link_room_id", now);
            return PkEndpoints.section(id, roomVersion.get(id), pk != null, pk == null ? data : linkRoom(pk));
        }
        if (!"link_room".equals(key) || !id.startsWith("lk")) {
            return null;
        }
        LiveEndpoints.Pk pk = linked(backend.lives.pk(id.substring(2)));
        return pk == null ? null : PkEndpoints.section(id, 1, true, linkRoom(pk));
    }

    /**
     * The PK's hosts are linked now: each is told to join its link room (command 11001) with the
     * room's RTC channel and token and the address their own room pushes to.
     */
    void prepare(LiveEndpoints.Pk pk) {
        for (LiveEndpoints.Live live : new LiveEndpoints.Live[]{pk.inviter, pk.invitee}) {
            Map<String, Object> stream = new LinkedHashMap<>();
            stream.put("subscribe", true);
            stream.put("publish", true);
            stream.put("push_url", backend.url() + "/stream/push/" + live.sn);
            stream.put("rtcAppID", "local");
            stream.put("rtcToken", "link_token_" + linkRoomId(pk));
            stream.put("channel_name", linkRoomId(pk));
            Map<String, Object> prepare = new LinkedHashMap<>();
            prepare.put("link_room_id", linkRoomId(pk));
            prepare.put("room_name", linkRoomId(pk));
            prepare.put("stream", stream);
            backend.lives.command(live.anchor, 11001, prepare);
        }
    }

    /** Room live closes: while it is linked in a PK, the other host is told the link ended (command 11002). */
    void closing(LiveEndpoints.Live live) {
        LiveEndpoints.Pk pk = linked(backend.lives.pkOf(live.liveId));
        if (pk != null) {
            LiveEndpoints.Live other = pk.inviter == live ? pk.invitee : pk.inviter;
            backend.lives.command(other.anchor, 11002, java.util.Collections.singletonMap("link_room_id", linkRoomId(pk)));
        }
    }

    /** pk while its hosts are linked (both rooms open), else null. */
    private static LiveEndpoints.Pk linked(LiveEndpoints.Pk pk) {
        return pk == null || "closed".equals(pk.inviter.state) || "closed".equals(pk.invitee.state) ? null : pk;
    }

    /** The two hosts of pk, each with their room and stream. */
    private Map<String, Object> linkRoom(LiveEndpoints.Pk pk) {
        List<Object> members = new ArrayList<>();
        for (LiveEndpoints.Live live : new LiveEndpoints.Live[]{pk.inviter, pk.invitee}) {
            LocalBackend.User host = backend.userOf(live.anchor);
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("uid", Long.parseLong(live.anchor));
            user.put("nickname", host == null ? "" : host.nickname);
            user.put("avatar", host == null ? "" : host.avatar);
            Map<String, Object> member = new LinkedHashMap<>();
            member.put("uid", Long.parseLong(live.anchor));
            member.put("live_id", live.liveId);
            member.put("pull_url", live.pullUrl);
            member.put("user", user);
            Map<String, Object> setting = new LinkedHashMap<>();
            setting.put("member_settings", new ArrayList<>());
            member.put("setting", setting);
            members.add(member);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("link_room_id", linkRoomId(pk));
        data.put("members", members);
        data.put("stream", java.util.Collections.singletonMap("channel_name", linkRoomId(pk)));
        return data;
    }
}
