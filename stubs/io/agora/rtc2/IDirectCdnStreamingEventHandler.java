// Stand-in for the Agora RTC SDK's direct-CDN streaming callbacks.
package io.agora.rtc2;

public interface IDirectCdnStreamingEventHandler {
    void onDirectCdnStreamingStateChanged(DirectCdnStreamingState state, DirectCdnStreamingError error, String message);

    void onDirectCdnStreamingStats(DirectCdnStreamingStats stats);
}
