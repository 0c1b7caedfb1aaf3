/*
 * Applies the camera widget's live-mirror flag to its surface on both the small-video and live
 * target surfaces, then does the same for its face and game child widgets when they have surfaces.
 */
package com.bralefen.video_render.widget

import com.bralefen.video_render.engine.VideoRenderEngine

class SetLiveMirrorSurfaceTask(private val effectWidget: LiveCameraEffectWidget) : () -> Unit {
    override fun invoke() {
        // Nothing runs when the camera widget has no surface, even if the face or game widget has
        // one.
        effectWidget.surface?.let {
            // Both target surfaces are fetched once, so every setMirroredOnTarget call below uses
            // the same pair.
            val smallScreenSurface = VideoRenderEngine.targetSmallVideoSurface.getSurface()
            val liveScreenSurface = VideoRenderEngine.targetLiveSurface.getSurface()
            it.setMirroredOnTarget(smallScreenSurface, effectWidget.isLiveMirror)
            it.setMirroredOnTarget(liveScreenSurface, effectWidget.isLiveMirror)
            effectWidget.mFaceUWidget?.getSurface()?.let { faceSurface ->
                faceSurface.setMirroredOnTarget(smallScreenSurface, effectWidget.isLiveMirror)
            }
            effectWidget.mFaceUWidget?.getSurface()?.let { faceSurface ->
                faceSurface.setMirroredOnTarget(liveScreenSurface, effectWidget.isLiveMirror)
            }
            effectWidget.gameWidget?.getSurface()?.let { faceSurface ->
                faceSurface.setMirroredOnTarget(smallScreenSurface, effectWidget.isLiveMirror)
            }
            effectWidget.gameWidget?.getSurface()?.let { faceSurface ->
                faceSurface.setMirroredOnTarget(liveScreenSurface, effectWidget.isLiveMirror)
            }

        }
    }

}
