/*
 * The local backend's auto say-hi of voice rooms (/privateChat/sendGreet): a viewer who watched a
 * voice room a while (room_id, delay in ms) greets its owner, who gets the hello (a say-hello
 * message) in its chat with the viewer; every greeting is kept.
 */
package backend;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SayHiEndpoints {
    /** The greetings sent: viewer uid, voice room id, how long the viewer had watched (ms). */
    public final List<String[]> greetings = new CopyOnWriteArrayList<>();
    private final LocalBackend backend;

    private SayHiEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static SayHiEndpoints add(LocalBackend backend) {
        SayHiEndpoints s = new SayHiEndpoints(backend);
        backend.on("/privateChat/sendGreet", c -> s.greet(c.user(), c.require("room_id"), Long.parseLong(c.require("delay"))));
        return s;
    }

    private Object greet(LocalBackend.User user, String roomId, long delay) throws LocalBackend.ApiError {
        AudienceEndpoints.Room room = backend.audience.roomOf(roomId);
        if (room == null || !room.live) {
            throw new LocalBackend.ApiError(1505, "直播已结束");
        }
        greetings.add(new String[]{user.uid, roomId, String.valueOf(delay)});
        JsonObject hello = new JsonObject();
        hello.addProperty("text", "我在你的房间待了" + delay / 60000 + "分钟，来打个招呼~");
        JsonObject message = new JsonObject();
        message.addProperty("type", 13101);
        message.add("data", hello);
        com.netease.nimlib.sdk.msg.LocalIm.INSTANCE.sendCustomFromServer(user.uid, room.anchorUid, message.toString());
        return null;
    }
}
