/*
 * On construction, reads the FPS limiter type from the GPWebrtcSettings singleton and prints it to
 * standard output.
 */
package com.zenvoria.tools;

import com.qihoo.livecloud.settings.GPWebrtcSettings;

public class GPFPSLimiter {
    static {
        final int zero_ms = Math.round(66.0f);
        final int recommend = Math.round(83.0f);
    }

    public GPFPSLimiter() {
        final int type = GPWebrtcSettings.getInstance().getFpsLimiterType();
        System.out.println("GPFPSLimiter, change to " + type + " type!");
    }
}
