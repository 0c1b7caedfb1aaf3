package com.bralefen.video_render.engine

import com.bralefen.video_render.widget.IWidget

/**
 * Removes a widget from a [screen]; when destroying, also removes from live/small-video lists
 * according to [IWidget.showInSmallVideo] / [IWidget.showInLiveStream].
 */
internal class RemoveWidgetFromScreenTask(
    private val screen: TargetScreenSurface,
    private val widget: IWidget,
    private val destroyWidget: Boolean,
) : Function0<Unit> {
    override fun invoke() {
        VideoRenderEngine.runInRenderThread {
            screen.removeWidget(widget, destroyWidget)
            // A plain removal touches only this screen; the live and small-video lists change only
            // when the widget is destroyed.
            if (destroyWidget) {
                // Each list is pruned only if the widget reports that it shows there.
                if (widget.showInSmallVideo()) {
                    VideoRenderEngine.targetSmallVideoSurface.mWidgets.remove(widget)
                }
                if (widget.showInLiveStream()) {
                    VideoRenderEngine.targetLiveSurface.mWidgets.remove(widget)
                }
            }
        }
    }
}
