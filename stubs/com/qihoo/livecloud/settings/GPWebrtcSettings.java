package com.qihoo.livecloud.settings;

/**
 * Stand-in for the Qihoo SDK's device capability list (filled from the cloud config in the SDK):
 * no hardware codec is whitelisted here, so the player keeps software decoding.
 */
public class GPWebrtcSettings {

    private static final GPWebrtcSettings INSTANCE = new GPWebrtcSettings();

    public static GPWebrtcSettings getInstance() {
        return INSTANCE;
    }

    public int getEnableLiveHwDecodeH264() {
        return 0;
    }

    public int getEnableLiveHwDecodeH265() {
        return 0;
    }

    public int getEnableLiveHwEncodeH264() {
        return 0;
    }
}
