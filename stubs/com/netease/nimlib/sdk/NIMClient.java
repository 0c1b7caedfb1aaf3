// Stand-in for the NetEase NIM SDK (not served): hands out the in-process IM services and reports
// the login state. Observers and callbacks run on the main thread, as the SDK's do.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LocalAuth;
import com.netease.nimlib.sdk.chatroom.LocalChatRoom;
import com.netease.nimlib.sdk.event.LocalEvents;
import com.netease.nimlib.sdk.msg.LocalIm;

public final class NIMClient {
    private NIMClient() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        for (Object service : new Object[]{LocalIm.INSTANCE, LocalAuth.INSTANCE, LocalEvents.INSTANCE, LocalChatRoom.INSTANCE}) {
            if (clazz.isInstance(service)) return (T) service;
        }
        throw new IllegalArgumentException("no IM service " + clazz.getName());
    }

    public static StatusCode getStatus() {
        return LocalAuth.INSTANCE.getStatus();
    }

    public static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
