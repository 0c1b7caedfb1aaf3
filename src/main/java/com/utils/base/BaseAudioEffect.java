/*
 * Wraps a UIControl in audio-effect mode for capturing audio from an input. init creates the
 * control, begin configures tempo parameters and starts it, and open_audio_cap starts capture with
 * an internal callback that relays encoded AAC data and errors to one aud_effect_listen. Tone,
 * mute and PCM listening are passed straight to the control, and each call returns -1 when there
 * is no control.
 */
package com.utils.base;

import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.interf.audio_cap_interf;
import com.interf.pcm_cap_interf;
import com.nativecore.utils.LogDebug;
import com.seldavel.UIControl;

import java.nio.ByteBuffer;

public class BaseAudioEffect
{

	
  	private final static String TAG = "BaseAudioEffect";
  	
  	/**
  	 * Created by init and nulled by release, so it is null before init and after release; each
  	 * public method checks for that.
  	 */
  	private UIControl m_ui_ctrl = null;
    
    private UrlAttr m_url_attr = null;
    
    private aud_effect_listen m_listen = null;
    
    public interface aud_effect_listen
	{
		int onErr(int aiStatus,int aiSubStatus);
		int onCapAAC(ByteBuffer aiDataBuf, int aiDataSize, long alPts, int aiFlag);
		int onExtraReady(ByteBuffer aiDataBuf, int aiDataSize);
		
	}	
	
	/**
	 * @param aiPCMListen 
	 * passes the pcm listener to m_ui_ctrl and returns its result,
	 * or -1 when there is no control
	 **/
	public int set_pcm_listen(pcm_cap_interf aiPCMListen)
	{
        int li_ret = 0;
        if(null == m_ui_ctrl)
        {
        	li_ret =  -1;
        }
        else
        {
        	li_ret = m_ui_ctrl.set_pcm_listen(aiPCMListen);
        }
        return li_ret;
	}

	public int set_mute(boolean abMute)
	{
        if(null == m_ui_ctrl)
        {
			return -1;
        }
		m_ui_ctrl.setMute(abMute);

		return 0;
	}
  	
	/**
	 * Relays capture callbacks to m_listen and always returns 0; because this interface has only
	 * one error code, onErr passes aiStatus as both status and sub-status.
	 */
	private audio_cap_interf m_cap_interf = new audio_cap_interf() 
	{
		
		@Override
		public int onErr(int aiStatus) 
		{
			if (null != m_listen)
			{
				m_listen.onErr(aiStatus, aiStatus);
			}
			return 0;
		}
		
		@Override
		public int onCapAAC(ByteBuffer aiDataBuf, int aiDataSize, long alPts, int aiFlag) 
		{
			if (null != m_listen)
			{
				m_listen.onCapAAC(aiDataBuf, aiDataSize, alPts, aiFlag);
			}
			return 0;
		}
		@Override
		public int onExtraReady(ByteBuffer aiDataBuf, int aiDataSize) 
		{
			if (null != m_listen)
			{
				m_listen.onExtraReady(aiDataBuf, aiDataSize);
			}
			return 0;
		}
		
	};
  	
  	/**
  	 * Control errors are only logged here and never reach m_listen; completion and all other
  	 * events are ignored.
  	 */
  	private ControlInterf m_Ctrlisten = new ControlInterf() {

		@Override
		public void onCtrlVideoSizeChanged(int width, int height) {
			
		}

		@Override
		public void onCtrlSubtileInfo(int aiType, int aiIsText, int i, int e) {
			
		}

		@Override
		public void onCtrlSeekComplete() {
			
		}

		@Override
		public void onCtrlPrepared() {
			
		}

		@Override
		public void onCtrlPlayerOpen(SurfaceHolder surfaceHolder) {
			
		}

		@Override
		public boolean onCtrlInfo(int arg0, int arg1) {
			
			return true;
		}

		@Override
		public boolean onCtrlIsCanStart() {
			
			return true;
		}

		@Override
		public boolean onCtrlError(int arg0, int arg1) {
			LogDebug.e(TAG, "onCtrlError");
			return true;
		}

		@Override
		public void onCtrlEditInfo(int aiNum, int aiImageIdx,
				long alImageTimeStamp, long count) {
			
		}

		@Override
		public void onCtrlCompletion() {
			
		}

		@Override
		public void onCtrlBufferingUpdate(int pos) {
			
		}
  		
  	};

	/**
	 * Returns -1 before init and stops on any nonzero create_ex result; otherwise it stores tempo
	 * and denominator, prepares the control, waits for it, and starts it only when the wait result
	 * is non-negative, returning that wait result.
	 */
	public int begin(int tempo, int denominator)
	{
        int   li_ret = 0;
        if(null == m_ui_ctrl)
        {
            return -1;
        }

        li_ret = m_ui_ctrl.create_ex(null, 6,  0);
        if(0 != li_ret)
        {
            LogDebug.e(TAG, "captrans create i_err: " + li_ret);
            return li_ret;
        }
		
        // Must run before setDataSource, because the url, attributes and start time are read from
        // m_url_attr on the next line.
        set_param(6, tempo, denominator);
        m_ui_ctrl.setDataSource(m_url_attr.getUrl(), m_url_attr.getAttr(), m_url_attr.getStartTime());
        m_ui_ctrl.prepareAsync();
        li_ret = m_ui_ctrl.capture_sync_wait();
        
		if (li_ret >=0)
		{
			m_ui_ctrl.start();
		}


		
		return li_ret;
	}
  
    /**
     * The listener is stored even when null, but then no control is created, so every later call
     * returns -1 or does nothing.
     */
    public int init(aud_effect_listen aListen)
    {
        int   li_ret = 0;
		
		m_listen = aListen;
		if(null == m_listen)
		{
			return -1;
		}
        m_ui_ctrl = new UIControl();
        m_ui_ctrl.set_listen(m_Ctrlisten);

        m_url_attr = new UrlAttr();
        return li_ret;
    }
	
	/**
	 * Passes the UIControl result straight through, or returns -1 without a control.
	 */
	public int audCapSetTone(float aiTone)
	{
		if(null != m_ui_ctrl)
		{
			return m_ui_ctrl.audCapSetTone(aiTone);
		}
		
		return -1;
	}
    
	/**
	 * m_cap_interf is handed to the control here, which is how captured AAC data and errors reach
	 * m_listen; returns -1 without a control.
	 */
	public int open_audio_cap(boolean abUseSL
			, int  aiSampleRate			//< 采样率
			, int  aiChannel			//< 通道数
			, int  aiBPS				//< 码率
			, int  aiMaxInputBufferSize	//< 最大缓冲区大小
			, int  aiCapBufferSize		//< 录音区大小
			, int  aiBufferFormat		//< 录音时数据的保存格式
			)
	{

		int li_ret = -1;
		if(null == m_ui_ctrl)
		{
			return li_ret;
		}
		li_ret = m_ui_ctrl.open_audio_cap(abUseSL, m_cap_interf
											, aiSampleRate 
											, aiChannel    
											,aiBPS            
											,aiMaxInputBufferSize  
											,aiCapBufferSize       
											,aiBufferFormat       
											);
		return li_ret;
	}

	public void close_audio_cap()
	{
		if(null != m_ui_ctrl)
		{
			m_ui_ctrl.close_audio_cap();
		}
	}
	
	/**
	 * Keeps the control for reuse, while release drops it so later calls return -1.
	 */
	public int reset()
	{
        if(null != m_ui_ctrl)
        {
            m_ui_ctrl.reset();
        }
		return 0;
	}
	
	public int release()
	{

        if(null != m_ui_ctrl)
        {
            m_ui_ctrl.release();
            m_ui_ctrl = null;
        }

		return 0;
	}
	
	/**
	 * For begin(3, 2), this stores speed tempo 3 and speed denominator 2 in m_url_attr's info,
	 * together with the url tag and style 6, then calls Invalid on m_url_attr.
	 */
	private void set_param(int aiMediaStyle, int aiTempo, int aiDenominator)
    {
    	UrlAttr.Url_Attr_Info lObj = m_url_attr.query_info();
        lObj.m_nMediaStyle= aiMediaStyle;
        lObj.m_pUrl = "audioeffect";
        lObj.m_nSpeedTempo = aiTempo;
        lObj.m_nSpeedDenominator = aiDenominator;

		m_url_attr.Invalid();
    }
}
