/*
 * Manages one MTOgreBaseLayer of a fixed LayerType attached to an OgreWidget. Adding first
 * destroys any previous layer and then queues an engine task that, on the render thread, registers
 * this object in the widget's layers and creates the layer. destroy queues the reverse through the
 * same addEngineTask then runInRenderThread path, so removal and creation run in the order they
 * were queued.
 */
package com.bralefen.video_render.widget.ogre

import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.OgreWidget
import com.welsatix.ogre.base.MTOgreBaseLayer
import com.welsatix.ogre.base.MTOgreBaseListener

open class BaseOgreLayer(val layerType: LayerType) {
    fun addToWidget(widget: OgreWidget, config: String, listener: MTOgreBaseListener? = null) {
        LivingLog.d(TAG, "addToWidget $this $widget $config")
        // destroy captures the old parentWidget before it is replaced here, so the previous layer
        // is removed from the widget it belonged to.
        destroy()
        parentWidget = widget
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                widget.layers.add(this)
                mLayer = widget.createLayer(layerType, config, listener)
                LivingLog.d(TAG, "addToWidget $this $widget $config mLayer=$mLayer")
            }
        }
    }

    var mLayer: MTOgreBaseLayer? = null
    var parentWidget: OgreWidget? = null


    internal val TAG = "BaseOgreLayer"

    open fun destroy() {
        LivingLog.d(TAG, "destroy $this $mLayer")
        // Captured now, because parentWidget may change before the queued task runs.
        val widget = parentWidget
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                widget?.layers?.remove(this)
                mLayer?.let { layer ->
                    if (widget==null) {
                        layer.engineSurfaceTextureBaseSurface?.destroyOgreBaseLayer(layer)
                    }else {
                        widget.destroyLayer(layer)
                    }
                    mLayer = null
                    LivingLog.d(TAG, "destroy $this mLayer=null")
                }
            }
        }
    }

    enum class LayerType {
        LAYER_GESTURE,
        Layer_3D_GIFT,
        Layer_CARTOON,
    }
}
