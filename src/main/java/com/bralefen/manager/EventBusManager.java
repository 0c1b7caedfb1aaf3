package com.bralefen.manager;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event buses: the default one, and the user bus for events about the signed-in user.
 */
public class EventBusManager {
    private static final EventBusManager INSTANCE = new EventBusManager();
    private final EventBus userEventBus = EventBus.builder().logNoSubscriberMessages(false).build();

    public static EventBusManager getInstance() {
        return INSTANCE;
    }

    public EventBus getDefaultEventBus() {
        return EventBus.getDefault();
    }

    public EventBus getUserEventBus() {
        return userEventBus;
    }
}
