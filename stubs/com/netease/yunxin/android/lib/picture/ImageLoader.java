// Stand-in for NetEase's demo picture library's ImageLoader (an image loading library of the
// NetEase demo kit, not served by any registry): loads a drawable resource into an image view.
package com.netease.yunxin.android.lib.picture;

import android.widget.ImageView;

public class ImageLoader {
    public static ImageLoader with(ImageView view) {
        return new ImageLoader();
    }

    /** Loads the drawable resource [res] into [view] (the circle crop is the drawable's own). */
    public void circleLoad(int res, ImageView view) {
        view.setImageResource(res);
    }
}
