// Stand-in for the NetEase NIM SDK (not served): an event an account published, with one JSON
// config per client type it is signed in on.
package com.netease.nimlib.sdk.event.model;

import java.util.Map;

public class Event {
    private final int eventType;
    private final String publisherAccount;
    private final long publishTime;
    private final Map<Integer, String> configs;

    public Event(int eventType, String publisherAccount, long publishTime, Map<Integer, String> configs) {
        this.eventType = eventType;
        this.publisherAccount = publisherAccount;
        this.publishTime = publishTime;
        this.configs = configs;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPublisherAccount() {
        return publisherAccount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getConfigByClient(int clientType) {
        return configs.get(clientType);
    }

    Map<Integer, String> configs() {
        return configs;
    }
}
