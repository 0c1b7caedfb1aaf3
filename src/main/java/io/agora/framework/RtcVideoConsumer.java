/*
 * Declares only a volatile validity flag and a channel id.
 */
package io.agora.framework;

public class RtcVideoConsumer {
    private final static String TAG = "RtcVideoConsumer";

    private volatile boolean mValidInRtc;
    private int mChannelId;
}
