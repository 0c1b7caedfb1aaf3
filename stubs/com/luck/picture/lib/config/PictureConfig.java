/*
 * Stand-in for PictureSelector's PictureConfig (the app's build of the selector is not served):
 * SINGLE chooses one item.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int SINGLE = 1;
}
