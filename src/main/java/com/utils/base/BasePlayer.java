/*
 * Wraps a UIControl playback controller and turns its callbacks into player_listen events. init
 * must run first: it creates the controller, registers m_Ctrlisten on it, and starts an MTThread
 * worker. Before init, most calls return -1 or 0. begin creates the controller session, sets the
 * data source and calls prepareAsync. The prepared callback installs the timing callback and
 * starts playback. Info code 3 schedules a RendDataTask on the worker, which copies rendered
 * frames into mRendBuffer and forwards them to the listener. Info code 5, completion, reset and
 * release remove that task again.
 */
package com.utils.base;

import android.graphics.ImageFormat;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.norratro.LogHelper;
import com.aiworks.LogWriter;
import com.interf.ControlInterf;
import com.interf.audio_cap_interf;
import com.interf.pcm_cap_interf;
import com.welsatix.thread.MTThread;
import com.aldania.synth.STTimeSyncCb;
import com.nativecore.utils.LogDebug;
import com.seldavel.UIControl;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BasePlayer {
    private static final String TAG = "BasePlayer";
    private UIControl m_ui_ctrl = null;
    private UrlAttr m_url_attr = null;
    private int m_nCodecStyle = 0;
    private Surface m_surface = null;
    private STTimeSyncCb m_timesync_cb = null;
    /**
     * Direct native-order buffer that RendDataTask fills on each poll. It is allocated lazily when
     * info code 3 arrives, kept across restarts if it is large enough, and dropped in release.
     */
    public ByteBuffer mRendBuffer = null;
    /**
     * These four values mirror the last setCacheVRendInfo call. They size mRendBuffer and are
     * passed unchanged to onRendVideoData.
     */
    public boolean mIsCacheVRend = false;
    public int mCacheVRendWidth = 180;
    public int mCacheVRendHeight = 320;
    public int mCacheVRendPixFmt = ImageFormat.NV21;

    /**
     * The worker thread is created and started in init and released in release; m_RendDataTask is
     * the single polling task it runs while a frame cache is active.
     */
    private MTThread m_GetRendDataThread;
    private BasePlayer.RendDataTask m_RendDataTask;
    /**
     * Returns -1 when init has not run. Otherwise it returns create_ex's result, which is logged
     * when non-zero. The callers go on for any value of zero or more, so a positive result still
     * leads to setDataSource.
     */
    private int pre_begin(int m_nCodecStyle, Surface m_surface) {
        int i_ret = -1;
        if (null != m_ui_ctrl) {
            this.m_nCodecStyle = m_nCodecStyle;
            this.m_surface = m_surface;
            i_ret = m_ui_ctrl.create_ex(null, 0, m_nCodecStyle);
            if (0 != i_ret) {
                LogWriter.write("baseplayer create i_err: ", i_ret, "BasePlayer");
            }
        }
        return i_ret;
    }
    /**
     * If getBitsPerPixel returns -1 for an unknown format, 32 bits is used: 180 × 320 × 32 / 8 =
     * 230400 bytes.
     */
    private int rendBufferSize() {
        int bits = ImageFormat.getBitsPerPixel(mCacheVRendPixFmt);
        if (bits <= 0) {
            bits = 32;
        }
        return mCacheVRendWidth * mCacheVRendHeight * bits / 8;
    }

    /**
     * Stops the frame polling without touching the buffer, so a later info code 3 can reuse it.
     */
    private void pri_reset_val() {
        if (null != m_RendDataTask) {
            m_GetRendDataThread.removeTask(m_RendDataTask);
            m_RendDataTask = null;
        }
    }

    /**
     * Detaches the surface by passing null before resetting the controller. It dereferences
     * m_ui_ctrl without a check, so init must have run.
     */
    private int reset_player() {
        m_ui_ctrl.setSurface(m_nCodecStyle, null, 0, 0, 0);
        m_ui_ctrl.reset();
        return 0;
    }

    /**
     * Writes the settings into the object returned by m_url_attr.query_info and then calls
     * Invalid. The user agent and site fields are always set to empty strings.
     */
    private void set_param(int i_media_style, int i_codec_style, String psz_url, int i_cache_level, int i_start_time) {
        UrlAttr.Url_Attr_Info t_attr = m_url_attr.query_info();
        t_attr.m_nMediaStyle = i_media_style;
        t_attr.m_nCodecStyle = i_codec_style;
        t_attr.m_pUrl = psz_url;
        t_attr.m_pUA = "";
        t_attr.m_pSite = "";
        t_attr.m_nStartSeekTime = i_start_time;
        t_attr.m_nCacheLevel = i_cache_level;
        m_url_attr.Invalid();
    }

    /**
     * Returns -1 when there is no controller, that is before init or after release.
     */
    public long QueryVidPts(){
        if(null != m_ui_ctrl){
            return m_ui_ctrl.QueryVidPts();
        }
        return -1;
    }

    public int SetDelayRender(int ms){
        if(null != m_ui_ctrl){
            return m_ui_ctrl.SetDelayRender(ms);
        }
        return -1;
    }

    public interface player_listen {
        void onPlayerPrepared(int i_w, int i_h);

        void onPlayerBuffering(int percent);

        void onPlayerInfo(int what, int extra);

        void onPlayerErr(int what, int extra);

        void onPlayerComplete();

        void onQuerySurface();

        void onRendVideoData(ByteBuffer bufferVRend, int nVWidth, int bVHeight, int pixType);
    }

    /**
     * Uses the player's own m_url_attr. It is filled by set_param, and the controller reads the
     * url, attributes and start time back from it. Media style is always 0.
     */
    public int begin(int codec_style, String psz_url, Surface surface, int i_cache_level, int i_start_time) {
        int i_ret = -1;
        if (0 <= (i_ret = pre_begin(codec_style, surface))) {
            set_param(0, codec_style, psz_url, i_cache_level, i_start_time);
            m_ui_ctrl.setDataSource(m_url_attr.getUrl(), m_url_attr.getAttr(), m_url_attr.getStartTime());
            m_ui_ctrl.prepareAsync();
        }
        return i_ret;
    }

    /**
     * Same as the full begin with a start time of 0.
     */
    public int begin(int codec_style, String psz_url, Surface surface, int i_cache_level) {
        return begin(codec_style, psz_url, surface, i_cache_level, 0);
    }

    /**
     * Takes the source directly from the caller's UrlAttr; m_url_attr is left unchanged.
     */
    public int begin(int i_codec_style, Surface surface, UrlAttr urlattr) {
        int i_ret = -1;
        if (0 <= (i_ret = pre_begin(i_codec_style, surface))) {
            m_ui_ctrl.setDataSource(urlattr.getUrl(), urlattr.getAttr(), urlattr.getStartTime());
            m_ui_ctrl.prepareAsync();
        }
        return i_ret;
    }

    /**
     * Always returns 0. The worker thread is started here, before any task exists; tasks are added
     * only when info code 3 arrives.
     */
    public int init() {
        m_ui_ctrl = new UIControl();
        m_ui_ctrl.set_listen(m_Ctrlisten);
        m_url_attr = new UrlAttr();
        m_GetRendDataThread = new MTThread();
        m_GetRendDataThread.begin();
        return 0;
    }

    /**
     * Returns 0 even when there is no controller, unlike pause and seekTo, which return -1.
     */
    public int resume() {
        if(null != m_ui_ctrl){
            m_ui_ctrl.resume();
        }
        return 0;
    }
    public int pause() {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.pause();
    }
    public int try_pause(){
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.try_pause();
    }

    public int seekTo(int msec) {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.seekTo(msec);
    }

    public int getDuration() {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.getDuration();
    }

    public int getCurrentPosition() {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.getCurrentPosition();
    }

    /**
     * Returns 0, not -1, when there is no controller.
     */
    public int get_state() {
        return null == m_ui_ctrl ? 0 : m_ui_ctrl.get_ctrl_state();
    }

    public void set_time_ctrl_cb(STTimeSyncCb timesync_cb) {
        m_timesync_cb = timesync_cb;
    }

    public void set_listen(player_listen player_listen) {
        m_listen = player_listen;
    }

    /**
     * The surface is stored so that info code 19 with extra 0 can reapply it when no listener is
     * set. Nothing is stored before init.
     */
    public void setSurface(Surface surface) {
        if (null != m_ui_ctrl) {
            m_surface = surface;
            m_ui_ctrl.setSurface(m_nCodecStyle, surface, 0, 0, 0);
        }
    }

    /**
     * The first argument passed to the controller is always 0.
     */
    public int setAudScale(float scale) {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.setAudScale(0, scale);
    }

    public int setSilence(boolean b_flag) {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.setSilence(b_flag);
    }

    public int setalpha(int alpha){
        if(null != m_ui_ctrl){
            return m_ui_ctrl.setalpha(alpha);
        }
        return -1;
    }

    public int open_player_query(int i_fps, audio_cap_interf audio_cap_interf, pcm_cap_interf pcm_cap_interf) {
        return null == m_ui_ctrl ? -1 : m_ui_ctrl.open_player_query(i_fps, audio_cap_interf, pcm_cap_interf);
    }
    public void close_player_query(){
        if(null != m_ui_ctrl){
            m_ui_ctrl.close_player_query();
        }
    }

    /**
     * Teardown order: the polling task is removed, then the buffer is dropped, then the worker
     * thread is released. The controller's listener is cleared before the controller is released.
     * Always returns 0, and init is needed before the player can be used again.
     */
    public int release() {
        pri_reset_val();
        if (null != mRendBuffer) {
            mRendBuffer = null;
        }
        if(null != m_GetRendDataThread){
            m_GetRendDataThread.release();
            m_GetRendDataThread = null;
        }
        if (null != m_ui_ctrl) {
            m_ui_ctrl.set_listen(null);
            m_ui_ctrl.release();
            m_ui_ctrl = null;
        }
        return 0;
    }

    /**
     * Needs an initialised controller, because reset_player does not check for null.
     */
    public int reset() {
        pri_reset_val();
        reset_player();
        return 0;
    }

    /**
     * Settings are stored only when a controller exists; otherwise nothing changes and 0 is
     * returned. A larger size takes effect on mRendBuffer at the next info code 3, because
     * allocation happens only there.
     */
    public int setCacheVRendInfo(boolean bIsCache,int vWidth,int vHeight,int pixFmt){
        if(null != m_ui_ctrl){
            mIsCacheVRend = bIsCache;
            mCacheVRendWidth = vWidth;
            mCacheVRendHeight = vHeight;
            mCacheVRendPixFmt = pixFmt;
            return m_ui_ctrl.setCacheVRendInfo(bIsCache,vWidth,vHeight,pixFmt);
        }
        return 0;
    }
    /**
     * RendDataTask treats a positive return as a frame ready in the buffer. Without a controller
     * this returns 0.
     */
    public int getRendVData(ByteBuffer bufferVRend){
        if(null != m_ui_ctrl){
            return m_ui_ctrl.getRendVData(bufferVRend);
        }
        return 0;
    }

    /**
     * Timing callback handed to the controller once it is prepared. The speed queries forward to
     * the external callback set through set_time_ctrl_cb and fall back to 100 when none is set.
     * GetReferenceTime and IsRend always return 0.
     */
    public STTimeSyncCb m_inner_synth_cb = new STTimeSyncCb() {
        @Override
        public int GetSpeedTempo(long i_other) {
            return null == m_timesync_cb ? 100 : m_timesync_cb.GetSpeedTempo(i_other);
        }

        @Override
        public long GetReferenceTime(int i_other) {
            return 0;
        }

        @Override
        public int IsRend(long i_pts, int i_stream_type) {
            return 0;
        }

        @Override
        public int GetSpeedTempoRatio(long i_other) {
            return null == m_timesync_cb ? 100 : m_timesync_cb.GetSpeedTempoRatio(i_other);
        }

        // Returns 0 when no external callback is set, but the render time is logged in either
        // case.
        @Override
        public int VidRenderTime(int i_zero, long rendertime, long delay) {
            int ret = 0;
            if (null != m_timesync_cb) {
                ret = m_timesync_cb.VidRenderTime(i_zero, rendertime, delay);
            }
            LogDebug.i(TAG, "hashcode rendtime " + hashCode() + " renderTime " + rendertime);
            return ret;
        }
    };
    /**
     * Routes controller events: it notifies the listener when one is set, and otherwise resets the
     * player itself on error and on completion.
     */
    private ControlInterf m_Ctrlisten = new ControlInterf() {
        @Override
        public void onCtrlPrepared() {
            // The timing callback is installed before the listener is notified and before start.
            m_ui_ctrl.set_synth_ui_cb(m_inner_synth_cb);
            if(null != m_listen){
                LogDebug.i(TAG, "20170609 prepared hash " + hashCode());
                m_listen.onPlayerPrepared(m_ui_ctrl.getVideoWidth(),m_ui_ctrl.getVideoHeight());
            }
            m_ui_ctrl.start();
        }

        @Override
        public void onCtrlVideoSizeChanged(int w, int h) {
            // onQuerySurface fires only when both width and height are 0; other size changes are
            // ignored.
            if (0 == w && 0 == h) {
                if (null != m_listen) m_listen.onQuerySurface();
            }
        }

        @Override
        public void onCtrlSeekComplete() {
        }

        @Override
        public boolean onCtrlIsCanStart() {
            return true;
        }

        // With no listener, an error resets the player, which detaches the surface. Always reports
        // the event as handled.
        @Override
        public boolean onCtrlError(int what, int extra) {
            if (null != m_listen)
                m_listen.onPlayerErr(what, extra);
            else
                reset_player();
            return true;
        }

        @Override
        public boolean onCtrlInfo(int what, int extra) {
            if (null != m_listen) {
                LogDebug.i(TAG, "20170609 ctrInfo hash " + hashCode());
                m_listen.onPlayerInfo(what,extra);
                // Info code 3 starts polling only if no task is already queued, so repeated code 3
                // events do not add duplicate tasks.
                if (3 == what) {
                    // start polling rendered frames into the cache buffer
                    if (null == m_RendDataTask) {
                        if (null == mRendBuffer || mRendBuffer.capacity() < rendBufferSize()) {
                            // Sized from the bits per pixel of the cache pixel format, e.g. 12 for
                            // NV21: the default 180 × 320 gives 86400. It is reallocated when the
                            // current cache dimensions or format need a larger buffer.
                            mRendBuffer = ByteBuffer.allocateDirect(rendBufferSize());
                            mRendBuffer.order(ByteOrder.nativeOrder());
                            mRendBuffer.position(0);
                        }
                        m_RendDataTask = new RendDataTask(BasePlayer.this);
                        m_GetRendDataThread.addTask(m_RendDataTask);
                        // Sets the worker's sleep time to 5 each time a task is added.
                        m_GetRendDataThread.setSleepTime(5);
                    }
                } else if (5 == what) {
                    if (null != m_GetRendDataThread) {
                        m_GetRendDataThread.removeTask(m_RendDataTask);
                        m_RendDataTask = null;
                    }
                }
            } else {
                // This branch runs only when no listener is set. Code 19 with extra 0 reapplies
                // the surface stored by begin or setSurface.
                if (19 == what) {
                    LogHelper.log("begin play============== ", extra, TAG);
                    if (0 == extra) {
                        m_ui_ctrl.setSurface(m_nCodecStyle, m_surface, 0, 0, 0);
                    }
                }
            }
            return true;
        }

        @Override
        public void onCtrlSubtileInfo(int what, int extra, int w, int h){

        }

        @Override
        public void onCtrlPlayerOpen(SurfaceHolder sh) {
        }

        @Override
        public void onCtrlBufferingUpdate(int percent) {
            if (null != m_listen)
                m_listen.onPlayerBuffering(percent);
        }

        @Override
        public void onCtrlCompletion() {
            // Polling stops before the listener hears of completion. Without a listener, the
            // player is reset instead.
            if (null != m_GetRendDataThread) {
                m_GetRendDataThread.removeTask(m_RendDataTask);
                m_RendDataTask = null;
            }
            if (null != m_listen)
                m_listen.onPlayerComplete();
            else
                reset_player();
        }

        @Override
        public void onCtrlEditInfo(int what, int extra, long range_begin, long range_end) {
        }
    };
    private player_listen m_listen = null;

    /**
     * Holds the player through a WeakReference, so each run does nothing once that reference has
     * been cleared.
     */
    public class RendDataTask implements Runnable {
        private WeakReference<BasePlayer> mBasePlayer;
        public RendDataTask(BasePlayer basePlayer) {
            mBasePlayer = new WeakReference<BasePlayer>(basePlayer);
        }

        @Override
        public void run() {
            BasePlayer basePlayerOb = null;
            if (null != (basePlayerOb = mBasePlayer.get())) {
                // The frame is read into the player's mRendBuffer. It is forwarded only when
                // getRendVData reports a positive result and a listener is set, together with the
                // cache width, height and pixel format.
                if (basePlayerOb.getRendVData(basePlayerOb.mRendBuffer) > 0) {
                    if (null != m_listen) {
                        m_listen.onRendVideoData(mRendBuffer, mCacheVRendWidth, mCacheVRendHeight, mCacheVRendPixFmt);
                    }
                }
            }
        }
    }
}
