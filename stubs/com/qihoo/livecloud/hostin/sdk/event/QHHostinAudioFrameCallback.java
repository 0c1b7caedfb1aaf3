// Stand-in for the Qihoo 360 LiveCloud host-in (co-hosting) SDK's audio frame callback: PCM frames
// of the mixed co-host audio.
package com.qihoo.livecloud.hostin.sdk.event;

public interface QHHostinAudioFrameCallback {
    void onAudioFrame(byte[] audioData, int sampleRate, int numOfChannels, int bitDepth);
}
