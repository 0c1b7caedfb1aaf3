// Stand-in for the NetEase NIM SDK (not served): reads the online-state events of the in-process IM.
package com.netease.nimlib.sdk.event.model;

import java.util.ArrayList;
import java.util.List;

public final class NimOnlineStateEvent {
    public static final int EVENT_TYPE = 1;

    private NimOnlineStateEvent() {
    }

    public static boolean isOnlineStateEvent(Event event) {
        return event != null && event.getEventType() == EVENT_TYPE;
    }

    /** The client types the publisher is signed in on; null when it is signed in nowhere. */
    public static List<Integer> getOnlineClients(Event event) {
        if (!isOnlineStateEvent(event) || event.configs().isEmpty()) return null;
        return new ArrayList<>(event.configs().keySet());
    }
}
