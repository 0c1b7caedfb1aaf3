/*
 * Records the rendered video and mixed audio into one file and reports the result to an
 * IVideoRenderRecorderListener. start creates the BaseRecord session and starts widget audio
 * through a new AudioMixer. The first audio frame, AAC or PCM, opens the encoder with begin_encode
 * and then starts the GL local encode on the render thread, which hands encoded frames to
 * BaseRecord through mVideoCapInterf. Audio frames go to the same BaseRecord, and extra data is
 * kept so it can be sent again later. stop either closes the encoder and lets the completion path
 * write a cover JPEG before onSuccess, or drops the session and deletes its files.
 */
package com.bralefen.video_render.recoder

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.engine.logfile.LogManagerLite
import com.bralefen.env.AppEnvLite
import com.bralefen.utils.JobWorker
import com.bralefen.utils.LivingLog
import com.bralefen.video_render.AudioMixer
import com.bralefen.video_render.IVideoRecordListener
import com.bralefen.video_render.IVideoRenderRecorder
import com.bralefen.video_render.IVideoRenderRecorderListener
import com.bralefen.video_render.RenderRecorderListener
import com.bralefen.video_render.engine.VideoRenderEngine
import com.bralefen.video_render.widget.LiveWidget
import com.nativecore.utils.LogDebug
import com.bribenor.BaseRender
import com.qihoo.livecloud.play.jni.JPlayer
import com.utils.base.BaseRecord
import com.utils.base.UrlAttr
import java.io.File
import java.nio.ByteBuffer

class VideoRenderRecorder : IVideoRenderRecorder, RenderRecorderListener {
    private var mAACStyle = 0
    var mAudioMixer: AudioMixer? = null
    private var mBuffer: ByteBuffer? = null

    private var mBufferSize = 0

    private var mEncoderType = 0

    private var extraData: ByteBuffer? = null

    private var extraSize = 0

    /**
     * Set by the first audio frame after start, so begin_encode and startRecordVideo run once per
     * recording. Cleared in startRecord and stopRecord so the next recording opens the encoder
     * again.
     */
    private var mInitRecordAudio = false

    private var mLastTimeStamp: Long = 0
    var mListener: IVideoRenderRecorderListener? = null

    private var mRecordOffsetY = 0
    /**
     * The type passed to stop. It is handed back unchanged in onSuccess.
     */
    var mRecordStopType = 0

    /**
     * Milliseconds added to every PCM stamp. It stays 0 except on the board and device pair
     * checked in onCapAudioPCM, where it becomes 2000.
     */
    private var mStampDiffPcm: Long = 0

    /**
     * True from stopRecord until the next startRecord. Both audio callbacks drop frames while it
     * is set.
     */
    private var mStoped = false

    private val mVideoCapInterf = VideoRecordAdapter(null, true)
    var mVideoCoverPath: String? = null

    private var mVideoRecordListener: IVideoRecordListener? = null
    var mVideoSavePath: String? = null

    /**
     * Chooses the format bits in begin_encode: true gives 9 and false gives 5. Whichever audio
     * callback arrives first sets it.
     */
    private var m_is_query_aac = true
    private var m_nBitsPerSample = 0

    private var m_nChannels = 0

    private var m_record_listen: BaseRecord.record_listen? = null
    var m_record_vt: BaseRecord? = null

    private var m_nSampleRt = 0

    private var isPortal = true

    /**
     * Fills a UrlAttr query with the capture size for the current orientation, output path and
     * format bits, then opens the BaseRecord session with the AAC style set through setAACStyle.
     */
    private fun begin_encode(path: String?) {
        val capBits = if (m_is_query_aac) 9 else 5
        val attr = UrlAttr()
        val query = attr.query_info()
        query!!.m_pUrl = "capvideo"
        query.m_nCodecStyle = 0
        query.m_nMediaStyle = 5
        query.m_rec_av_format = capBits
        query.m_nCapStyle = 4
        query.m_pTrsDstUrl = path
        query.m_nCapWidth = VideoRenderEngine.getRecordVideoWidth(isPortal)
        query.m_nCapHeight = VideoRenderEngine.getRecordVideoHeight(isPortal)
        // Both 9 (0b1001) and 5 (0b0101) have bit 0x1 set and bit 0x2 clear, so this chain sets
        // color style 3.
        if (capBits and 0x2 != 0) {
            query.m_nCodecStyle = 2
            query.m_nTrsDstFps = 15
            query.m_nTrsCodeRate = 1000000
        } else if (capBits and 0x1 != 0) {
            query.m_nColorStyle = 3
        }
        // For PCM (5), bit 0x4 builds the format string from the first frame's values twice: 2
        // channels, 44100 Hz and 16 bits give {2;44100;16;2;44100;16;0}. For AAC (9), bit 0x8
        // fixes the sample rate at 44100 instead.
        if (capBits and 0x4 != 0) {
            query.m_pcm_info = "{" + m_nChannels + ";" + m_nSampleRt + ";" + m_nBitsPerSample + ";" + m_nChannels + ";" + m_nSampleRt + ";" + m_nBitsPerSample + ";" + 0 + "}"
        } else if (capBits and 0x8 != 0) {
            query.m_nCapSampleRate = 44100
        }
        // A negative result is only logged. Later frames still go to the same BaseRecord.
        val ret = m_record_vt!!.begin(attr.attr, query.m_rec_av_format, mAACStyle)
        LivingLog.d(TAG, "begin_encode AACStyle=$mAACStyle  ret=$ret")
        if (ret < 0) {
            LogDebug.e(TAG, "begin record err")
        }
    }

    /**
     * Deletes the video and cover files if their paths are set and the files exist. Only the
     * result of the video delete is logged.
     */
    internal fun cleanRecordFiles() {
        if (!TextUtils.isEmpty(mVideoSavePath)) {
            val file = File(mVideoSavePath)
            if (file.exists()) {
                val delete = file.delete()
                LivingLog.d(TAG, "cleanRecordFiles $delete  $mVideoSavePath")
            }
        }
        if (!TextUtils.isEmpty(mVideoCoverPath)) {
            val covFile = File(mVideoCoverPath)
            if (covFile.exists()) {
                covFile.delete()
            }
        }
    }

    /**
     * Both listeners are created on the first call and reused afterwards. The video listener is
     * set on mVideoCapInterf again on every start.
     */
    private fun initRecord() {
        if (m_record_listen == null) {
            m_record_listen = RecordListener()
        }
        if (mVideoRecordListener == null) {
            mVideoRecordListener = object : IVideoRecordListener {
                override fun onCapEs(outputFrame: ByteBuffer, i_nSize: Int, i_pts: Long, i_dts: Long, i_nFlag: Int) {
                    m_record_vt?.onCapEs(outputFrame, i_nSize, i_pts, i_dts, i_nFlag)
                }

                override fun onEof() {
                    m_record_vt?.cap_eof()
                }

                // Stops widget audio, resets the session, reports RenderError and deletes partial
                // files. mListener must already be set, or this throws.
                override fun onError(type: Int) {
                    LivingLog.e(TAG, "IVideoRecordListener onError $type")
                    LogManagerLite.getInstance().b("IVideoRecordListener onError $type")
                    stopRecordAudio()
                    m_record_vt?.reset()
                    mListener!!.onFailed(IVideoRenderRecorderListener.ErrorType.RenderError, type, 0)
                    cleanRecordFiles()
                }

                override fun onFlag(flag: Int): Int {
                    return 0
                }
            }
        }
        mVideoCapInterf.setListener(mVideoRecordListener)
    }

    internal fun resetRecord() {
        mVideoSavePath = null
        mVideoCoverPath = null
    }

    /**
     * Removes any old JPEG first, then writes a thumbnail of the video with JPlayer. A negative
     * result becomes false.
     */
    internal fun saveVideoImage(videoPath: String?, jpgPath: String?): Boolean {
        val file = File(jpgPath)
        if (file.exists()) {
            file.delete()
        }
        val ret = JPlayer.genthumb(videoPath, jpgPath, 0, 0, 0)
        if (ret < 0) {
            Log.e(TAG, "JPlayer.genthumb ERROR videoPath=$videoPath jpgPath=$jpgPath")
            return false
        }
        return true
    }

    /**
     * The BaseRecord is created once and kept across recordings. The encoder itself is not opened
     * here but by the first audio frame.
     */
    private fun startRecord(path: String) {
        mStoped = false
        initRecord()
        if (m_record_vt == null) {
            m_record_vt = BaseRecord().also {
                it.init(m_record_listen)
            }
        }
        mVideoSavePath = path
        mInitRecordAudio = false
        startRecordAudio()
    }

    /**
     * mStoped is set first so audio callbacks arriving during teardown are ignored. Audio is
     * stopped before video.
     */
    private fun stopRecord(isSave: Boolean, type: Int) {
        mStoped = true
        mRecordStopType = type
        stopRecordAudio()
        LogManagerLite.getInstance().b("VideoRenderRecorderstopRecord:isSave = $isSave")
        stopRecordVideo(isSave)
        // Only a discarded recording is reset and deleted here. A saved one is reset in
        // onRecordComplete once the encoder has closed.
        if (!isSave) {
            m_record_vt?.reset()
            cleanRecordFiles()
        }
        mInitRecordAudio = false
    }

    fun init(isPortal: Boolean) {
        this.isPortal = isPortal
    }

    /**
     * AAC path: the first frame opens the AAC session and starts video at 1000000 bps, 15 fps and
     * key value 1. Every frame is then passed to onCapAAC with its system time.
     */
    override fun onCapAudioAAC(outputFrame: ByteBuffer, i_nSize: Int, i_nSysTime: Long, i_nFlag: Int) {
        LivingLog.d(TAG, "onCapAudioAAC i_nSize=$i_nSize i_nSysTime=$i_nSysTime i_nFlag=$i_nFlag  stoped$mStoped")
        if (mStoped) {
            return
        }
        var res = 0
        if (m_record_vt != null) {
            if (!mInitRecordAudio) {
                mInitRecordAudio = true
                m_is_query_aac = true

                begin_encode(mVideoSavePath)
                startRecordVideo(1000000, 15, 1, mRecordOffsetY, mEncoderType)
            }
            res = m_record_vt!!.onCapAAC(outputFrame, 0, i_nSize, i_nSysTime, i_nFlag)
            LivingLog.d(TAG, "onCapAudioAAC = $res")
            // When onCapAAC returns 3, the extra data last stored by onExtraReady is sent again.
            // Nothing is sent if onExtraReady has not run yet.
            if (res == 3) {
                val rec = m_record_vt
                val extra = extraData
                if (extra != null && rec != null) {
                    rec.set_extra(extra, extraSize)
                }
            }
        }
    }

    /**
     * PCM path: the first frame fixes channels, sample rate and bit depth for begin_encode. Frames
     * that follow are not checked against these values.
     */
    override fun onCapAudioPCM(audioData: ByteArray, sampleRate: Int, numOfChannels: Int, bitDepth: Int) {
        if (mStoped) {
            return
        }
        if (m_record_vt != null) {
            if (!mInitRecordAudio) {
                mInitRecordAudio = true
                m_is_query_aac = false
                m_nChannels = numOfChannels
                m_nSampleRt = sampleRate
                m_nBitsPerSample = bitDepth
                begin_encode(mVideoSavePath)

                // 适配魅族 PRO5
                if (Build.BOARD.equals("Meizu", ignoreCase = true) && Build.DEVICE.equals("PRO5", ignoreCase = true)) {
                    mStampDiffPcm = 2000
                }
                startRecordVideo(1000000, 15, 1, mRecordOffsetY, mEncoderType)
            }
            // The direct buffer is reallocated only when a frame is larger than any seen before.
            // Otherwise it is cleared and reused, and the real frame size is passed to onCapPCM
            // separately.
            if (mBufferSize < audioData.size) {
                mBuffer = ByteBuffer.allocateDirect(audioData.size)
                mBufferSize = audioData.size
            }
            mBuffer!!.clear()
            mBuffer!!.put(audioData)
            // The device offset from onCapAudioPCM's first frame is added to every stamp. A stamp
            // at or before the previous one is moved to 1 ms after it, so three frames read at
            // 1000 become 1000, 1001 and 1002.
            var stamp = System.currentTimeMillis() + mStampDiffPcm
            if (stamp <= mLastTimeStamp) {
                stamp = mLastTimeStamp + 1
            }
            mLastTimeStamp = stamp
            val ret = m_record_vt!!.onCapPCM(mBuffer!!, 0, audioData.size, mLastTimeStamp, 0)
            if (ret != 0) {
                Log.e(TAG, "onCapAudioPCM err$ret")
            }
        }
    }

    /**
     * Keeps the extra data so onCapAudioAAC can send it again. It also forwards the data at once
     * if a session exists.
     */
    override fun onExtraReady(extra: ByteBuffer, i_nSize: Int): Int {
        extraData = extra
        extraSize = i_nSize
        m_record_vt?.set_extra(extra, i_nSize)
        return 0
    }

    override fun setAACStyle(aacStyle: Int) {
        mAACStyle = aacStyle
    }

    override fun setEncoderType(encoderType: Int) {
        mEncoderType = encoderType
    }

    override fun setListener(listener: IVideoRenderRecorderListener) {
        mListener = listener
    }

    override fun setRecordOffsetY(y: Int) {
        mRecordOffsetY = y
    }

    override fun start(path: String) {
        startRecord(path)
    }

    /**
     * A new AudioMixer sized to the current widget count replaces the old reference under the
     * shared mixer lock. Each widget then starts its own audio capture, which feeds the mixer.
     */
    fun startRecordAudio() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "startRecordAudio: ")
        val items: Map<String, LiveWidget> = VideoRenderEngine.getLiveWidgets()
        synchronized(AudioMixer.mAudioMixerLocker) {
            mAudioMixer = AudioMixer().also {
                it.init(items.size, this)
            }
        }
        for ((_, value) in items) {
            val i: LiveWidget = value
            i.startRecordAudio()
        }
    }

    /**
     * Width and height are read on the calling thread. The encode is opened on the render thread
     * with mVideoCapInterf as the target for encoded frames, and a negative result is passed to
     * that interface's onErr.
     */
    override fun startRecordVideo(encBitsRate: Int, encFrameRate: Int, encKeyVal: Int, linkOffsetY: Int, encoderType: Int) {
        if (AppEnvLite.DEBUG) Log.d(TAG, "startRecordVideo: $encBitsRate, $encFrameRate, $encKeyVal, $linkOffsetY, $encoderType")
        val recordVideoWidth = VideoRenderEngine.getRecordVideoWidth(isPortal)
        val recordVideoHeight = VideoRenderEngine.getRecordVideoHeight(isPortal)
        VideoRenderEngine.runInRenderThread {
            val ret = VideoRenderEngine.mBaseGlRenderer.openLocalEncode(true, mVideoCapInterf, recordVideoWidth, recordVideoHeight, encBitsRate, encFrameRate, encKeyVal, encoderType)
            if (ret < 0) {
                mVideoCapInterf.onErr(ret)
            }
            // The background render viewport is set to the full record size even when opening the
            // encode failed.
            val baseRender = VideoRenderEngine.targetSmallVideoSurface.mBackgroundBaseRender
            if (baseRender != null) {
                baseRender.setViewport(BaseRender.DisplayMode.FULL, 0, 0, recordVideoWidth, recordVideoHeight)
            }
        }
    }

    override fun stop(isSave: Boolean, type: Int) {
        stopRecord(isSave, type)
    }

    /**
     * Stops every widget's capture before releasing the mixer, so no widget is still feeding the
     * mixer when it is released.
     */
    fun stopRecordAudio() {
        if (AppEnvLite.DEBUG) Log.d(TAG, "stopRecordAudio: ")
        for ((_, value) in VideoRenderEngine.getLiveWidgets()) {
            val i: LiveWidget = value
            i.stopRecordAudio()
        }
        mAudioMixer?.release()
    }

    /**
     * Saving asks the encoder to close, and the result arrives later through the record listener.
     * Discarding closes the encoder at once.
     */
    override fun stopRecordVideo(isSave: Boolean) {
        if (AppEnvLite.DEBUG) Log.d(TAG, "stopRecordVideo: $isSave")
        VideoRenderEngine.runInRenderThread {
            if (isSave) {
                val ret = VideoRenderEngine.mBaseGlRenderer.requestCloseLocalEncode()
                if (ret < 0) {
                    mVideoCapInterf.onErr(ret)
                }
            } else {
                VideoRenderEngine.mBaseGlRenderer.closeLocalEncode()
            }
        }
    }

    /**
     * Player PCM with a source id goes to the current mixer. It is dropped while no mixer exists.
     */
    override fun onCapAudioPCM(id: Int, size: Int, buffer: ByteBuffer?, time: Long, sampleRate: Int, numOfChannels: Int, bitDepth: Int) {
        mAudioMixer?.onPlayerCapAudioPCM(id, size, buffer, time, sampleRate, numOfChannels, bitDepth)
    }

    /**
     * Receives completion and errors from BaseRecord for the session created in startRecord.
     */
    private inner class RecordListener : BaseRecord.record_listen {
        inner class CompleteTask : JobWorker.Task<Boolean>() {
            override fun onComplete(result: Boolean) {
                if (result) {
                    mListener!!.onSuccess(mVideoSavePath, mVideoCoverPath, mRecordStopType)
                    // The paths are cleared after onSuccess so a later cleanRecordFiles cannot
                    // delete the saved files.
                    resetRecord()
                    return
                }
                this@RecordListener.onRecordErr(-1, -1)
            }

            override fun doInBackground(): Boolean {
                // Derives the cover path by replacing every ".mp4", case-sensitively: /a/clip.mp4
                // becomes /a/clip.jpg.
                mVideoCoverPath = mVideoSavePath!!.replace(".mp4", ".jpg", false)
                val ret = saveVideoImage(mVideoSavePath, mVideoCoverPath!!)
                LivingLog.d(TAG, "saveVideoImage  $mVideoSavePath success=$ret")
                return ret
            }
        }

        /**
         * Resets the session before writing the thumbnail. The thumbnail is written on a JobWorker
         * task, and onComplete then reports the result.
         */
        override fun onRecordComplete() {
            if (AppEnvLite.DEBUG) {
                LivingLog.i(TAG, "onRecordComplete " + mVideoSavePath + " exist=" + File(mVideoSavePath).exists())
            }
            m_record_vt?.reset()
            JobWorker.submit(CompleteTask())
        }

        /**
         * The RuntimeException is passed only so the log includes a stack trace. The session is
         * reset and its files deleted before RecordError is reported.
         */
        override fun onRecordErr(what: Int, extra: Int) {
            Log.e(TAG, "onRecordErr what=$what extra=$extra", RuntimeException("log"))
            m_record_vt?.reset()
            cleanRecordFiles()
            mListener!!.onFailed(IVideoRenderRecorderListener.ErrorType.RecordError, what, extra)
        }
    }

    companion object {
        private const val TAG = "VideoRenderRecorder"
    }
}
