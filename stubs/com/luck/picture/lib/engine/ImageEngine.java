/*
 * Stand-in for PictureSelector's ImageEngine (the app's build of the selector is not served):
 * loads a picture into a view.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
