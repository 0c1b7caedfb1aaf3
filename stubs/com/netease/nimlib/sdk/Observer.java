// Stand-in for the NetEase NIM SDK (not served): an event listener the in-process IM stand-in calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
