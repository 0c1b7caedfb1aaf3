/*
 * Wraps one PlayerControl and gates most calls to it on an integer state and on the media and
 * codec styles fixed by create_ex. The state moves from 0 to 1 through setDataSource or
 * prepareAsync. It moves to 2 when the controller's prepared callback arrives, and to 3 on info
 * code 3 (or at once for codec style 2). It moves to 4 on an error callback while a listener is
 * set, and back to 0 on stop, reset or release. Controller callbacks reach the caller only through
 * m_playCtrlisten, which forwards them to whatever listener set_listen last stored. Media style
 * picks which method groups work: 0 for pri_just_player callers, 5 for capture, 6 for audio
 * effects, 8 for mixing and 10 for the synthesis calls.
 */
package com.seldavel;

import app.logging.StringBuilderFactory;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.norratro.LogHelper;
import com.norratro.LogMessageUtil;
import com.norratro.norraTroCtrl;
import com.norratro.audioPlayerQuery;
import com.aiworks.LogWriter;
import com.dvr.player.PlayerControl;
import com.hw.filter.LogAppender;
import com.interf.ControlInterf;
import com.interf.MediaUIlisten;
import com.interf.audio_cap_interf;
import com.interf.pcm_cap_interf;
import com.aldania.synth.STTimeSyncCb;
import com.nativecore.utils.ConstVal;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class UIControl{

	private static final String TAG = "UIControl";
	/**
	 * Values used are 0 (required by create_ex and setDataSource), 1, 2, 3 and 4; callers compare
	 * with "< 2" or "< 3", so state 4 also passes those checks.
	 */
	private int m_state;
	/**
	 * Set by create_ex; 1 and 2 alter onCtrlPrepared, 2 also enables the first-start seek, and
	 * setDisplay, setSurface, setalpha and the mix calls compare against it.
	 */
	private int m_nCodecStyle;//codec style
	/**
	 * Stored by setDataSource and consumed once by FirstStartProc for codec style 2, which then
	 * zeroes it.
	 */
	private int m_nRecordTime;
	private int m_nMediaStyle;//media style
	private PlayerControl m_contrl;
	private ControlInterf m_uictrlisten;
	/**
	 * Re-armed by every create_ex and cleared by the first start() that reaches the controller.
	 */
	private boolean m_bIsFirstStart;
	/**
	 * Holds the last capture timestamp recorded by cap_aac, cap_pcm and cap_h264 for
	 * get_gift_sync_time; release nulls it and create_ex rebuilds it.
	 */
	private CapSyncTime m_sync_time;
	/**
	 * Owned here: created by pri_aud_query_create and released by close_player_query, which
	 * release also calls.
	 */
	private audioPlayerQuery m_aud_query;
	/**
	 * Owned here: created by open_audio_cap and released by close_audio_cap, which release also
	 * calls.
	 */
	private norraTroCtrl m_aud_cap;

    private int get_state() {
        return this.m_state;
    }

    private void set_state(int i_new_state) {
        this.m_state = i_new_state;
    }

    /**
     * Starts in state 0, the only state create_ex accepts; the controller itself is built lazily
     * by create_ex.
     */
    public UIControl() {
        this.m_contrl = null;
        this.m_uictrlisten = null;
        this.m_state = 0;
        this.m_nCodecStyle = 0;
        this.m_nRecordTime = 0;
        this.m_nMediaStyle = 0;
        this.m_bIsFirstStart = true;
        this.m_sync_time = null;
        this.m_aud_query = null;
        this.m_aud_cap = null;
        set_state(0);
        this.m_sync_time = new CapSyncTime();
    }

    /**
     * Passed to PlayerControl.PlayerCreate; each callback reads m_uictrlisten at call time, so a
     * listener swapped by set_listen applies from the next callback.
     */
    private ControlInterf m_playCtrlisten = new ControlInterf() {

        public void onCtrlBufferingUpdate(int percent) {
		if(m_uictrlisten != null)
            m_uictrlisten.onCtrlBufferingUpdate(percent);
        }

        public void onCtrlCompletion() {
		if(m_uictrlisten != null)
            m_uictrlisten.onCtrlCompletion();
        }

        public void onCtrlEditInfo(int i_type, int i_index, long i_start, long i_end) {
		if(m_uictrlisten != null)
            m_uictrlisten.onCtrlEditInfo(i_type, i_index, i_start, i_end);
        }

        public boolean onCtrlError(int what, int extra) {
	    // With no listener the error is reported as handled and the state stays as it was.
	    if(m_uictrlisten == null)
	       return true;
	    // State 4 is set before forwarding, so the listener already sees it through
	    // get_ctrl_state.
	    UIControl.this.set_state(4);
            return m_uictrlisten.onCtrlError(what, extra);
        }

        public boolean onCtrlInfo(int what, int extra) {
    	    if(m_uictrlisten == null)
    	       return true;
    	    // Only info code 3 changes state, and only when a listener is set, because of the
    	    // early return above.
    	    if(what == 3)
    	    	UIControl.this.set_state(3);
            return m_uictrlisten.onCtrlInfo(what, extra);
        }

        // Returns false without a listener, the same outcome start() reaches through its own null
        // check.
        public boolean onCtrlIsCanStart() {
	     if(m_uictrlisten == null)
	       return false;
	     return m_uictrlisten.onCtrlIsCanStart();
        }

        public void onCtrlPlayerOpen(SurfaceHolder holder) {
		if(m_uictrlisten != null)
             m_uictrlisten.onCtrlPlayerOpen(holder);
        }

        public void onCtrlPrepared() {
		LogDebug.i(TAG, "20161010 set state prepared!");
		// State 2 is set before the listener is told, so the listener may call start, setDisplay
		// or seekTo from inside onCtrlPrepared, since they all need state 2.
		set_state(2);
		if(m_uictrlisten != null)
                   m_uictrlisten.onCtrlPrepared();
		// For codec style 2, the listener gets onCtrlPrepared, then onCtrlVideoSizeChanged(0, 0),
		// and the state ends at 3. getCurrentPosition and RecVideo then work without waiting for
		// info code 3.
		if(m_nCodecStyle == 1 || m_nCodecStyle == 2)//audio mediacodec does not send a video size change
		{
                   if(m_uictrlisten != null)
                       m_uictrlisten.onCtrlVideoSizeChanged(0, 0);
		   if(m_nCodecStyle == 2)//audio mediacodec goes straight to playing state
		   {
		   	set_state(3);
		   }
		}
        }

        public void onCtrlSeekComplete() {
		if(m_uictrlisten != null)
                   m_uictrlisten.onCtrlSeekComplete();
        }

        public void onCtrlSubtileInfo(int what, int extra, int start, int end) {
		if(m_uictrlisten != null)
                   m_uictrlisten.onCtrlSubtileInfo(what, extra, start, end);
        }

        public void onCtrlVideoSizeChanged(int width, int height) {
		if(m_uictrlisten != null)
                   m_uictrlisten.onCtrlVideoSizeChanged(width, height);
        }
    };

    public int create(MediaUIlisten uilisten, int i_nCodec) {
	// Same as create_ex with media style 0.
	return create_ex(uilisten, 0, i_nCodec);
    }

    public int create_ex(MediaUIlisten uilisten, int nMediaStyle, int i_nCodec) {
        int i_ret = -1;
        LogDebug.i(TAG, "PlayerCreate");
        int state = get_state();
        // A second create without stop, reset or release returns -1 and leaves everything
        // unchanged.
        if (state != 0) {
            LogWriter.write("PlayerCreate state is no idle! curState: ", state, TAG);
            LogDebug.i(TAG, "PlayerCreate end");
            return i_ret;
        }
        // The controller is reused across create_ex calls until release nulls it.
        if (this.m_contrl == null) {
            this.m_contrl = new PlayerControl();
	    LogDebug.i(TAG, "player control create!");
            if (this.m_contrl == null) {
                LogDebug.i(TAG, "PlayerCreate end");
                return i_ret;
            }
        }
	// Needed after release, which nulls m_sync_time.
	if (this.m_sync_time == null)
	    this.m_sync_time = new CapSyncTime();
	m_nMediaStyle = nMediaStyle;
	m_nCodecStyle = i_nCodec;
	// Re-arms the one-time seek in FirstStartProc for this session.
	m_bIsFirstStart = true;
        // The internal adapter is passed so that controller callbacks update m_state; a negative
        // result leaves the state at 0.
        i_ret = this.m_contrl.PlayerCreate(uilisten, this.m_playCtrlisten, nMediaStyle, i_nCodec);
        if (i_ret < 0) {
            LogDebug.i(TAG, "ctrl create fail");
        }
        LogDebug.i(TAG, "PlayerCreate end");
        return i_ret;
    }

    public int get_ctrl_state()
    {
	return get_state();	
    }

    public long get_gift_sync_time() {
        // Returns whatever cap_aac, cap_pcm or cap_h264 last recorded.
        return this.m_sync_time.get_cap_time();
    }

    public void surfaceCreated(int i_nCodec, SurfaceHolder holder) {
        // The holder is forwarded only in state 0, before a source is set.
        if (get_state() == 0 && this.m_uictrlisten != null) {
            this.m_uictrlisten.onCtrlPlayerOpen(holder);
        }
    }

    public long QueryVidPts() {
	// Returns -1 unless the state is at least 2 and the media style is 0.
	if(pri_just_player() < 0)
		return -1;
	return this.m_contrl.QueryVidPts();
    }

    public int RecVideo(String path) {
	if(this.m_contrl == null)
	{
            LogDebug.e(TAG, "RecVideo contrl null");
	    return 0;
	}
        // Needs state 3, stricter than most calls; refusals return 0 here, not -1.
        if (get_state() < 3) {
		LogAppender.appendAndLogError(StringBuilderFactory.create("RecVideo state err "), this.m_state, TAG);
		return 0;
	}
        return this.m_contrl.RecVideo(path);
    }

    public int ScreenShot(String path) {
	if(this.m_contrl == null)
	{
            LogDebug.e(TAG, "ScreenShot contrl null");
	    return 0;
	}
        // Same gate as RecVideo: state 3 or above, otherwise 0.
        if (get_state() < 3) {
		LogAppender.appendAndLogError(StringBuilderFactory.create("ScreenShot state err "), this.m_state, TAG);
		return 0;
	}
        return this.m_contrl.ScreenShot(path);
    }

    public void setDisplay(int i_nCodec, SurfaceHolder holder, int i_out_width, int i_out_height, int i_screen_width) {
	if(holder != null)	
            LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodec + " holder " + holder.hashCode());
	else
            LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodec +" holder null ");        

	if(this.m_contrl == null)
	{
            LogDebug.e(TAG, "setDisplay contrl null");
	    return;
	}
	// The checks run in order: controller, ConstVal.IsSetSurface on the media style, codec match,
	// state 2.
	if(!ConstVal.IsSetSurface(m_nMediaStyle))
	{
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("m_nMediaStyle is not support setSurface "), m_nMediaStyle, TAG);
		return;	
	}
	// A call for the other codec is ignored; for example, after create_ex with codec 1,
	// setDisplay(0, ...) returns here.
	if(m_nCodecStyle != i_nCodec)
	{
            LogDebug.i(TAG, "20150616 setDisplay m_nCodecStyle " + m_nCodecStyle + " != i_nCodecStyle " + i_nCodec);
	    return;
	}
	if(get_state() < 2)
	{
            LogAppender.appendAndLogError(StringBuilderFactory.create("setDisplay state return "), this.m_state, TAG);
	    return;
	}
        this.m_contrl.setDisplay(holder, i_out_width, i_out_height, i_screen_width);
        LogDebug.i(TAG, "setDisplay end");
    }

    /**
     * Uses the same four gates as setDisplay but hands the controller a Surface instead of a
     * SurfaceHolder.
     */
    public void setSurface(int i_nCodec, Surface surface, int i_out_width, int i_out_height, int i_screen_width)
    {
	if(surface != null)	
            LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodec + " surface " + surface.hashCode());
	else
            LogDebug.i(TAG, "setDisplay i_nCodecStyle " + i_nCodec +" surface null ");        
        if(this.m_contrl == null)
	{
            LogDebug.e(TAG, "setDisplay contrl null");
	    return;
	}
        if(!ConstVal.IsSetSurface(m_nMediaStyle))
	{
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("m_nMediaStyle is not support setSurface "), m_nMediaStyle, TAG);
		return;
	}
	if(m_nCodecStyle != i_nCodec)
	{
            LogDebug.i(TAG, "20150616 setDisplay m_nCodecStyle " + m_nCodecStyle + " != i_nCodecStyle " + i_nCodec);
	    return;
	}
	if(get_state() < 2)
	{
            LogAppender.appendAndLogError(StringBuilderFactory.create("setDisplay state return "), this.m_state, TAG);
	    return;
	}
        this.m_contrl.setSurface(surface, i_out_width, i_out_height, i_screen_width);
        LogDebug.i(TAG, "setDisplay end");
    }

    public void setDataSource(String i_path, String i_soundtrack_path, int i_nRecordTime) {
        LogDebug.i(TAG, "setDataSource");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "setdatasource contrl null");
            return;
        }
        if (get_state() != 0) {
            LogDebug.e(TAG, "setDataSource state is no idle");
            return;
        }
	// Kept for FirstStartProc, which seeks to it on the first start with codec style 2.
	m_nRecordTime = i_nRecordTime;
        this.m_contrl.setDataSource(i_path, i_soundtrack_path, i_nRecordTime);
        // State 1 is set unconditionally, since the controller call returns nothing.
        set_state(1);
        LogDebug.i(TAG, "setDataSource end");
    }

    public void updateParam(String i_param) {
        LogDebug.i(TAG, "setDataSource");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "setdatasource contrl null");
            return;
        }
        // Needs state 2 or above.
        if (get_state() < 2) {
           LogAppender.appendAndLogError(StringBuilderFactory.create("upParam state is < prepared "), this.m_state, TAG);
           return;
        }
        this.m_contrl.updateParam(i_param);
        LogDebug.i(TAG, "setDataSource end");
    }

    public void prepareAsync() {
        LogDebug.i(TAG, "prepareAsync");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "prepareAsync contrl null");
            return;
        }
        // Only state 0 is rejected; from 2 or 3 the state drops back to 1 until the next prepared
        // callback.
        if (get_state() == 0) {
            LogDebug.e(TAG, "prepareAsync state is idle err");
            return;
        }
        this.m_contrl.prepareAsync();
        set_state(1);
        LogDebug.i(TAG, "prepareAsync end");
    }

    public void start() {
        LogDebug.i(TAG, "start");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "start contrl null");
            return;
        }
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("start state err "), this.m_state, TAG);
            return;
        }
        // The listener can veto playback, and with no listener start never reaches the controller.
        if (this.m_uictrlisten == null || !this.m_uictrlisten.onCtrlIsCanStart()) { // 禁止播放的情况
            LogDebug.e(TAG, "onCtrlIsCanStart false no start!");
            return;
        }
        this.m_contrl.start();
        // Runs after the controller starts so that the seek applies to a running player.
        FirstStartProc();
        LogDebug.i(TAG, "start end");
    }

    public int getDuration() {
        int i_ret = -1;

        // Returns -1 before state 2.
        if (this.m_contrl == null||get_state() < 2) {
            return i_ret;
        }
	i_ret = this.m_contrl.getDuration();
        return i_ret;
    }

    public int getCurrentPosition() {
        int i_ret = -1;

        // Needs state 3; before that it returns -1.
        if (this.m_contrl == null || get_state() < 3) {

            return i_ret;
        }
	i_ret = this.m_contrl.getCurrentPosition();

        return i_ret;
    }

     public void reset() {
		LogDebug.i(TAG, "reset");
		// The state is cleared only when a controller exists; the controller and listener are
		// kept, unlike release.
		if(this.m_contrl != null)
		{
			this.m_contrl.reset();
			LogDebug.i(TAG, "reset enter! set idle state");
			set_state(0);
		}
		if(this.m_sync_time != null)
		this.m_sync_time.reset();
		LogDebug.i(TAG, "reset end");
     }

     public void stop() {
	 LogDebug.i(TAG, "stop");
         // The state returns to 0 so a new setDataSource or create_ex is accepted; the controller
         // is kept.
         if (this.m_contrl != null) {
	 	this.m_contrl.stop();
		set_state(0);
        }
	 LogDebug.i(TAG, "stop end");
     }

     public int pause() {
	 LogDebug.i(TAG, "pause");
         if ( this.m_contrl == null) {
             LogDebug.e(TAG, "pause contrl null");
             return -1;
         }
         if (get_state() < 2) {
		LogAppender.appendAndLogError(StringBuilderFactory.create("pause state err "), this.m_state, TAG);
	    return -1;
         }
         // The same as try_pause except for the false flag passed to the controller.
         this.m_contrl.pause(false);
	 LogDebug.i(TAG, "pause end");
	 return 0;
     }

     public int try_pause() {
	 LogDebug.i(TAG, "try_pause");
         if ( this.m_contrl == null) {
             LogDebug.e(TAG, "try_pause contrl null");
             return -1;
         }
         if (get_state() < 2) {
		LogAppender.appendAndLogError(StringBuilderFactory.create("try_pause state err "), this.m_state, TAG);
	    return -1;
         }
         // Passes true where pause passes false; the gates and return values are identical.
         this.m_contrl.pause(true);
	 LogDebug.i(TAG, "try_pause end");
	 return 0;
     }

     public int resume() {
		LogDebug.i(TAG, "resume");
        if ( this.m_contrl == null) {
            LogDebug.e(TAG, "resume contrl null");
            return -1;
        }
        if (get_state() < 2) {
		LogAppender.appendAndLogError(StringBuilderFactory.create("resume state err "), this.m_state, TAG);
	    return -1;
        }
        // Calls the controller's start directly, skipping the listener veto and FirstStartProc.
        this.m_contrl.start();
		LogDebug.i(TAG, "pause end");
	    return 0;
    }

    public int seekTo(int msec) {
        LogDebug.i(TAG, "seekTo");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "seekTo contrl null");
            return -1;
        }

        // Needs state 2 or above; returns 0 once the request is handed to the controller.
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("seekTo state err "), this.m_state, TAG);
            return -1;
        }
        this.m_contrl.seekTo(msec);
        LogDebug.i(TAG, "seekTo end");
        return 0;
    }

	public int seekToEx(int msec, int type) {
        LogDebug.e(TAG, "not support seekToEx");
        // The controller is called, yet the method always returns -1.
        this.m_contrl.seekToEx(msec, type);
        return -1;
    }

    public String getMediaInfo() {
       String out_info = null;	
       if(this.m_contrl == null)
       {
            LogDebug.e(TAG, "getSoundIdx contrl null");
            return out_info;
       }
       // Returns null rather than an empty string when the controller is missing or the state is
       // below 2.
       if(get_state() < 2)
       {
		LogAppender.appendAndLogError(StringBuilderFactory.create("getSoundIdx state err "), this.m_state, TAG);
		return out_info;	   
       }
       out_info = this.m_contrl.getMediaInfo();
       return out_info;
    }

    public int audSetFlag(int mask) {
	 int i_err = 0;
        // Audio-effect calls go through pri_just_aud_effect: state 2 or above and media style 6.
        if (pri_just_aud_effect() < 0) {
		return -1;
        }
	i_err = this.m_contrl.audSetFlag(mask);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl audSetFlag fail");
	 return i_err;	
    }

    public int audSetEffect(int effect, float tone) {
	int i_err = 0;
        i_err = pri_just_aud_effect();
	if(i_err < 0)
		return i_err;
	// The effect goes to the capture object from open_audio_cap, not to the controller; without
	// one this returns -1.
	if(this.m_aud_cap == null)
		return -1;
	// No result is taken from this call, so success returns the gate's 0.
	this.m_aud_cap.audSetEffect(effect, tone);
	return i_err;
    }

    public int audCapSetTone(float i_tone) {
	int i_err = 0;
        i_err = pri_just_aud_effect();
	if(i_err < 0)
		return i_err;
	if(this.m_aud_cap == null)
		return -1;
	// Applies the tone to the capture object; audSetTone below sends it to the controller instead.
	this.m_aud_cap.audCapSetTone(i_tone);
	return i_err;
    }

    public int audSetTone(float tone) {
	int i_err = 0;
        i_err = pri_just_aud_effect();
	if(i_err < 0)
		return i_err;
	i_err = this.m_contrl.audSetTone(tone);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl audSetTone fail");
	 return i_err;
    }

    /**
     * 用于获取音频播放状态下，当前播放的位置
     */
    public long audGetCurrent(){
    	int i_err = 0;
        i_err = pri_just_aud_effect();
	long i_cur=0;
	// A failed gate returns 0, the same as a real position of 0.
	if(i_err < 0)
		return i_cur;
	i_cur = this.m_contrl.audGetCurrent();
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl audGetCurrent fail");
	return i_cur;    
    }

    public int audSetScale(float scale,float pitch) {
	 int i_err = 0;
         i_err = pri_just_aud_effect();
	 if(i_err < 0)
		return i_err;
	 i_err = this.m_contrl.audSetScale(scale,pitch);
	 if(i_err < 0)
		LogDebug.i(TAG, "ctrl audSetScale fail");
	 return i_err;
    }

    public int beginKTV(String sound, int sound_mode, long i_start_pos) {
        int i_err = 0;

        i_err = pri_just_aud_effect();
	if(i_err < 0)
		return i_err;
	i_err = this.m_contrl.beginKTV(sound, sound_mode, i_start_pos);
	 if(i_err < 0)
		LogDebug.i(TAG, "ctrl beginKTV fail");
	 return i_err;
         
    }

    public int endKTV() {
        int i_err = 0;
        i_err = pri_just_aud_effect();
	if(i_err < 0)
		return i_err;
	i_err = this.m_contrl.endKTV();
	 if(i_err < 0)
		LogDebug.i(TAG, "ctrl endKTV fail");
	 return i_err;
    }

    /**
     * The third-audio calls use pri_just_aud_pcm, which accepts media style 6 or 9.
     */
    public int beginThirdAud(int track_num, int out_rate, int out_channel, int out_format)
    {
    	int i_err=-1;
	if((i_err = pri_just_aud_pcm())<0)
	     return i_err;
	i_err = this.m_contrl.beginThirdAud(track_num,out_rate, out_channel, out_format );
	if(i_err<0)
	    LogDebug.i(TAG, "ctrl beginKTV fail");
	return i_err;			
    }
    
    public int setThirdPcm(ByteBuffer pcm, int size, long pts, int nTrideo){
    	int i_err=-1;
	if((i_err = pri_just_aud_pcm())<0)
	    return i_err;
	i_err = this.m_contrl.setThirdPcm(pcm, size, pts,nTrideo);
	if(i_err<0)
	   LogDebug.i(TAG, "ctrl beginKTV fail");
	return i_err ;			
    }

    public int endThirdAud()
    {
    	int i_err=-1;
	if((i_err = pri_just_aud_pcm())<0)
	     return i_err;
	i_err = this.m_contrl.endThirdAud();
	if(i_err<0)
	    LogDebug.i(TAG, "ctrl beginKTV fail");
	return i_err;
    }

    /**
     * 用于获取音频播放状态下的总时长
     */
    public long audGetDur(){
    	int i_err = 0;
        i_err = pri_just_aud_effect();
	long i_cur=0;
	// A failed gate returns 0 for the duration.
	if(i_err < 0)
		return i_cur;
	i_cur = this.m_contrl.audGetDur();
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl audGetDur fail");
	return i_cur;    
    }

    public void set_synth_ui_cb(STTimeSyncCb cb) {
        // Before state 2, or without a controller, the callback is silently dropped.
        if ((this.m_contrl !=null) && (get_state() >= 2)) 
            this.m_contrl.set_synth_ui_cb(cb);
    }

    public int getSoundIdx() {
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "getSoundIdx contrl null");
            return -1;
        }
        // Needs state 2 or above; otherwise -1.
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("getSoundIdx state err "), this.m_state, TAG);
            return -1;
        }
        int i_ret = this.m_contrl.getSoundIdx();
        return i_ret;
    }

    public int getRendVData(ByteBuffer buffer){
    	 int i_ret = -1;
	 // Only a missing controller is checked; state and style are not.
	 if(this.m_contrl == null){
	     LogDebug.e(TAG, "SetDelayRender contrl null");
	     return i_ret;
	 }
	 i_ret = this.m_contrl.getRendVData(buffer);
	 return i_ret;
    }

    public int get_item_idx() {
        // This index is also what the player query and audio capture are opened on.
        int i_ret = this.m_contrl.get_item_idx();
        if (i_ret < 0) {
            LogDebug.i(TAG, "ctrl get_item_idx fail");
        }
        return i_ret;
    }

    public int setalpha(int level) {
	 int i_err = -1;
	 if(this.m_contrl == null){
            LogDebug.e(TAG, "set_alpha contrl null");
            return i_err;
	 }
	 
	 // Accepts media style 0 or 9 with codec 0 and state 2 or above; the first failed check
	 // returns -1.
	 if(m_nMediaStyle != 0 && m_nMediaStyle != 9)
	 {
	    LogMessageUtil.appendAndLog(StringBuilderFactory.create("m_nMediaStyle is not valid "), m_nMediaStyle, TAG);
	    return i_err;
	 }
	 if(m_nCodecStyle != 0)
	 {
	    LogMessageUtil.appendAndLog(StringBuilderFactory.create("set_alpha err m_nCodecStyle "), m_nCodecStyle, TAG);
	    return i_err;	
	 }
	 if(get_state() < 2)
	 {
            LogAppender.appendAndLogError(StringBuilderFactory.create("setDisplay state return "), this.m_state, TAG);
	    return i_err;
	 }
        this.m_contrl.setalpha(level);
        return 0;
    }


    public int setAudScale(int scale, float infoscale) {
	int i_err = -1;
        // Accepts media style 8 or 0, checked after the state.
        if (get_state() < 2) {
            LogWriter.write("state is < prepared curState: ", get_state(), TAG);
            return i_err;
        }
	if((m_nMediaStyle != 8) && (m_nMediaStyle != 0))
	{
            LogAppender.appendAndLogError(StringBuilderFactory.create("m_nMediaStyle: is not captrans "), this.m_nMediaStyle, TAG);
	    return i_err;	
	}
	i_err = this.m_contrl.setAudScale(scale, infoscale);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl audSetScale fail");
	return i_err;
    }

    public int set_pcm_listen(pcm_cap_interf cap_interf) {
    	int i_err = -1;
        i_err = pri_just_aud_effect();
	 if(i_err < 0)
		return i_err;
	 // Requires open_audio_cap to have created m_aud_cap; the result is that object's.
	 if(this.m_aud_cap == null)
		return -1;
	 return this.m_aud_cap.set_pcm_listen(cap_interf);
    }
/**
 * for capture use
 */
    public int set_logo(ByteBuffer logo_data, int stride, int width, int height, int type) {
   	int i_err = -1;
	// set_logo and every cap_* method pass pri_just_cap: state 2 or above and media style 5.
	i_err = pri_just_cap(); 
	if(i_err < 0)		
		return i_err;
        LogDebug.i(TAG, "20161010 ctrl set logo");	
	i_err = this.m_contrl.set_logo(logo_data, stride,width, height, type);
	if(i_err < 0)
	   LogDebug.i(TAG, "ctrl cap_h264 fail");
	return i_err;
    }

    public int cap_yuv(byte[] yuv_array, int yuv_size, int i_width, int i_lines, long i_timestamp) {
	int i_err = -1;
	i_err = pri_just_cap();
	if(i_err < 0)		
		return i_err;
	// Unlike cap_aac, cap_pcm and cap_h264, this does not record a sync time.
	i_err = this.m_contrl.cap_yuv(yuv_array, yuv_size, i_width, i_lines, i_timestamp);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl cap_yuv fail");
	return i_err;
    }

    public int cap_aac(ByteBuffer aac_buffer, int aac_size, int i_aac_size, long i_timestamp, int i_stype) {
	int i_err = -1;
	i_err = pri_just_cap();
	if(i_err < 0)		
		return i_err;
        // The timestamp is recorded before the controller call, so get_gift_sync_time reflects it
        // even if the controller then fails.
        this.m_sync_time.set_cap_time(i_timestamp, 1, i_stype);
	i_err = this.m_contrl.cap_aac(aac_buffer, aac_size, i_aac_size, i_timestamp, i_stype);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl cap_aac fail");
	return i_err;
    }

    public int cap_pcm(ByteBuffer pcm_buffer, int cur_size, int i_size, long offset, int stype) {
	int i_err = -1;
	i_err = pri_just_cap();
	if(i_err < 0)		
		return i_err;
        // The offset is recorded as the capture time, with the same flag 1 as cap_aac.
        this.m_sync_time.set_cap_time(offset, 1, stype);
	i_err = this.m_contrl.cap_pcm(pcm_buffer, cur_size, i_size, offset, stype);
	if(i_err < 0)
		LogDebug.i(TAG, "ctrl cap_aac fail");
	return i_err;
    }

    public int cap_h264(ByteBuffer cap_data,int size, long pts, long i_dts, int i_vstype) {
	int i_err = -1;
	i_err = pri_just_cap();
	if(i_err < 0)		
		return i_err;
	// Records with flag 0, where the two audio paths use 1.
	this.m_sync_time.set_cap_time(pts, 0, i_vstype);
	i_err = this.m_contrl.cap_h264(cap_data, size, pts, i_dts, i_vstype);
	if(i_err < 0)
	   LogDebug.i(TAG, "ctrl cap_h264 fail");
	return i_err;
    }

    public int cap_rgb(ByteBuffer current, int width, int height, long i_pts, int i_vstyle) {
	int i_err = -1;
	i_err = pri_just_cap();
	if(i_err < 0)		
		return i_err;
	// No sync time is recorded on this path.
	i_err = this.m_contrl.cap_rgb(current, width, height, i_pts, i_vstyle);
	if(i_err < 0){
	   LogDebug.i(TAG, "ctrl cap_rgb fail");
	}
	return i_err;
    }

    public int cap_eof() {
	// Ends capture through set_eof, which checks the state but not the media style.
	return set_eof();
    }

    /**
     * Drops the controller and the UI listener, so the next create_ex builds a new PlayerControl.
     * m_sync_time is released here and created again by the next create_ex.
     */
    public void release() {
     	LogDebug.i(TAG, "release");
	 // The query and the audio capture are both opened on the controller's item index, and they
	 // are released first.
	 close_player_query();
	 close_audio_cap();
         // Without a controller, the state and listener are left untouched.
         if (this.m_contrl != null) {
             this.m_contrl.release();
	     set_state(0);
             this.m_uictrlisten = null;
             this.m_contrl = null;
         }
	 if(this.m_sync_time != null)
	 {
	     this.m_sync_time.release();
	     this.m_sync_time = null;
	 }
     	 LogDebug.i(TAG, "release end");
    }

    public int ThumbNum() {
        int i_ret = 0;
        if(this.m_contrl == null){
            return i_ret;
        }

        // Returns 0 before state 2.
        if (get_state() < 2) {
            return i_ret;
        }

        i_ret = this.m_contrl.ThumbNum();
        return i_ret;
    }

    public int setSilence(boolean b_silence) {
        int i_err = -1;
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "setSilence contrl null");
            return i_err;
        }
        // Needs state 2 or above.
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("setSilence state err "), this.m_state, TAG);
            return i_err;
        }

        this.m_contrl.setSilence(b_silence);
        LogDebug.i(TAG, "seekToEx end");
        return 0;
    }

    public void set_listen(ControlInterf uictrlisten) {
        // Replacing or nulling the listener applies at the next callback; a null also makes start
        // refuse.
        this.m_uictrlisten = uictrlisten;
    }

    public int getVideoWidth() {
        LogDebug.i(TAG, "getVideoWidth");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "seekTo contrl null");
            return 0;
        }
        // Returns 0 for width and height until state 2.
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("seekTo state err "), this.m_state, TAG);
            return 0;
        }
        return this.m_contrl.getVideoWidth();
    }

    public int getVideoHeight() {
        LogDebug.i(TAG, "getVideoHeight");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "seekTo contrl null");
            return 0;
        }
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("seekTo state err "), this.m_state, TAG);
            return 0;
        }
        return this.m_contrl.getVideoHeight();
    }

    private void FirstStartProc() {
        // One-time step per create_ex. With codec 2 and a record time of 5000, the first start
        // seeks to 5000 and clears the time; later starts do not seek.
        if (this.m_bIsFirstStart) {
           if (this.m_nCodecStyle == 2) {		    
	        this.m_contrl.seekTo(this.m_nRecordTime);
		this.m_nRecordTime = 0;
            }
            this.m_bIsFirstStart = false;
        }
    }

    public int setCacheVRendInfo(boolean b_set, int i_need_examtime, int i_need_reserve_num, int i_size){

	int i_err = -1;
	// Only a missing controller is checked; state and style are not.
	if(this.m_contrl == null){
           LogDebug.e(TAG, "SetDelayRender contrl null");
           return i_err;
        }
        i_err = this.m_contrl.setCacheVRendInfo(b_set, i_need_examtime, i_need_reserve_num, i_size);
        return i_err;
    }

    public int SetDelayRender(int i_delay){

	int i_err = -1;
	if(this.m_contrl == null){
           LogDebug.e(TAG, "SetDelayRender contrl null");
           return i_err;
        }		
	// Needs media style 0, but no state check.
	if(m_nMediaStyle != 0)
	{
	   LogMessageUtil.appendAndLog(StringBuilderFactory.create("m_nMediaStyle is not player "), m_nMediaStyle, TAG);
	   return i_err;	
	}
	this.m_contrl.SetDelayRender(i_delay);
	return 0;
    }

    public boolean JustStream(int send_tcp) {
	if(this.m_contrl == null)
	    return false;
	// Returns false before state 2, so no stream check is made.
	if(get_state() < 2)
	{
            return false;
	}
	return this.m_contrl.JustStream(send_tcp);
    }

    /**
     * Opens the query on the controller's current item index. Any previous m_aud_query is released
     * and replaced by the new one.
     */
    private int pri_aud_query_create(int i_mode, audio_cap_interf ui_listen, pcm_cap_interf pcm_interf) {
	int i_ret = 0;
	// Any earlier query is released first, so at most one is held; open's result is returned, and
	// the object stays stored either way.
	close_player_query();
	this.m_aud_query = new audioPlayerQuery();
	this.m_aud_query.set_ui_listen(ui_listen);
	this.m_aud_query.set_pcm_listen(pcm_interf);
	i_ret = this.m_aud_query.open(this.m_contrl.get_item_idx(), i_mode);
	return i_ret;
    }

    private int pri_just_player() {
	int i_cur_state = get_state();
	// The variable is reused for the media style check below.
	if(i_cur_state < 2)
	{
	    LogWriter.write("player state is < prepared curState: ", i_cur_state, TAG);
	    return -1;
	}
	i_cur_state = this.m_nMediaStyle;
	if(i_cur_state != 0)
	{
	      LogAppender.appendAndLogError(StringBuilderFactory.create("audeffect m_nMediaStyle: is not captrans "), this.m_nMediaStyle, TAG);
	      return -1;
	}
	return 0;
    }
   
    private int pri_just_aud_effect() {
	int i_cur_state = get_state();
	if(i_cur_state < 2)
	{
	    LogWriter.write("audeffect state is < prepared curState: ", i_cur_state, TAG);
	    return -1;
	}
	i_cur_state = this.m_nMediaStyle;
	// Only media style 6 passes.
	if(i_cur_state != 6)
	{
	      LogAppender.appendAndLogError(StringBuilderFactory.create("audeffect m_nMediaStyle: is not captrans "), this.m_nMediaStyle, TAG);
	      return -1;	
	}
	return 0;
    }

    private int pri_just_aud_pcm() {
	int i_cur_state = get_state();
	if(i_cur_state < 2)
	{
	    LogWriter.write("audeffect state is < prepared curState: ", i_cur_state, TAG);
	    return -1;
	}
	i_cur_state = this.m_nMediaStyle;
	// Accepts media style 6 or 9.
	if(i_cur_state != 6 && i_cur_state != 9)
	{
	      LogAppender.appendAndLogError(StringBuilderFactory.create("m_nMediaStyle: is not valid "), this.m_nMediaStyle, TAG);
	      return -1;	
	}
	return 0;
    }

    private int just_mixer() {
   	int i_ret = -1;
	// Unlike the other gates, this one also checks the controller and requires codec style 0, with
	// media style 8.
	if(this.m_contrl == null){
           LogDebug.e(TAG, "set_alpha contrl null");
           return i_ret;
	}
	if(this.m_nMediaStyle != 8){
	   LogMessageUtil.appendAndLog(StringBuilderFactory.create("m_nMediaStyle is not mixer"), this.m_nMediaStyle, TAG);
	   return i_ret;	
	}
	if(this.m_nCodecStyle != 0)
	{
	   LogMessageUtil.appendAndLog(StringBuilderFactory.create("set_alpha err m_nCodecStyle "), this.m_nCodecStyle, TAG);
	   return i_ret;	
	}
	if(get_state() < 2)
	{
           LogAppender.appendAndLogError(StringBuilderFactory.create("setDisplay state return "), this.m_state, TAG);
	   return i_ret;
	}
	return 0;
    }

    private int pri_just_cap(){
	int i_cur_state = get_state();
	if(i_cur_state< 2)
	{
	    LogWriter.write("cap state is < prepared curState: ", i_cur_state, TAG);
	    return -1;
	}
	i_cur_state = this.m_nMediaStyle;
	// Only media style 5 passes.
	if(i_cur_state != 5)
	{
	   LogAppender.appendAndLogError(StringBuilderFactory.create("cap m_nMediaStyle: is not captrans "), this.m_nMediaStyle, TAG);
	   return -1;	
	}
	return 0;
    }

    public int open_player_query(int i_mode, audio_cap_interf ui_listen, pcm_cap_interf pcm_interf) {
   	// Requires state 2 or above and media style 0.
   	int i_ret = pri_just_player();
	if(i_ret < 0)
		return i_ret;
	return pri_aud_query_create(i_mode, ui_listen, pcm_interf);
    }

    public void close_player_query() {
	// Does nothing when no query is open, so release can call it unconditionally.
	if(this.m_aud_query != null){
	    this.m_aud_query.release();
	    this.m_aud_query = null;
	}
    }

    public int open_audio_cap(boolean card_idx,audio_cap_interf ui_listen, int mode1, int mode2, int out_rate, int out_channel, int sample_size, int i_out_type) {
 	// Gated on media style 6, like the effect calls that use m_aud_cap.
 	int i_ret = pri_just_aud_effect();
	if(i_ret < 0)
	    return i_ret;
	close_audio_cap();
	this.m_aud_cap = new norraTroCtrl();	
	i_ret = this.m_aud_cap.init(this.m_contrl.get_item_idx(), card_idx,mode1, mode2, out_rate, out_channel, sample_size, i_out_type);
	// On init failure the new object stays in m_aud_cap until close_audio_cap or release.
	if(i_ret < 0)
	{
	    return i_ret;
	}
	this.m_aud_cap.set_ui_listen(ui_listen);
	i_ret = this.m_aud_cap.open();
	return i_ret;
    }

    public void close_audio_cap() {
	if(this.m_aud_cap != null){
	    this.m_aud_cap.release();
	    this.m_aud_cap = null;	
	}
    }

    public int set_eof() {
       	int i_ret = -1;
	int i_cur_state = get_state();
	// Only the state is checked, not the media style.
	if(i_cur_state < 2)
	{
	   LogWriter.write("state is < prepared curState: ", i_cur_state, TAG);
	   return i_ret;	
	}
	i_ret = this.m_contrl.set_eof();
	if(i_ret < 0)
	{
	    LogDebug.i(TAG, "ctrl cap_eof fail");
	}
	return i_ret;
    }

    public void changeToMain() {
	if(this.m_contrl == null)
	    return;
	// Needs state 2 and media style 10.
	if(get_state() < 2)
	{
            return;
	}
	if(this.m_nMediaStyle != 10){
              LogAppender.appendAndLogError(StringBuilderFactory.create("m_nMediaStyle is not valid"), this.m_nMediaStyle, TAG);
	      return;	
	}
	this.m_contrl.changeToMain();
    }

    public void SetRendSyncValid() {
	if(this.m_contrl == null)
	    return;
	// Needs state 3, stricter than changeToMain.
	if(get_state() < 3)
	{
            return;
	}
	if(this.m_nMediaStyle != 10){
              LogAppender.appendAndLogError(StringBuilderFactory.create("m_nMediaStyle is not valid"), this.m_nMediaStyle, TAG);
	      return;	
	}
	this.m_contrl.SetRendSyncValid();
    }

    public int SynthRunProc() {
        // Returns 3 without calling the controller when there is no controller or the state is
        // below 3, and -1 when the media style is not 10.
        int i_ret = 3;
	if(this.m_contrl == null)
	    return i_ret;
	if(get_state() < 3)
	{
            return i_ret;
	}
	if(this.m_nMediaStyle != 10){
              LogAppender.appendAndLogError(StringBuilderFactory.create("m_nMediaStyle is not valid"), this.m_nMediaStyle, TAG);
	      return -1;	
	}
	i_ret = this.m_contrl.SynthRunProc();
	return i_ret;
    }

    public int capture_sync_wait() {
	int i_ret = -1;
	LogDebug.i(TAG, "capture_sync_wait");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "prepareAsync contrl null");
            return i_ret;
        }
        // Like prepareAsync, only state 0 is rejected before the style check through
        // ConstVal.IsSyncWaitReay.
        if (get_state() == 0) {
            LogDebug.e(TAG, "prepareAsync state is idle err");
            return i_ret;
        }
	if(!ConstVal.IsSyncWaitReay(m_nMediaStyle))
	{
		LogAppender.appendAndLogError(StringBuilderFactory.create("capture_sync_wait fail m_nMediaStyle "), m_nMediaStyle, TAG);
		return i_ret;
	}	
	i_ret = this.m_contrl.capture_sync_wait();
	LogHelper.log("capture_sync_wait end i_err ", i_ret, TAG);
	return i_ret;
    }

    public void io_proc(int i_iotype) {
     	LogDebug.i(TAG, "io proc");
        if (this.m_contrl == null) {
            LogDebug.e(TAG, "io proc contrl null");
            return;
        }
        // Needs state 2 or above.
        if (get_state() < 2) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("io proc state err "), this.m_state, TAG);
            return;
        }
        this.m_contrl.io_proc(i_iotype);
        LogDebug.i(TAG, "io proc end");
    }

    public int mixOpenChannel(int channel_idx, int b_need_enc, int b_need_last, int flag1, int i_soure_type) {
	// Returns just_mixer's 0 on success; the controller's result is not used.
	int i_ret = just_mixer()	;
	if(i_ret < 0)
	    return i_ret;
	this.m_contrl.mixOpenChannel(channel_idx, b_need_enc, b_need_last, flag1, i_soure_type);
	return i_ret;
    }

    public int mixPreOpenChannel(int i_type) {
	int i_ret = just_mixer()	;
	if(i_ret < 0)
	    return i_ret;
	// Unlike mixOpenChannel, this returns the controller's result.
	i_ret = this.m_contrl.mixPreOpenChannel(i_type);
	return i_ret;
    }

    public int mixEncInit(int i_buf_size, int offset, int space_size) {
	int i_ret = just_mixer()	;
	if(i_ret < 0)
	    return i_ret;
	// The controller's result is ignored, so success returns 0.
	this.m_contrl.mixEncInit(i_buf_size, offset, space_size);
	return i_ret;
    }

    public int mixCloseChannel(int channel_idx) {
	int i_ret = just_mixer()	;
	if(i_ret < 0)
	    return i_ret;
	// Returns the controller's result after the mixer gate.
	i_ret = this.m_contrl.mixCloseChannel(channel_idx);
	return i_ret;
    }
    
    public int mixSetData(int channel_idx, ByteBuffer buffer, int size, long time_stamp, int flag) {
	int i_ret = just_mixer()	;
	if(i_ret < 0)
	    return i_ret;
	// Returns the controller's result after the mixer gate.
	i_ret = this.m_contrl.mixSetData(channel_idx, buffer, size, time_stamp, flag);
	return i_ret;
    }

}
