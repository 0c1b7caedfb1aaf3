// Stand-in for the NetEase NIM SDK (not served): the app's handler for taps on vendor push
// notifications, registered with NIMPushClient; NIMPushClient.clickNotification raises its taps.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

import java.util.Map;

public interface MixPushMessageHandler {
    boolean onNotificationClicked(Context context, Map<String, String> payload);

    boolean cleanMixPushNotifications(int pushType);
}
