package com.elnoro.user

import android.content.Context
import android.widget.ImageView
import com.elnoro.baselibrary.utils.loadImage
import com.luck.picture.lib.engine.ImageEngine

/**
 * Shows the picture chooser's pictures through the app's image loading (Glide with its cache).
 */
class GlideCacheEngine : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        imageView.loadImage(context, url)
    }
}
