/*
 * Drives two UIControl players side by side: one loops playback of a time range and the other
 * seeks in edit mode. It switches the shown surface between them. Call init to build both controls
 * with MediaListen callbacks, set_listen to attach the UI, then prepare to load both sources.
 * After that, setDisplay, editor_seek and editor_play pause one control and start the other, or
 * ask the UI for a surface when the two codec styles differ. MediaListen writes the video size,
 * thumbnail count, prepare count and state back into shared fields.
 */
package com.seldavel;

import android.view.SurfaceHolder;

import androidx.compose.runtime.f_2;

import com.norratro.LogMessageUtil;
import com.interf.ControlInterf;
import com.interf.MediaUIlisten;
import com.interf.TransFormInterf;
import com.nativecore.utils.LogDebug;

import java.lang.ref.WeakReference;

public class TransFormCtrl {
	
	/**
	 * The edit control gets the given codec style as its media type and the play control gets type
	 * 0, which MediaListen treats as the looping player; prepare needs both controls to exist.
	 */
	public int init(int nCodecStyle) {
		
		int nErr = create_edit_media(nCodecStyle);
		if (nErr >= 0) {
			nErr = create_play_media(0);
		} else {
			return nErr;
		}
		
		return nErr;
	}
	
	public int set_listen(TransFormInterf listen) {
		
		if (null == listen) {
			return -1;
		}
		
		m_ui_listen = listen;
		
		return 0;
	}
	
	public void setDisplay(int nCodeStyle, SurfaceHolder holder, int format, int nWidth, int nHeight) {
		
		m_holder = holder;
		// When both controls share one codec style, the current mode picks the control to show;
		// otherwise the caller's style does. For example, with play codec 3, edit codec 5 and
		// nCodeStyle 5, the edit control becomes active.
		if (is_codec_match()) {
			if (null == holder) {
				// A null holder means the surface is gone, so only the active control is paused
				// and detached.
				pause_proc(match_get_atcive_ctrl());
			} else {
				UIControl active_ctrl = match_get_atcive_ctrl();
				UIControl passive_ctrl = match_get_passive_ctrl();
		
				// Pausing the passive control first detaches it before the active control attaches
				// the same holder.
				pause_proc(passive_ctrl);
				start_proc(active_ctrl);
				
			}
		} else {
			if (null == holder) {
				pause_proc(unmatch_get_atcive_ctrl(nCodeStyle));
			} else {
				UIControl active_ctrl = unmatch_get_atcive_ctrl(nCodeStyle);
				UIControl passive_ctrl = unmatch_get_passive_ctrl(nCodeStyle);
		
				pause_proc(passive_ctrl);
				start_proc(active_ctrl);
				
			}
		}
	}
	
	public int editor_seek(int nSeekTime, int nPauseTime) { 
		// In play mode the seek time is stored and applied by start_proc when the edit control is
		// started.
		if (1 == get_cur_style()) {  //当前处于编辑模式,则直接seek		
				m_edit_ctrl.seekTo(nSeekTime);
				return 0;
		} else {  //当前处于播放模式,需切换到编辑模式
			trans_play2edit(nSeekTime, nPauseTime); 
			return 0;
		}
	}
	
	public int editor_play(int nStart, int nEnd) { 
		// In play mode this does nothing, so a new range passed while already playing is ignored.
		if (1 == get_cur_style()) {  //当前处于编辑模式,则切换到播放模式
			trans_edit2play(nStart, nEnd);
		}
		return 0;
	}
	
	private ControlInterf m_play_listen = null;
	private ControlInterf m_edit_listen = null;
	
	private int create_edit_media(int nCodecStyle) {
		
		m_edit_ctrl = new UIControl();
		m_edit_listen = new MediaListen(this, m_edit_ctrl, nCodecStyle);
        m_edit_ctrl.set_listen(m_edit_listen);
        
		return 0;
	}
	
	private int create_play_media(int nCodecStyle) {

		m_play_ctrl = new UIControl();
		m_play_listen = new MediaListen(this, m_play_ctrl, nCodecStyle);
        m_play_ctrl.set_listen(m_play_listen);
        
		return 0;
	}
	
	private void add_prepare_cnt() {
		
		m_nPrepareCnt++;
	}
	
	private boolean is_callback_prepare() {
		
		// prepare starts two controls, so it takes two prepared callbacks before the pair is
		// ready; reset_val sets the count back to 0.
		return m_nPrepareCnt == 2;
	}
	
	private int set_data_source(UIControl ctrl, int codec_type, TransFormParam param, int stream_type) {
		
		// The native player is created with the stream and codec types, then fed a URL built from
		// the codec type and attributes built from the stream type. The asynchronous prepare then
		// reports back through onCtrlPrepared.
		ctrl.create_ex(m_MediaListener, stream_type, codec_type);
		ctrl.setDataSource(getUrl(codec_type, param), getAttr(stream_type, param), 0);
		ctrl.prepareAsync();
		
		return 0;
	}
	
	/**
	 * All six media callbacks are empty; the object is only passed to create_ex.
	 */
	public MediaUIlisten m_MediaListener = new MediaUIlisten() {

		@Override
		public void MediaCreateEndProc(int nParam) {
		}

		@Override
		public void MediaDoneEndProc(int nParam) {
		}

		@Override
		public void MediaPauseBeginProc(int nParam) {
		}

		@Override
		public void MediaPauseEndProc(int nParam) {
		}

		@Override
		public void MediaProcBeginProc(int nParam) {
		}

		@Override
		public void MediaProcEndProc(int nParam) {
		}
    };
    
	/**
	 * Type 0 maps to the play codec and every other type to the edit codec.
	 */
	private int get_codec_style(int nMediaType) {
		if (0 == nMediaType) {
			return m_play_codec;
		} else {
			return m_edit_codec;
		}
	}
	
	private int get_codec_style(UIControl ctrl) {
		if (ctrl == m_play_ctrl) {
			return m_play_codec;
		} else {
			return m_edit_codec;
		}
	}
    
	private void reset_val() {
		
		m_nWidth = 0;
		m_nHeight = 0;
		m_nPrepareCnt = 0;
		set_state(0);
	}
	
	/**
	 * Relays one control's callbacks to the UI listener and writes shared state into the outer
	 * TransFormCtrl. m_nMediaType chooses the behaviour: 0 loops playback, 2 reports a thumbnail
	 * count, and the current mode decides which types ask for a surface.
	 */
	public class MediaListen implements ControlInterf{
		
		public MediaListen(TransFormCtrl parent, UIControl ctrl, int nMediaType) {
			m_parent_ref = new WeakReference<TransFormCtrl>(parent);
			m_child_ref = new WeakReference<UIControl>(ctrl);
			m_nMediaType = nMediaType;
		}
		
		@Override  
	    public void onCtrlBufferingUpdate(int percent) {
	    }
		
		@Override
		public void onCtrlEditInfo(int nType, int nSubType, long position, long duration) {
			if (null != m_ui_listen) {
				m_ui_listen.onCtrlEditInfo(nType, nSubType, position, duration);
			}
		}
		
		@Override  
	    public void onCtrlCompletion() {
			TransFormCtrl parent = m_parent_ref.get();
			UIControl child = m_child_ref.get();
			 
			// On completion, type 0 replays from the stored start to the stored end time, giving
			// looped playback of the chosen range.
			if (0 == m_nMediaType) {//循环播放
				child.seekToEx(parent.get_play_start(), parent.get_play_end());
				child.start();
				LogDebug.i(TAG, "20160330  onCtrlCompletion");
			}
		}
		
		@Override  
	    public boolean onCtrlError(int what, int extra) {
			// State 4 is set before the UI hears of the error, and returning true reports the
			// error as handled.
			set_state(4);
			if (null != m_ui_listen) {
				m_ui_listen.onCtrlError(what, extra);
			}
			return true;
		}
		
		@Override
		public boolean onCtrlInfo(int what, int extra) {
			return true;
		}
		
		@Override
		public boolean onCtrlIsCanStart() {
			TransFormCtrl parent = m_parent_ref.get();
			// With no UI listener, starting is always allowed.
			if (null == m_ui_listen) {
				return true;
			}
			return m_ui_listen.onCtrlIsCanStart(parent.get_codec_style(m_nMediaType));
	    }

		@Override
	    public void onCtrlPlayerOpen(SurfaceHolder holder) {

	    }
		
		@Override
	    public void onCtrlPrepared() {
			TransFormCtrl parent = m_parent_ref.get();
			UIControl child = m_child_ref.get();
			int width = 0;
			int height = 0;
			int nCurStyle = parent.get_cur_style();
			int codec_style = 0;
			 
			width = child.getVideoWidth();
		    height = child.getVideoHeight();
		    
			// With no UI listener the method returns before counting, so the prepare count and
			// state 2 are only reached while a listener is set.
			if (null == m_ui_listen) {
				return;
			}
			 
	    	if (2 == m_nMediaType) { //只有缩略图虚拟码流才需要此数据
	    		int nThumbNum = child.ThumbNum();
	    		parent.set_thumb_num(nThumbNum);
	    	}
	    	  
			if ((parent.get_width() != width || parent.get_height() != height)) {
				parent.set_width(width);
				parent.set_height(height);
			}
					
			// Only the second prepared callback sets state 2 and notifies the UI: the count is 1
			// after the first control and 2 after the second.
			parent.add_prepare_cnt();		
			if (parent.is_callback_prepare()) {
				set_state(2);
				codec_style = parent.get_codec_style(m_nMediaType);
				m_ui_listen.onCtrlPrepared(codec_style);
			}
				
			codec_style = parent.get_codec_style(m_nMediaType);
			
			// In play mode only type 0 requests a surface; in edit mode types 1 and 2 do.
			if (0 ==  nCurStyle) {
				if (0 == m_nMediaType) { //播放模式呼出播放码流
					m_ui_listen.onCtrlProcSurface(codec_style);
				}
			}
			
			if (1 == nCurStyle) {
				if ((2 == m_nMediaType) || (1 == m_nMediaType)) { //编辑模式呼出虚拟码流和文件码流
					m_ui_listen.onCtrlProcSurface(codec_style);
			    }
			}
			
			LogMessageUtil.appendAndLog(f_2.a("20160523 layout codecStyle ", codec_style, " width ", width, " height "), height, TAG);   
			m_ui_listen.onCtrlLayOut(codec_style, width, height);
	    } 
		
		@Override
		public void onCtrlSeekComplete() {
	
		}
		
		@Override
		public void onCtrlSubtileInfo(int what, int type, int start_ms, int end_ms) {

		}
		
		@Override  
	    public void onCtrlVideoSizeChanged(int width, int height) {
			
			TransFormCtrl parent = m_parent_ref.get();
			int codec_style = 0;
			
			codec_style = parent.get_codec_style(m_nMediaType);
			if ((parent.get_width() != width || parent.get_height() != height)) {
				parent.set_width(width);
				parent.set_height(height);
			}
			if (null != m_ui_listen) {
				m_ui_listen.onCtrlVideoSizeChanged(codec_style, width, height);
			}
			
			// Layout is only requested for a positive size, unlike onCtrlPrepared, which always
			// sends it.
			if (width > 0 && height > 0 && null != m_ui_listen) {
				m_ui_listen.onCtrlLayOut(codec_style, width, height);   
			}
			LogDebug.i(TAG, "20160330 video size changed width "+width+" height "+height);
	    }

		
		public WeakReference<TransFormCtrl> m_parent_ref = null;
		public WeakReference<UIControl> m_child_ref = null;
		private int m_nMediaType = 0;
		
	}
	
	private int get_play_start(){
		return m_nPlayStartTime;
	}
	
	private int get_play_end(){
		return m_nPlayEndTime;
	}
	
	private int get_edit_seek() {
		return m_nEditSeekTime;
	}
	
	private void set_play_start(int nStartTime) {
		m_nPlayStartTime = nStartTime;
	}
	
	private void set_play_end(int nEndTime) {
		m_nPlayEndTime = nEndTime;
	}
	
	private void set_edit_seek(int nSeekTime) {
		m_nEditSeekTime = nSeekTime;
	}

	private boolean is_codec_match() {
		return m_play_codec == m_edit_codec;
	}
	
	/**
	 * The passive control is the other one of the two, whichever is active.
	 */
	private UIControl match_get_passive_ctrl() {
		
		UIControl active = match_get_atcive_ctrl();
		return active == m_play_ctrl?m_edit_ctrl:m_play_ctrl;
	}
	
	private UIControl match_get_atcive_ctrl() {
		
		UIControl active = null;
		
		if (get_cur_style() == 0) {
			active = m_play_ctrl;
			LogDebug.i(TAG, "20160519 math active ctrl is play");
		} else {
			active = m_edit_ctrl;
			LogDebug.i(TAG, "20160519 math active ctrl is edit");
		}
		
		return active;
	}
	
	private UIControl unmatch_get_passive_ctrl(int nCodecStyle) {
		UIControl active = unmatch_get_atcive_ctrl(nCodecStyle);

		return active == m_play_ctrl?m_edit_ctrl:m_play_ctrl;
	}
	
	private UIControl unmatch_get_atcive_ctrl(int nCodecStyle) {
		
		UIControl active = null; 
		
		if (nCodecStyle == m_play_codec) {
			active = m_play_ctrl;
			LogDebug.i(TAG, "20160519 unmath active ctrl is play");
		} else {
			active = m_edit_ctrl;
			LogDebug.i(TAG, "20160519 unmath active ctrl is edit");
		}
		
		return active;
	}
	
	private int trans_play2edit(int nSeekTime, int nEndTime){
		LogDebug.i(TAG, "20160519 trans play--->edit begin======");
		
		set_edit_seek(nSeekTime);  
		
		// With different codec styles the UI is asked for a surface for the edit codec, and a
		// setDisplay call with that style then picks and starts the edit control.
		if (!is_codec_match()) { 
			m_ui_listen.onCtrlProcSurface(m_edit_codec);
		} else {
			pause_proc(m_play_ctrl);
			start_proc(m_edit_ctrl);
		}
		
		// The mode flips before any surface arrives, so getDuration and getCurrentPosition already
		// read the edit control.
		set_cur_style(1);
		LogDebug.i(TAG, "20160519 trans play--->edit end==========");
		return 0;
	}
	
	private int trans_edit2play(int nPlayStart, int nPlayEnd){
		LogDebug.i(TAG, "20160519 trans edit--->play bengin");
		
		set_play_start(nPlayStart);
		set_play_end(nPlayEnd);
		
		if (is_codec_match()) {
			pause_proc(m_edit_ctrl);
			start_proc(m_play_ctrl);
		} else {
			m_ui_listen.onCtrlProcSurface(m_play_codec);
		}
		
		set_cur_style(0);
		LogDebug.i(TAG, "20160519 trans edit--->play end");
		return 0;
	}
	
	private void pause_proc(UIControl ctrl) {
		// The control is paused, its I/O stopped, and then its surface detached by passing a null
		// holder and zero size.
		ctrl.pause();
		ctrl.io_proc(0);
		ctrl.setDisplay(get_codec_style(ctrl), null, 0, 0, 0);
	}
	
	private void start_proc(UIControl ctrl) {
		ctrl.start();
		ctrl.io_proc(1);
		// The saved holder is attached with the last reported size, then the control seeks: the
		// play control to its range, the edit control to its seek point.
		ctrl.setDisplay(get_codec_style(ctrl), m_holder, 0, get_width(), get_height());
		if (ctrl == m_play_ctrl) {
			ctrl.seekToEx(get_play_start(), get_play_end());
		} else {
			ctrl.seekTo(get_edit_seek());
		}
	}
	
	private UIControl get_cur_ctrl() {

		return get_cur_style() == 0?m_play_ctrl:m_edit_ctrl;
	}

	private int get_cur_style() {
		return m_nCurStyle;
	}
	
	private void set_cur_style(int nStyle) {
		 m_nCurStyle = nStyle;
	}
	
	/**
	 * After release both controls are null, so this returns 0.
	 */
	public int getDuration() { 
		UIControl ctrl = get_cur_ctrl();
		if (null == ctrl) {
			return 0;
		}
		return ctrl.getDuration();
	}
	
	public int ThumbNum() {
		return m_nThumbNum;
	}
	
	public int getCurrentPosition() { 
		UIControl ctrl = get_cur_ctrl();
		if (null == ctrl) {
			return 0;
		}
		return ctrl.getCurrentPosition();
	}
	
	/**
	 * prepare must follow init. The preferred value sets the starting mode (0 play, 1 edit). The
	 * play control always uses stream type 0, and the edit control uses the stream type from
	 * param.
	 */
	public int prepare(TransFormParam param) {
	 
         m_nCurStyle = param.get_prefer();
         m_play_codec = param.get_play_codec();
         m_edit_codec = param.get_edit_codec();

         set_data_source(m_play_ctrl, m_play_codec, param, 0);	 
		 set_data_source(m_edit_ctrl, m_edit_codec, param, param.get_edit_mediatype());
		 
		 set_state(1);
		return 0;
	}
	
	public int start() {
		UIControl ctrl = get_cur_ctrl();
		if (null == ctrl) {
			return 0;
		}
		
		ctrl.start();
		return 0;
	}
	
	public int pause() {
		UIControl pcontrol = get_cur_ctrl();
		if (null == pcontrol) {
			return 0;
		}
		
		// pause and play only act in play mode; in edit mode they return 0 without touching the
		// edit control.
		if (0 == m_nCurStyle) {
			pcontrol.pause();
		}
		return 0;
	}
	
	public int play() {
		UIControl pcontrol = get_cur_ctrl();
		if (null == pcontrol) {
			return 0;
		}
		
		if (0 == m_nCurStyle) { //播放模式play
			pcontrol.start();
		}
		return 0;
	}
	
	public int reset() {
		reset_val();
		
		if (null != m_play_ctrl) {
			m_play_ctrl.reset();
		}
		
		if (null != m_edit_ctrl) {
			m_edit_ctrl.reset();
		}
		
		return 0;
	}
	
	/**
	 * After release, init must run again before prepare, because set_data_source uses both
	 * controls.
	 */
	public int release() {
		if (null != m_play_ctrl) {
			m_play_ctrl.release();
			m_play_ctrl = null;
		}
		
		if (null != m_edit_ctrl) {
			m_edit_ctrl.release();
			m_edit_ctrl = null;
		}
		
		return 0;
	}
	
	public int get_state() {
		return m_state;
	}
	
	private void set_state(int nNewState) {
		m_state = nNewState;
	}
	
	public int get_width() {
		return m_nWidth;
	}
	
	private void set_width(int nWidth) {
		m_nWidth = nWidth;
	}
	
	public int get_height() {
		return m_nHeight;
	}
	
	private void set_height(int nHeight) {
		m_nHeight = nHeight;
	}
	
	private void set_thumb_num(int nThumbNum) {
		m_nThumbNum = nThumbNum;
	}
	
	private String getAttr(int stream, TransFormParam param) { 
		
		// Every value is written as a quoted string; for example, stream 0 yields
		// "MEDIASTYLE":"0".
		String att = "{"
				+ "\"MEDIASTYLE\":"
				+ "\""+stream+"\"" +","
				+ "\"TRSSRCURL\":"
				+ "\""+param.get_trs_url()+"\""+","
				+ "\"TRSPICPATH\":"
				+ "\""+param.get_picpath()+"\""+","
				+ "\"STARTTIME\":"
				+ "\""+param.get_start_time()+"\""+","
				+ "\"ENDTIME\":"
				+ "\""+param.get_end_time()+"\""+","
				+ "\"IMGGAP\":"
				+ "\""+param.get_thumb_gap()+"\""+","
				+ "\"CACHELEVEL\":"
				+ "\""+param.get_cache_level()+"\""+","
				+ "\"TRSWIDTH\":"
				+ "\""+param.get_trs_width()+"\""+","	
				+ "\"TRSHEIGHT\":"
				+ "\""+param.get_trs_height()+"\""+""
				+"}";
		 

		return att;
	} 
	
	private String getUrl(int stream, TransFormParam param) { 
		
		// set_data_source passes the codec type here, so codec 2 gets the bare URL and any other
		// codec gets a {"PLAYURL":"..."} wrapper.
		if (2 == stream) {
			return param.get_url();
		}
		
		String url = "{"
				+ "\"PLAYURL\":"
				+ "\""+param.get_url()+"\""
				+"}";
		return url;
	}
	
	private final static String TAG = "transformctrl";
	private UIControl m_play_ctrl = null;
	private UIControl m_edit_ctrl = null;
	private SurfaceHolder m_holder = null;
	private TransFormInterf m_ui_listen = null;
	//编辑模式下seek时间
	private int m_nEditSeekTime = 0;
	//播放模式下播放起始时间
	private int m_nPlayStartTime = 0;
	//播放模式下播放结束时间
	private int m_nPlayEndTime = 0;
	//播放模式,0表示播放模式,1表示编辑模式
	private int m_nCurStyle = 0; 
	private int m_nWidth = 0;
	private int m_nHeight = 0;
	//虚拟码流缩略图张数
	private int m_nThumbNum = 0;
	//计数原回调播放器准备完毕的次数,需要caps和虚拟码流回调完才是真正的完毕
	private int m_nPrepareCnt = 0;
	//播放模式下的播放编码格式
	private int m_play_codec = 0;
	//编辑模式下的播放编码格式
	private int m_edit_codec = 0;

	/**
	 * State is 0 after reset, 1 after prepare, 2 once both controls are prepared, and 4 after an
	 * error.
	 */
	private int m_state = 0;
}
