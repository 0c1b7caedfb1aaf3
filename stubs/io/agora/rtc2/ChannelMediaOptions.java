// Stand-in for the Agora RTC SDK's channel media options: what a join publishes and subscribes.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Integer channelProfile;
    public Boolean publishCameraTrack;
    public Boolean publishAudioTrack;
    public Boolean autoSubscribeVideo;
    public Boolean autoSubscribeAudio;

    public ChannelMediaOptions(int channelProfile) {
        this.channelProfile = channelProfile;
    }
}
