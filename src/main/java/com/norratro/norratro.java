/*
 * Captures 44.1 kHz mono 16-bit microphone audio with AudioRecord and feeds an audioenc encoder
 * through the m_audio_cb callback. That callback reports the format settings, serves PCM frames
 * from getAudioData and passes encoded AAC from cap_aac to the CaptureInterf listener. Calls run
 * init, then open, then reset or release. Each frame is 2048 bytes per channel and gets a
 * millisecond timestamp stored in audTimeCtrl, which the encoder reads back through getAudTime.
 * Silence mode and a failed or unauthorized read both replace microphone data with zero frames.
 * Silence uses synthetic timestamps over a fixed window, while a failed read is paced against the
 * wall clock.
 */
package com.norratro;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.aiworks.LogWriter;
import com.interf.CaptureInterf;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class norratro {
    private final static String TAG = "norratro";
    private final static int s_nSampleRate = 44100;
    private final static int s_nChannelStyle = AudioFormat.CHANNEL_IN_MONO;
    /**
     * Static and mutable; each constructor resets it to 1, and it sizes every frame in
     * getAudioData.
     */
    private static int s_nChannel = 1;
    private final static int s_nBitRate = 54780;
    private AudioRecord mAudioRecord = null;
    /**
     * Twice the platform minimum, used for the AudioRecord and also reported to the encoder by
     * getBufferSize.
     */
    private int m_bufferSize = 0;

    private long m_startTime = 0;
    private audioenc m_audioEnc = null;
    /**
     * Set when the AudioRecord is not initialized; recording is then never started or stopped, and
     * every read counts as a failure.
     */
    private boolean m_bAuthorityFlag = false;

    private static final int s_time_cnt = 100;
    private CaptureInterf m_capListen = null;
    private boolean m_bIsSilence = false;

    /**
     * Silence window in ms: the start advances one frame per silent call and is compared against
     * the end.
     */
    private long m_nSilenceTime = 0;
    private long m_nSilenceStartTime = 0;
    private long m_nSilenceEndTime = 0;
    // duration of one 1024-sample frame in ms
    private static final int s_nFrameOff = 23;

    private audTimeCtrl m_timectrl = null;

    public norratro() {
        s_nChannel = 1;
    }

    public void setListen(CaptureInterf i) {
        m_capListen = i;
    }

    private audio_pcm_cb m_pcm_listen = null;

    public void set_pcm_listen(audio_pcm_cb i) {
        m_pcm_listen = i;
    }

    public interface audio_pcm_cb {
        /**
         * norratro always passes 0 for dwHeaderSiz and bIsEof.
         */
        int onCapPCM(ByteBuffer pszAud, int dwDataSiz, int dwHeaderSiz, long u64TimeUsec, int bIsEof);
    }

    private audioenc.audio_recrod_cb m_audio_cb = new audioenc.audio_recrod_cb() {
        private boolean m_bStatFirst = false;
        // Once a read fails this stays true for this instance, so each later frame is zero-filled
        // and paced by the clock.
        private boolean m_bIsReadErr = false;
        private long m_err_aac_idx = 0;
        private long m_err_start_time = 0;

        @Override
        public int getBufferSize() {
            return m_bufferSize;
        }

        @Override
        public int getChannel() {
            return s_nChannel;
        }

        @Override
        public int getSampleRate() {
            return s_nSampleRate;
        }

        @Override
        public int getBitRate() {
            return s_nBitRate;
        }

        @Override
        public int getAudioData(ByteBuffer data, int nSize) {
            // one frame of 1024 16-bit samples per channel; the requested size is not used
            int nAudSize = s_nChannel * 2048;
            int ret = nAudSize;
            long curTimeFixed = 0;

            // Example: reset_time 100 sets end = start + 100. Five calls each emit a zero frame
            // and step start to start + 115. The sixth returns 1 with no data or timestamp, as
            // does every later call until set_silence is called again.
            if (m_bIsSilence) {
                if (m_nSilenceStartTime > m_nSilenceEndTime)
                    return 1;

                long curTime = System.currentTimeMillis();
                byte[] pszBuf = new byte[nAudSize];
                // Writes nAudSize zero bytes at the buffer's position, with the array only
                // supplying the length. clear then resets the position to 0.
                for (int i = 0; i < pszBuf.length; i++)
                    data.put((byte) 0);
                data.clear();
                m_nSilenceStartTime += s_nFrameOff;
                // Silent frames get synthetic timestamps stepping 23 ms, about 1024 / 44100 s,
                // instead of the wall clock.
                curTimeFixed = m_nSilenceStartTime;
            } else {
                if (m_bIsReadErr) {
                    byte[] pszBuf = new byte[nAudSize];
                    for (int i = 0; i < pszBuf.length; i++)
                        data.put((byte) 0);
                    data.clear();
                    // Paces zero frames to real time. For index 10 the audio covers 10 * 1024 *
                    // 1000 / 44100 = 232 ms; if 100 ms have passed since the failure, it sleeps
                    // 132 ms.
                    long aacCreateMs = (long) (m_err_aac_idx * 1024 * 1000 / s_nSampleRate);
                    long elapse = System.currentTimeMillis() - m_err_start_time;
                    long sleepms = aacCreateMs - elapse;
                    m_err_aac_idx++;
                    LogDebug.i(TAG, "20161109t aacTime " + aacCreateMs + " sysTime elapse " + elapse + " sleep " + sleepms);
                    if (sleepms > 0) {
                        try {
                            Thread.sleep(sleepms);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Without recording permission the read is skipped, and the failure path runs
                    // on the first call.
                    if (m_bAuthorityFlag)
                        ret = -1;
                    else
                        ret = mAudioRecord.read(data, nAudSize);
                    // The failing frame is still returned as a full zero frame of nAudSize bytes.
                    // The listener gets onErr(1, -1) only on this first failure, since the index
                    // then restarts at 1.
                    if (ret < 0) {
                        m_bIsReadErr = true;
                        m_capListen.onErr(1, -1);
                        m_err_aac_idx = 1;
                        m_err_start_time = System.currentTimeMillis();
                        LogWriter.write(" read fail ret ", ret, "norratro");
                        byte[] pszBuf = new byte[nAudSize];
                        for (int i = 0; i < pszBuf.length; i++)
                            data.put((byte) 0);
                        data.clear();
                        ret = nAudSize;
                    }
                }

                // Backdates the timestamp by one frame duration.
                curTimeFixed = System.currentTimeMillis() - s_nFrameOff;
            }

            // Every delivered frame's timestamp is stored here for getAudTime to read back.
            m_timectrl.write(curTimeFixed);
            if (m_pcm_listen != null)
                m_pcm_listen.onCapPCM(data, nAudSize, 0, curTimeFixed, 0);

            return ret;
        }

        @Override
        public boolean is_silence() {
            return m_bIsSilence;
        }

        @Override
        public int setErr(int nErrCode) {
            m_capListen.onErr(1, nErrCode);
            return 0;
        }

        @Override
        public int cap_aac(ByteBuffer data, int nSize, int nSize2, long pts, int flag) {
            m_capListen.onCapAAC(data, nSize, nSize2, pts, flag);
            return 0;
        }

        @Override
        public long getAudTime() {
            return m_timectrl.read();
        }

    };

    /**
     * Must run before open. getMinBufferSize returns a negative code for unsupported settings, and
     * doubling keeps it negative, so the check yields -1. A recorder that builds but is not
     * initialized still returns 0, with m_bAuthorityFlag set.
     */
    public int init() {
        int ret = 0;
        // 根据定义好的几个配置，来获取合适的缓冲大小
        m_bufferSize = 2 * AudioRecord.getMinBufferSize(s_nSampleRate, s_nChannelStyle, AudioFormat.ENCODING_PCM_16BIT);
        if (m_bufferSize >= 0) {
            try {
                mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, s_nSampleRate,
                        s_nChannelStyle, AudioFormat.ENCODING_PCM_16BIT, m_bufferSize);

                if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    LogDebug.e(TAG, "record no authority");
                    m_bAuthorityFlag = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                ret = -1;
            }

        } else
            ret = -1;

        return ret;
    }

    /**
     * Creates the time control with capacity 100, then the encoder wired to m_audio_cb. It starts
     * recording unless permission is missing, then starts the encoder. Returns the first negative
     * init result, -1 if startRecording throws, or else the encoder start result; objects already
     * created remain until reset or release.
     */
    public int open() {
        int ret = 0;

        m_timectrl = new audTimeCtrl();
        ret = m_timectrl.init(s_time_cnt);
        if (ret >= 0) {
            m_audioEnc = new audioenc();
            ret = m_audioEnc.init(m_audio_cb);

            if (ret >= 0) {
                m_startTime = System.currentTimeMillis();
                try {
                    if (!m_bAuthorityFlag) {
                        LogDebug.i(TAG, "audiorecord audio startRecoding begin " + m_startTime);
                        mAudioRecord.startRecording();
                        long endTime = System.currentTimeMillis();
                        LogDebug.i(TAG, "audiorecord audio end timediff " + (endTime - m_startTime) + " curTime " + endTime);
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return -1;
                }


                long endTime = System.currentTimeMillis(); //获取结束时间
                LogDebug.i(TAG, "the record time diff " + (endTime - m_startTime));
                ret = m_audioEnc.start();
            }
        }

        return ret;
    }

    public void release() {
        pri_stop();
    }

    public void reset() {
        pri_stop();
    }

    /**
     * The encoder goes first, ahead of the recorder and time control its callback uses. stop is
     * skipped when recording never started, but the recorder is released either way. Each field is
     * nulled, so repeated calls do nothing more.
     */
    private void pri_stop() {
        if (m_audioEnc != null) {
            m_audioEnc.release();
            m_audioEnc = null;
        }

        if (mAudioRecord != null) {
            if (!m_bAuthorityFlag) {
                try {
                    mAudioRecord.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            LogDebug.i(TAG, "release");
            mAudioRecord.release();

            mAudioRecord = null;
        }

        if (m_timectrl != null) {
            m_timectrl.release();
            m_timectrl = null;
        }
    }

    /**
     * Enabling opens a window that starts one frame before now and lasts reset_time ms. Disabling
     * only clears the flag and leaves the window values unchanged.
     */
    public void set_silence(boolean is_silence, long reset_time) {
        m_bIsSilence = is_silence;

        if (m_bIsSilence) {
            m_nSilenceTime = reset_time;
            m_nSilenceStartTime = System.currentTimeMillis() - s_nFrameOff;
            m_nSilenceEndTime = m_nSilenceStartTime + m_nSilenceTime;
        }
    }
}
