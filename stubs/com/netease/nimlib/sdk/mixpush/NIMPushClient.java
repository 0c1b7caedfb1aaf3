// Stand-in for the NetEase NIM SDK (not served): where the app registers its handler for taps on
// vendor push notifications. Vendor push channels can't be had here, so a notification is tapped
// through clickNotification: the message's push payload, its values as text as the vendor SDK hands
// them on, goes to the registered handler.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public final class NIMPushClient {
    private static MixPushMessageHandler handler;

    private NIMPushClient() {
    }

    public static void registerMixPushMessageHandler(MixPushMessageHandler mixPushMessageHandler) {
        handler = mixPushMessageHandler;
    }

    /** The vendor notification of message tapped; false when no handler took it. */
    public static boolean clickNotification(Context context, IMMessage message) {
        Map<String, String> payload = new HashMap<>();
        if (message.getPushPayload() != null) {
            for (Map.Entry<String, Object> entry : message.getPushPayload().entrySet()) {
                payload.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return handler != null && handler.onNotificationClicked(context, payload);
    }
}
