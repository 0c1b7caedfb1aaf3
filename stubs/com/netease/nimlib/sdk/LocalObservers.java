// Part of the in-process stand-in for the NetEase NIM SDK (not served): the observers registered
// for one kind of event; each event reaches them on the main thread.
package com.netease.nimlib.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalObservers<T> {
    private final CopyOnWriteArrayList<Observer<T>> observers = new CopyOnWriteArrayList<>();

    public void register(Observer<T> observer, boolean register) {
        if (observer == null) return;
        if (register) {
            observers.addIfAbsent(observer);
        } else {
            observers.remove(observer);
        }
    }

    public void notify(T event) {
        NIMClient.onMain(() -> {
            for (Observer<T> observer : observers) {
                observer.onEvent(event);
            }
        });
    }
}
