/*
 * Plays a video requested by an H5 page on a webm or H264 surface and reports the outcome back
 * through the IH5PlayVideoListener. create normalizes the loop count and prefers an existing local
 * file over the play URL. It then builds the surface that matches mVideoType and keeps it both as
 * the rendered playerSurface and as the playback control. When the surface reports completion or
 * an error, the shared state listener notifies the page and calls stop, which removes this widget
 * from the engine.
 */
package com.bralefen.video_render.widget

import android.text.TextUtils
import android.util.Log
import com.bralefen.env.AppEnvLite
import com.bralefen.h5video.IH5PlayVideoListener
import com.bralefen.info.H5PlayVideoInfo
import com.bralefen.utils.FileUtilsLite
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.gift.H264VideoBaseSurface
import com.bralefen.video_render.gift.IH5PlayContorlInterface
import com.bralefen.video_render.gift.IH5PlayStateListener
import com.bralefen.video_render.gift.WebmVideoBaseSurface
import com.bribenor.SourceBaseSurface
import com.bribenor.SurfaceTextureBaseSurface

class H5VideoPlayerWidget(var playVideoInfo: H5PlayVideoInfo,
                          val listener: IH5PlayVideoListener,
                          override var zOrder: Int
): BaseWidget(true, false, true){
    override val surface: SourceBaseSurface?
        get() = playerSurface

    /**
     * After a successful create, playerSurface and mH5PlayContorl point at the same object. stop
     * clears only the control, while releaseSurface clears both.
     */
    var playerSurface: SurfaceTextureBaseSurface? = null
    var mH5PlayContorl: IH5PlayContorlInterface? = null

    companion object {
        const val TAG = "H5VideoPlayerWidget"
    }

    /**
     * H5视频播放状态回调
     */
    private val mH5PlayStateListener = object : IH5PlayStateListener {
        override fun onPlayComplete(info: H5PlayVideoInfo) {
            if(AppEnvLite.DEBUG) {
                Log.d(TAG, "onPlayComplete: ${info.idKey}")
            }
            callBackH5VideoPlayComplete(info)
            stop()
        }
        override fun onPlayError(info: H5PlayVideoInfo,  error: Int) {
            if(AppEnvLite.DEBUG) {
                Log.d(TAG, "onPlayError: ${info.idKey}, error = $error")
            }
            callBackH5VideoPlayError(info, error)
            stop()
        }
    }


    /**
     * 给H5发送H5视频播放状态信息
     */
    private fun callBackH5State(info: H5PlayVideoInfo, errCode:Int) {
        listener.onPlayVideoCallBack(info.mVideoCallBack, info.mId, info.mVideoAction, errCode)
    }

    /**
     * 给H5发送H5视频播放完成的信息
     */
    private fun callBackH5VideoPlayComplete(info: H5PlayVideoInfo) {
        // Completion is sent with mVideoAction forced to 5 and code 0, while errors keep whatever
        // action the info already carries.
        info.mVideoAction = 5
        callBackH5State(info, 0)
    }

    /**
     * 给H5发送H5视频播放错误的信息
     */
    private fun callBackH5VideoPlayError(info: H5PlayVideoInfo, errCode: Int) {
        callBackH5State(info, errCode)
    }
    /**
     * 根据视频类型创建播放用的Surface
     */
    override fun create(): Boolean {
        super.create()
        val loop = playVideoInfo.mLoop
        // Loop normalization turns 0 into 1 and any negative value into 0, e.g. -3 becomes 0.
        // Positive counts pass through unchanged, and the result is fed to both surface types.
        if (loop == 0) {
            playVideoInfo.mLoop = 1
        } else if (loop < 0) {
            playVideoInfo.mLoop = 0
        }
        // isSync stays true while playing mPlayUrl. It turns false only when mFilePath names an
        // existing file, and that file then replaces the URL.
        var isSync = true
        var srcUrl = playVideoInfo.mPlayUrl
        if (!TextUtils.isEmpty(playVideoInfo.mFilePath) && FileUtilsLite.isFileExists(playVideoInfo.mFilePath)) {
            srcUrl = playVideoInfo.mFilePath
            isSync = false
        }

        // Any other mVideoType builds no surface yet still returns true, which leaves
        // playerSurface and the control null.
        when (playVideoInfo.mVideoType) {
            "webm" -> {
                var webmSurface = WebmVideoBaseSurface(srcUrl, playVideoInfo.mMd5, playVideoInfo.mLoop)
                webmSurface.setH5PlayVideoInfo(playVideoInfo)
                var initRet: Int = webmSurface.init()
                webmSurface.setPlayStateListener(mH5PlayStateListener)
                // The state listener is attached before the result check. On failure the webm
                // branch reports the init code to the page, whereas the h264 branch only logs.
                if (initRet < 0) {
                    VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(webmSurface)
                    callBackH5VideoPlayError(playVideoInfo, initRet)
                    return false
                }

                mH5PlayContorl = webmSurface
                playerSurface = webmSurface
            }

            "h264" -> {
                var videoSurface = H264VideoBaseSurface(AppEnvLite.getContext(), VideoRenderEngine.mHandler)
                videoSurface.setH5PlayVideoInfo(playVideoInfo)
                var initH5Ret:Int = videoSurface.initH5H264(srcUrl, playVideoInfo.mLoop, isSync)
                videoSurface.setPlayStateListener(mH5PlayStateListener)
                if (initH5Ret < 0){
                    if (AppEnvLite.DEBUG) {
                        Log.d(TAG, "addH5Video initH5H264 error: ${playVideoInfo.idKey}")
                    }
                    VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(videoSurface)
                    return false
                }
                mH5PlayContorl = videoSurface
                playerSurface = videoSurface
            }
        }
        return true
    }

    fun isNeedRelease(info: H5PlayVideoInfo?): Boolean {
        // Returns false when no control exists, e.g. before create or after stop.
        return mH5PlayContorl != null && mH5PlayContorl!!.isNeedRelease(info)
    }

    fun pause(){
        LivingLog.d(TAG, "pause $playVideoInfo")
        mH5PlayContorl?.pausePlay()
    }

    fun resume(){
        LivingLog.d(TAG, "resume $playVideoInfo")
        mH5PlayContorl?.resumePlay()
    }

    fun stop(){
        LivingLog.d(TAG, "stop $playVideoInfo")
        // Clearing the control after removal makes later pause, resume, loop and audio calls
        // no-ops.
        VideoRenderEngine.removeWidget(this)
        mH5PlayContorl = null
    }

    fun setLooping(loop: Boolean = false){
        mH5PlayContorl?.setLooping(loop)
    }

    override fun releaseSurface() {
        if (playerSurface == null) return
        // Looping is turned off through the control before the control is cleared. If stop already
        // ran, the control is null and this call does nothing.
        setLooping(false)
        VideoRenderEngine.mBaseGlRenderer.releaseBaseSurface(playerSurface)
        playerSurface = null
        mH5PlayContorl = null
    }

    fun setDisableAudio(disableAudio: Boolean){
        mH5PlayContorl?.setDisableAudio(disableAudio)
    }
}
