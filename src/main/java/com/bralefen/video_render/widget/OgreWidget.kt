/*
 * Wraps a 3D engine render surface as a widget. create() builds an OgreSurfaceTexture sized by the
 * orientation type and forwards each frame-available callback to ogreWidgetUpdateFrameListener.
 * Layers are created and destroyed by name on that surface, and once the surface is released,
 * createLayer returns null and the destroy and mirror calls do nothing. Viewport changes and
 * tryDestroy run on the render thread. onDestroy and releaseSurface both hand the surface to the
 * shared renderer and null the field, so create() must run before any layer call.
 */
package com.bralefen.video_render.widget

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.util.Log
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.ogre.BaseOgreLayer
import com.bralefen.video_render.widget.ogre.OgreSurfaceTexture
import com.welsatix.ogre.base.MTOgreBaseLayer
import com.welsatix.ogre.base.MTOgreBaseListener
import com.bribenor.EngineSurfaceTextureBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.SurfaceTextureBaseSurface

/**
 * The zOrder argument only seeds the overridden property below, while type is read once in
 * create() to choose the surface dimensions.
 */
class OgreWidget(zOrder: Int, val type: Type) : BaseWidget(true, false, hasScalableRes = true) {
    enum class Type {
        PORTRAIT,
        LANDSCAPE,
        VIRTUAL_SQUARE
    }

    interface DestroyListener {
        fun onDestroy(isDestroyed: Boolean)
    }

    interface OgreWidgetUpdateFrameListener {
        fun updateFrame()
    }

    val TAG = "OgreWidget"

    private val OGRE_SURFACE_WIDTH = 720
    private val OGRE_SURFACE_HEIGHT = 1280
    var engineSurfaceTextureBaseSurface: EngineSurfaceTextureBaseSurface? = null

    var ogreWidgetUpdateFrameListener: OgreWidgetUpdateFrameListener? = null

    /**
     * These fields are written inside the render-thread block of setVirtual3DTexsureViewPort, and
     * Volatile makes those writes visible to any other thread that reads them.
     */
    @Volatile
    private var isSetPositive3DSurfaceTextureViewPort = false
    @Volatile
    private var mPositive3DSurfaceTextureX = 0
    @Volatile
    private var mPositive3DSurfaceTextureY = 0
    @Volatile
    private var mPositive3DSurfaceTextureWidth = 0
    @Volatile
    private var mPositive3DSurfaceTextureHeight = 0

    override var zOrder: Int = zOrder

    val layers = HashSet<BaseOgreLayer>()

    override fun create(): Boolean {
        super.create()

        // Sizes by type: PORTRAIT is 720x1280, LANDSCAPE swaps the two to 1280x720, and
        // VIRTUAL_SQUARE keeps the 1280 height with a width of 1504.
        var initWidth = OGRE_SURFACE_WIDTH
        var initHeight = OGRE_SURFACE_HEIGHT
        when (type) {
            Type.PORTRAIT -> {
                initWidth = OGRE_SURFACE_WIDTH
                initHeight = OGRE_SURFACE_HEIGHT
            }
            Type.LANDSCAPE -> {
                initWidth = OGRE_SURFACE_HEIGHT
                initHeight = OGRE_SURFACE_WIDTH
            }
            Type.VIRTUAL_SQUARE -> {
                initWidth = 1504
                initHeight = OGRE_SURFACE_HEIGHT
            }
        }

        engineSurfaceTextureBaseSurface = OgreSurfaceTexture(initWidth, initHeight, VideoRenderEngine.get3DEngineRenderer())

        // The surface cannot be null here because it was assigned on the previous line.
        var init = engineSurfaceTextureBaseSurface!!.init(null, object : SurfaceTextureBaseSurface.SurfaceTextureListener {
            override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
                // Frames reach the rest of the pipeline only through this listener, so with no
                // listener set, frame-available events are dropped.
                ogreWidgetUpdateFrameListener?.updateFrame()
            }

            override fun onSurfaceTextureUpdating(surfaceTexture: SurfaceTexture?) {

            }

            override fun onSurfaceTextureCreated(surfaceTexture: SurfaceTexture?) {
                LivingLog.d(TAG, "onSurfaceTextureCreated")
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture?): Boolean {
                LivingLog.d(TAG, "onSurfaceTextureDestroyed")
                return true
            }

        })
        LivingLog.d(TAG, "create = $init")

        // A negative init result is only logged, and create() still returns true, so the widget
        // proceeds with a surface that failed to initialise.
        if (init < 0) {
            Log.e(TAG, "init failed $init")
        }

        return true
    }

    /**
     * Maps the layer type to the engine's layer name string. Unsupported types log and return null
     * without touching the surface, and the result is also null when the surface was never created
     * or has already been released.
     */
    fun createLayer(layerType: BaseOgreLayer.LayerType, config: String, listener: MTOgreBaseListener? = null): MTOgreBaseLayer? {
        LivingLog.d(TAG, "createLayer $layerType ${engineSurfaceTextureBaseSurface}")
        var layerName = when(layerType){
            BaseOgreLayer.LayerType.LAYER_GESTURE->"LAYER_GESTURE"
            BaseOgreLayer.LayerType.Layer_CARTOON->"LAYER_CARTOON"
            BaseOgreLayer.LayerType.Layer_3D_GIFT->"LAYER_GIFT_SKELETAL_ANIME"
            else->{
                Log.e(TAG, "Notsupport create $layerType", NotImplementedError("log"))
                return null
            }
        }
        val ogreBaseLayer = engineSurfaceTextureBaseSurface?.createOgreBaseLayer(layerName, config, listener)
        LivingLog.d(TAG, "$engineSurfaceTextureBaseSurface createLayer = $ogreBaseLayer")
        if (ogreBaseLayer == null) {
            LivingLog.e(TAG, "createLayer ERROR", Exception("log"))
        }
        return ogreBaseLayer
    }

    fun destroyLayer(layer: MTOgreBaseLayer) {
        LivingLog.d(TAG, "createLayer $layer")
        engineSurfaceTextureBaseSurface?.destroyOgreBaseLayer(layer)
    }

    override fun getSurface(): SourceBaseSurface? {
        return engineSurfaceTextureBaseSurface
    }

    override fun onDestroy() {
        // The set is copied and cleared before the loop, so any change that destroy() makes to
        // layers cannot disturb the iteration.
        val clone = HashSet<BaseOgreLayer>(layers)
        layers.clear()
        clone.forEach {
            it.destroy()
        }

        // The surface is released and nulled before the base class teardown runs.
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(engineSurfaceTextureBaseSurface)
        engineSurfaceTextureBaseSurface = null
        super.onDestroy()
    }

    override fun releaseSurface() {
        // This guard lets releaseSurface be called repeatedly and keeps null from being passed to
        // releaseBaseSurface.
        if (engineSurfaceTextureBaseSurface == null) {
            return
        }

        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(engineSurfaceTextureBaseSurface)
        engineSurfaceTextureBaseSurface = null
    }

    fun setLiveMirror(target: TargetScreenSurface, isFrontCamera: Boolean, isLiveMirror: Boolean) {
        engineSurfaceTextureBaseSurface?.apply {
            // Only the target screen surface can be mirrored, and only when both flags are true.
            // The local and live surfaces are always set unmirrored.
            if (isFrontCamera && isLiveMirror) {
                setMirroredOnTarget(target.screenSurface, true)
            } else {
                setMirroredOnTarget(target.screenSurface, false)
            }
            setMirroredOnTarget(VideoRenderEngine.mBaseGlRenderer.localBaseSurface, false)
            setMirroredOnTarget(VideoRenderEngine.mBaseGlRenderer.liveBaseSurface, false)
        }
    }

    fun setVirtual3DTexsureViewPort(x: Int, y: Int, width: Int, height: Int, isUse: Boolean, targetScreenSurface: TargetScreenSurface) {
        VideoRenderEngine.runInRenderThread {
            isSetPositive3DSurfaceTextureViewPort = isUse
            if (isSetPositive3DSurfaceTextureViewPort) {
                mPositive3DSurfaceTextureX = x
                mPositive3DSurfaceTextureY = y
                mPositive3DSurfaceTextureWidth = width
                mPositive3DSurfaceTextureHeight = height
                // The Rect is built from origin plus size, so x=10, y=20, width=300, height=400
                // gives Rect(10, 20, 310, 420).
                VideoRenderEngine.changeWidgetLayout(this@OgreWidget, Rect(mPositive3DSurfaceTextureX, mPositive3DSurfaceTextureY, mPositive3DSurfaceTextureX + mPositive3DSurfaceTextureWidth, mPositive3DSurfaceTextureY + mPositive3DSurfaceTextureHeight), targetScreenSurface)
            } else {
                // When isUse is false, the last stored values are kept but the layout falls back
                // to the target's full display rect.
                VideoRenderEngine.changeWidgetLayout(this@OgreWidget, targetScreenSurface.displayRect, targetScreenSurface)
            }
        }
    }

    /**
     * The check runs as an engine task and then on the render thread. The listener gets true if
     * the surface is already null or reports zero layers, and only the zero-layer case removes the
     * widget. A null surface has a null layersSize, so it is not removed here.
     */
    fun tryDestroy(listener: DestroyListener) {
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                LivingLog.d(TAG, "tryDestroy $engineSurfaceTextureBaseSurface ${engineSurfaceTextureBaseSurface?.layersSize}")
                var isDestroyed = engineSurfaceTextureBaseSurface == null
                if (engineSurfaceTextureBaseSurface?.layersSize == 0) {
                    VideoRenderEngine.removeWidget(this@OgreWidget, true)
                    isDestroyed = true
                }
                listener.onDestroy(isDestroyed)
            }
        }
    }
}
