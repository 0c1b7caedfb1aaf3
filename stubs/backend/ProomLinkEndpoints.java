/*
 * The local backend's voice room anchors: /linkRoom/checkAnchor answers whether uid is one of the
 * anchors of the voice room whose link room is link_room_id (errno 3301 when there is none). An
 * anchor asking for a seat (/linkRoom/apply) goes onto it at once (LiveEndpoints). A member on a
 * seat asks where to push the stream of their link sn (/linkRoom/pubStream; 3306 when sn is not
 * their seat's link).
 */
package backend;

import java.util.Collections;

public final class ProomLinkEndpoints {
    private ProomLinkEndpoints() {
    }

    static void add(LocalBackend backend) {
        backend.on("/linkRoom/checkAnchor", c -> {
            c.user();
            String link = c.require("link_room_id");
            LiveEndpoints.VoiceRoom room = backend.lives.voiceRoomOf(link.startsWith("lr") ? link.substring(2) : link);
            return Collections.singletonMap("is_anchor", room.anchors.contains(c.require("uid")));
        });
        backend.on("/linkRoom/pubStream", c -> {
            String uid = c.user().uid;
            String link = c.require("link_room_id");
            String sn = c.require("sn");
            LiveEndpoints.VoiceRoom room = backend.lives.voiceRoomOf(link.startsWith("lr") ? link.substring(2) : link);
            LiveEndpoints.Seat seat = room.seats.get(uid);
            if (seat == null || !seat.linkId.equals(sn)) {
                throw new LocalBackend.ApiError(3306, "not on a seat");
            }
            java.util.Map<String, Object> data = new java.util.LinkedHashMap<>();
            data.put("sn", sn);
            data.put("push_url", backend.url() + "/stream/push/" + sn);
            return data;
        });
    }
}
