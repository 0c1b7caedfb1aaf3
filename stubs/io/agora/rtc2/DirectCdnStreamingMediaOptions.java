// Stand-in for the Agora RTC SDK's direct-CDN streaming options: which local tracks are pushed.
package io.agora.rtc2;

public class DirectCdnStreamingMediaOptions {
    public Boolean publishCameraTrack;
    public Boolean publishMicrophoneTrack;
}
