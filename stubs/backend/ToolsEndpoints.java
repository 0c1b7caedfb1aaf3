/*
 * The local backend's host tools: a fly message in a live room (/wallet/SendFlyScreen, liveid and
 * msg; errno 1505 when the room is not live) costs flyPrice beans from the sender's balance
 * (GiftEndpoints), errno 2202 with the missing amount as price_spread when short; the sender then
 * sends the paid line into the room's chat room.
 */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ToolsEndpoints {
    private final LocalBackend backend;
    /** What one fly message costs, in beans. */
    public volatile long flyPrice = 10;

    private ToolsEndpoints(LocalBackend backend) {
        this.backend = backend;
    }

    static ToolsEndpoints add(LocalBackend backend) {
        ToolsEndpoints t = new ToolsEndpoints(backend);
        backend.on("/wallet/SendFlyScreen", t::sendFly);
        return t;
    }

    private synchronized Object sendFly(LocalBackend.Call c) throws LocalBackend.ApiError {
        String uid = c.user().uid;
        AudienceEndpoints.Room room = backend.audience.roomOf(c.require("liveid"));
        if (room == null || !room.live) {
            throw new LocalBackend.ApiError(1505, "直播已结束");
        }
        c.require("msg");
        long balance = backend.gifts.balance(uid);
        if (balance < flyPrice) {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("price_spread", String.valueOf(flyPrice - balance));
            throw new LocalBackend.ApiError(2202, "balance not enough", data);
        }
        backend.gifts.setBalance(uid, balance - flyPrice);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("use_result", 0);
        data.put("update_type", "pocket");
        return data;
    }
}
