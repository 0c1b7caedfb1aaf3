/*
 * Supplies frames from images through IMSynthTimer as one synth source. begin starts the image
 * timer and, in main-reference mode, a BaseThreadPool worker that calls SynthRunProc repeatedly.
 * With audio mixing on, it also creates SUSilencePCM, which feeds PCM and speed queries through
 * the inner callbacks. In SynthRunProc, a non-main-reference source first waits on the time-sync
 * IsRend answer. A procFrame result of 1 posts completion once, a negative result posts an error,
 * and other results report the render time (main reference only) and request silence PCM.
 * Completion and error go through a Handler, so the UI listener is called on the handler's looper
 * rather than on the worker.
 */
package com.aldania.synth;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.interf.pcm_cap_interf;
import com.aldania.image.IMSynthTimer;
import com.aldania.utils.SUSilencePCM;
import com.aldania.utils.SUSpeedCb;
import com.nativecore.utils.LogDebug;
import com.utils.base.UrlAttr;
import com.utils.thread.BaseThreadPool;

import java.nio.ByteBuffer;

public class STSynthImageTimer extends STAbstractSynth{
	private static final String			TAG 				= "STSynthImageTimer";
	
	/**
	 * Message ids handled by EventHandler.
	 */
	private static final int         	IMG_MSG_COMPLETE 	= 2;
	private static final int         	IMG_MSG_ERR 		= 3;

	private boolean						m_bMainRef			= false;
	private STTimeSyncCb				m_timesync_cb		= null;
	private STSingleListen 				m_ui_synth_listen 	= null;	
	private BaseThreadPool				m_thread			= null;		
	private IMSynthTimer 				m_synth_img 		= null;
	private SUSilencePCM 				m_silenc_pcm 		= null;

	/**
	 * Gates SynthRunProc; set after a successful begin and cleared by clean.
	 */
	private boolean						m_bReady			= false;
	/**
	 * Ensures the completion message is posted once per run.
	 */
	private	boolean						m_bSendComplete		= false;
	private boolean						m_bAudMix			= false;
	private pcm_cap_interf 				m_ui_pcm_listen      = null;
	
	/**
	 * Forwards PCM info and data only when audio mixing is on; errors are always forwarded.
	 */
	private pcm_cap_interf 				m_inner_pcm_interf	= new pcm_cap_interf() {
		
		@Override
		public int onPCMInfoReady(int channels, int samplert, int bits) {
			int i_nRet = 0;
			if (is_aud_mix()) {
				i_nRet = m_ui_pcm_listen.onPCMInfoReady(channels, samplert, bits);
			}						
			
			LogDebug.i(TAG, "pcm info "
					+ "channels " + channels + " samplert " + samplert + " bits " + bits);
			
			return i_nRet;
		}
		
		@Override
		public int onErr(int err_code) {
			int i_nRet = m_ui_pcm_listen.onErr(err_code);
			
			return i_nRet;
		}
		
		@Override
		public int onCapPCM(ByteBuffer buffer, int size, long timestamp, int flag) {
			int i_nRet = 0;
			
			if (is_aud_mix()) {
				i_nRet = m_ui_pcm_listen.onCapPCM(buffer, size, timestamp, flag);
			}
			
			return i_nRet;
		}
	};
	
	/**
	 * Passes speed queries unchanged to the time-sync callback.
	 */
	private SUSpeedCb					m_inner_speed_interf = new SUSpeedCb() {
		
		@Override
		public int GetSpeedTempoRatio(long oriPts) {
			return m_timesync_cb.GetSpeedTempoRatio(oriPts);
		}
		
		@Override
		public int GetSpeedTempo(long oriPts) {
			return m_timesync_cb.GetSpeedTempo(oriPts);
		}
	};
	
	private EventHandler						mEventHandler 		= null;
	
	/**
	 * Worker loop body; SynthRunProc's result goes back to the pool, and 3 is not logged as a
	 * failure.
	 */
	public class thread_im implements BaseThreadPool.thread_pool_listen{

		@Override
		public int onProc() {
			int i_nRunProcRet = SynthRunProc();
			
			if (i_nRunProcRet != 3 && i_nRunProcRet < 0) {
				LogDebug.e(TAG, "run proc fail");
			}
			
			return i_nRunProcRet;
		}
		
	}
	
	public class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);			
		}
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
				case IMG_MSG_COMPLETE:
					if (m_ui_synth_listen != null) {
						m_ui_synth_listen.onComplete();
					}
					break;
				case IMG_MSG_ERR:
					if (m_ui_synth_listen!=null) {
						m_ui_synth_listen.onErr(-1, -1);
					}
					break;
				default:
					break;
			}
		}
	}
	
	public STSynthImageTimer() {
		m_synth_img = new IMSynthTimer();
		
		pri_init_handler();
	}
	
	/**
	 * Clears the ready and completion flags so a later begin can post completion again, and drops
	 * queued messages so a stale completion or error is not delivered.
	 */
	private void clean(){
		if (m_thread != null) {
			m_thread.release();
			m_thread = null;
		}
		
		setReady(false);	
		
		sendComplete(false);
		mEventHandler.removeCallbacksAndMessages(null);		
	}
	
	/**
	 * Returns -1 and creates nothing when the PCM or time-sync listener is missing, so those must
	 * be set before begin. With mixing off it returns 0 and creates no silence source, so
	 * SynthRunProc skips queryPCM.
	 */
	private int init_aud_silence() {
		
		int i_nRet = 0;
		
		
		if (m_ui_pcm_listen != null
				&& m_timesync_cb != null) {
			if (is_aud_mix()) {
				m_silenc_pcm = new SUSilencePCM();
				m_silenc_pcm.setPcmListen(this.m_inner_pcm_interf);
				m_silenc_pcm.setSpeedListen(this.m_inner_speed_interf);
			}else {
				i_nRet = 0;
			}			
		}else {
			i_nRet = -1;
			LogDebug.e(TAG, "listen null not create aud silence");
		}
		
		return i_nRet;
	}
	
	private boolean isReady(){
		return m_bReady;
	}
	
	private boolean isSendComplete(){
		return m_bSendComplete;
	}
	
	private boolean is_aud_mix() {
		return m_bAudMix;
	}
	
	/**
	 * Prefers the calling thread's looper and falls back to the main looper.
	 */
	private void pri_init_handler(){
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		}else{
			mEventHandler = null;
		}
	}
	
	private void pri_send_msg(int i_nMsgId){
		Message	msg = mEventHandler.obtainMessage();
		msg.what = i_nMsgId;
		if (mEventHandler != null) {
            mEventHandler.sendMessage(msg);
        }
	}
	
	private void sendComplete(boolean i_bComplete){
		m_bSendComplete = i_bComplete;
	}
	
	private void setReady(boolean ready){
		m_bReady = ready;
	}	
	
	// return 3 when not ready, blocked or finished
	// return < 0 on error
	// otherwise return the frame status
    @Override
    public int SynthRunProc(){
    	int i_nRet = 3;
    	
    	if (isReady()) {
    		int i_nRendTimeRet = -1;
    		// Without main reference this source follows the external clock: if IsRend answers 3
    		// for the next picture's time, it returns 3 without producing a frame.
    		if (!is_main_ref()) {
    			long i_nTime = m_synth_img.getPreRendTime();
    			i_nRendTimeRet
    					= m_timesync_cb.IsRend(i_nTime, 0);
    			if (i_nRendTimeRet == 3) {
    				LogDebug.i(TAG, "20171018 IsRend would block ");
    				return i_nRet;
    			}
    		}
    		
    		i_nRet = m_synth_img.procFrame();    				
			// A result of 1 ends the images; completion is posted once, then 3 is returned so the
			// caller treats it as idle.
			if (i_nRet == 1) {			
				if (!isSendComplete()) {
					pri_send_msg(IMG_MSG_COMPLETE);
					sendComplete(true);
				}
				return 3;
			}else if (i_nRet < 0) {				
				pri_send_msg(IMG_MSG_ERR);
			}else {
				long i_nCurTime = 0;
				// Render time is reported only for result 0 in main-reference mode, with the same
				// value for both times; otherwise queryPCM receives 0.
				if (i_nRet == 0 && is_main_ref()) {
			    	i_nCurTime = m_synth_img.getCurTime();
			    	int i_nFrameIdx = m_synth_img.getFrameIdx();
			    	m_timesync_cb.VidRenderTime(i_nFrameIdx, i_nCurTime, i_nCurTime);
				}
				
				if (m_silenc_pcm != null) {
					m_silenc_pcm.queryPCM(i_nCurTime);
				}
			}
    	}		
		
    	return i_nRet;
    }
    
    @Override
	public void SetRendSyncValid() {
		
	}
    
	/**
	 * codec_style and url_src are not used. Without main reference no thread is started, so frames
	 * come only from external SynthRunProc calls. Ready is set even if init_aud_silence fails.
	 */
	@Override
	public int begin(int codec_style, UrlAttr url_src, STSynthInfo synth_info) {
		
		int i_nRet = 0;
		
		m_synth_img.setImgListen(synth_info.getImgListen());
		i_nRet = m_synth_img.begin();
		
		if (i_nRet >= 0) {
        	if (is_main_ref()) {
				// render pictures on its own thread
				m_thread = new BaseThreadPool();					
				m_thread.start(new thread_im());
			}
        	
        	init_aud_silence();
        	
        	setReady(true);     	
		}
		
		return i_nRet;
	}

	/**
	 * Unlike reset, this drops the image timer, so begin cannot be called again.
	 */
	@Override
	public int release() {
		
		clean();
		
		if (m_synth_img != null) {
			m_synth_img.release();
			m_synth_img = null;
		}
		
		return 0;
	}

	/**
	 * Keeps the image timer so begin can run again.
	 */
	@Override
	public int reset() {
		
		clean();
		
		if (m_synth_img != null) {
			m_synth_img.reset();			
		}
		
		return 0;
	}

	/**
	 * No surface is used; frames come from IMSynthTimer.
	 */
	@Override
	public void setSurface(Surface s) {
	}

	@Override
	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
	}

	@Override
	public void set_audmix(boolean i_bFlag) {
		m_bAudMix = i_bFlag;
	}

	@Override
	public void set_mainref(boolean i_bFlag) {
		m_bMainRef = i_bFlag;
	}

	@Override
	public void set_pcm_listen(pcm_cap_interf listen_pcm) {
		m_ui_pcm_listen = listen_pcm;
	}

	@Override
	public void set_timesync_listen(STTimeSyncCb listen_timesync) {
		m_timesync_cb = listen_timesync;
	}

	@Override
	public void set_synth_listen(STSingleListen listen_cb) {
		m_ui_synth_listen = listen_cb;
	}

	@Override
	public boolean is_main_ref() {
		return m_bMainRef;
	}

	@Override
	public int getDuration() {
		int i_nDur = m_synth_img.getDuration();
		return i_nDur;
	}

	@Override
	public int getCurrentPosition() {
		int i_curPos = m_synth_img.getCurrentPosition();
		return i_curPos;
	}

	@Override
	public void changeToMain() {
	}
}
