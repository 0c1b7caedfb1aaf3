/*
 * Stand-in for AppLog's session holder (an analytics service, not served): one session id per
 * process run.
 */
package com.bytedance.bdtracker;

import java.util.UUID;

public class c {
    private final String session = UUID.randomUUID().toString();

    public String m() {
        return session;
    }
}
