/*
 * Wraps a UIControl as an audio-analysis session that the caller feeds with PCM, and forwards its
 * error and frequency-impulse notifications to an aud_analyse_listen. Call init with a non-null
 * listener, then beginSync. Only when beginSync succeeds do openPcmAnalyse, procPcmAnalyse,
 * setFqThres and closePcmAnalyse reach the control; before that they return 0. m_bIsValid, checked
 * under the m_obj lock, gates them. reset and release clear it first.
 */
package com.utils.base;

import android.view.SurfaceHolder;

import com.aiworks.LogUtil;
import com.norratro.LogHelper;
import com.interf.ControlInterf;
import com.seldavel.UIControl;

import java.nio.ByteBuffer;

public class BaseAudAnalyse {
	private final static String TAG = "BaseAudAnalyse";
	
	/**
	 * Returned by init and beginSync when a required object is missing. It is also the first
	 * argument to beginThirdAud.
	 */
	private final static int S_IGNORE_FLAG = -1;
	//ui control 
	private UIControl m_ui_ctrl = null;
	private aud_analyse_listen m_listen = null;
	private Object m_obj = new Object();
	/**
	 * Guarded by m_obj, and true only from a successful beginSync until reset or release.
	 */
	private boolean m_bIsValid = false;
	private UrlAttr m_url_attr = null;

	public interface aud_analyse_listen {
		public int onErr(int err_code, int err_code_ex);
		public int onFqImpulse(int fqval);
	};
	
	/**
	 * Only onCtrlError and onCtrlInfo act; every other callback is empty.
	 */
	private ControlInterf m_Ctrlisten = new ControlInterf() {

		@Override
		public void onCtrlPrepared() {
		}

		@Override
		public void onCtrlVideoSizeChanged(int width, int height) {
		}

		@Override
		public void onCtrlPlayerOpen(SurfaceHolder sh) {
		}

		@Override
		public void onCtrlBufferingUpdate(int percent) {
		}

		@Override
		public void onCtrlCompletion() {
		}

		@Override
		public void onCtrlSeekComplete() {
		}

		@Override
		public void onCtrlSubtileInfo(int nMsg,int arg1, int arg2, int arg3) {
		}

		@Override
		public void onCtrlEditInfo(int nMsg, int arg1, long curtm, long dttm) {
		}

		@Override
		public boolean onCtrlError(int nErr, int err_ex) {
			// The listener's return value is ignored and the error is always reported as handled.
			if(null != m_listen) {
				m_listen.onErr(nErr,err_ex);
			}
			
			return true;
		}

		@Override
		public boolean onCtrlIsCanStart() {
			return true;
		}

		@Override
		public boolean onCtrlInfo(int msg, int msgExt) {
			 // 577: audio frequency impulse notification
			 if(msg == 577 ) {
				 LogHelper.logValue("NTFY_AUD_FQ_IMPULSE fqval: ", msgExt, TAG);
				 if(null != m_listen) {
					 m_listen.onFqImpulse(msgExt);
				 }
			 }
			 // Every other message is ignored but still reported as handled.
			 return true;
			
		}
	};
	
	public int init(aud_analyse_listen listen ) {
		m_listen = listen;
		int i_err = 0;
		// With a null listener m_ui_ctrl stays null, so a later beginSync also returns -1.
		if(null == listen) {
			i_err = S_IGNORE_FLAG;//should set callback.
		}
		else {
			m_ui_ctrl = new UIControl();
			m_ui_ctrl.set_listen(m_Ctrlisten);

		
			m_url_attr = new UrlAttr();
		}
		
		return i_err;
	}
	
	
	public int beginSync() {
		int i_err = 0;
		if(null == m_ui_ctrl) {
			i_err = S_IGNORE_FLAG;
		}
		else {
			// Any nonzero result is returned as is, before a data source is set.
			i_err = m_ui_ctrl.create_ex(null, 9, 0);
			if (i_err != 0) {
				LogUtil.logValue("captrans create i_err: ", i_err, TAG);
				
			}
			else {
				//set url 
				set_param( 9);
				m_ui_ctrl.setDataSource(m_url_attr.getUrl(),
						m_url_attr.getAttr(),
						m_url_attr.getStartTime());
		
				m_ui_ctrl.prepareAsync();
	
				// Blocks until the capture sync completes. A negative result is returned with the
				// session left invalid, so the PCM calls remain no-ops.
				i_err = m_ui_ctrl.capture_sync_wait();
				if (i_err >=0) {
					m_ui_ctrl.start();
					
					// Set under the lock so the PCM calls see it only after start.
					synchronized(m_obj) {
						m_bIsValid = true;
					}
				}
				
			}
		}
				
		return i_err;
		
	}
	
	/**
	 * Edits the info object from query_info in place, then calls Invalid.
	 */
	private void set_param(int type) {
		UrlAttr.Url_Attr_Info info = m_url_attr.query_info();
		
		info.m_nMediaStyle =  type;
		info.m_pUrl = "audioanalyse";
		
		m_url_attr.Invalid();
	}
	
	public int procPcmAnalyse(ByteBuffer buffer,
			int size,
			long presentationTimeUs,
			int emit_fqcnt) {
		int iret = 0;
		// Holding the lock across the check and the call makes pri_reset wait for an in-flight
		// call before reset touches the control.
		synchronized (m_obj) {
			if(m_bIsValid) {
				iret = m_ui_ctrl.setThirdPcm(buffer, size, presentationTimeUs, emit_fqcnt);
			}
			
		}
		return iret;
	}
	
	public int setFqThres(int thres) {
		
			int iret = 0;
			synchronized (m_obj) {
				if(m_bIsValid) {
					iret = m_ui_ctrl.setalpha(thres);
				}
				
			}
			return iret;
		
	}
	
	public int openPcmAnalyse(int sampleFrameRate,
							  int channelCnt,
							  int bitsPerSample) {
	
		int iret = 0;
		synchronized (m_obj) {
			if(m_bIsValid) {
				iret = m_ui_ctrl.beginThirdAud(S_IGNORE_FLAG,sampleFrameRate, channelCnt, bitsPerSample);
			}
			
		}
		return iret;
	}
	
	public int closePcmAnalyse() {
		int iret = 0;
		synchronized (m_obj) {
			if(m_bIsValid) {
				iret = m_ui_ctrl.endThirdAud();
			}
			
		}
		return iret;
				
	}
	
	/**
	 * Clearing the flag under the lock stops new PCM calls from reaching the control before it is
	 * reset or released.
	 */
	private void pri_reset() {
		synchronized (m_obj) {
			m_bIsValid = false;
		}
	}
	public int reset() {
		pri_reset();
		if(m_ui_ctrl != null) {
			m_ui_ctrl.reset();
		}
		
		return 0;
	}
	
	public int release() {
		 pri_reset();
		 if(m_ui_ctrl != null) {
			 m_ui_ctrl.release();
			 // Nulled so that a later reset or release skips the control.
			 m_ui_ctrl = null;
		 }
		 m_obj = null;
		 m_Ctrlisten = null;
		 return 0;
	}

}
