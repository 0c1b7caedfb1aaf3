/*
 * Mutable holder tying an integer key to a sticker and to the wallpaper and bitmap render surfaces
 * tied to it.
 */
package com.bralefen.video_render.manager;

import com.bralefen.live.view.sticker.Sticker;
import com.bribenor.BitmapBaseSurface;
import com.bribenor.WallpaperBaseSurface;

public class StickerInfo {
    public int key = 0;
    public Sticker mSticker = null;
    public WallpaperBaseSurface mWallpaperBaseSurface = null;

    public BitmapBaseSurface mBitmapBaseSurface = null;
}
