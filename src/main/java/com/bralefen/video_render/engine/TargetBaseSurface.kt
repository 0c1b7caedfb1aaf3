/*
 * Base for a render target that keeps its widgets in a TreeSet sorted by z-order, then sub-order,
 * then hash code, and that owns an optional background gradient render. Changes are posted to the
 * render thread. Subclasses supply the target surface and apply the stacking order in
 * processZorder.
 */
package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget
import com.bribenor.BackgroundBaseRender
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import java.util.TreeSet

abstract class TargetBaseSurface {

    /**
     * Sorts ascending: zorder 1 comes before 2, and with equal zorder, sub 0 comes before 3. Full
     * ties fall back to hashCode so the TreeSet does not drop distinct widgets as duplicates.
     */
    val widgetComparator = Comparator<IWidget> { left, right ->
        if (left.getZorder() == right.getZorder()) {
            if (left.getZorderSub() == right.getZorderSub()) {
                left.hashCode().compareTo(right.hashCode())
            } else {
                left.getZorderSub().compareTo(right.getZorderSub())
            }
        } else {
            left.getZorder().compareTo(right.getZorder())
        }
    }

    /**
     * Gradient render currently on the target, or null; it is replaced or released only on the
     * render thread.
     */
    var mBackgroundBaseRender: BackgroundBaseRender? = null

    internal val mWidgets = TreeSet<IWidget>(widgetComparator)

    internal abstract fun processZorder()

    abstract fun getSurface(): BaseSurface?

    private fun _removeBackgroundGradient() {
        mBackgroundBaseRender?.release()
        mBackgroundBaseRender = null
    }

    /**
     * Scans by hashCode instead of using the set's own lookup, so the check does not depend on the
     * set's order still matching current z-orders.
     */
    internal fun isWidgetExist(widget: IWidget): Boolean {
        for (item in mWidgets) {
            if (item.hashCode() == widget.hashCode()) {
                return true
            }
        }
        return false
    }

    internal fun onWidgetZorderChanged(widget: IWidget) {
        VideoRenderEngine.runInRenderThread {
            if (isWidgetExist(widget)) {
                //需要对齐进行排序
                val newList = mWidgets.sortedWith(widgetComparator)
                // A TreeSet places elements only when they are added, so after a z-order change
                // the set is refilled from a freshly sorted copy before processZorder applies it.
                mWidgets.clear()
                mWidgets.addAll(newList)
                processZorder()
            }
        }
    }

    fun removeBackgroundGradient() {
        VideoRenderEngine.runInRenderThread {
            _removeBackgroundGradient()
        }
    }

    fun setBackgroundGradient(colors: IntArray, pointsAndColors: FloatArray) {
        VideoRenderEngine.runInRenderThread {
            // The previous gradient is released first, so each call leaves at most one background
            // render on this target.
            _removeBackgroundGradient()
            val surface = getSurface()
            surface?.let {
                // Nothing is created while the subclass has no surface; the new render is then
                // pushed below every other render on the target.
                val render = VideoRenderEngine.mBaseGlRenderer!!.addBaseRender(
                    BackgroundBaseRender(pointsAndColors), it, false
                ) as BackgroundBaseRender?
                mBackgroundBaseRender = render

                mBackgroundBaseRender?.let {
                    //最底层
                    surface!!.setSourceRenderZOrderAtTheBottom(it)
                    // The viewport is set only once the surface has a positive size; otherwise the
                    // render keeps its initial viewport.
                    if (surface!!.surfaceWidth > 0 && surface!!.surfaceHeight > 0) {
                        it.setViewport(
                            BaseRender.DisplayMode.FULL, 0, 0,
                            surface!!.surfaceWidth, surface!!.surfaceHeight
                        )
                    }
                }
            }

        }
    }
}
