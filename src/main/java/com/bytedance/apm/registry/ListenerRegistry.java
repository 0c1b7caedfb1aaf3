/*
 * Holds listeners in a copy-on-write set, so iteration sees a snapshot while others add or remove,
 * and an equal listener is stored once; one instance is created lazily.
 */
package com.bytedance.apm.registry;

import java.util.concurrent.CopyOnWriteArraySet;

import com.bytedance.apm.callback.Listener;

/**
 * Registry of monitor listeners.
 */
public class ListenerRegistry {
    public static volatile ListenerRegistry instance;
    public CopyOnWriteArraySet<Listener> listeners = new CopyOnWriteArraySet<>();

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (ListenerRegistry.class) {
                if (instance == null) {
                    instance = new ListenerRegistry();
                }
            }
        }
        return instance;
    }
}
