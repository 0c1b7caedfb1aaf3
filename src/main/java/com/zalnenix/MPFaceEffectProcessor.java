/*
 * Pairs an optional frame processor with an enabled flag, with no logic.
 */
package com.zalnenix;

public class MPFaceEffectProcessor {

    public MPFrameProcessor frameProcessor = null;
    public boolean enabled = true;
}
