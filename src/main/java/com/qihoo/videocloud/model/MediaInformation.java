/*
 * Read-only holder for one media stream's properties (video size, frame rate, decoder names and
 * pixel format, audio channels, sample rate and bitrates), exposed through getters and rendered as
 * a single text line by toString.
 */
package com.qihoo.videocloud.model;

public class MediaInformation {
    private int videoWidth;
    private int videoHeight;
    private int videoFps;
    private String videoDecodeName;
    private String videoDecodePixFmt;
    private String audioDecodeName;
    private int audioChannel;
    private int audioSampleRate;
    private int bitrate;
    private int audioBitrate;

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoFps() {
        return videoFps;
    }

    public String getVideoDecodeName() {
        return videoDecodeName;
    }

    public String getVideoDecodePixFmt() {
        return videoDecodePixFmt;
    }

    public String getAudioDecodeName() {
        return audioDecodeName;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public int getAudioSampleRate() {
        return audioSampleRate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null name prints as
        // 'null'; for example a 1280x720 stream gives "MediaInformation{videoWidth=1280,
        // videoHeight=720, ...}".
        final StringBuilder sb = new StringBuilder("MediaInformation{");
        sb.append("videoWidth=").append(videoWidth);
        sb.append(", videoHeight=").append(videoHeight);
        sb.append(", videoFps=").append(videoFps);
        sb.append(", videoDecodeName='").append(videoDecodeName).append('\'');
        sb.append(", videoDecodePixFmt='").append(videoDecodePixFmt).append('\'');
        sb.append(", audioDecodeName='").append(audioDecodeName).append('\'');
        sb.append(", audioChannel=").append(audioChannel);
        sb.append(", audioSampleRate=").append(audioSampleRate);
        sb.append(", bitrate=").append(bitrate);
        sb.append(", audioBitrate=").append(audioBitrate);
        sb.append('}');
        return sb.toString();
    }
}
