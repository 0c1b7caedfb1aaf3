/*
 * Coordinates a set of synthesis tracks: one main-reference track and a list of secondary tracks,
 * each found by its magic index. Each track's local times are shifted by its time offset onto one
 * joint timeline, and m_main_ref_time is the shared clock on that timeline. When a track reports a
 * rendered video frame, the clock moves forward, each secondary track is pumped, and frames are
 * drawn at a fixed rate through STFrRateDraw using speed-mapped time. PCM from every track goes to
 * a BaseAudMixer channel named by the track's inner index. Call init_aac_info before begin so the
 * mixer exists; m_sync guards the secondary list.
 */
package com.aldania.synth;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.interf.pcm_cap_interf;
import com.aldania.utils.SUSegIdxCtrl;
import com.aldania.utils.SUSpeedInfo;
import com.aldania.utils.SUSpeedManager;
import com.nativecore.utils.LogDebug;
import com.utils.base.BaseAudMixer;
import com.utils.base.UrlAttr;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class STSynthManager {
	private static final String TAG = "STSynthManager";
	/**
	 * Secondary tracks. Edits and per-frame pumping happen under m_sync.
	 */
	private ArrayList<STSynthObj> m_weak_synth_list = null;
	private STSynthObj	m_main_ref_obj = null;
	/**
	 * Hands out the inner indices that serve as mixer channel ids.
	 */
	private SUSegIdxCtrl 	m_inner_magic_ctrl = null;	
	private BaseAudMixer	m_mix_ctrl = null;
	private STSynthListen	m_ui_synth_cb = null;
	private BaseAudMixer.aud_mix_listen m_ui_aac_cb = null;
	private SUSpeedManager	m_speed_manager = null;
	private STFrRateDraw	m_fr_draw = null;
	/**
	 * Shared clock in joint time. It stays -1 until a render callback or changeToMain sets it.
	 */
	private long m_main_ref_time = -1;
	private int m_nChannels = 1;
	private int m_nAudSampleRt = 44100;
	private int	m_aac_style = 1;
	/**
	 * Set by release so the pump and draw loops in the render callback stop.
	 */
	private boolean m_bJoin = false;
	private Object	m_sync = new Object();
	private boolean m_bTransition = false;
	private int m_nTransCnt = 0;
	private int	m_nTransDuration = 0;
	private int	m_nTotalIdx = 0;
	/**
	 * Maps a track-local time onto the joint timeline by adding the track's offset, e.g. offset
	 * 5000 and time 1200 give 6200.
	 */
	private long get_join_time(STSynthObj obj, long time)
	{
		return obj.get_time_offset() + time;
	}
	
	/**
	 * Checks the main track first, then scans the secondary list without taking m_sync. Returns
	 * null when no track has this magic index.
	 */
	private STSynthObj get_synth_from_magic(int magicIdx)
	{
		if(m_main_ref_obj != null && m_main_ref_obj.getMagicIdx() == magicIdx)
		{
			return m_main_ref_obj;
		}
		for(int idx=0;idx<m_weak_synth_list.size();idx++)
		{
			STSynthObj obj = m_weak_synth_list.get(idx);
			if(obj.getMagicIdx() == magicIdx)
			{
				return obj;
			}
		}
		return null;
	}
	
	/**
	 * Creates the mixer and runs init, begin and mixEncInit in that order, stopping at the first
	 * negative result and returning it.
	 */
	private int init_aud_mixer()
	{
		int i_ret = 0;
		m_mix_ctrl = new BaseAudMixer();
		i_ret = m_mix_ctrl.init(m_ui_aac_cb);
		if(i_ret >= 0)
		{
			UrlAttr attr = new UrlAttr();
			UrlAttr.Url_Attr_Info info = attr.query_info();
			info.m_nMediaStyle = 8;
			info.m_pUrl = "audmix";
			info.m_bAudMixTotal = 1;	
			i_ret = m_mix_ctrl.begin(attr);
			if(i_ret >= 0)
			{
				i_ret = m_mix_ctrl.mixEncInit(m_aac_style, m_nChannels, m_nAudSampleRt);
			}			
		}
		return i_ret;
	}
	
	public void	SetRendSyncValid(int magicIdx)
	{
		STSynthObj obj = get_synth_from_magic(magicIdx);
		if(obj != null)
			obj.SetRendSyncValid();
	}
	
	public void addSpeedInfo(SUSpeedInfo speed_info)
	{
		m_speed_manager.addUiSpeedInfo(speed_info);
	}
	
	
	/**
	 * A null argument is ignored. Tracks marked main-ref become the clock source; all others join
	 * the secondary list.
	 */
	public void addSynth(STSynthObj obj)
	{
		if(obj == null)
		{
			return;
		}
		// The inner index must be set before the listeners are built, because each listener copies
		// the magic and inner index in its constructor.
		obj.setInnerIdx(m_inner_magic_ctrl.getSegIdx());
		//set inner magic idx	
		m_inner_magic_ctrl.addSegIdx();
		pcm_cap_cb_im pcm_listen = new pcm_cap_cb_im(obj);
		obj.set_pcm_listen(pcm_listen);
		MediaSynthListenIm synth_listen = new MediaSynthListenIm(obj);
		obj.set_synth_listen(synth_listen);
		STTimeSyncCbIm time_listen = new STTimeSyncCbIm(obj);
		obj.set_timesync_listen(time_listen);
		if(obj.is_main_ref())
		{
			m_main_ref_obj = obj;
			LogDebug.i(TAG, "addobj is main ref obj");
		}
		else
		{
			synchronized(m_sync){
			m_weak_synth_list.add(obj);
			LogDebug.i(TAG,"addobj m_weak_synth_list add obj");
			}
		}	
	}
	
	/**
	 * For audio-mix tracks the mixer channel is pre-opened before the track starts, if a mixer
	 * exists. Returns 0 when no track matches.
	 */
	public int begin(int magicIdx, int nSurface)
	{	
		int i_err = 0;
		STSynthObj obj = get_synth_from_magic(magicIdx);
		if(obj != null)
		{
			if(obj.is_aud_mix())
			{//if has audio mix,should set mix flag
				if(m_mix_ctrl != null)
				{
					m_mix_ctrl.mixPreOpenChannel(obj.getInnderIdx());
				}
			}	
			i_err = obj.begin(nSurface);			
		}
		return i_err;
	}
	
	/**
	 * Promotes a track to main reference and removes it from the secondary list. If the shared
	 * clock is ahead of the track's joint reference time, the gap is added to the track's offset.
	 * For example, clock 8000 and joint 6500 give an offset of 1500. Otherwise the clock jumps
	 * forward to the track's time. Returns -1 when no track matches.
	 */
	public int changeToMain(int magicIdx)
	{
		int i_err = 0;
		STSynthObj obj = get_synth_from_magic(magicIdx);
		long offset = 0;
		long joint_time = 0;
		if(obj != null)
		{
			joint_time = get_join_time(obj, obj.getSegsRefTime());
			synchronized(m_sync)
			{
				m_weak_synth_list.remove(obj);
			}
			m_main_ref_obj = obj;
			LogDebug.i(TAG, "obj reference time "+joint_time+" main ref time "+m_main_ref_time);
			if(m_main_ref_time > joint_time)
			{	
				offset = m_main_ref_time - joint_time;
			}
			else
			{
				offset = 0;
				m_main_ref_time = joint_time;
			}
		}
		else
		{
			i_err = -1;
			LogDebug.e(TAG,"changeToMain obj null");
		}
		if(i_err == 0)
		{
			//音频时钟滞后，视频欲播放的时间快，需要等音频时钟
			m_main_ref_obj.set_time_offset(m_main_ref_obj.get_time_offset() + offset);
			m_main_ref_obj.set_mainref(true);
			m_main_ref_obj.changeToMain();
		}
		return i_err;
	}
	
	public int createSpeed()
	{
		return m_speed_manager.createSpeed();
	}
		
	/**
	 * Returns the main track's position converted to joint time. A -1 from the track, or a missing
	 * main track, yields -1.
	 */
	public int getCurrentPosition()
	{	
		int i_ret = -1;
		if(m_main_ref_obj != null)
		{
			i_ret = m_main_ref_obj.getCurrentPosition();
			if(i_ret != -1)
			{
				i_ret = (int)get_join_time(m_main_ref_obj, i_ret);
			}
		}
		return i_ret;
	}
	
	/**
	 * In transition mode the configured transition duration replaces the main track's duration.
	 */
	public int getDuration()
	{
		if(m_bTransition)
		{
			return m_nTransDuration;
		}
		if(m_main_ref_obj != null)
		{
			return m_main_ref_obj.getDuration();
		}
		return -1;
	}
	
	/**
	 * Stores the encoder settings, then builds the mixer and returns its setup result.
	 */
	public int init_aac_info(int aac_style, int nChannels, int nAudSampleRt, com.utils.base.BaseAudMixer.aud_mix_listen cb)
	{
		m_aac_style = aac_style;
		m_nChannels = nChannels;
		m_nAudSampleRt = nAudSampleRt;
		m_ui_aac_cb = cb;
		return init_aud_mixer();
	}
	
	/**
	 * m_bJoin is set first so a running render callback leaves its loops. The main track, every
	 * secondary track, the mixer and the speed manager are then released. Afterwards the list is
	 * null, so lookups by magic index are not valid on this instance.
	 */
	public void release()
	{
		m_bJoin = true;
		LogDebug.i(TAG, "20171020 release enter");
		if(m_main_ref_obj != null)
		{
			m_main_ref_obj.release();
			m_main_ref_obj = null;
		}
		synchronized(m_sync)
		{
			int nSize = m_weak_synth_list.size();
			for(int idx=0;idx<nSize;idx++)
			{
				m_weak_synth_list.get(idx).release();
			}
			m_weak_synth_list.clear();
			m_weak_synth_list = null;
		}
		
		if(m_mix_ctrl != null)
		{
			m_mix_ctrl.release();
			m_mix_ctrl = null;
		}
		if(m_speed_manager != null)
		{
			m_speed_manager.release();
			m_speed_manager = null;
		}
	}
	
	/**
	 * Closes the track's mixer channel, then releases it as either the main track or a matching
	 * secondary entry.
	 */
	public void remove(int magicIdx)
	{
		STSynthObj obj = get_synth_from_magic(magicIdx);
	
		if(obj != null)
		{
			if(m_mix_ctrl != null)
			{
				m_mix_ctrl.mixCloseChannel(obj.getInnderIdx());
			}
			if(m_main_ref_obj != null && m_main_ref_obj.getMagicIdx() == magicIdx)
			{
				m_main_ref_obj.release();
				m_main_ref_obj = null;
			}
			else
			{

				synchronized(m_sync)
				{
					for(int idx=0;idx<m_weak_synth_list.size();idx++)
					{
						STSynthObj temp = m_weak_synth_list.get(idx);
						if(magicIdx == temp.getMagicIdx())
						{
							temp.release();
							m_weak_synth_list.remove(idx);
						}
					}
				}
			
			}
		}
	}
	
	/**
	 * Returns 0 when the track is missing, is not audio-mix, or no mixer exists. Otherwise returns
	 * the mixer's result.
	 */
	public int setAudScale(int magicIdx, float scaleVal)
	{
		STSynthObj obj = get_synth_from_magic(magicIdx);
		if(obj != null && obj.is_aud_mix())
		{
			if(m_mix_ctrl != null)
			{
				return m_mix_ctrl.setAudScale(obj.getInnderIdx(), scaleVal);
			}
		}
		return 0;
	}

	/**
	 * Needs a main track to be set.
	 */
	public void setCacheVRendInfo(boolean bCache, int nRendIdx, int nRendCnt, int nTotalAud)
	{
		m_main_ref_obj.setCacheVRendInfo(bCache, nRendIdx, nRendCnt, nTotalAud);
	}
	
	public void setFrameRate(int frameRate)
	{
		m_fr_draw.setFrameRate(frameRate);
	}
	
	/**
	 * Sets the number of transition completions after which pri_real_stop reports the end of
	 * playback.
	 */
	public void setMainTotalCnt(int nTranCnt)
	{
		m_nTransCnt = nTranCnt;
	}
	
	public void setSurface(int magicIdx, Surface surface)
	{
		STSynthObj synth_ctrl = get_synth_from_magic(magicIdx);
		if(synth_ctrl != null)
		{
			synth_ctrl.setSurface(surface);
		}
	}
	
	public void setSurfaceTexture(int magicIdx, SurfaceTexture surfaceTexture)
	{
		STSynthObj synth_ctrl = get_synth_from_magic(magicIdx);
		if(synth_ctrl != null)
		{
			synth_ctrl.setSurfaceTexture(surfaceTexture);
		}
	}
	
	public void setTransDurtion(int duration)
	{
		m_nTransDuration = duration;
	}
	
	public void setTransition(boolean bTransition)
	{
		m_bTransition = bTransition;
	}
	
	/**
	 * Acts only for the first segment: the speed table is cleared and rebuilt with this single
	 * range. Other calls change nothing, and the method always returns 0.
	 */
	public int set_speed_info(boolean bFirstSeg, long posStartTime, long posEndTime, 
			              int nSpeedMul, int nSpeedDiv)
	{
		if(bFirstSeg)
		{
			m_speed_manager.clear();
			SUSpeedInfo speed_info = new SUSpeedInfo(posStartTime, posEndTime, nSpeedMul, nSpeedDiv);
			m_speed_manager.addUiSpeedInfo(speed_info);
			m_speed_manager.createSpeed();
		}
		return 0;
	}
	
	public void set_ui_synth_listen(STSynthListen ui_synth_cb)
	{
		m_ui_synth_cb = ui_synth_cb;
	}
	
	//-------
	
	public STSynthManager()
	{
		// The mixer is not created here; init_aac_info creates it.
		m_weak_synth_list = new ArrayList<STSynthObj>();
		m_inner_magic_ctrl = new SUSegIdxCtrl();
		m_speed_manager = new SUSpeedManager();
		m_fr_draw = new STFrRateDraw();
	}
	
	//-------
	
	public class STTimeSyncCbIm implements STTimeSyncCb
	{
		/**
		 * Each callback holds its track weakly and copies the magic and inner index once at
		 * construction.
		 */
		private int m_nMagicIdx = 0;
		private int m_nInnerIdx = 0;
		private WeakReference<STSynthObj> m_obj = null;
		
		public STTimeSyncCbIm(STSynthObj obj)
		{
			m_obj = new WeakReference<STSynthObj>(obj);
			obj = m_obj.get();
			if(obj != null)
			{
				m_nMagicIdx = obj.getMagicIdx();
				m_nInnerIdx = obj.getInnderIdx();
			}
		}
		
		/**
		 * Every segment gets the same shared clock.
		 */
		@Override
		public long GetReferenceTime(int segIdx)
		{
			return m_main_ref_time;
		}
		
		/**
		 * Returns the tempo numerator at the track's joint time, or 100 once the track has been
		 * collected.
		 */
		@Override
		public int GetSpeedTempo(long time)
		{
			STSynthObj obj = m_obj.get();
			if(obj == null)
			{
				return 100;
			}
			time = get_join_time(obj, time);
			return m_speed_manager.getNumerator(time);
		}
		
		/**
		 * Returns the tempo denominator at the track's joint time, or 100 once the track has been
		 * collected.
		 */
		@Override
		public int GetSpeedTempoRatio(long time)
		{
			STSynthObj obj = m_obj.get();
			if(obj == null)
			{
				return 100;
			}
			time = get_join_time(obj, time);
			return m_speed_manager.getDenominator(time);
		}
		
		/**
		 * Returns 0 (render) when the frame's joint time is not past the clock, else 3. For
		 * example, clock 6000 and joint time 5900 give 0.
		 */
		@Override
		public int IsRend(long time, int nRendStyle)
		{
			STSynthObj obj = m_obj.get();
			if(obj == null)
			{
				return 3;
			}
			time = get_join_time(obj, time);
			int i_err = (time <= m_main_ref_time)?0:3;
			LogDebug.i(TAG, "isrend time "+time+" reftime "+m_main_ref_time+" i_err "+i_err+" magicidx "+m_nMagicIdx);
			return i_err;
		}
		
		/**
		 * Moves the clock to the reporting track's joint frame time and notifies the UI. Then,
		 * holding m_sync, it pumps the secondary tracks and draws every due frame. A negative step
		 * result is returned.
		 */
		@Override
		public int		VidRenderTime(int eType, long time, long duration)
		{		
			STSynthObj obj = m_obj.get();
			if(obj == null)
			{
				LogDebug.e(TAG, "vidRenderTime err");
				return -1;
			}
			m_main_ref_time = get_join_time(obj, time);
			m_ui_synth_cb.VidRenderTime(time);
			synchronized(m_sync)
			{
				int i_ret = traverseTrack();
				if(i_ret < 0)
				{
					return i_ret;
				}
				i_ret = settledFbrEnc();
				if(i_ret < 0)
				{
					return i_ret;
				}
			}
			
			return 0;
		}
		
		/**
		 * Calls SynthRunProc on each secondary track repeatedly until it returns 3 (done for this
		 * tick). A negative result is reported through onErr with -1, -1 and returned at once.
		 * m_bJoin is checked on every pass so release can stop it.
		 */
		private int traverseTrack()
		{
			int i_ret = 0;
			if(m_bJoin)
			{
				return i_ret;
			}
			int nSize = m_weak_synth_list.size();
			for(int idx=0;idx<nSize && !m_bJoin;idx++)
			{
				STSynthObj obj = m_weak_synth_list.get(idx);
				while(!m_bJoin)
				{
					i_ret = obj.SynthRunProc();
					if(i_ret < 0)
					{
						m_ui_synth_cb.onErr(obj.getMagicIdx(), obj.getInnderIdx(), -1, -1);
						return i_ret;
					}
					if(i_ret == 3)
						break;
				}
			}
			return i_ret;
		}
		
		/**
		 * Loops while this callback's track is still registered, catching up on every frame slot
		 * that is due at the speed-mapped clock. For example, at 30 fps with a start of 0 and a
		 * mapped time of 70, it draws slots 0, 33 and 66, then breaks at 100. A negative VidDraw
		 * result ends the loop.
		 */
		private int settledFbrEnc()
		{
			int i_ret = 0;
			while(!m_bJoin && get_synth_from_magic(m_nMagicIdx) != null)
			{
				long videoTime = m_speed_manager.getSpeedMapTime(m_main_ref_time);
				if(!m_fr_draw.IsDrawJust(videoTime))
				{
					break;
				}
				i_ret = m_ui_synth_cb.VidDraw(m_fr_draw.getTime());				
				if(i_ret < 0)
				{
					break;
				}
			}
			return i_ret;
		}

	}
	
	//-------
	
	public class MediaSynthListenIm implements STMultSegListen
	{
		/**
		 * Forwards segment events to the UI listener, tagged with this track's magic and inner
		 * index.
		 */
		private int m_nMagicIdx = 0;
		private int m_nInnerIdx = 0;
		private WeakReference<STSynthObj> m_obj = null;
		
		public MediaSynthListenIm(STSynthObj obj)
		{		
			m_obj = new WeakReference<STSynthObj>(obj);
			obj = m_obj.get();
			if(obj != null)
			{
				m_nMagicIdx = obj.getMagicIdx();
				m_nInnerIdx = obj.getInnderIdx();
			}
		}
		
		@Override
		public void onErr(int segIdx, int nErrStyle, int nErr)
		{
			m_ui_synth_cb.onErr(m_nMagicIdx, m_nInnerIdx, nErrStyle, nErr);	
		}
		
		@Override
		public void onSegInfo(int segIdx, int nItem, int nRet)
		{
			m_ui_synth_cb.onInfo(m_nMagicIdx, m_nInnerIdx, nItem, nRet);	
		}
		
		@Override
		public void onSegPrepared(int innerIdx, int nWidth, int nHeight)
		{	
			// Passes the callback's own innerIdx argument rather than the stored one.
			m_ui_synth_cb.onPrepared(m_nMagicIdx, innerIdx, nWidth, nHeight);
		}
		
		@Override
		public void onQuerySurface(int nNull)
		{
			m_ui_synth_cb.onQuerySurface(m_nMagicIdx, m_nInnerIdx);
		}
		
		/**
		 * A looping track is reset and restarted with its offset set to the current clock, so its
		 * local time 0 lines up with now. Otherwise the stop flag is computed, and any flag with
		 * bit 4 set (4 or 5) marks the mixer's end of stream.
		 */
		@Override
		public void onSegTotalComplete()
		{
			STSynthObj obj = m_obj.get();
			if(obj == null)
			{
				return;
			}
			LogDebug.i(TAG, "total complete");
			if(obj.getLooping())
			{
				obj.reset();//此tracker 重置
				obj.set_time_offset(m_main_ref_time);
				int i_ret = obj.begin(obj.getCodecStyle());
				if(i_ret < 0)
				{
					m_ui_synth_cb.onErr(m_nMagicIdx, m_nInnerIdx, -1, -1);
				}
				return;
			}
			int nFlag = pri_real_stop(obj);
			if((nFlag & 4) != 0 && m_mix_ctrl != null)
			{
				m_mix_ctrl.set_eof();
			}
			m_ui_synth_cb.onTotalComplete(m_nMagicIdx, nFlag);
		}
		
		@Override
		public void onRendVideoData(int nRendStyle, ByteBuffer byte_buffer, int pitch, int width, int height)
		{		
			m_ui_synth_cb.onRendVideoData(nRendStyle, byte_buffer, pitch, width, height);
		}
		
		@Override
		public void onSegComplete(int segIdx)
		{
			m_ui_synth_cb.onSegComplete(m_nMagicIdx, segIdx);
			LogDebug.i(TAG, "onSegComplete magicIdx "+m_nMagicIdx+" segIdx "+segIdx);
		}
		
		/**
		 * The default flag is 2. In transition mode a transition track gives 1, or 5 once
		 * m_nTotalIdx reaches m_nTransCnt. For example, with a count of 3, the third completion
		 * gives 5. The main track gives 0 in transition mode and 4 otherwise.
		 */
		private int pri_real_stop(STSynthObj obj)
		{
			int nFlag = 2;
			if(m_bTransition)
			{
				if(obj.is_transition())
				{//转场特效结束
					nFlag = 1;
					m_nTotalIdx ++;
					if(m_nTotalIdx >= m_nTransCnt)
					{//视频播放结束
						nFlag = 5;
					}
				}
				else if(obj.is_main_ref())
				{//主轨
					nFlag = 0;
				}
			}
			else
			{
				if(obj.is_main_ref())
					nFlag = 4;
			}
			LogDebug.i(TAG, "totol complete nFlag: "+nFlag);
			return nFlag;
		}
	}
	
	//-------
	
	public class pcm_cap_cb_im implements pcm_cap_interf
	{
		private int m_nMagicIdx = 0;
		private int m_nInnerIdx = 0;
		private WeakReference<STSynthObj> m_obj = null;
		public pcm_cap_cb_im(STSynthObj obj)
		{
			m_obj = new WeakReference<STSynthObj>(obj);
			obj = m_obj.get();
			if(obj != null)
			{			
				m_nMagicIdx = obj.getMagicIdx();
				m_nInnerIdx = obj.getInnderIdx();
			}
		}
		
		/**
		 * The capture time is moved to joint time and then through the speed map before it goes to
		 * the track's mixer channel. A negative mixer result is reported and returned. Returns 0
		 * when there is no mixer or the track is gone.
		 */
		@Override
		public int onCapPCM(java.nio.ByteBuffer byte_buffer, int nBytes, long i_nTime, int sample_rate)
		{//i_nTime 用户绝对时间，即需换算成当前tracker 绝对时间
			if(m_mix_ctrl != null)
			{
				STSynthObj obj = m_obj.get();
				if(obj == null)
				{
					return 0;
				}
				long endTime = get_join_time(obj, i_nTime);
				long filterTime = m_speed_manager.getSpeedMapTime(endTime);
				LogDebug.i(TAG, "i_nTime "+i_nTime+" endTime time "+endTime+" filterTime "+filterTime
						                    +" magicIdx "+m_nMagicIdx);
				int i_err = m_mix_ctrl.mixSetData(m_nInnerIdx, byte_buffer, nBytes, filterTime, sample_rate);
				if(i_err < 0)
				{
					m_ui_synth_cb.onErr(m_nMagicIdx, m_nInnerIdx, -1, -1);
				}
				return i_err;
			}
			return 0;
		}
		
		@Override
		public int onErr(int i_err)
		{
			m_ui_synth_cb.onErr(m_nMagicIdx, m_nInnerIdx, -1, -1);
			return 0;
		}
		
		@Override
		public int onPCMInfoReady(int i_channel, int i_samplert, int i_bits)
		{//不用加锁，不在同一线程，不用加锁
			int i_err = 0;
			if(m_mix_ctrl != null)
			{
				STSynthObj obj = m_obj.get();
				if(obj == null)
				{
					return 0;
				}
				if(obj.getMixOpen() == false)
				{
					// Opens the track's mixer channel once, with the first reported format. The
					// open flag is set after the attempt, so later format reports do not reopen
					// the channel.
					i_err = m_mix_ctrl.mixOpenChannel(m_nInnerIdx, 1, i_channel, i_samplert, i_bits);
					if(i_err < 0)
					{
						m_ui_synth_cb.onErr(m_nMagicIdx, m_nInnerIdx, -1, -1);
					}
					obj.setMixOpen(true);
					LogDebug.i(TAG, "mixOpenChannel "+m_nInnerIdx+" channels "+i_channel+" samplert "+i_samplert
							         +" bits "+i_bits);
				}
			}
			LogDebug.i(TAG, "pcm info channels "+i_channel+" samplert "+i_samplert+" bits "+i_bits);
			return i_err;
		}
	}
	
	//============
	
	public static class STFrRateDraw
	{
		private static final String TAG = "STFrRateDraw";
		/**
		 * Default pacing is 30 frames per second.
		 */
		private int m_nFrameRate = 30;
		private int m_nFrameIdx = 0;
		/**
		 * Anchors all frame slots; it is set from the first reference time seen.
		 */
		private long m_nStartTime = 0;
		private long m_nSumTime = 0;
		private boolean m_bFirstFlag = false;
		
		/**
		 * On the first call the start time is anchored to refTime, so slot 0 is due at once. Slot
		 * time is start + index*1000/rate in integer milliseconds. When that slot is at or before
		 * refTime, it returns true and the index advances.
		 */
		public boolean IsDrawJust(long refTime)
		{
			if(m_bFirstFlag == false)
			{//first 
				m_nStartTime = refTime;
				m_bFirstFlag = true;
				LogDebug.i(TAG, "first time "+m_nStartTime);
			}
			m_nSumTime = m_nStartTime + m_nFrameIdx * 1000/m_nFrameRate;
			boolean just = false;
			if(m_nSumTime <= refTime)
			{
				just = true;
				m_nFrameIdx ++;
			}
			LogDebug.i(TAG, "isDraw "+just+" refTime "+refTime+" curTime "+m_nSumTime);
			return just;
		}
		
		/**
		 * After a true IsDrawJust this is the time of the frame to draw.
		 */
		public long getTime()
		{
			return m_nSumTime;
		}
		
		/**
		 * The frame index is kept, so later slots are recomputed from the start time using the new
		 * rate.
		 */
		public void setFrameRate(int frameRate)
		{
			m_nFrameRate = frameRate;
		}
	}
}
