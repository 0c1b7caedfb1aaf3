/*
 * Stand-in for PictureSelector's PictureMimeType (the app's build of the selector is not served):
 * the kind of media to choose.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }
}
