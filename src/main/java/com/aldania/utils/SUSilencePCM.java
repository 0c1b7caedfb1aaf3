/*
 * Produces silent PCM (16-bit, stereo, 44100 Hz) and pushes it to a pcm_cap_interf listener until
 * its own clock passes a given reference time. The format header is sent once, then zero-filled
 * blocks follow, each standing for 1024 samples. Each block's byte size is scaled by the tempo
 * that the speed callback reports at the current time. Both listeners must be set, or queryPCM
 * returns -1 without emitting anything.
 */
package com.aldania.utils;

import com.interf.pcm_cap_interf;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class SUSilencePCM {
    private static final String TAG = "SUSilencePCM";
    private static final int s_bits = 16;
    private static final int s_samples = 1024;
    private static final int s_samplerate = 44100;
    private static final int s_channels = 2;
    /**
     * 16 / 8 × 2 × 1024 = 4096 bytes per block at normal tempo.
     */
    private static final int s_size = s_bits/8 * s_channels * s_samples;// bytes
    private pcm_cap_interf m_pcm_listen = null;
    private SUSpeedCb m_speed_listen = null;
    private int m_nSize = s_size;
    private boolean m_bHeader = false;
    private long m_time = 0;
    private ByteBuffer m_buf;
    private long m_sum_samples = 0;
    /**
     * The -1 start value makes the first JustTempoSize call with a positive tempo allocate m_buf,
     * which stays null until then.
     */
    private float m_fTempo = -1.0f;

    private void JustTempoSize()
    {
        int tempo_numerator = m_speed_listen.GetSpeedTempo(m_time);
        int tempo_denominator = m_speed_listen.GetSpeedTempoRatio(m_time);

        float temp = 1.0f;
        if(tempo_numerator != 0 && tempo_denominator != 0)// fall back to 1.0 when either part is zero
        {
            temp =  (float) tempo_numerator/ (float)tempo_denominator;
        }

        if(m_fTempo != temp)
        {
            // Byte size scales by denominator/numerator, e.g. 200/100 gives 2048 bytes and 50/100
            // gives 8192; integer division can leave sizes that are not a multiple of the 4-byte
            // sample frame, e.g. 100/300 gives 1365.
            m_nSize = (tempo_numerator != 0 && tempo_denominator != 0) ? s_size * tempo_denominator/tempo_numerator : s_size;
            createbuf(m_nSize);
            LogDebug.i(TAG, "curtempo " + temp + " old tempo " + m_fTempo + " size " + m_nSize);

            m_fTempo = temp;
        }
    }
    private void createbuf(int i_size)
    {
        m_buf = null;
        m_buf = ByteBuffer.allocateDirect(i_size);
        for(int i=0;i<i_size;i++)
        {
            m_buf.put((byte)0);
        }
        // The put loop leaves the position at the end; clear() resets position to 0 and limit to
        // capacity so the listener sees the whole block.
        m_buf.clear();
    }

    public SUSilencePCM(){}
    public int queryPCM(long i_ref_time)
    {
        if(m_pcm_listen == null)
	    {
		    return -1;
	    }

        if(m_speed_listen == null)
        {
            return -1;
        }

	    // Sent once per instance, before the first block.
	    if(!m_bHeader)
        {
            m_pcm_listen.onPCMInfoReady(s_channels, s_samplerate, s_bits);
            m_bHeader = true;
        }

        // emit silent blocks until m_time passes the reference time
        while(m_time <= i_ref_time)
        {
            JustTempoSize();
            m_pcm_listen.onCapPCM(m_buf, m_nSize, m_time, 0);
            LogDebug.i(TAG, "pcm slience size "+s_size+" time "+m_time+" refTime "+i_ref_time);
            m_sum_samples += s_samples;
            // The clock advances by 1024 samples per block whatever its tempo-scaled byte size;
            // recomputing from the sample total keeps rounding from piling up, giving 23, 46, 69
            // after 1, 2 and 3 blocks.
            m_time = m_sum_samples * 1000 / (long)s_samplerate;

        }
        return 0;
    }

    public void setPcmListen(pcm_cap_interf i_pcm_listen)
    {
        m_pcm_listen = i_pcm_listen;
    }

    public void setSpeedListen(SUSpeedCb i_speed_listen)
    {
        m_speed_listen = i_speed_listen;
    }
}
