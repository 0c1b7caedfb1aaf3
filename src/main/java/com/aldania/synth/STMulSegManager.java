/*
 * Plays an ordered list of media segments back to back as one timeline. Each segment added by
 * addMedia gets an index and three inner callback objects. These turn segment-local times into
 * timeline times by adding the segment's start offset from SUTimeCtrl, and local frame indices
 * into timeline ones by adding the frame offset from SUFrameIdxCtrl, before forwarding to the
 * outer listeners. SUSegIdxCtrl holds the playing index that most public methods act on. When a
 * segment completes, its listener resets it, begins the next segment with the stored codec style
 * and surfaces, and then advances that index. Listeners and segments must be set before begin.
 */
package com.aldania.synth;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.interf.pcm_cap_interf;
import com.aldania.utils.SUFrameIdxCtrl;
import com.aldania.utils.SUSegIdxCtrl;
import com.aldania.utils.SUTimeCtrl;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class STMulSegManager {
	private static final String TAG = "STMulSegManager";
	
	/**
	 * Hands out segment indices in addMedia and holds the playing index that every getPlayingMedia
	 * lookup depends on.
	 */
	private SUSegIdxCtrl				m_seg_ctrl 					= null;
	/**
	 * Per-segment durations and start offsets; the offsets shift segment-local timestamps onto the
	 * timeline.
	 */
	private SUTimeCtrl					m_time_ctrl 				= null;
	/**
	 * Per-segment frame offsets, added to a segment's local frame index in VidRenderTime.
	 */
	private SUFrameIdxCtrl				m_frame_ctrl 				= null;
	/**
	 * Kept so a segment begun later in onComplete receives the same surface as the first one.
	 */
	private Surface						m_surface					= null;
	private SurfaceTexture				m_surfaceTexture			= null;
	private boolean						m_bAudMix					= false;
	private boolean						m_bMainRef					= false;
	private boolean						m_bTransition				= false;
	/**
	 * Stored by begin and reused when each following segment is begun in onComplete.
	 */
	private int							m_codecStyle				= 0;
	private STTimeSyncCb				m_timesync_listen			= null;
	private pcm_cap_interf				m_pcm_listen				= null;
	private STMultSegListen				m_synth_listen				= null;
	private ArrayList<STSingleMedia>    m_nMulSegList				= null;	
	/**
	 * Last segment-local frame index seen in VidRenderTime; pri_update_time uses it plus one as a
	 * finished segment's frame count.
	 */
	private int							m_nFrameIdx					= 0;
	/**
	 * Cached render settings re-applied to the playing segment on info code 3, because
	 * setCacheVRendInfo only reaches the segment playing when it is called.
	 */
	private boolean						m_IsCacheVRend				= false;
	private int							m_VRendWidth				= 180;
	private int							m_VRendHeight				= 320;
	private int							m_VRendPixFmt				= 17;
	
	//same reference with render time, updated on each rendered frame
	private long						m_seg_ref_time				= 0;
	/**
	 * Set by changeToMain and never cleared here, so every segment that reports info code 19
	 * repeats the switch.
	 */
	private boolean						m_bChangeToMain				= false;
	
	/****************************************************
	 * brief inner listen
	 ****************************************************/
	public class pcm_cap_cb_im implements pcm_cap_interf{
		private int m_nSegIdx = 0;
		
		public pcm_cap_cb_im(int i_nSegIdx) {
			m_nSegIdx = i_nSegIdx;			
		}
		
		@Override
		public int onPCMInfoReady(int channels, int samplert, int bits) {
			int i_nRet = m_pcm_listen.onPCMInfoReady(channels, samplert, bits);
			
			LogDebug.i(TAG, "pcm info "
					+ "channels " + channels + " samplert " + samplert + " bits " + bits);
			
			return i_nRet;
		}
		
		@Override
		public int onErr(int err_code) {
			int i_nRet = m_pcm_listen.onErr(err_code);
			return i_nRet;
		}
		
		@Override
		public int onCapPCM(ByteBuffer buffer, int size, long timestamp, int flag) {			
			// With a segment offset of 5000 and a timestamp of 200, the outer listener receives
			// 5200.
			int i_nSegOffset = m_time_ctrl.getSegStartOffset(m_nSegIdx);
			
			LogDebug.i(TAG, "curIdx " + m_nSegIdx + " segoffset " + i_nSegOffset
					+ " curTime " + timestamp);
			return m_pcm_listen.onCapPCM(
					buffer, size, i_nSegOffset + timestamp, flag);
		}
	}
	
	/**
	 * Per-segment time sync callback; each pts query adds the segment's start offset before asking
	 * m_timesync_listen.
	 */
	public class STTimeSyncCbIm implements STTimeSyncCb{
		private int m_nSegIdx = 0;
		
		public STTimeSyncCbIm(int i_nSegIdx) {
			m_nSegIdx = i_nSegIdx;
		}

		@Override
		public int IsRend(long oriPts, int scrIdx) {
			long curTime = m_time_ctrl.getSegStartOffset(m_nSegIdx) + oriPts;
			return m_timesync_listen.IsRend(curTime, scrIdx);
		}

		@Override
		public int VidRenderTime(int frameIdx, long presentationTimeUs,
				long oriPresentationTimeUs) {
			// Stored before any offset is added, so it stays segment-local.
			m_nFrameIdx = frameIdx;
			int i_nTimeOffset = m_time_ctrl.getSegStartOffset(m_nSegIdx);
			int i_nSegFrameOffset = m_frame_ctrl.getFrameOffset(m_nSegIdx) ;
			
			// Frame 10 of a segment whose frame offset is 250 is reported as frame 260.
			int i_nFrameIdx = frameIdx + i_nSegFrameOffset;
			long curTime = presentationTimeUs;
			long segoff = i_nTimeOffset;
			long segsTime = curTime + segoff;
			
			LogDebug.i(TAG, "the " + this.hashCode() + " i_nSegIdx " + m_nSegIdx + " curTime " + curTime
					+ " segoff " + segoff 
					+ " timeoff " + i_nTimeOffset
					+ " segsTime " + segsTime);
			
			//save seg time
			m_seg_ref_time = segsTime;
			
			/*only for mainref*/
			int i_nRet = 0;
			// Without main reference the outer listener is not told and 0 is returned, but
			// m_seg_ref_time above is still updated.
			if (is_main_ref()) {
				long oriSegsTime 
					= oriPresentationTimeUs + segoff;
				i_nRet = m_timesync_listen.VidRenderTime(
						i_nFrameIdx, segsTime, oriSegsTime);
			}else {
				i_nRet = 0;
			}
			
			return i_nRet;
		}

		@Override
		public int GetSpeedTempo(long oriPts) {
			long curTime = m_time_ctrl.getSegStartOffset(m_nSegIdx) + oriPts;
			return m_timesync_listen.GetSpeedTempo(curTime);
		}

		@Override
		public int GetSpeedTempoRatio(long oriPts) {
			long curTime = m_time_ctrl.getSegStartOffset(m_nSegIdx) + oriPts;
			return m_timesync_listen.GetSpeedTempoRatio(curTime);
		}

		@Override
		public long GetReferenceTime(int type) {
		
			// The reference time is not segment-relative, so it passes through with no offset.
			return m_timesync_listen.GetReferenceTime(type);
		}


		
	}
	
	/**
	 * Per-segment player listener that tags each event with its segment index and drives the
	 * hand-off to the next segment.
	 */
	public class MediaSynthListenIm implements STSingleListen{		
		private int							m_nSegIdx 		= 0;
		
		public 	MediaSynthListenIm(int i_nSegIdx) {
			m_nSegIdx = i_nSegIdx;
		}

		@Override
		public void onPrepared(int width, int height) {
			m_synth_listen.onSegPrepared(m_nSegIdx, width, height);
							
			// The duration is read from the currently playing segment and stored as this segment's
			// time.
			STSingleMedia i_nCurMed = getPlayingMedia();				
			m_time_ctrl.updateTime(m_nSegIdx, i_nCurMed.getDuration());
		}

		@Override
		public void onComplete() {
			STSingleMedia i_nMed = getPlayingMedia();
			
			m_synth_listen.onSegComplete(m_nSegIdx);
			
			// The end position is read before reset so it can still be obtained.
			pri_update_time(m_nSegIdx, i_nMed.getCurrentPosition());
			
			i_nMed.reset();

			// If the segment controller reports the final segment done, the whole timeline
			// completes; otherwise the following index is begun.
			if (m_seg_ctrl.IsCompleteEofSeg() ) {									
				m_synth_listen.onSegTotalComplete();								
			}else{				
				int i_nNextIdx = m_seg_ctrl.getPlayingIdx() + 1;
				
				LogDebug.i(TAG, "onPlayerComplete curIdx "
						+ (i_nNextIdx - 1) + " next_idx " + i_nNextIdx);
				
				STSingleMedia i_nNextMed = getSingleMedia(i_nNextIdx);															
				// On failure, the error is reported for the next index and the playing index stays
				// on the finished segment.
				if (i_nNextMed.begin(m_codecStyle) < 0) {
					m_synth_listen.onErr(i_nNextIdx, -1, -1);										
					return;
				}
				
				//set surface					
				i_nNextMed.setSurface(m_surface);
				i_nNextMed.setSurfaceTexture(m_surfaceTexture);
				
				// Advanced only after the next segment has begun and has its surfaces, so calls
				// through getPlayingMedia reach it from then on.
				m_seg_ctrl.UpdatePlayingIdx(i_nNextIdx);				
			}
		}

		@Override
		public void onErr(int what, int extra) {			
			m_synth_listen.onErr(m_nSegIdx, what, extra);
		}

		@Override
		public void onInfo(int what, int extra) {
			m_synth_listen.onSegInfo(m_nSegIdx, what, extra);
			
			switch (what) {
				case 3:{
						STSingleMedia mediaCur = getPlayingMedia();
						if (mediaCur!=null) {
							mediaCur.setCacheVRendInfo(
									m_IsCacheVRend, m_VRendWidth, m_VRendHeight, m_VRendPixFmt);
						}
					}
				break;
				// Re-sends the stored surface and repeats changeToMain if it was requested
				// earlier.
				case 19:{
					STSingleMedia mediaCur = getPlayingMedia();
					if (mediaCur!=null) {
						mediaCur.setSurface(m_surface);
						
						if (m_bChangeToMain) {
							mediaCur.changeToMain();
						}
					}
				}
				break;
	
			default:
				break;
			}
		}

		@Override
		public void onRendVideoData(ByteBuffer buffer, int width, int height,
				int pixelStride) {
			m_synth_listen.onRendVideoData(m_nSegIdx, buffer, width, height, pixelStride);
		}

		@Override
		public void onQuerySurface() {
			m_synth_listen.onQuerySurface(m_nSegIdx);
			LogDebug.i(TAG, "onQuerySurface m_nSegIdx " + m_nSegIdx);
		}
		
		/**
		 * Only grows a segment. If the end position exceeds the stored duration, the duration
		 * becomes the end position and the frame count becomes the last frame index plus one. For
		 * example, stored 3000 and ended at 3040 gives 3040; an end at 2990 leaves it unchanged.
		 */
		private void pri_update_time(int i_nSegIdx, int i_nCurPos){
			//update time
			int i_nSegDur = m_time_ctrl.getSegDuration(i_nSegIdx);
			if (i_nCurPos > i_nSegDur) {
				LogDebug.i(TAG
						, "complete seg curPos " + i_nCurPos
						+ " > duration " + i_nSegDur
						+ " so update "
						);
						
				m_time_ctrl.updateTime(i_nSegIdx, i_nCurPos);						
				m_frame_ctrl.updateSegFrameSize(
						i_nSegIdx, m_nFrameIdx + 1);
			}
		}
	}
	
	public STMulSegManager() {
		m_nMulSegList = new ArrayList<STSingleMedia>();
		m_seg_ctrl = new SUSegIdxCtrl();
		m_time_ctrl = new SUTimeCtrl();
		m_frame_ctrl = new SUFrameIdxCtrl();
	}
	
	/**
	 * Returns null for an empty list or an index at or beyond its size.
	 */
	private STSingleMedia getSingleMedia(int i_nIdx){
		STSingleMedia	i_nRet 		= null;
		int 			i_nMulSize	= m_nMulSegList.size();
		
		if (i_nMulSize <= 0 || i_nIdx >= i_nMulSize) {
			return i_nRet;
		}		
		
		i_nRet = m_nMulSegList.get(i_nIdx);		
		return i_nRet;
	}
	
	private STSingleMedia getPlayingMedia(){
		int i_nIdx = m_seg_ctrl.getPlayingIdx();
		return getSingleMedia(i_nIdx);
	}
	
	/**
	 * Null info is ignored. The time and frame entries are added alongside the list entry so all
	 * three stay aligned by index. The aud-mix and main-ref flags are copied now, so they must be
	 * set before adding.
	 */
	public void addMedia(STSynthInfo i_synth_info){
		if (i_synth_info == null) {
			return;
		}
		
		STSingleMedia	i_nMedia	= new STSingleMedia(i_synth_info.getSynthStyle());
		m_time_ctrl.addTimeObj(i_synth_info.getPresetDuration());
		m_frame_ctrl.addFrameIdxObj();
		
		int i_nSegIdx = m_seg_ctrl.getSegIdx();
		i_nMedia.setSegIdx(i_nSegIdx);
		i_nMedia.setSynthInfo(i_synth_info);		
		i_nMedia.set_audmix(this.is_aud_mix());
		i_nMedia.set_mainref(this.is_main_ref());
		i_nMedia.set_pcm_listen(new pcm_cap_cb_im(i_nSegIdx));
		i_nMedia.set_synth_listen(new MediaSynthListenIm(i_nSegIdx));
		i_nMedia.set_timesync_listen(new STTimeSyncCbIm(i_nSegIdx));
		
		m_seg_ctrl.addSegIdx();		
		m_nMulSegList.add(i_nMedia);
	}
	
	public int getDuration() {
		return m_time_ctrl.getDuration();
	}
	
	/**
	 * Returns -1 if any of the three listeners is missing or no segment was added; otherwise it
	 * starts at segment 0 and returns that segment's begin result.
	 */
	public int begin(int i_nCodecStyle) {
		int i_Ret = -1;
		
		if (m_timesync_listen == null
				||m_pcm_listen == null 
				|| m_synth_listen == null){
			LogDebug.e(TAG, "listen null");
			
			return i_Ret;
		}
		
		m_codecStyle = i_nCodecStyle;
		
		int i_nListSize = m_nMulSegList.size();
		if (i_nListSize > 0) {
			m_seg_ctrl.UpdatePlayingIdx(0);
			
			STSingleMedia	i_nMedia	= getPlayingMedia();
			i_Ret = i_nMedia.begin(m_codecStyle);
		}else {
			i_Ret = -1;
		}
		
		return i_Ret;
	}
	
	/**
	 * Resets every segment but leaves the playing index and time tables unchanged.
	 */
	public void reset() {
		STSingleMedia	i_nMedia 		= null;
		int 			i_nMulSize		= m_nMulSegList.size();
		
		for (int i = 0; i < i_nMulSize; i++) {
			i_nMedia = m_nMulSegList.get(i);			
			i_nMedia.reset();			
		}
	}
	
	/**
	 * Must be the last call: afterwards the segment list and the time and frame controllers are
	 * null.
	 */
	public void release() {
		int 				i_nMulSize = m_nMulSegList.size();
		STSingleMedia		i_nMedia = null;
		
		for (int i = 0; i < i_nMulSize; i++) {
			i_nMedia = m_nMulSegList.get(i);			
			i_nMedia.release();			
		}
		
		m_nMulSegList.clear();
		m_nMulSegList = null;
		
		if (m_time_ctrl != null) {
			m_time_ctrl.release();
			m_time_ctrl = null;
		}
		
		if (m_frame_ctrl!=null) {
			m_frame_ctrl.release();
			m_frame_ctrl = null;
		}
	}
	
	public void SetRendSyncValid() {
		STSingleMedia i_nMedia	= getPlayingMedia();
		if (i_nMedia != null) {
			i_nMedia.SetRendSyncValid();
		}
	}
	
	/**
	 * Drives only the playing segment; returns -1 when there is none.
	 */
	public int SynthRunProc(){
		int					i_nRet		= -1;
		STSingleMedia		i_nMedia	= getPlayingMedia();
		
		
		if (i_nMedia != null) {
			i_nRet = i_nMedia.SynthRunProc();			
		}
		
		return i_nRet;
	}
	
	/**
	 * The stored surface is used for later segments; the playing one is updated at once.
	 */
	public void setSurface(Surface s) {
		m_surface = s;
		
		STSingleMedia	i_nMedia 	= getPlayingMedia();
		if (i_nMedia!=null) {
			i_nMedia.setSurface(s);
		}
		
		LogDebug.i(TAG, "setSurface m_nSegIdx " + m_seg_ctrl.getPlayingIdx());
	}
	
	public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
		m_surfaceTexture = surfaceTexture;
		
		STSingleMedia	i_nMedia 	= getPlayingMedia();
		if (i_nMedia!=null) {
			i_nMedia.setSurfaceTexture(surfaceTexture);
		}
		LogDebug.i(TAG, "setSurface m_nSegIdx " + m_seg_ctrl.getPlayingIdx());
	}

	public void set_aud_mix(boolean m_bAudMix) {
		this.m_bAudMix = m_bAudMix;
	}

	public void set_mainref(boolean m_bMainRef) {
		this.m_bMainRef = m_bMainRef;
	}

	public void set_pcm_listen(pcm_cap_interf m_pcm_listen) {
		this.m_pcm_listen = m_pcm_listen;
	}

	public void set_timesync_listen(STTimeSyncCb m_timesync_listen) {
		this.m_timesync_listen = m_timesync_listen;
	}

	public void set_synth_listen(STMultSegListen m_synth_listen) {
		this.m_synth_listen = m_synth_listen;
	}

	public void set_transition(boolean m_bTransition) {
		this.m_bTransition = m_bTransition;
	}

	public boolean is_aud_mix() {
		return m_bAudMix;
	}

	public boolean is_main_ref() {
		return m_bMainRef;
	}

	public boolean is_transition() {
		return m_bTransition;
	}

	/**
	 * Timeline time of the last video frame reported through VidRenderTime.
	 */
	public long get_segs_ref_time() {		
		return m_seg_ref_time;
	}

	/**
	 * Returns -1 when nothing is playing or the local position is negative. Otherwise it adds the
	 * segment offset, so position 1200 in a segment at offset 5000 gives 6200.
	 */
	public int getCurrentPosition() {
		
		int i_nPos = -1;
		
		STSingleMedia i_nMedia = getPlayingMedia();
		if (i_nMedia != null) {
			int i_nCurPos = i_nMedia.getCurrentPosition();
			if (i_nCurPos >= 0) {
				i_nPos = i_nCurPos + m_time_ctrl.getSegStartOffset(
						m_seg_ctrl.getPlayingIdx());
			}
		}
		
		return i_nPos;
	}
	
	/**
	 * Applied to the playing segment now and stored for later segments, which receive it on info
	 * code 3.
	 */
	public void setCacheVRendInfo(boolean bCache, int width, int height, int pixFmt) {
		STSingleMedia i_nMedia = getPlayingMedia();
		if (i_nMedia!=null) {
			i_nMedia.setCacheVRendInfo(bCache, width, height, pixFmt);
		}
		
		m_IsCacheVRend		= bCache;
		m_VRendWidth		= width;
		m_VRendHeight		= height;
		m_VRendPixFmt		= pixFmt;
	}
	
	public int getCodecStyle() {
		return m_codecStyle;
	}
	
	/**
	 * The flag persists so segments that report info code 19 later repeat the switch.
	 */
	public void changeToMain() {
		m_bChangeToMain = true;
		
		STSingleMedia i_nMedia = getPlayingMedia();
		if (i_nMedia!=null) {
			i_nMedia.changeToMain();
		}
	}
}
