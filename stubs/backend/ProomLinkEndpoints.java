/*
 * The local backend's voice room anchors: /linkRoom/checkAnchor answers whether uid is one of the
 * anchors of the voice room whose link room is link_room_id (errno 3301 when there is none). An
 * anchor asking for a seat (/linkRoom/apply) goes onto it at once (LiveEndpoints).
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
    }
}
