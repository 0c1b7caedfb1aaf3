/*
 * Wraps an STProxy built from a transition duration and forwards each public call to it unchanged,
 * so callers have one entry point for synthesis, speed, audio, surface and transition settings.
 * set_speed_info is the one method that checks its arguments first, and it rejects a bad speed
 * range before the proxy sees it. release drops the proxy reference, so release must be the last
 * call: any method called after it dereferences a null proxy and throws NullPointerException.
 */
package com.aldania.entry;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.aldania.synth.STSynthListen;
import com.aldania.synth.STSynthObj;
import com.aldania.utils.SUSpeedInfo;
import com.nativecore.utils.LogDebug;
import com.utils.base.BaseAudMixer;

public class STEntry {
    private static final String TAG = "STEntry";

	public static final int COMPLETE_TRANSITION = 1;
	public static final int COMPLETE_THIRD_END = 2;
	public static final int COMPLETE_TOTAL_END = 4;

	private STProxy m_proxy = null;
	private boolean m_bReady = false;

	/**
	 * The proxy exists from construction on, so any method can be called straight away;
	 * i_nTransDur is handed to it as given.
	 */
	public STEntry(int i_nTransDur){
		m_proxy = new STProxy(i_nTransDur);
	}

	private boolean IsReady()
	{
		return m_bReady;
	}

	private void setReady(boolean i_bReady)
	{
		m_bReady = i_bReady;
	}

	public void SetRendSyncValid(int i_nStatus)
	{
		m_proxy.SetRendSyncValid(i_nStatus);
	}

	public void addSynth(STSynthObj i_Synth_obj){
		m_proxy.addSynth(i_Synth_obj);
	}

	public int begin(int i_nStart, int  i_nEnd)
	{
		return m_proxy.begin(i_nStart, i_nEnd);
	}
	
	public int changeToMain(int i_nFrameIdx){

		return m_proxy.changeToMain(i_nFrameIdx);
	}

	public void addSpeedInfo(SUSpeedInfo i_speed_info){
		m_proxy.addSpeedInfo(i_speed_info);
	}

	public int createSpeed(){

		return m_proxy.createSpeed();
	}

	public int getCurrentPosition(){

		return m_proxy.getCurrentPosition();
	}

	public int getDuration(){
		return m_proxy.getDuration();
	}
	public int init_aac_info(int sample_rate_index,
							 int iPCMengBits, int i_nAudioChan, BaseAudMixer.aud_mix_listen o_audlisten){
		return m_proxy.init_aac_info(sample_rate_index, iPCMengBits,
				i_nAudioChan, o_audlisten );
	}

	public void release(){
        // Readiness is cleared before the proxy is torn down, and the reference is nulled last, so
        // a later call fails with NullPointerException instead of reaching a released proxy.
        setReady(false);
		m_proxy.release();
        m_proxy = null;
	}

	public void remove(int i_nListType) {

		m_proxy.remove( i_nListType);
	}

	public int setAudScale(int i_nType, float i_fVol){
		return m_proxy.setAudScale(i_nType, i_fVol);
	}

	public void setCacheVRendInfo(boolean i_blIsMainTime, int i_nTransDurTime, int i_nCurRenderTime, int i_nFrameRate){
		m_proxy.setCacheVRendInfo(i_blIsMainTime, i_nTransDurTime, i_nCurRenderTime, i_nFrameRate);
	};

	public void setFrameRate(int i_frame_rate){
		m_proxy.setFrameRate(i_frame_rate);
	}

	public void setMainTotalCnt(int i_cnt){
		m_proxy.setMainTotalCnt(i_cnt);
	}

	public void setSurface(int storeIdx, Surface i_surface){

		m_proxy.setSurface(storeIdx, i_surface);
	}

	public void setSurfaceTexture(int storeIdx, SurfaceTexture i_surface_texture){
		m_proxy.setSurfaceTexture(storeIdx, i_surface_texture);
	}

	public void setTransDurtion(int i_nDurTransVal){
		m_proxy.setTransDurtion(i_nDurTransVal);
	}

	public void setTransition(boolean i_bEnable){
		m_proxy.setTransition(i_bEnable);
	}

	public int set_speed_info(boolean i_bIsUsed,
                              long i_currenrRenderTime, long i_endBoundary,
                              int i_nTempo, int i_nTempRatio)
	{

		// The checks apply only when speed is enabled; with i_bIsUsed false, the times, tempo and
		// ratio go to the proxy unchecked, so any values pass.
		if (i_bIsUsed)
		{
			// An empty range is rejected, e.g. start 4000 and end 4000 returns -1; a start after
			// the end is not caught here.
			if (i_currenrRenderTime == i_endBoundary)
			{
				LogDebug.i(TAG, "startTime == endTime err " + i_currenrRenderTime);
				return -1;
			}
            // Tempo and ratio must both be positive; 0 or a negative value in either returns -1
            // without calling the proxy.
            if (i_nTempo <= 0 || i_nTempRatio <= 0)
            {
                LogDebug.i(TAG, "i_nTempo " + i_nTempo + " i_nTempRatio " + i_nTempRatio);
                return -1;
            }
		}


        int nRet =  m_proxy.set_speed_info(i_bIsUsed,
                i_currenrRenderTime,
                i_endBoundary,
                i_nTempo,
                i_nTempRatio);
        // The log is written after the call, whatever the proxy returned, and the proxy's result
        // is passed back as is.
        LogDebug.i(TAG, "setspeed used "+ i_bIsUsed + " start " + i_currenrRenderTime + " end "+ i_endBoundary
        + " tempo " + i_nTempo + " ratio " + i_nTempRatio);
        return nRet;
    }

    public void set_ui_synth_listen(STSynthListen i_synth_listen){
        m_proxy.set_ui_synth_listen(i_synth_listen);
    }
}
