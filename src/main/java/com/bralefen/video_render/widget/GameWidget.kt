/*
 * Composes a set of image sprites into one transparent offscreen framebuffer sized faceDetWidth by
 * faceDetHeight, and exposes that framebuffer as the widget's surface. updateGameBitmap() queues
 * render-thread work that decodes each image file once into a BitmapBaseSurface cached by url,
 * adds a render from it onto the framebuffer, and places that render. onDestroy() releases the
 * cached bitmap surfaces and empties the render map, while releaseSurface() releases the
 * framebuffer itself.
 */
package com.bralefen.video_render.widget

import android.graphics.BitmapFactory
import android.text.TextUtils
import com.bralefen.info.BitmapBean
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bribenor.BitmapBaseSurface
import com.bribenor.FramebufferBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.SquareTexturesBaseRender

class GameWidget(override var zOrder: Int, var isLiveMirror: Boolean, val faceDetWidth: Int, val faceDetHeight: Int) :
    BaseWidget(true, true, true) {

    /**
     * Bitmap surfaces are keyed by file url, so beans that use the same image share one surface.
     */
    private val gameBitmapSurface = HashMap<String, BitmapBaseSurface>()
    /**
     * Renders are keyed by id plus url, so there is one render for each placement of a bean.
     */
    private val gameBaseRenderMap = HashMap<String, SquareTexturesBaseRender>()
    private var mFramebufferBaseSurface: FramebufferBaseSurface? = null

    /**
     * Runs on the render thread because surfaces are released through the GL renderer; the entries
     * in gameBaseRenderMap are left as they are.
     */
    fun clearGameBitmap() {
        VideoRenderEngine.runInRenderThread {
            if (gameBitmapSurface != null) {
                gameBitmapSurface.forEach {
                    it.value?.apply {
                        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(this)
                    }
                }
                gameBitmapSurface.clear()
            }
        }
    }

    override fun create(): Boolean {
        val result = super.create()
        // The framebuffer is built only once, so calling create() again keeps the existing one.
        if (mFramebufferBaseSurface == null) {
            mFramebufferBaseSurface = FramebufferBaseSurface().apply {
                init(null, faceDetWidth * 1, faceDetHeight * 1)
                setBackgroundColor(0f, 0f, 0f, 0f)
                // The same mirroring flag is applied to both the live target surface and the
                // small-video target surface.
                setMirroredOnTarget(VideoRenderEngine.getTargetLiveSurface().surface, isLiveMirror)
                setMirroredOnTarget(VideoRenderEngine.getTargetSmallVideoSurface().surface, isLiveMirror)
            }
        }
        return result
    }

    override fun getSurface(): SourceBaseSurface? = mFramebufferBaseSurface

    override fun onDestroy() {
        gameBitmapSurface?.apply {
            forEach {
                it?.value?.apply {
                    VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(this)
                }
            }
            clear()
        }
        gameBaseRenderMap?.apply {
            clear()
        }
        super.onDestroy()
    }

    override fun releaseSurface() {
        mFramebufferBaseSurface ?: return
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mFramebufferBaseSurface)
        mFramebufferBaseSurface = null
    }

    fun updateGameBitmap(bitmapList: List<BitmapBean>?) {
        bitmapList?.takeIf { it.isNotEmpty() }?.apply {
            VideoRenderEngine.addEngineTask {
                VideoRenderEngine.runInRenderThread {
                    // Every render from the previous update is released before new ones are added,
                    // and its map entry is replaced by key below.
                    gameBaseRenderMap?.forEach { item ->
                        item?.value?.apply {
                            release()
                        }
                    }
                    forEach { bean ->
                        if (bean == null || TextUtils.isEmpty(bean.url)) return@forEach

                        var bitmapBaseSurface = gameBitmapSurface[bean.url]

                        var squareTexturesBaseRender = gameBaseRenderMap[bean.id + bean.url]
                        // On a cache miss the file at bean.url is decoded; a failed decode ends
                        // the whole task, so later beans in the list are not drawn.
                        if (bitmapBaseSurface == null) {
                            val bitmap = BitmapFactory.decodeFile(bean.url)
                            if (bitmap == null) return@runInRenderThread
                            bitmapBaseSurface = BitmapBaseSurface()
                            // The second argument is the same recycle-when-release flag that
                            // BitmapWidget passes.
                            bitmapBaseSurface.init(bitmap, true)
                            gameBitmapSurface[bean.url] = bitmapBaseSurface
                        }
                        mFramebufferBaseSurface?.apply {
                            squareTexturesBaseRender = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                                bitmapBaseSurface,
                                this,
                                true
                            ) as SquareTexturesBaseRender
                        }
                        gameBaseRenderMap[bean.id + bean.url] = squareTexturesBaseRender!!
                        squareTexturesBaseRender?.apply {
                            // The y value is measured from the opposite edge: with faceDetHeight
                            // 720 and bean.y 100, the anchor y becomes 620.
                            setAnchorOnTarget(bean.x * 1, (faceDetHeight - bean.y) * 1)
                            setSizeOnTarget(bean.width, bean.height)
                            setRotateOnTarget(bean.rotate)
                        }
                    }
                }
            }
        }
    }

    companion object {
        val TAG = "GameWidget"
    }
}
