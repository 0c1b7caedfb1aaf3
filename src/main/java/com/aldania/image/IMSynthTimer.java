/*
 * Steps a frame index and a millisecond clock for an IMSynthListen that does the rendering. begin
 * reads the frame rate and duration from the listener. Each procFrame asks the listener to render
 * the frame at the current time and moves on only when that succeeds. setImgListen and a
 * successful begin must come first, since procFrame calls the listener without a null check.
 */
package com.aldania.image;

import app.logging.StringBuilderFactory;

import com.norratro.LogMessageUtil;
import com.hw.filter.LogAppender;
import com.nativecore.utils.LogDebug;

public class IMSynthTimer {

	private static final String TAG = "IMSynthTimer";
	private int m_frameRate = 8; //8fps
	private int m_nCurrentIdx = 0;
	private int m_nCurrentTime = 0;
	private int m_nDuration = -1;
	private IMSynthListen m_img_listen = null;
	public void setImgListen(IMSynthListen i_listen)
	{
		m_img_listen = i_listen;
	}
	public IMSynthTimer()
	{
	}

	public int begin() {
		if (m_img_listen != null) {
			m_frameRate = m_img_listen.getFrameRate();
			if (m_frameRate > 0)
			{
				m_nDuration = m_img_listen.getDuration();
				LogMessageUtil.appendAndLog(StringBuilderFactory.create("framerate ").append(m_frameRate).append(" duration "), m_nDuration, TAG);
				return 0;
			} else {
				LogAppender.appendAndLogError(StringBuilderFactory.create("framerate <= 0 "), m_frameRate, TAG);
				return -1;
			}
		}
		return -1;
	}

	public int getCurTime()
	{
		return m_nCurrentTime;
	}
	public int getCurrentPosition() {
		//Image的进度是按照时间轴走的,不是按照帧走的.
		return m_nCurrentTime;
	}

	public int getDuration() {
		return m_nDuration;
	}

	public int getFrameIdx()
	{ return m_nCurrentIdx; }

	public int getPreRendTime() {
		return m_nCurrentTime;
	}


	public int procFrame() {
		LogMessageUtil.appendAndLog(StringBuilderFactory.create("proFrame currentIdx "), m_nCurrentIdx, TAG);
		int nRet = 1;
		// A duration of 0 or less means no end, so frames keep coming; otherwise, once the clock
		// reaches the duration, 1 is returned without rendering.
		if (m_nCurrentTime < m_nDuration || m_nDuration <= 0) {
			nRet = m_img_listen.procFrame( m_nCurrentTime, m_nCurrentIdx);
			if  ( nRet < 0 ) {
				LogDebug.e(TAG, "proFrame err");
			} else {
				LogMessageUtil.appendAndLog(StringBuilderFactory.create("20171018 proFrame render currentIdx ").append(m_nCurrentIdx).append(" time "), m_nCurrentTime, TAG);
				m_nCurrentIdx++;

				// Time is recomputed from the index rather than summed, so rounding never
				// accumulates: at 30 fps, frame 1 is 33 ms and frame 3 is 100 ms.
				m_nCurrentTime = (1000 * m_nCurrentIdx) / m_frameRate;
			}

		}
		return nRet;
	}

	public void release()
	{
		reset();
		LogDebug.i(TAG,"release");
	}

	/**
	 * Resets the index and the current time to the start.
	 */
	public void reset() {
		m_nCurrentIdx = 0;
		m_nCurrentTime = 0;
	}

}
