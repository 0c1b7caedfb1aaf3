// Part of the in-process stand-in for the NetEase NIM SDK (not served): online state. An account
// is online while it is signed in; followers hear of each sign-in and sign-out until their
// subscription expires, and get the current state when they subscribe with syncCurrentValue.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.LocalObservers;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;
import com.netease.nimlib.sdk.event.model.NimOnlineStateEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocalEvents implements EventSubscribeService, EventSubscribeServiceObserver {
    public static final LocalEvents INSTANCE = new LocalEvents();
    /** The client type this process signs in as (Android). */
    private static final int CLIENT_ANDROID = 1;

    private final LocalObservers<List<Event>> observers = new LocalObservers<>();
    private final Set<String> online = new HashSet<>();
    /** Publisher -> end of the subscription (ms). */
    private final Map<String, Long> followed = new HashMap<>();

    private LocalEvents() {
    }

    private synchronized Event stateOf(String account) {
        Map<Integer, String> configs = new HashMap<>();
        if (online.contains(account)) configs.put(CLIENT_ANDROID, "{\"net_state\":0,\"online_state\":1}");
        return new Event(NimOnlineStateEvent.EVENT_TYPE, account, System.currentTimeMillis(), configs);
    }

    /** Called by sign-in and sign-out. */
    public void publishOnline(String account, boolean isOnline) {
        boolean heard;
        synchronized (this) {
            if (isOnline) online.add(account); else online.remove(account);
            Long until = followed.get(account);
            heard = until != null && until >= System.currentTimeMillis();
        }
        if (heard) observers.notify(Collections.singletonList(stateOf(account)));
    }

    @Override
    public InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request) {
        List<Event> current = new ArrayList<>();
        if (request.getEventType() == NimOnlineStateEvent.EVENT_TYPE && request.getPublishers() != null) {
            long until = System.currentTimeMillis() + request.getExpiry() * 1000;
            for (String publisher : request.getPublishers()) {
                synchronized (this) {
                    followed.put(publisher, until);
                }
                if (request.isSyncCurrentValue()) current.add(stateOf(publisher));
            }
        }
        if (!current.isEmpty()) observers.notify(current);
        return LocalFuture.success(new ArrayList<>());
    }

    @Override
    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        observers.register(observer, register);
    }
}
