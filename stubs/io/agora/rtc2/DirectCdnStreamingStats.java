// Stand-in for the Agora RTC SDK's direct-CDN streaming statistics.
package io.agora.rtc2;

public class DirectCdnStreamingStats {
    public int videoWidth;
    public int videoHeight;
    public int fps;
    public int videoBitrate;
    public int audioBitrate;
}
