package backend;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Backend stand-in for the anchor video page's RTC tokens (/stream/agora/renewToken): a signed-in
 * user asking for a channel (channel_name) gets a new token for it; the channels renewed are kept
 * in order.
 */
public final class FxEndpoints {
    /** The channels whose token was renewed, in order. */
    public final List<String> renewedChannels = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextToken = new AtomicInteger(1);

    private FxEndpoints() {
    }

    static FxEndpoints add(LocalBackend backend) {
        FxEndpoints fx = new FxEndpoints();
        backend.on("/stream/agora/renewToken", c -> fx.renewToken(c.user().uid, c.require("channel_name")));
        return fx;
    }

    private Object renewToken(String uid, String channel) {
        renewedChannels.add(channel);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("token", "rtc-" + channel + "-" + uid + "-" + nextToken.getAndIncrement());
        return data;
    }
}
