/*
 * Packs one pending call into a Runnable. Each public constructor stores a target, an argument and
 * a type code chosen by the pair of parameter types. run() later switches on that code, casts both
 * values back and makes the matching call. The call is fixed when the object is built but happens
 * only when the Runnable is run. Every code except 10 and 11 forwards to a single call that takes
 * the target and the argument. Codes 10 and 11 carry their own logic inline. A new call needs both
 * a constructor with a fresh code and a branch in run() for that code, kept in step.
 */
package androidx.profileinstaller

import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.bralefen.resources.popup.HJViewPopup
import com.bralefen.video_render.CameraHardRender
import com.bralefen.video_render.RenderItemInfo
import com.bralefen.video_render.base.IBaseCameraControl
import com.elnoro.baselibrary.glide.ProgressResponseBody
import com.elnoro.baselibrary.glide.ProgressResponseBodySource1
import com.elnoro.baselibrary.utils.EasyGlideKt
import com.elnoro.baselibrary.utils.LogUtilsKt
import com.elnoro.chat.KsgLikeView
import com.zalnenix.FUFaceDetector2
import com.zalnenix.MPUtils
import com.zalnenix.RIFaceDetector
import com.netease.biz_live.yunxin.live.audience.utils.PlayerVideoSizeUtils
import com.netease.nim.uikit.common.fragment.TFragment
import com.netease.nimlib.c.b.c.i_2
import com.netease.nimlib.c.d.c.k_2
import com.netease.nimlib.net.trace.TraceRoute
import com.netease.nimlib.sdk.NotificationFoldStyle
import com.alberen.base.RenderManager
import com.alberen.utils.EffectParams

/**
 * type selects the branch in run(). The primary constructor is private, so type only ever holds a
 * code from 0 to 21, set by one of the secondary constructors below. target and argument are kept
 * as Any? and cast back in run(), so their real classes must be the ones that code's branch
 * expects.
 */
class DeferredCall private constructor(val type: Int, val target: Any?, val argument: Any?) : Runnable {
    /**
     * Finds the branch for type, casts target and argument to the classes that branch uses, and
     * performs its call; any value the call returns is dropped.
     */
    override fun run() {
        when (type) {
            0 -> ProfileInstallerInitializer.a(target as ProfileInstallerInitializer, argument as Context)
            1 -> AudioRendererEventListener.EventDispatcher.a(target as AudioRendererEventListener.EventDispatcher, argument as Format)
            2 -> VideoRendererEventListener.EventDispatcher.e(target as VideoRendererEventListener.EventDispatcher, argument as Surface)
            3 -> VideoRendererEventListener.EventDispatcher.a(target as VideoRendererEventListener.EventDispatcher, argument as Format)
            4 -> HJViewPopup.attachToParent(target as HJViewPopup, argument as ViewGroup)
            5 -> CameraHardRender.applyEffectParams(target as CameraHardRender, argument as EffectParams)
            6 -> CameraHardRender.performSwitchCamera(target as CameraHardRender, argument as IBaseCameraControl.ISwitchCamemaListener)
            7 -> CameraHardRender.applyRenderItem(target as CameraHardRender, argument as RenderItemInfo)
            8 -> CameraHardRender.handleTouchEvent(target as CameraHardRender, argument as MotionEvent)
            9 -> CameraHardRender.attachActivity(target as CameraHardRender, argument as Activity)
            // Reports download progress: the body's listener gets the body's url, the bytes read
            // so far from the source and the body's contentLength(), for example 4096 read of
            // 10240 in total.
            10 -> {
                val body = target as ProgressResponseBody
                val source = argument as ProgressResponseBodySource1
                body.progressListener.onProgress(body.url, source.bytesRead, body.contentLength())
            }
            11 -> {
                val likeView = target as KsgLikeView
                // Until the view has finished inflating, this code does nothing, not even the log
                // below.
                if (likeView.finishInflate) {
                    val position = argument as Int
                    // Holding the view's monitor keeps the read of the URL list and the adding of
                    // the view in one block, relative to other code that synchronizes on the same
                    // view.
                    synchronized(likeView) {
                        if (!likeView.resourceUrls.isNullOrEmpty()) {
                            val url = likeView.resourceUrls?.get(position)
                            if (!url.isNullOrEmpty()) {
                                val params: FrameLayout.LayoutParams = likeView.createLayoutParams()
                                val view = AppCompatImageView(likeView.context)
                                // Loads the URL into a fresh image view; the fallback only covers
                                // a null on this second read of the list.
                                EasyGlideKt.loadImage(view, likeView.context, likeView.resourceUrls?.get(position) ?: "", 0, 4)
                                likeView.addLikeView(view, likeView, params, 0)
                                // Returning here leaves run() entirely, so the log is reached only
                                // when the list is null or empty or the URL at position is null or
                                // empty.
                                return
                            }
                        }
                        LogUtilsKt.log(likeView, "\u8bf7\u6dfb\u52a0\u8d44\u6e90")
                    }
                }
            }
            // Codes 12 and 13 take the same argument type; only the target's class,
            // FUFaceDetector2 or RIFaceDetector, selects the constructor and so the code.
            12 -> FUFaceDetector2.trackFaceAsync(target as FUFaceDetector2, argument as MPUtils.DetectingBufferInterface)
            13 -> RIFaceDetector.runDetectFaces(target as RIFaceDetector, argument as MPUtils.DetectingBufferInterface)
            14 -> PlayerVideoSizeUtils.a(target as TextureView, argument as PointF)
            15 -> TFragment.P0(target as TFragment, argument as Runnable)
            16 -> i_2.d(target as k_2, argument as com.netease.nimlib.c.d.a_2)
            17 -> com.netease.nimlib.m.d_2.a(target as com.netease.nimlib.m.d_2, argument as NotificationFoldStyle)
            18 -> com.netease.nimlib.net.a.d.b_2.b_3.a(target as com.netease.nimlib.net.a.d.b_2.b_3, argument as com.netease.nimlib.net.a.d.a_2.a_3)
            // Codes 19 and 20 share TraceRoute as target and differ only in the argument, a single
            // String or an Array<String>.
            19 -> TraceRoute.b(target as TraceRoute, argument as String)
            20 -> TraceRoute.c(target as TraceRoute, argument as Array<String>)
            else -> {
                // Only code 21, set by the RenderManager constructor, reaches this branch.
                RenderManager.dispatchEffectParams(target as RenderManager, argument as EffectParams)
            }
        }
    }
    /**
     * Overloads are resolved at compile time from the static types of both parameters, so each
     * distinct pair maps to one fixed code; they are listed out of numeric order, with 14 first.
     */
    constructor( target: TextureView?, argument: PointF) : this(14, target, argument)
    constructor( target: ProfileInstallerInitializer?, argument: Context) : this(0, target, argument)
    constructor( target: AudioRendererEventListener.EventDispatcher?, argument: Format) : this(1, target, argument)
    /**
     * Codes 2 and 3 share the video dispatcher as target; a Surface argument selects code 2 and a
     * Format selects code 3.
     */
    constructor( target: VideoRendererEventListener.EventDispatcher?, argument: Surface) : this(2, target, argument)
    constructor( target: VideoRendererEventListener.EventDispatcher?, argument: Format) : this(3, target, argument)
    constructor( target: HJViewPopup?, argument: ViewGroup?) : this(4, target, argument)
    /**
     * The five CameraHardRender overloads, codes 5 to 9, are told apart only by the argument's
     * class.
     */
    constructor( target: CameraHardRender?, argument: Activity) : this(9, target, argument)
    constructor( target: CameraHardRender?, argument: MotionEvent) : this(8, target, argument)
    constructor( target: CameraHardRender?, argument: RenderItemInfo) : this(7, target, argument)
    constructor( target: CameraHardRender?, argument: IBaseCameraControl.ISwitchCamemaListener) : this(6, target, argument)
    constructor( target: CameraHardRender?, argument: EffectParams) : this(5, target, argument)
    constructor( target: ProgressResponseBody?, argument: ProgressResponseBodySource1?) : this(10, target, argument)
    /**
     * The Int? is cast to Int in run() and used there as the index into resourceUrls.
     */
    constructor( target: KsgLikeView?, argument: Int?) : this(11,target,argument)
    constructor( target: FUFaceDetector2?, argument: MPUtils.DetectingBufferInterface?) :this(12,target,argument)
    constructor(target: RIFaceDetector?,argument: MPUtils.DetectingBufferInterface?):this(13,target,argument)
    constructor( target: TFragment?, argument: Runnable?) :this(15,target,argument)
    constructor( target: k_2?, argument: com.netease.nimlib.c.d.a_2?) : this(16,target,argument)
    constructor( target: com.netease.nimlib.m.d_2?, argument: NotificationFoldStyle?):this(17,target,argument)
    constructor( target: com.netease.nimlib.net.a.d.b_2.b_3?, argument: com.netease.nimlib.net.a.d.a_2.a_3?):this(18,target,argument)
    constructor( target: TraceRoute?, argument: String):this(19,target,argument)
    constructor( target: TraceRoute?, argument: Array<String>):this(20,target,argument)
    constructor( target: RenderManager, argument: EffectParams):this(21,target,argument)
}
