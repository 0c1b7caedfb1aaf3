/*
 * Wraps a UIControl in audio-mixing mode and passes its encoded AAC output, errors and completion
 * to one aud_mix_listen. The order of calls is init, then optionally setPCMListenPreBegin, then
 * begin, then the mix and scale calls, then set_eof, and finally reset or release. begin prepares
 * the control, waits for it, starts it, and attaches a BaseGainAAC (and a BaseGainPCM when PCM
 * output was requested) to the control's item index. The flag m_bIsValid, guarded by m_obj, opens
 * the mix methods only after that whole sequence succeeds and closes them again on reset.
 */
package com.utils.base;

import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.interf.pcm_cap_interf;
import com.nativecore.utils.LogDebug;
import com.seldavel.UIControl;

import java.nio.ByteBuffer;

public class BaseAudMixer
{
	
	/**
	 * Codes sent as the first argument of aud_mix_listen.onErr so the listener can tell a control
	 * failure from an AAC gain failure; the sub-status carries the lower-level code.
	 */
	public static final int ERR_MIXER=-1;
	public static final int ERR_GAIN_AAC=-2;


  	/**
  	 * Set only by setPCMListenPreBegin; pri_post_begin reads it to decide whether to open a PCM
  	 * tap, and pri_reset reads it to decide whether to close one.
  	 */
  	private boolean m_bOutPcm = false;
  	private final static String TAG = "BaseAudMixer";
  	private UIControl m_ui_ctrl = null;
    
  	private aud_mix_listen m_listen = null;
    /**
     * Lock for m_bIsValid; each mix call runs its UIControl call while holding it, so pri_reset
     * cannot clear validity halfway through such a call.
     */
    private Object         m_obj    = new Object();

    /**
     * True only after pri_post_begin has started the control and begun AAC gain successfully, and
     * false again once pri_reset runs; while false, every mix method and setAudScale returns -1.
     */
    private boolean m_bIsValid = false;

    private UrlAttr m_url_attr = null;
    
    public interface aud_mix_listen
	{
		int onErr(int aiStatus,int aiSubStatus);
		int onCapAAC(ByteBuffer aiDataBuf, int aiDataSize, long alPts, int aiFlag);
		int onExtraReady(ByteBuffer aiDataBuf, int aiDataSize);
		int onComplete();
		
	}
	/**
	 * Forwards AAC gain callbacks to m_listen; errors are relabelled ERR_GAIN_AAC while keeping
	 * the original sub-status, and the listener's return values are dropped in favour of 0.
	 */
	private BaseGainAAC.gain_aac_cb m_aac_cb = (new BaseGainAAC.gain_aac_cb() 
	{
		@Override
		public int onErr(int aiStatus, int aiSubStatus) 
		{
			if (null != m_listen)
				m_listen.onErr(ERR_GAIN_AAC, aiSubStatus);
			return 0;
		}
		@Override
		public int onCapAAC(ByteBuffer aiDataBuf, int aiDataSize, long alPts, int aiFlag) 
		{
			if (null != m_listen)
				m_listen.onCapAAC(aiDataBuf, aiDataSize, alPts, aiFlag);
			return 0;
		}
		@Override 
		public int onExtraReady(ByteBuffer aiDataBuf, int aiDataSize)
		{
			if (null != m_listen)
				m_listen.onExtraReady(aiDataBuf, aiDataSize);
			return 0;
		}
		
	});

  	
  	/**
  	 * Acts on only two control events: onCtrlError reports ERR_MIXER with arg1 as the sub-status
  	 * (arg0 is not forwarded), and onCtrlCompletion calls onComplete; all others are no-ops.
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
			if (null != m_listen)
			{
				m_listen.onErr(ERR_MIXER, arg1);
			}
			return true;
		}

		@Override
		public void onCtrlEditInfo(int aiNum, int aiImageIdx,
				long alImageTimeStamp, long count) {
			
		}

		@Override
		public void onCtrlCompletion() {
			if (null != m_listen)
			{
				m_listen.onComplete();
			}
		}

		@Override
		public void onCtrlBufferingUpdate(int pos) {
			
		}
  		
  	};

  	/**
  	 * A non-static inner class, so it reads m_ui_pcm_listen at callback time; when no listener is
  	 * set, each method returns 0.
  	 */
  	public class pcm_cap_interfim implements pcm_cap_interf
	{

		@Override
		public int onErr(int aiType) 
		{
			if (null != m_ui_pcm_listen)
			{
				return m_ui_pcm_listen.onErr(aiType);
			}
			return 0;
		}

		@Override
		public int onPCMInfoReady(int aiChannel, int aiSampleRate, int aiSampleSize) 
		{
			int li_ret = 0;
			if (null != m_ui_pcm_listen)
			{
				li_ret = m_ui_pcm_listen.onPCMInfoReady(aiChannel, aiSampleRate, aiSampleSize);
			}
			// Logged whether or not a UI listener is present, and after that listener has been
			// called.
			LogDebug.i(TAG, "pcm info channels " + aiChannel + " samplert " + aiSampleRate
					+ " bits " + aiSampleSize);
				
			return li_ret;
		}

		@Override
		public int onCapPCM(ByteBuffer aiDataBuf, int aiDataSize, long alPts,
				int aiFlag) 
		{
			if (null != m_ui_pcm_listen)
			{
				return m_ui_pcm_listen.onCapPCM(aiDataBuf, aiDataSize, alPts, aiFlag);
			}
			return 0;
		}
		
	}
  	private pcm_cap_interf m_ui_pcm_listen = null;

    /**
     * Calling it twice is harmless because the field is nulled after release.
     */
    private void close_pcm_query()
    {
        if(null != m_gain_pcm)
        {
            m_gain_pcm.release();
            m_gain_pcm = null;
        }
    }
    private BaseGainPCM  m_gain_pcm = null;
    /**
     * Binds the PCM tap to the same item index as the running control; its begin result is
     * returned, but pri_post_begin does not branch on it.
     */
    private int  open_pcm_query()
    {
    	int li_ret = 0;
    	int li_this_item = m_ui_ctrl.get_item_idx();
    	pcm_cap_interf l_listen = new pcm_cap_interfim();
        m_gain_pcm = new BaseGainPCM();
        li_ret = m_gain_pcm.begin(li_this_item, l_listen);

        return li_ret;
    }

	/**
	 * Steps: set the data source, prepareAsync, then block in capture_sync_wait; a negative wait
	 * result returns before start. If the AAC begin then fails, the control is already started but
	 * m_bIsValid stays false, and that negative value is returned.
	 */
	private int pri_post_begin(UrlAttr pt)
	{
		int li_ret = 0;
		m_ui_ctrl.setDataSource(pt.getUrl(), pt.getAttr(), pt.getStartTime());
		m_ui_ctrl.prepareAsync();
		li_ret = m_ui_ctrl.capture_sync_wait();

		if (li_ret >=0)
		{
			m_ui_ctrl.start();
			// 还要起gaineffect
			int li_this_item = m_ui_ctrl.get_item_idx();
			m_gain_aac = new BaseGainAAC();
			li_ret = m_gain_aac.begin(li_this_item, m_aac_cb);
			if (li_ret >= 0)
			{
				if(m_bOutPcm)
				{
					open_pcm_query();	 
				}
				// Validity is set last so that mix calls from other threads reach the control only
				// after AAC (and PCM, if requested) are attached.
				synchronized(m_obj)
				{
					m_bIsValid = true;
				}
			}
		}
		
		return li_ret;
	}

    /**
     * Returns -1 when init has not created a control; any nonzero create_ex result is logged and
     * returned, but callers stop only on negative values.
     */
    private int pri_pre_begin(int aiMesdiaStyle)
    {
        int li_ret = 0;
        if(null == m_ui_ctrl)
        {
            return -1;
        }

        li_ret = m_ui_ctrl.create_ex(null, aiMesdiaStyle, 0);
        if(0 != li_ret)
        {
        	LogDebug.e(TAG, "captrans create i_err: " + li_ret);
            return li_ret;
        }

        return li_ret;
    }

	/**
	 * Validity is cleared first, under the lock, so mix calls are refused before the gain objects
	 * are released.
	 */
	private void pri_reset()
    {
        synchronized(m_obj)
        {
            m_bIsValid = false;
        }
        if(null != m_gain_aac)
        {
            m_gain_aac.release();
            m_gain_aac = null;
        }
		if(m_bOutPcm)
		{
			close_pcm_query();
		}

    }
  
    /**
     * The listener is stored even when null, but in that case no control is created, so a later
     * begin returns -1 from pri_pre_begin.
     */
    public int init(aud_mix_listen aListen)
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
	 * Uses the internal m_url_attr, which set_param fills with the mixer's own url tag and style
	 * 8; begin(UrlAttr) skips set_param and uses the caller's attributes as given.
	 */
	public int begin()
	{
        int   li_ret = 0;
		
        li_ret = pri_pre_begin(8);
        if(li_ret < 0)
        {
            return li_ret;
        }
		
        set_param(8);
        li_ret = pri_post_begin( m_url_attr);	
		return li_ret;
	}
	
	public int begin(UrlAttr attr)
	{
        int   li_ret = 0;
        li_ret = pri_pre_begin(8);
        if(li_ret < 0)
        {
            return li_ret;
        }

        li_ret = pri_post_begin( attr);	
		return li_ret;
	}
    /**
     * Not gated by m_bIsValid; it needs only a control, and returns -1 without one.
     */
    public int set_eof()
    {
        if(null == m_ui_ctrl)
        {
            return -1;
        }
        int li_ret = m_ui_ctrl.set_eof();

        return li_ret;
    }

    /**
     * All mix methods follow the same pattern: -1 when not valid or without a control, otherwise
     * the UIControl result, with the call made inside the m_obj lock.
     */
    public int mixSetData(int aChannelIdx, ByteBuffer buff, int bytes, long alTimeStamp, int aiFlag)
    {
		int li_ret = 0;
		synchronized(m_obj)
		{
	        if(!m_bIsValid || (null == m_ui_ctrl))
	        {
				return -1;
	        }
			li_ret = m_ui_ctrl.mixSetData( aChannelIdx,  buff,  bytes,  alTimeStamp,  aiFlag);
		}
		return li_ret;
    }

    public int setAudScale(int aChannelIdx, float aAudScale)
    {
		int li_ret = 0;

		synchronized(m_obj)
		{
			if(!m_bIsValid || (null == m_ui_ctrl))
			{
				return -1;
			}
			li_ret = m_ui_ctrl.setAudScale( aChannelIdx,  aAudScale);
		}
        return li_ret;
    }
	
    public int mixEncInit(int aEncoderIdx,int aBitRate, int aRate)
    {
		int li_ret = 0;
		synchronized(m_obj)
		{
	        if(!m_bIsValid || (null == m_ui_ctrl))
	        {
				return -1;
	        }
			li_ret = m_ui_ctrl.mixEncInit(  aEncoderIdx,   aBitRate,   aRate);
		}
        return li_ret;
    }

    public int mixPreOpenChannel(int aID)
    {
		int li_ret = 0;
		synchronized(m_obj)
		{
	        if(!m_bIsValid || (null == m_ui_ctrl))
	        {
				return -1;
	        }
			li_ret = m_ui_ctrl.mixPreOpenChannel( aID);

		}
        return li_ret;		
    }

    public int mixOpenChannel(int aID,int aSampleRate,int aPcm, int aVolume,int aMono)
    {
		int li_ret = 0;
		synchronized(m_obj)
		{
	        if(!m_bIsValid || (null == m_ui_ctrl))
	        {
				return -1;
	        }
			li_ret = m_ui_ctrl.mixOpenChannel(  aID,  aSampleRate,  aPcm,  aVolume,  aMono);
		}
        return li_ret;
    }

    public int mixCloseChannel(int aID)
    {
		int li_ret = 0;
		synchronized(m_obj)
		{
	        if(!m_bIsValid || (null == m_ui_ctrl))
	        {
				return -1;
	        }
			li_ret = m_ui_ctrl.mixCloseChannel(  aID);
		}
        return li_ret;	
    }

	
	private BaseGainAAC m_gain_aac = null;

	
	/**
	 * Keeps the control so that begin can be called again; only the gain objects and the validity
	 * flag are dropped.
	 */
	public int reset()
	{
		pri_reset();
        if(null != m_ui_ctrl)
        {
            m_ui_ctrl.reset();
        }
		return 0;
	}
	
	/**
	 * Unlike reset, this also releases the control and nulls the control reference, the lock
	 * object and the control listener.
	 */
	public int release()
	{
		pri_reset();
		
        if(null != m_ui_ctrl)
        {
            m_ui_ctrl.release();
            m_ui_ctrl = null;
        }
		m_obj = null;
		m_Ctrlisten = null;

		return 0;
	}
	
	/**
	 * Writes the media style and url tag into the info object from m_url_attr, then calls Invalid
	 * on m_url_attr.
	 */
	private void set_param(int aiMediaStyle)
    {
    	UrlAttr.Url_Attr_Info lObj = m_url_attr.query_info();
        lObj.m_nMediaStyle= aiMediaStyle;
		lObj.m_pUrl = "audmix";
        m_url_attr.Invalid();
    }

	/**
	 * Must come before begin, because pri_post_begin reads m_bOutPcm only once while opening;
	 * nothing here clears the flag afterwards.
	 */
	public void setPCMListenPreBegin(pcm_cap_interf aiPcmListen)
	{
		m_ui_pcm_listen = aiPcmListen;
		m_bOutPcm = true;
	}
}
