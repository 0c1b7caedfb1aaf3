/*
 * Declares the contract the render engine uses to drive a widget. create builds the widget's
 * source surface and reports success, getSurface exposes that surface, and releaseSurface hands it
 * back. Further hooks cover attaching to target screens, viewport and size changes, visibility,
 * z-order, transparency and audio.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.Rect
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bribenor.BaseSurface
import com.bribenor.SourceBaseSurface

interface IWidget {
    /**
     * The implementations shown return false when their surface fails to initialize, and before a
     * successful create getSurface may be null.
     */
    fun create():Boolean
    fun releaseSurface()
    fun getSurface(): SourceBaseSurface?
    fun getEffectSurfaces() : Array<SourceBaseSurface?>?
    fun releaseEffectSurfaces()
    fun onAttachScreen(targetScreenSurface: TargetScreenSurface)
    fun getDisplayModeInScreen(targetScreenSurface: TargetScreenSurface): DisplayMode
    fun onSetSurfaceViewport(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode)
    fun setVisibleOnTarget(target: BaseSurface?, visible: Boolean, incluceEffect: Boolean)
    fun onTargetSurfaceSizeChanged(targetScreenSurface: TargetScreenSurface, newWidth: Int, newHeight: Int): Boolean
    fun onDestroy()
    fun setAudioMode(audioMode: Boolean)
    fun isAutoCalcInLiveStream():Boolean
    fun showInSmallVideo(): Boolean
    fun showInLiveStream(): Boolean
    fun getTransparent(): Boolean
    fun setTransparent(transparent: Boolean)
    fun getZorder(): Int
    fun setZorder(newZorder: Int)
    fun getZorderSub(): Int
    fun setZorderSub(zorderSub: Int)
    fun setAutoCalcInLiveStream(isAutoCalcInLiveStream:Boolean)
    fun isAudioMode(): Boolean
    fun resetAudioVolume()
    fun releaseAudioEffect()
    fun getAttachActivity(): Activity?
    fun getAllTargetSurface(): List<TargetScreenSurface>
    fun renewSurface()
}
