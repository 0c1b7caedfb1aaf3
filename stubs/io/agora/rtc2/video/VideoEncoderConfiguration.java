// Stand-in for the Agora RTC SDK's video encoder configuration: size, frame rate, bitrate,
// orientation and mirror mode of the published video.
package io.agora.rtc2.video;

/**
 * ORIENTATION_MODE declares only fixed portrait, while the Agora SDK's enum also has adaptive and
 * fixed-landscape modes.
 */
public class VideoEncoderConfiguration {
    public VideoDimensions dimensions;
    public int frameRate;
    public int bitrate;
    public int minBitrate = -1;
    public ORIENTATION_MODE orientationMode;
    public MIRROR_MODE_TYPE mirrorMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode, MIRROR_MODE_TYPE mirrorMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
        this.mirrorMode = mirrorMode;
    }

    /** Sets the mirror mode and returns this configuration. */
    public VideoEncoderConfiguration withMirrorMode(MIRROR_MODE_TYPE mirrorMode) {
        this.mirrorMode = mirrorMode;
        return this;
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_1(1), FRAME_RATE_FPS_7(7), FRAME_RATE_FPS_10(10), FRAME_RATE_FPS_15(15),
        FRAME_RATE_FPS_24(24), FRAME_RATE_FPS_30(30), FRAME_RATE_FPS_60(60);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_FIXED_PORTRAIT
    }

    /**
     * The Agora SDK's MIRROR_MODE_AUTO (0) is missing here; enabled and disabled keep the SDK's
     * values 1 and 2.
     */
    public enum MIRROR_MODE_TYPE {
        MIRROR_MODE_ENABLED(1), MIRROR_MODE_DISABLED(2);

        private final int value;

        MIRROR_MODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
