// Stand-in for the NetEase NIM SDK (not served): following other accounts' events (online state).
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.event.model.EventSubscribeRequest;

import java.util.List;

public interface EventSubscribeService {
    /** The result lists the publishers that could not be followed. */
    InvocationFuture<List<String>> subscribeEvent(EventSubscribeRequest request);
}
