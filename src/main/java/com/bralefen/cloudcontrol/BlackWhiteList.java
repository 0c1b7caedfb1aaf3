package com.bralefen.cloudcontrol;

import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * Device lists the cloud control sets for render work-arounds. A device model on the list gets
 * the work-around.
 */
public class BlackWhiteList {
    /** Models whose local recordings need the encoder's zero tail trimmed to play on iOS. */
    private static final Set<String> sLocalVideoIosPlayError = new HashSet<>();

    public static boolean isWhiteLocalVideoIosPlayError() {
        return sLocalVideoIosPlayError.contains(Build.MODEL);
    }

    /** Models whose camera must not be given the preview texture. */
    private static final Set<String> sNotSetPreviewTexture = new HashSet<>();

    public static boolean isWhiteListNotSetPreviewTexture() {
        return sNotSetPreviewTexture.contains(Build.MODEL);
    }
}
