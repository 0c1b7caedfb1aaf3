/*
 * Composites a PK overlay into one offscreen framebuffer that the render engine shows as a widget:
 * a background bitmap, a 3D layer drawn through an engine surface texture, left and right health
 * and anger bars, a name bitmap, an invade bitmap and animation, and per-side drop-blood bitmaps.
 * showVirtualPK stores its arguments in pkInfo, picks a 720x1280 or 1280x720 logical canvas from
 * the target's orientation, computes the panel origin, and re-adds the widget on the render
 * thread. create() needs pkInfo and builds every surface on the framebuffer once. The update
 * methods post work to the render thread and only move or recolor surfaces that already exist.
 * When the target has zero size, showVirtualPK defers through isNeedSetVirtual3d and
 * onTargetSurfaceSizeChanged replays it; stopVirtualPK releases all sublayers and removes the
 * widget.
 */
package com.bralefen.video_render.widget

import android.graphics.Bitmap
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log

import com.bralefen.env.AppEnvLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.DisplayMode
import com.bralefen.video_render.IGift3DBaseListener
import com.bralefen.video_render.engine.TargetScreenSurface
import com.bralefen.video_render.engine.VideoRenderEngine
import com.welsatix.ogre.base.MTOgreBaseLayer
import com.welsatix.ogre.base.MTOgreBaseListener
import com.welsatix.utils.MTUtils
import com.bribenor.BackgroundBaseRender
import com.bribenor.BaseRender
import com.bribenor.BaseSurface
import com.bribenor.BitmapBaseSurface
import com.bribenor.EngineSurfaceTextureBaseSurface
import com.bribenor.FramebufferBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.TransparentBaseRender
import com.bribenor.VideoBaseSurface

/**
 * Widget whose z order among engine widgets is the constructor value, readable and writable
 * through getZOrder and setZOrder. The listener receives every message and notification from the
 * 3D layer, and showVirtualPK replaces it with the listener passed to it.
 */
class VirtualPKWidget(
    var mVirtual3DLayerListener: IGift3DBaseListener,
    private var zOrder: Int
) : BaseWidget(true, false, true) {
    /**
     * Snapshot of the last accepted showVirtualPK arguments, kept so create() and
     * onTargetSurfaceSizeChanged can rebuild or relayout without the caller. The V values scale
     * half the panel width into bar lengths in drawHaemalAndAnger. px, py, pwidth and pheight feed
     * the pkX, pkY and pkBgWidth formulas; py and pheight are multiplied by the canvas height.
     */
    class PKInfo(
        var config: String,
        var bgBitmap: Bitmap?,
        var nameBitmap: Bitmap?,
        var haemalBg: Bitmap?,
        var invadeBitmap: Bitmap?,
        var invadeAnimPath: String?,
        var haemalL: FloatArray?,
        var haemalR: FloatArray?,
        var haemalVL: Float,
        var haemalVR: Float,
        var angerL: FloatArray?,
        var angerR: FloatArray?,
        var angerVL: Float,
        var angerVR: Float,
        var px: Float,
        var py: Float,
        var pwidth: Float,
        var pheight: Float,
        var targetScreenSurface: TargetScreenSurface
    )

    /**
     * Set by showVirtualPK or changeScreenSize and read on the render thread; null means create()
     * and onTargetSurfaceSizeChanged return false.
     */
    var pkInfo: PKInfo? = null
    /**
     * Panel origin in framebuffer pixels. Every bar, name, invade and drop-blood position is an
     * offset from pkX and pkY, so changing these moves the whole overlay.
     */
    var pkX = 0
    var pkY = 0
    /**
     * pkBgWidth is the panel width that bars, the name and drop-blood positions are centred on.
     * pkBgHeight is replaced in create() from the background bitmap's aspect ratio.
     */
    var pkBgWidth = 720
    var pkBgHeight = 1280
    /**
     * Drop-blood layout in framebuffer pixels. Each side's image is centred dropBloodX left or
     * right of the panel centre, sits dropBloodY past pkY, and slides up to dropBloodOffset as it
     * fades.
     */
    private val dropBloodOffset = 20
    private val dropBloodX = 120
    private val dropBloodY = 300
    /**
     * Health bars are haemalHeight pixels tall and placed at pkY - haemalOffset.
     */
    private val haemalHeight = 27
    private val haemalOffset = 29
    /**
     * Invade bitmap and animation are invadeHeight tall at pkY - invadeOffset and span the full
     * logical width, not pkBgWidth.
     */
    val invadeHeight = 84
    val invadeOffset = 124
    /**
     * Anger bars are angerHeight pixels tall at pkY - angerOffset, above the health bars.
     */
    private val angerHeight = 8
    private val angerOffset = 38
    /**
     * Logical canvas size: the framebuffer and the 3D texture are created at this size, and it is
     * swapped to 1280x720 when the target is wider than tall.
     */
    var width = 720
    var height = 1280

    /**
     * 3D 渲染的SurfaceTexture 底板
     */
    private var mPositive3DSurfaceTexture: EngineSurfaceTextureBaseSurface? = null
    /**
     * The single 3D layer created on the surface texture. It is always destroyed through its own
     * engineSurfaceTextureBaseSurface before being cleared.
     */
    private var mVirtual3DLayer: MTOgreBaseLayer? = null
    /**
     * Each bar has a BackgroundBaseRender that holds its points and colours and a BaseRender
     * handle returned by addBaseRender. create() checks the handle, not the background, to avoid
     * adding a bar twice.
     */
    private var mHaemalLeft: BackgroundBaseRender? = null
    private var mHaemalRenderLeft: BaseRender? = null
    private var mHaemalRight: BackgroundBaseRender? = null
    private var mHaemalRenderRight: BaseRender? = null
    /**
     * Holds the alpha for the left drop-blood image; updateDropBloodBitmap rewrites it every fade
     * step.
     */
    private var mLeftDropBloodRender: TransparentBaseRender? = null

    /**
     * 血条 底板
     */
    private var mHaemalBgSurface: BitmapBaseSurface? = null
    /**
     * Background bitmap surface, created only when pkInfo.bgBitmap is non-null.
     */
    private var mVirtualPKBgSurface: BitmapBaseSurface? = null
    private var mAngerLeft: BackgroundBaseRender? = null
    private var mAngerRenderLeft: BaseRender? = null

    /**
     * 名称
     */
    private var nameBaseSurface: BitmapBaseSurface? = null
    private var mAngerRight: BackgroundBaseRender? = null
    private var mAngerRenderRight: BaseRender? = null

    /**
     * 全局Surface
     */
    var mVirtualPKFrameBufferSurface: FramebufferBaseSurface? = null
    /**
     * Drop-blood state is replaced wholesale by each drawDropBloodBitmap call. mDropBloodHeight is
     * shared by both sides and holds the height of whichever bitmap was drawn last.
     */
    private var mRightDropBloodRender: TransparentBaseRender? = null
    private var mLeftDropBloodBitmapSurface: BitmapBaseSurface? = null
    private var mRightDropBloodBitmapSurface: BitmapBaseSurface? = null
    private var mLeftDropBloodWidth = 0
    private var mRightDropBloodWidth = 0
    private var mDropBloodHeight = 0
    /**
     * Applied to the framebuffer when it is created in create() and whenever setLiveMirror runs,
     * so setting it before showVirtualPK also takes effect.
     */
    private var isLiveMirror: Boolean = false //是否是直播镜像


    /**
     * 预插帧
     */
    var invadeBitmapSurface: BitmapBaseSurface? = null
    /**
     * Invade animation video, drawn with CLIP mode in the same slot as the invade bitmap.
     */
    var invadeAnimSurface: VideoBaseSurface? = null

    @Volatile
    private var mVirtual3dShowInTexture = false

    @Volatile
    private var mVirtualSquare = false

    @Volatile
    private var isNeedSetVirtual3d = false
    /**
     * Holds only the most recent action-name video from showVirtualPKActionName; stopVirtualPK
     * releases it.
     */
    private var mVirtualNameSurface: VideoBaseSurface? = null

    /**
     * Relayouts an existing overlay for a new target size without rebuilding surfaces. It
     * recomputes the panel origin, fits the widget rectangle to the target's aspect ratio, and
     * resets the 3D texture viewport. In landscape it switches the canvas to 1280x720; in portrait
     * it keeps the current width and height.
     */
    private fun changeScreenSize(
        targetScreenSurface: TargetScreenSurface,
        px: Float,
        py: Float,
        pwidth: Float,
        pheight: Float
    ) {
        // Worked example, portrait target 1080x2400 with a 720x1280 canvas. aspectY is 2.22 and
        // aspectCurrent is 1.78, so fitHeight = 1280*1080/720 = 1920. pkYOffset = (2400-1920)/2 =
        // 240, giving Rect(0, 240, 1080, 2160) in FULL mode. A 2400x1080 landscape target gives
        // 0.45 < 0.5625, so it keeps the full rect and uses CLIP.
        var screenWidth = targetScreenSurface.getWidth()
        var screenHeight = targetScreenSurface.getHeight()
        var isLandspace = false
        if (screenWidth > screenHeight) {
            width = 1280
            height = 720
            pkX = (width * px).toInt()
            pkY = (height * (1 - py) - height * pheight).toInt()
            pkBgWidth = (width * pwidth).toInt()
            isLandspace = true
        } else {
            pkX = px.toInt()
            pkY = (height * (1 - py) - height * pheight).toInt()
            pkBgWidth = (width).toInt()
        }
        var pkXOffset = 0
        var pkYOffset = 0

        //根据目标点默认进行全屏显示处理
        var displayMode = DisplayMode.FULL
        val aspectY = screenHeight / screenWidth.toFloat()
        val aspectCurrent = height / width.toFloat()
        if(aspectY > aspectCurrent){//如果目标宽高比大于当前输入宽高比，按输入比例缩小布局，两边留空
            if(!isLandspace){
                //调整之后的高度
                val fitHeight = (height * screenWidth / width.toFloat()).toInt()
                //上下剩余的空间
                pkYOffset = (screenHeight - fitHeight) / 2
                screenHeight = fitHeight
            }else {
                val fitWidth = (width * screenHeight / height.toFloat()).toInt()
                pkXOffset = (screenWidth - fitWidth) / 2
                screenWidth = fitWidth

            }
        }else if(aspectY < aspectCurrent){//如果目标宽高比例 比例尺小于 输入宽高比，就执行CLIP 裁剪模式
            displayMode = DisplayMode.CLIP
        }

        LivingLog.d(
            TAG,
            "changeScreenSize screen($pkXOffset, $pkYOffset, $screenWidth, $screenHeight)"
        )
        // Only moves the existing widget and changes its display mode; unlike showVirtualPK, it
        // neither removes nor re-adds the widget.
        VideoRenderEngine.changeWidgetLayoutAndDisplayMode(
            this@VirtualPKWidget,
            Rect(
                pkXOffset,
                pkYOffset,
                pkXOffset + screenWidth,
                pkYOffset + screenHeight
            ),
            targetScreenSurface,
            displayMode
        )

        //渲染到全局FBO的3D纹理区域大小，不随输出分辨率变化，而是固定使用输入分辨率
        mPositive3DSurfaceTexture?.setViewportOnTarget(
            mVirtualPKFrameBufferSurface,
            BaseRender.DisplayMode.FIT,
            0,
            0,
            width,
            height
        )
    }

    /**
     * Returns the cached surface texture if one exists, otherwise creates one at the logical size
     * and attaches it to target. Returns null when there is no 3D engine renderer or no target,
     * even if a cached texture exists. A failed init leaves nothing behind, and a failed
     * addBaseRender releases the half-built surface, so callers only see a fully attached texture
     * or null.
     */
    private fun createPositive3DSurfaceTexture(target: BaseSurface?): EngineSurfaceTextureBaseSurface? {
        val engineRenderer =
            VideoRenderEngine.get3DEngineRenderer()
        if (engineRenderer == null || target == null) {
            Log.e(
                TAG,
                "createPositive3DSurfaceTexture() isLiveMirror:$isLiveMirror, mBaseEngineRenderer = $engineRenderer", Exception(TAG)
            )
            return null
        }
        if (mPositive3DSurfaceTexture != null) {
            return mPositive3DSurfaceTexture
        }
        mPositive3DSurfaceTexture =
            EngineSurfaceTextureBaseSurface(width, height, engineRenderer)
        val returnValue = mPositive3DSurfaceTexture!!.init(null, null)
        /**
         * 返回值小于0 认为创建失败
         */
        if (returnValue < 0) {
            mPositive3DSurfaceTexture = null
        } else {
            // Attaches the texture as a source of target; a null result means the attach failed
            // and falls through to the cleanup below.
            val returnRender = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                mPositive3DSurfaceTexture,
                target, true
            )
            if (returnRender != null) {
                mPositive3DSurfaceTexture!!.setViewportOnTarget(
                    target,
                    BaseRender.DisplayMode.FIT,
                    0,
                    0,
                    width,
                    height
                )
                return mPositive3DSurfaceTexture
            }
        }
        if (mPositive3DSurfaceTexture != null) {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                mPositive3DSurfaceTexture
            )
            mPositive3DSurfaceTexture = null
        }
        return null
    }

    /**
     * Releases the surface only when it has no layers left (layersSize == 0) and then returns
     * null. Otherwise it returns the same instance, so the caller keeps a surface that layers
     * still use.
     */
    private fun destroyEngineSurfaceTextureBaseSurface(baseSurface: EngineSurfaceTextureBaseSurface?): EngineSurfaceTextureBaseSurface? {
        var returnBaseSurface = baseSurface
        if (returnBaseSurface != null && returnBaseSurface.layersSize == 0) {
            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                returnBaseSurface
            )
            returnBaseSurface = null
        }
        return returnBaseSurface
    }

    /**
     * stopVirtualPK calls this last, after it has destroyed mVirtual3DLayer, so the layer count
     * check runs after that layer's destroy call.
     */
    private fun destroyPositive3DSurfaceTexture() {
        if (mPositive3DSurfaceTexture != null) {
            mPositive3DSurfaceTexture =
                destroyEngineSurfaceTextureBaseSurface(mPositive3DSurfaceTexture)
        }
    }


    /**
     * Sizes the four bars from fractions of half the panel width. Left bars grow rightward from
     * pkX, and right bars are anchored to the panel's right edge and grow leftward. A bar whose
     * width truncates to zero or below is hidden rather than given an empty viewport. A bar is
     * untouched when its render or the framebuffer is null, so calling this before create() does
     * nothing.
     */
    private fun drawHaemalAndAnger(
        haemalL: FloatArray,
        haemalR: FloatArray,
        haemalVL: Float,
        haemalVR: Float,
        angerL: FloatArray,
        angerR: FloatArray,
        angerVL: Float,
        angerVR: Float
    ) {
        // pkBgWidth / 2 is integer division before the float multiply. With pkBgWidth 720 and
        // haemalVL 0.6, 360 * 0.6 = 216 pixels.
        val haemalLeftWidth = (pkBgWidth / 2 * haemalVL).toInt()
        val haemalRightWidth = (pkBgWidth / 2 * haemalVR).toInt()
        if (mHaemalLeft != null && mVirtualPKFrameBufferSurface != null) {
            mHaemalLeft!!.setPointsAndColors(haemalL)
            if (haemalLeftWidth > 0) {
                mHaemalLeft!!.visible = true
                mHaemalLeft!!.setViewport(
                    BaseRender.DisplayMode.FULL, pkX,
                    pkY - haemalOffset, haemalLeftWidth, haemalHeight
                )
            } else {
                mHaemalLeft!!.visible = false
            }
        }
        if (mHaemalRight != null && mVirtualPKFrameBufferSurface != null) {
            mHaemalRight!!.setPointsAndColors(haemalR)
            if (haemalRightWidth > 0) {
                mHaemalRight!!.visible = true
                // Right bar x = panel right edge minus its own width. With pkX 0, pkBgWidth 720
                // and haemalVR 0.25, the width is 90 and the bar starts at x 630.
                mHaemalRight!!.setViewport(
                    BaseRender.DisplayMode.FULL,
                    pkX + pkBgWidth - haemalRightWidth,
                    pkY - haemalOffset,
                    haemalRightWidth,
                    haemalHeight
                )
            } else {
                mHaemalRight!!.visible = false
            }
        }

        //anger
        val angerLeftWidth = (pkBgWidth / 2 * angerVL).toInt()
        val angerRightWidth = (pkBgWidth / 2 * angerVR).toInt()
        if (mAngerLeft != null && mVirtualPKFrameBufferSurface != null) {
            mAngerLeft!!.setPointsAndColors(angerL)
            if (angerLeftWidth > 0) {
                mAngerLeft!!.visible = true
                mAngerLeft!!.setViewport(
                    BaseRender.DisplayMode.FULL, pkX,
                    pkY - angerOffset, angerLeftWidth, angerHeight
                )
            } else {
                mAngerLeft!!.visible = false
            }
        }
        if (mAngerRight != null && mVirtualPKFrameBufferSurface != null) {
            mAngerRight!!.setPointsAndColors(angerR)
            if (angerRightWidth > 0) {
                mAngerRight!!.visible = true
                mAngerRight!!.setViewport(
                    BaseRender.DisplayMode.FULL,
                    pkX + pkBgWidth - angerRightWidth,
                    pkY - angerOffset,
                    angerRightWidth,
                    angerHeight
                )
            } else {
                mAngerRight!!.visible = false
            }
        }
    }

    /**
     * Builds the whole overlay on a fresh framebuffer, and does nothing more while the framebuffer
     * already exists. It still returns true in that case, and returns false only when pkInfo is
     * missing. Surfaces are raised to the top in this order: background, 3D texture, bar
     * background, bars, name, invade bitmap, invade animation. Moving blocks changes what covers
     * what.
     */
    override fun create(): Boolean {
        super.create()
        pkInfo ?: return false
        if (mVirtualPKFrameBufferSurface == null) {
            mVirtualPKFrameBufferSurface = FramebufferBaseSurface()
            // The framebuffer uses the logical width and height chosen by showVirtualPK and is
            // cleared to fully transparent, so uncovered areas let lower widgets show through.
            mVirtualPKFrameBufferSurface!!.init(null, width, height)
            mVirtualPKFrameBufferSurface!!.setBackgroundColor(0.0f, 0.0f, 0.0f, 0.0f)

            // Mirroring is set per target, for both the main screen surface and the small video
            // surface.
            mVirtualPKFrameBufferSurface!!.setMirroredOnTarget(
                pkInfo!!.targetScreenSurface.screenSurface,
                isLiveMirror
            )
            mVirtualPKFrameBufferSurface!!.setMirroredOnTarget(
                VideoRenderEngine.getTargetSmallVideoSurface().surface,
                isLiveMirror
            )

            //绘制背景
            if (pkInfo!!.bgBitmap != null) {
                mVirtualPKBgSurface = BitmapBaseSurface()
                mVirtualPKBgSurface!!.init(pkInfo!!.bgBitmap, true)
                // Keeps the bitmap's aspect ratio at the panel width using integer math: a 750x400
                // bitmap at pkBgWidth 720 gives 400*720/750 = 384.
                pkBgHeight = pkInfo!!.bgBitmap!!.height * pkBgWidth / pkInfo!!.bgBitmap!!.width
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mVirtualPKBgSurface,
                    mVirtualPKFrameBufferSurface, true
                )
                mVirtualPKBgSurface!!.setViewportOnTarget(
                    mVirtualPKFrameBufferSurface,
                    BaseRender.DisplayMode.FULL, pkX, pkY, pkBgWidth, pkBgHeight
                )
                mVirtualPKBgSurface!!.setZOrderAtTheTopOfTarget(mVirtualPKFrameBufferSurface)
            }
            // On failure no 3D layer is created, and the listener gets the same onNotify(4096, -1,
            // "") as when layer creation fails.
            val positive3DSurfaceTexture =
                createPositive3DSurfaceTexture(mVirtualPKFrameBufferSurface)
            if (positive3DSurfaceTexture != null) {
                positive3DSurfaceTexture.setZOrderAtTheTopOfTarget(
                    mVirtualPKFrameBufferSurface
                )
                positive3DSurfaceTexture.setViewportOnTarget(
                    mVirtualPKFrameBufferSurface,
                    BaseRender.DisplayMode.FIT,
                    0,
                    0,
                    width,
                    height
                )
                // Destroys any previous layer through the surface that owns it, so at most one 3D
                // layer exists per widget.
                if (mVirtual3DLayer != null) {
                    if (mVirtual3DLayer!!.engineSurfaceTextureBaseSurface != null) {
                        mVirtual3DLayer!!.engineSurfaceTextureBaseSurface!!.destroyOgreBaseLayer(
                            mVirtual3DLayer
                        )
                    }
                    mVirtual3DLayer = null
                }
                // Creates the layer from pkInfo.config. The bridge forwards messages to
                // mVirtual3DLayerListener, which is read on each call, and onRequireMessage swaps
                // the argument order to (flags, msg) for that interface.
                mVirtual3DLayer = positive3DSurfaceTexture.createOgreBaseLayer(
                    "LAYER_CARTOON", pkInfo!!.config,
                    object : MTOgreBaseListener {
                        override fun onRequireMessage(msg: String, flags: Int): String {
                            return mVirtual3DLayerListener.onRequireMessage(flags, msg)
                        }

                        override fun onNotify(
                            id: Int,
                            value: Int,
                            desc: String
                        ): Int {
                            return mVirtual3DLayerListener.onNotify(id, value, desc)
                        }
                    })
                if (mVirtual3DLayer == null) {
                    mVirtual3DLayerListener.onNotify(
                        4096,
                        -1, ""
                    )
                }
            } else {
                mVirtual3DLayerListener.onNotify(4096, -1, "")
            }
            // The bar background is a fixed 42-pixel strip ending one pixel past pkY, spanning the
            // panel width.
            mHaemalBgSurface = BitmapBaseSurface()
            mHaemalBgSurface!!.init(pkInfo!!.haemalBg, true)
            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                mHaemalBgSurface,
                mVirtualPKFrameBufferSurface, true
            )
            mHaemalBgSurface!!.setViewportOnTarget(
                mVirtualPKFrameBufferSurface,
                BaseRender.DisplayMode.FULL, pkX, pkY - 41, pkBgWidth, 42
            )
            mHaemalBgSurface!!.setZOrderAtTheTopOfTarget(mVirtualPKFrameBufferSurface)
            // The render handle guards against adding a bar twice when create() runs again after
            // the framebuffer was released but bars were not.
            if (mHaemalRenderLeft == null) {
                mHaemalLeft = BackgroundBaseRender(pkInfo!!.haemalL)
                mHaemalRenderLeft = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mHaemalLeft, mVirtualPKFrameBufferSurface, true
                )
                mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(mHaemalLeft)
            }
            if (mHaemalRenderRight == null) {
                mHaemalRight = BackgroundBaseRender(pkInfo!!.haemalR)
                mHaemalRenderRight = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mHaemalRight, mVirtualPKFrameBufferSurface, true
                )
            }
            // After the bars are created, they are raised again in the order health left, health
            // right, then anger left, anger right, above the bar background.
            if (mHaemalLeft != null) mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(
                mHaemalLeft
            )
            if (mHaemalRight != null) mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(
                mHaemalRight
            )
            if (mAngerRenderLeft == null) {
                mAngerLeft = BackgroundBaseRender(pkInfo!!.angerL)
                mAngerRenderLeft = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mAngerLeft, mVirtualPKFrameBufferSurface, true
                )
                mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(mAngerLeft)
            }
            if (mAngerRenderRight == null) {
                mAngerRight = BackgroundBaseRender(pkInfo!!.angerR)
                mAngerRenderRight = VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mAngerRight, mVirtualPKFrameBufferSurface, true
                )
            }
            if (mAngerLeft != null) mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(
                mAngerLeft
            )
            if (mAngerRight != null) mVirtualPKFrameBufferSurface!!.setSourceRenderZOrderAtTheTop(
                mAngerRight
            )
            // Requires haemalL, haemalR, angerL and angerR in pkInfo to be non-null, because they
            // are force-unwrapped here; the bars exist by now, so this sets their first viewports.
            drawHaemalAndAnger(
                pkInfo!!.haemalL!!, pkInfo!!.haemalR!!, pkInfo!!.haemalVL, pkInfo!!.haemalVR,
                pkInfo!!.angerL!!, pkInfo!!.angerR!!, pkInfo!!.angerVL, pkInfo!!.angerVR
            )
            nameBaseSurface = BitmapBaseSurface()
            nameBaseSurface!!.init(pkInfo!!.nameBitmap, true)
            VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                nameBaseSurface, mVirtualPKFrameBufferSurface,
                true
            )
            // The name image is a fixed 520x100 box centred on the panel: with pkBgWidth 720 it
            // starts at pkX + 100.
            nameBaseSurface!!.setViewportOnTarget(
                mVirtualPKFrameBufferSurface,
                BaseRender.DisplayMode.FULL, pkX + (pkBgWidth - 520) / 2,
                pkY - 46, 520, 100
            )
            nameBaseSurface!!.setZOrderAtTheTopOfTarget(
                mVirtualPKFrameBufferSurface
            )

            // 初始化插帧信息
            if (pkInfo!!.invadeBitmap != null) {
                invadeBitmapSurface = BitmapBaseSurface()
                invadeBitmapSurface!!.init(pkInfo!!.invadeBitmap, true)
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    invadeBitmapSurface, mVirtualPKFrameBufferSurface, true
                )
                invadeBitmapSurface!!.setViewportOnTarget(
                    mVirtualPKFrameBufferSurface,
                    BaseRender.DisplayMode.FIT, pkX, pkY - invadeOffset, width, invadeHeight
                )
                invadeBitmapSurface!!.setZOrderAtTheTopOfTarget(
                    mVirtualPKFrameBufferSurface
                )
                invadeBitmapSurface!!.setVisibleOnTarget(mVirtualPKFrameBufferSurface, false)
            }
            if (!TextUtils.isEmpty(pkInfo!!.invadeAnimPath)) { // 初始化插帧信息
                invadeAnimSurface = VideoBaseSurface()
                // On any video state change, whatever the state or error code, the listener
                // releases the video surface from the renderer.
                invadeAnimSurface!!.init(
                    pkInfo!!.invadeAnimPath, 1, object :
                        VideoBaseSurface.VideoBaseSurfaceListener {
                        override fun onVideoStateChanged(
                            videoBaseSurface: VideoBaseSurface,
                            state: Int,
                            err: Int
                        ) {
                            VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                                videoBaseSurface
                            )
                        }

                        override fun onFirstFrame() {
                            if (invadeBitmapSurface != null) {
                                invadeBitmapSurface!!.setVisibleOnTarget(
                                    mVirtualPKFrameBufferSurface,
                                            true
                                )
                            }
                        }
                    })
                // The animation shares the invade bitmap's rectangle but uses CLIP, while the
                // bitmap uses FIT.
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(invadeAnimSurface,
                    mVirtualPKFrameBufferSurface, true)
                invadeAnimSurface!!.setViewportOnTarget(
                    mVirtualPKFrameBufferSurface,
                    BaseRender.DisplayMode.CLIP, pkX, pkY - invadeOffset, width, invadeHeight
                )
                invadeAnimSurface!!.setZOrderAtTheTopOfTarget(
                    mVirtualPKFrameBufferSurface
                )
            }
        }
        return true
    }

    /**
     * Replaces each side's drop-blood image on the render thread: the old surface is always
     * released first, so passing null for a side just clears it. Each image is centred on a point
     * dropBloodX left or right of the panel centre. With pkX 0, pkBgWidth 720 and a 100-pixel-wide
     * bitmap, the left x is 360-120-50 = 190 and the right x is 360+120-50 = 430, both at pkY +
     * 300.
     */
    fun drawDropBloodBitmap(leftDropBlood: Bitmap?, rightDropBlood: Bitmap?) {
        if (VideoRenderEngine.mBaseGlRenderer != null) {
            VideoRenderEngine.runInRenderThread {
                // 左边掉血
                if (mLeftDropBloodBitmapSurface != null) {
                    mLeftDropBloodBitmapSurface!!.release()
                    mLeftDropBloodBitmapSurface = null
                    mLeftDropBloodRender = null
                }
                if (leftDropBlood != null) {
                    mLeftDropBloodWidth = leftDropBlood.width
                    mDropBloodHeight = leftDropBlood.height
                    val ddx = pkX + pkBgWidth / 2 - dropBloodX - mLeftDropBloodWidth / 2
                    val ddy = pkY + dropBloodY
                    mLeftDropBloodBitmapSurface = BitmapBaseSurface()
                    mLeftDropBloodBitmapSurface!!.init(leftDropBlood, true)
                    // A TransparentBaseRender carries the alpha that updateDropBloodBitmap later
                    // fades. It starts fully opaque.
                    mLeftDropBloodRender = TransparentBaseRender()
                    VideoRenderEngine.mBaseGlRenderer
                        .addBaseRender(
                            mLeftDropBloodBitmapSurface,
                            mLeftDropBloodRender, mVirtualPKFrameBufferSurface, true
                        )
                    mLeftDropBloodRender!!.alpha = 1.0f
                    mLeftDropBloodBitmapSurface!!.setViewportOnTarget(
                        mVirtualPKFrameBufferSurface,
                        BaseRender.DisplayMode.FIT, ddx, ddy, mLeftDropBloodWidth, mDropBloodHeight
                    )
                    mLeftDropBloodBitmapSurface!!.setZOrderAtTheTopOfTarget(
                        mVirtualPKFrameBufferSurface
                    )
                    mLeftDropBloodBitmapSurface!!.setVisibleOnTarget(
                        mVirtualPKFrameBufferSurface,
                        true
                    )
                }

                //  右边掉血
                if (mRightDropBloodBitmapSurface != null) {
                    mRightDropBloodBitmapSurface!!.release()
                    mRightDropBloodBitmapSurface = null
                    mRightDropBloodRender = null
                }
                if (rightDropBlood != null) {
                    mRightDropBloodWidth = rightDropBlood.width
                    mDropBloodHeight = rightDropBlood.height
                    val ddx =
                        pkX + pkBgWidth / 2 + dropBloodX - mRightDropBloodWidth / 2
                    val ddy = pkY + dropBloodY
                    mRightDropBloodBitmapSurface = BitmapBaseSurface()
                    mRightDropBloodBitmapSurface!!.init(rightDropBlood, true)
                    mRightDropBloodRender = TransparentBaseRender()
                    VideoRenderEngine.mBaseGlRenderer
                        .addBaseRender(
                            mRightDropBloodBitmapSurface,
                            mRightDropBloodRender,
                            mVirtualPKFrameBufferSurface, true
                        )
                    mRightDropBloodRender!!.alpha = 1.0f
                    mRightDropBloodBitmapSurface!!.setViewportOnTarget(
                        mVirtualPKFrameBufferSurface,
                        BaseRender.DisplayMode.FIT,
                        ddx,
                        ddy,
                        mRightDropBloodWidth,
                        mDropBloodHeight
                    )
                    mRightDropBloodBitmapSurface!!.setZOrderAtTheTopOfTarget(
                        mVirtualPKFrameBufferSurface
                    )
                    mRightDropBloodBitmapSurface!!.setVisibleOnTarget(
                        mVirtualPKFrameBufferSurface,
                            true
                    )
                }
            }
        }
    }

    /**
     * Null before create() builds the framebuffer and after releaseSurface or showVirtualPK
     * releases it.
     */
    override fun getSurface(): SourceBaseSurface? {
        return mVirtualPKFrameBufferSurface
    }

    override fun getZOrder(): Int {
        return zOrder
    }

    /**
     * The 3D layer is destroyed before the base class teardown runs.
     */
    override fun onDestroy() {
        if (mVirtual3DLayer != null) {
            mVirtual3DLayer!!.engineSurfaceTextureBaseSurface.destroyOgreBaseLayer(
                mVirtual3DLayer
            )
            mVirtual3DLayer = null
        }
        super.onDestroy()
    }

    /**
     * If showVirtualPK was deferred for a zero-size target, replays it from pkInfo using the
     * stored target surface, not the one passed here. Otherwise only relayouts through
     * changeScreenSize. Returns false when no PK was ever requested.
     */
    override fun onTargetSurfaceSizeChanged(
        targetScreenSurface: TargetScreenSurface,
        newWidth: Int,
        newHeight: Int
    ): Boolean {
        if (pkInfo == null) {
            return false
        }
        if (isNeedSetVirtual3d) {
            showVirtualPK(
                pkInfo!!.config,
                pkInfo!!.bgBitmap,
                pkInfo!!.nameBitmap,
                pkInfo!!.haemalBg,
                pkInfo!!.invadeBitmap,
                pkInfo!!.invadeAnimPath,
                pkInfo!!.haemalL,
                pkInfo!!.haemalR,
                pkInfo!!.haemalVL,
                pkInfo!!.haemalVR,
                pkInfo!!.angerL,
                pkInfo!!.angerR,
                pkInfo!!.angerVL,
                pkInfo!!.angerVR,
                pkInfo!!.px,
                pkInfo!!.py,
                pkInfo!!.pwidth,
                pkInfo!!.pheight,
                mVirtual3DLayerListener,
                pkInfo!!.targetScreenSurface
            )
        } else {
            changeScreenSize(
                targetScreenSurface,
                pkInfo!!.px,
                pkInfo!!.py,
                pkInfo!!.pwidth,
                pkInfo!!.pheight
            )
        }
        return true
    }

    /**
     * Releases only the framebuffer. Sublayer fields are left as they are, and stopVirtualPK
     * releases them.
     */
    override fun releaseSurface() {
        if (mVirtualPKFrameBufferSurface == null) {
            return
        }
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(mVirtualPKFrameBufferSurface)
        mVirtualPKFrameBufferSurface = null
    }

    /**
     * 开启直播镜像
     */
    fun setLiveMirror(isMirror: Boolean) {
        if (AppEnvLite.DEBUG) {
            Log.d(TAG, "setLiveMirror: isMirror:$isMirror")
        }
        isLiveMirror = isMirror
        VideoRenderEngine.runInRenderThread {
            val info = pkInfo
            if (info == null || mVirtualPKFrameBufferSurface == null) return@runInRenderThread
            mVirtualPKFrameBufferSurface!!.setMirroredOnTarget(
                info.targetScreenSurface.screenSurface,
                isLiveMirror
            )
            mVirtualPKFrameBufferSurface!!.setMirroredOnTarget(
                VideoRenderEngine.getTargetSmallVideoSurface().surface,
                isLiveMirror
            )
        }
    }

    /**
     * Queued through addEngineTask rather than runInRenderThread, so it follows that queue's
     * ordering relative to other engine tasks.
     */
    fun setShowInvadeBitmap(show: Boolean) {
        LivingLog.d(TAG, "setShowInvadeBitmap show=$show", Exception("log"))
        VideoRenderEngine.addEngineTask(
            SetShowInvadeBitmapTask(
                this,
                show
            )
        )
    }

    override fun setZOrder(zOrder: Int) {
        this.zOrder = zOrder
    }

    /**
     * Starts or restarts the overlay. It stores all arguments in pkInfo, defers while the target
     * has zero size, and otherwise removes the widget and then, on the render thread, releases the
     * old framebuffer and re-adds the widget. A true result only means the relayout was scheduled,
     * not that the 3D layer exists.
     */
    fun showVirtualPK(
        config: String, bgBitmap: Bitmap?, nameBitmap: Bitmap?, haemalBg: Bitmap?,
        invadeBitmap: Bitmap?, invadeAnimPath: String?,
        haemalL: FloatArray?, haemalR: FloatArray?, haemalVL: Float, haemalVR: Float,
        angerL: FloatArray?, angerR: FloatArray?, angerVL: Float, angerVR: Float,
        px: Float, py: Float, pwidth: Float, pheight: Float, listener: IGift3DBaseListener,
        targetScreenSurface: TargetScreenSurface
    ): Boolean {
        LivingLog.d(TAG, "showVirtualPK config=$config", Exception("log"))
        // An invalid config is reported through the current listener, before it is replaced by the
        // listener argument below, and pkInfo is left unchanged.
        if (!MTUtils.isValidString(config)) {
            mVirtual3DLayerListener.onNotify(4096, -1, "")
            return false
        }
        pkInfo = PKInfo(
            config, bgBitmap, nameBitmap, haemalBg, invadeBitmap, invadeAnimPath,
            haemalL, haemalR, haemalVL, haemalVR, angerL, angerR, angerVL, angerVR, px, py, pwidth,
            pheight, targetScreenSurface
        )
        mVirtual3DLayerListener = listener
        // Returns false with pkInfo already stored and isNeedSetVirtual3d set, so
        // onTargetSurfaceSizeChanged can retry once the size is known.
        if (targetScreenSurface.getWidth() == 0 || targetScreenSurface.getHeight() == 0) {
            LivingLog.d(
                TAG, "showVirtualPK targetScreenSurface.getWidth() == 0 || " +
                        "targetScreenSurface.getHeight() == 0"
            )
            isNeedSetVirtual3d = true
            return false
        }
        isNeedSetVirtual3d = false
        // removeWidget runs on the caller's thread before the posted block, which releases the
        // framebuffer so create() builds a new one at the new canvas size.
        VideoRenderEngine.removeWidget(this@VirtualPKWidget, true)
        VideoRenderEngine.runInRenderThread {
            if (mVirtualPKFrameBufferSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    mVirtualPKFrameBufferSurface
                )
                mVirtualPKFrameBufferSurface = null
            }
            var screenWidth = targetScreenSurface.getWidth()
            var screenHeight = targetScreenSurface.getHeight()

            var isLandspace = false
            // Same layout math as changeScreenSize, except that portrait explicitly resets the
            // canvas to 720x1280, and the widget is added rather than moved.
            if (screenWidth > screenHeight) {
                width = 1280
                height = 720
                pkX = (width * px).toInt()
                pkY = (height * (1 - py) - height * pheight).toInt()
                pkBgWidth = (width * pwidth).toInt()
                isLandspace = true
            } else {
                width = 720
                height = 1280
                pkX = px.toInt()
                pkY = (height * (1 - py) - height * pheight).toInt()
                pkBgWidth = (width).toInt()
            }
            var pkXOffset = 0
            var pkYOffset = 0
            //根据目标点默认进行全屏显示处理
            var displayMode = DisplayMode.FULL
            val aspectY = screenHeight / screenWidth.toFloat()
            val aspectCurrent = height / width.toFloat()
            if(aspectY > aspectCurrent){
                if(!isLandspace){
                    //调整之后的高度
                    val fitHeight = (height * screenWidth / width.toFloat()).toInt()
                    //上下剩余的空间
                    pkYOffset = (screenHeight - fitHeight) / 2
                    screenHeight = fitHeight
                }else {
                    val fitWidth = (width * screenHeight / height.toFloat()).toInt()
                    pkXOffset = (screenWidth - fitWidth) / 2
                    screenWidth = fitWidth

                }
            }else if(aspectY < aspectCurrent){//如果目标宽高比例 比例尺小于 输入宽高比，就执行CLIP 裁剪模式
                displayMode = DisplayMode.CLIP
            }

            VideoRenderEngine.addWidget(
                this@VirtualPKWidget, targetScreenSurface, Rect(
                    pkXOffset,
                    pkYOffset,
                    pkXOffset + screenWidth,
                    pkYOffset + screenHeight
                ), displayMode
            )
        }
        return true
    }

    /**
     * Plays an action-name video at the panel's lower area. When direction is 0, offsetX is
     * measured inward from the panel's right edge; otherwise it is measured from pkX. With pkX 0,
     * pkBgWidth 720, a 200-pixel-wide video and offsetX 20, x is 500 for direction 0 and 20
     * otherwise. Nothing happens while the framebuffer is absent.
     */
    fun showVirtualPKActionName(
        direction: Int,
        offsetX: Int,
        offsetY: Int,
        path: String?
    ) {
        VideoRenderEngine.runInRenderThread {
            if (mVirtualPKFrameBufferSurface != null) {
                mVirtualNameSurface = VideoBaseSurface()
                mVirtualNameSurface!!.init(
                    path, 1,
                    VirtualPKActionNameInitListener()
                )
                var x = pkX + offsetX
                // The size is read right after init; the video's bottom edge is kept at pkY + 421
                // + offsetY whatever its height.
                val y = pkY + 421 - mVirtualNameSurface!!.surfaceHeight + offsetY
                if (direction == 0) {
                    x = pkX + pkBgWidth - mVirtualNameSurface!!.surfaceWidth - offsetX
                }
                VideoRenderEngine.mBaseGlRenderer.addBaseRender(
                    mVirtualNameSurface,
                    mVirtualPKFrameBufferSurface, true
                )
                mVirtualNameSurface!!.setViewportOnTarget(
                    mVirtualPKFrameBufferSurface,
                    BaseRender.DisplayMode.FULL, x, y,
                    mVirtualNameSurface!!.surfaceWidth,
                    mVirtualNameSurface!!.surfaceHeight
                )
                mVirtualNameSurface!!.setZOrderAtTheTopOfTarget(
                    mVirtualPKFrameBufferSurface
                )
                mVirtualNameSurface!!.setVisibleOnTarget(mVirtualPKFrameBufferSurface, true)
            }
        }
    }

    /**
     * Tears down every sublayer on the render thread, but removeWidget is called right away on the
     * caller's thread without waiting for that block. The framebuffer and pkInfo are kept. The
     * listener receives onNotify(-66666, -1, "") only when isCancelCallBack is true and a 3D layer
     * existed.
     */
    fun stopVirtualPK(isCancelCallBack: Boolean) {
        LivingLog.d(
            TAG,
            "stopVirtualPK isCancelCallBack=$isCancelCallBack", Exception("log")
        )
        VideoRenderEngine.runInRenderThread {
            if (mVirtual3DLayer != null) {
                mVirtual3DLayer!!.engineSurfaceTextureBaseSurface.destroyOgreBaseLayer(
                    mVirtual3DLayer
                )
                mVirtual3DLayer = null
                if (isCancelCallBack) {
                    mVirtual3DLayerListener.onNotify(-66666, -1, "")
                }
            }
            if (mVirtualPKBgSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    mVirtualPKBgSurface
                )
                mVirtualPKBgSurface = null
            }
            if (mHaemalBgSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    mHaemalBgSurface
                )
                mHaemalBgSurface = null
            }
            if (nameBaseSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    nameBaseSurface
                )
                nameBaseSurface = null
            }
            if (invadeBitmapSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    invadeBitmapSurface
                )
                invadeBitmapSurface = null
            }
            if (invadeAnimSurface != null) {
                VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(
                    invadeAnimSurface
                )
                invadeAnimSurface = null
            }
            // Both the BackgroundBaseRender and its BaseRender handle are released and cleared.
            // create() tests the handle, so clearing it lets the bars be rebuilt.
            if (mHaemalLeft != null) {
                mHaemalLeft!!.release()
                mHaemalLeft = null
            }
            if (mHaemalRenderLeft != null) {
                mHaemalRenderLeft!!.release()
                mHaemalRenderLeft = null
            }
            if (mHaemalRight != null) {
                mHaemalRight!!.release()
                mHaemalRight = null
            }
            if (mHaemalRenderRight != null) {
                mHaemalRenderRight!!.release()
                mHaemalRenderRight = null
            }
            if (mAngerLeft != null) {
                mAngerLeft!!.release()
                mAngerLeft = null
            }
            if (mAngerRenderLeft != null) {
                mAngerRenderLeft!!.release()
                mAngerRenderLeft = null
            }
            if (mAngerRight != null) {
                mAngerRight!!.release()
                mAngerRight = null
            }
            if (mAngerRenderRight != null) {
                mAngerRenderRight!!.release()
                mAngerRenderRight = null
            }
            if (mLeftDropBloodBitmapSurface != null) {
                mLeftDropBloodBitmapSurface!!.release()
                mLeftDropBloodBitmapSurface = null
                mLeftDropBloodRender = null
            }
            if (mRightDropBloodBitmapSurface != null) {
                mRightDropBloodBitmapSurface!!.release()
                mRightDropBloodBitmapSurface = null
                mRightDropBloodRender = null
            }

            //释放名称
            if (mVirtualNameSurface != null) {
                mVirtualNameSurface!!.release()
                mVirtualNameSurface = null
            }
            // Runs last because it only releases the surface texture once no layers remain on it,
            // and the 3D layer was destroyed at the top of this block.
            destroyPositive3DSurfaceTexture()
        }
        VideoRenderEngine.removeWidget(this@VirtualPKWidget, true)
    }

    /**
     * 更新血条掉血
     *
     * @param leftAlpha  左边血条掉血
     * @param rightAlpha 右边血条掉血
     */
    fun updateDropBloodBitmap(leftAlpha: Float, rightAlpha: Float) {
        if (VideoRenderEngine.mBaseGlRenderer != null) {
            VideoRenderEngine.runInRenderThread {
                var ddx = 0
                var ddy = 0
                if (mLeftDropBloodBitmapSurface != null && mLeftDropBloodRender != null) {
                    val offset = (dropBloodOffset * (1 - leftAlpha)).toInt()
                    ddx = pkX + pkBgWidth / 2 - dropBloodX - mLeftDropBloodWidth / 2
                    ddy = pkY + dropBloodY
                    mLeftDropBloodRender!!.alpha = leftAlpha
                    mLeftDropBloodBitmapSurface!!.setViewportOnTarget(
                        mVirtualPKFrameBufferSurface,
                        BaseRender.DisplayMode.FIT,
                        ddx,
                        ddy + offset,
                        mLeftDropBloodWidth,
                        mDropBloodHeight
                    )
                }
                if (mRightDropBloodBitmapSurface != null && mRightDropBloodRender != null) {
                    val offset = (dropBloodOffset * (1 - rightAlpha)).toInt()
                    ddx = pkX + pkBgWidth / 2 + dropBloodX - mRightDropBloodWidth / 2
                    ddy = pkY + dropBloodY
                    mRightDropBloodRender!!.alpha = rightAlpha
                    mRightDropBloodBitmapSurface!!.setViewportOnTarget(
                        mVirtualPKFrameBufferSurface,
                        BaseRender.DisplayMode.FIT, ddx,
                        ddy + offset,
                        mRightDropBloodWidth,
                        mDropBloodHeight
                    )
                }
            }
        }
    }

    /**
     * Posts a bar update to the render thread with the same rules as drawHaemalAndAnger: zero
     * widths hide bars, and missing bars are ignored.
     */
    fun updateHaemal(
        haemalL: FloatArray,
        haemalR: FloatArray,
        haemalVL: Float,
        haemalVR: Float,
        angerL: FloatArray,
        angerR: FloatArray,
        angerVL: Float,
        angerVR: Float
    ) {
        LivingLog.d(
            TAG, "updateHaemal haemalL=" + haemalL +
                    " haemalR=" + haemalR, Exception("log")
        )
        VideoRenderEngine.runInRenderThread {
            drawHaemalAndAnger(haemalL, haemalR, haemalVL, haemalVR, angerL, angerR, angerVL, angerVR)
        }
    }

    /**
     * Like setShowInvadeBitmap, this is queued through addEngineTask rather than
     * runInRenderThread.
     */
    fun updateInvadeBitmap(invadeBitmap: Bitmap?) {
        LivingLog.d(
            TAG, "updateInvadeBitmap invadeBitmap=" + invadeBitmap,
            Exception("log")
        )
        VideoRenderEngine.addEngineTask(
            UpdateInvadeBitmapTask(
                this,
                invadeBitmap
            )
        )
    }

    /**
     * TAG is used for every log line and as the message of the stack-trace exceptions attached to
     * logs.
     */
    companion object {
        val TAG = "VirtualPKWidget"
    }
}
