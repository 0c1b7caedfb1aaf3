/*
 * Groups child widgets under one parent widget, keeps them in a set ordered by sub z-order, and
 * passes surface, viewport and release calls on to each child. Adding and removing children is
 * queued as an engine task that then runs on the render thread, so the set changes there and not
 * on the caller's thread. addWidget gives the child the parent's z-order before queuing it. The
 * child is placed either at the parent's own rect and display mode for that screen or at an
 * explicit layout. onDestroy queues removal of all children before the parent's own teardown runs.
 */
package com.bralefen.video_render.widget

import android.app.Activity
import android.graphics.Rect

import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.SourceBaseSurface

import java.util.TreeSet

open class LiveEffectWidget(renderItemInfo: RenderItemInfo, showInSmallVideo: Boolean, showInLiveStream: Boolean, zOrder: Int) :
    LiveWidget(renderItemInfo, showInSmallVideo, showInLiveStream, zOrder) {
    private val TAG = "LiveEffectWidget"

    /**
     * Sorts ascending by getZorderSub, with ties broken by hashCode, so two distinct widgets with
     * the same sub order both stay in the set; equal sub order and equal hash count as one
     * element.
     */
    internal val mEffectWidget = TreeSet<IWidget>(Comparator<IWidget>
    { o1, o2 ->
        return@Comparator if (o1.getZorderSub() != o2.getZorderSub()) {
            o1.getZorderSub().compareTo(o2.getZorderSub())
        } else {
            o1.hashCode().compareTo(o2.hashCode())
        }
    })

    /**
     * Returns one surface per child in the set's sort order, so index 0 holds the child with the
     * lowest sub z-order.
     */
    override fun getEffectSurfaces(): Array<SourceBaseSurface?>? {
        val list = mEffectWidget.toTypedArray()
        val sources = arrayOfNulls<SourceBaseSurface>(mEffectWidget.size)
        for (i in mEffectWidget.indices) {
            sources[i] = list[i].getSurface()
        }
        return sources
    }

    override fun onDestroy() {
        removeAllWidget()
        super.onDestroy()
    }

    /**
     * Each child gets the same layout and display mode as the parent, applied before the parent's
     * own viewport update.
     */
    override fun onSetSurfaceViewport(targetScreenSurface: TargetScreenSurface, viewLayout: Rect, mode: DisplayMode) {
        for (widget in mEffectWidget) {
            VideoRenderEngine.changeWidgetLayoutAndDisplayMode(widget, viewLayout, targetScreenSurface, mode)
        }
        super.onSetSurfaceViewport(targetScreenSurface, viewLayout, mode)
    }

    /**
     * The parent's effect surfaces are released first, then each child's own surface.
     */
    override fun releaseEffectSurfaces() {
        super.releaseEffectSurfaces()
        for (value1 in mEffectWidget) {
            value1.releaseSurface()
        }
    }

    override fun releaseSurface() {
        super.releaseSurface()
    }

    /**
     * With destroyWidget false, children stay in the set and are only detached from the engine, so
     * later viewport and release calls still reach them.
     */
    fun removeAllWidget(destroyWidget: Boolean = true) {
        LivingLog.i(TAG, "removeAllWidget $destroyWidget", java.lang.Exception("log"))
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                // A copy is taken before clearing, so the loop still visits every child after the
                // live set is emptied.
                val set = TreeSet(mEffectWidget)
                if (destroyWidget) {
                    mEffectWidget.clear()
                }
                for (widget in set) {
                    VideoRenderEngine.removeOneWidgetInRenderThread(widget, destroyWidget) {}
                }
            }
        }
    }

    /**
     * The widget leaves the set only when destroyWidget is true; otherwise it is detached from the
     * engine but kept.
     */
    fun removeWidget(widget: IWidget, destroyWidget: Boolean = true) {
        LivingLog.i(TAG, "removeWidget $widget, $destroyWidget", java.lang.Exception("log"))
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                if (destroyWidget) {
                    mEffectWidget.remove(widget)
                }
                VideoRenderEngine.removeOneWidgetInRenderThread(widget, destroyWidget) {}
            }
        }
    }

    open fun setActivity(activity: Activity) {
        container.setActivity(activity)
    }

    fun addWidget(widget: IWidget, screen: TargetScreenSurface) {
        LivingLog.i(TAG, "addWidget $widget, $screen", java.lang.Exception("log"))
        // The z-order is set at once on the caller's thread, while insertion into the sorted set
        // waits for the queued render-thread task.
        widget.setZorder(getZOrder())
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                mEffectWidget.add(widget)
                // The rect and mode are read when the task runs on the render thread, so they
                // reflect the parent's state then, not at call time.
                VideoRenderEngine.addOneWidget(screen, widget, getDisplayRectInScreen(screen), getDisplayModeInScreen(screen))
            }
        }
    }

    fun addWidget(widget: IWidget, screen: TargetScreenSurface, layout: Rect, displayMode: DisplayMode) {
        LivingLog.i(TAG, "addWidget $widget, $screen $layout, $displayMode", java.lang.Exception("log"))
        widget.setZorder(getZOrder())
        VideoRenderEngine.addEngineTask {
            VideoRenderEngine.runInRenderThread {
                mEffectWidget.add(widget)
                VideoRenderEngine.addOneWidget(screen, widget, layout, displayMode)
            }
        }
    }
}
