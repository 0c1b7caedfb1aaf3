/*
 * Pulls player audio from native methods on a worker thread and hands it to Java listeners. open
 * starts a native query session with the style bits and the current time, then starts a
 * PlayerThreadPool and waits until it is running. Bit 2 of the style fixes the worker's path. With
 * it set, AAC frames go to the UI listener; otherwise a format query runs first and PCM frames
 * then go to the PCM listener. After each native call the worker reads size, flag and pts from
 * fields of the outer object. reset and release share one stop path that ends the worker before
 * closing the native session.
 */
package com.norratro;

import android.os.Environment;

import com.interf.audio_cap_interf;
import com.interf.pcm_cap_interf;
import com.nativecore.utils.LogDebug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class audioPlayerQuery {
    private final static String TAG = "audioPlayerQuery";
    /**
     * Stored before the index is checked, so a negative idx is still recorded when open fails.
     */
    private int mItemIdx = 0;
    private int m_aud_style = 0;

    public native int QueryPlayerPCMInfo();

    public native int QueryPlayerPCM(ByteBuffer pszAud);

    public native int QueryPlayerAAC(ByteBuffer pszAud);

    /**
     * Called by open with the style bits and the wall-clock time in milliseconds; pri_stop ends
     * the session with CloseQueryMedia.
     */
    public native int BeingQueryMedia(int aud_style, long timestamp);

    public native int CloseQueryMedia();

    /**
     * Returns -1 for a negative index, or for AAC style with no UI listener. If the session fails
     * to start it returns that negative code and creates no worker. Otherwise it returns
     * BeingQueryMedia's result once the worker reports it is running. Set listeners first, because
     * the worker takes the UI listener when it is constructed.
     */
    public int open(int idx, int aud_style) {
        mItemIdx = idx;
        if (idx < 0)
            return -1;

        // bit 2 selects the AAC path, which needs a UI listener
        if ((aud_style & 2) != 0 && m_ui_listen == null)
            return -1;

        m_aud_style = aud_style;
        int ret = BeingQueryMedia(m_aud_style, System.currentTimeMillis());
        if (ret < 0) {
            LogDebug.e(TAG, "BeingQueryMedia fail");
            return ret;
        }

        m_thread = new PlayerThreadPool(m_ui_listen, mItemIdx, m_aud_style);
        m_thread.start();

        // Busy-waits in 1 ms steps until run sets m_bStart; an interrupt ends the wait early, but
        // open still returns the session result.
        while (!m_thread.is_start()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }
        }

        return ret;

    }

    public class PlayerThreadPool extends Thread {
        /**
         * Volatile because open polls it from the caller's thread.
         */
        private volatile boolean m_bStart = false;
        /**
         * Set by join_cap from the stopping thread and checked at the top of every pass in run.
         */
        private volatile boolean m_bIsQuit = false;
        private boolean m_bIsEof = false;
        private ByteBuffer m_aac_buf = null;
        private ByteBuffer m_pcm_buf = null;
        private ByteBuffer m_extra_buf = null;
        private audio_cap_interf m_ui_interf = null;
        private int mItemIdx = 0;
        private int mAudStyle = 0;
        private boolean m_bIsQueryPcmInfo = false;

        public ByteBuffer get_extradata() {
            return m_extra_buf;
        }

        public boolean is_start() {
            return m_bStart;
        }

        public boolean is_eof() {
            return m_bIsEof;
        }

        public void join_cap() {
            m_bIsQuit = true;
        }

        public PlayerThreadPool(audio_cap_interf ui_interf, int idx, int aud_style) {
            m_ui_interf = ui_interf;
            mItemIdx = idx;
            mAudStyle = aud_style;
            // Only one buffer is allocated, 16 KiB for AAC or 64 KiB for PCM, so the other stays
            // null for the worker's life.
            if ((mAudStyle & 2) != 0)
                m_aac_buf = ByteBuffer.allocateDirect(16 * 1024);
            else
                m_pcm_buf = ByteBuffer.allocateDirect(64 * 1024);
        }

        /**
         * A negative native result reports -2 to the UI listener and ends the loop. A result of 3
         * sleeps 5 ms. Otherwise the frame goes to onCapAAC and its return value becomes the
         * result, so a negative listener return also stops the worker.
         */
        private int aac_proc() {
            int ret = QueryPlayerAAC(m_aac_buf);
            if (ret < 0)
                m_ui_interf.onErr(-2);
            else if (ret == 3) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                // flag 1 marks codec extra data at the head of the buffer
                if (m_nFlag == 1) {
                    m_extra_buf = ByteBuffer.allocateDirect(m_nSize);
                    // get reads capacity bytes from the AAC buffer's position and advances it, and
                    // both rewinds put the copy and the frame back at position 0. For m_nSize 0
                    // the copy is empty and onExtraReady is skipped, but the frame is still sent.
                    byte[] src = new byte[m_extra_buf.capacity()];
                    m_aac_buf.get(src);
                    m_extra_buf.put(src);
                    m_extra_buf.rewind();
                    m_aac_buf.rewind();
                    if (m_nSize > 0) {
                        m_ui_interf.onExtraReady(m_extra_buf, m_nSize);
                    }
                }

                ret = m_ui_interf.onCapAAC(m_aac_buf, m_nSize, m_nPts, m_nFlag);
            }

            return ret;
        }

        /**
         * Format info is retried on each pass until it returns 0, and that same pass goes on to
         * query PCM data. The PCM listener is read from the outer field on every call, so it may
         * be set after open.
         */
        private int pcm_proc() {
            int ret = 0;

            if (!m_bIsQueryPcmInfo) {
                ret = QueryPlayerPCMInfo();
                if (ret == 0) {
                    m_bIsQueryPcmInfo = true;
                    if (m_pcm_listen != null) {
                        m_pcm_listen.onPCMInfoReady(m_nChannels, m_nSampleRt, m_nBitsPerSample);
                        LogDebug.i(TAG, "pcm header ready channels " + m_nChannels + " samplert " + m_nSampleRt + " bitspersample " + m_nBitsPerSample);
                    }
                }
            }

            if (m_bIsQueryPcmInfo) {
                ret = QueryPlayerPCM(m_pcm_buf);
                if (ret == 0) {
                    // flag 100: buffer too small, reallocate with the requested size
                    if (m_nFlag == 100) {
                        // The frame that asked for reallocation is not delivered; the next pass
                        // queries into the new buffer of m_nSize bytes.
                        m_pcm_buf = null;
                        m_pcm_buf = ByteBuffer.allocateDirect(m_nSize);
                        LogDebug.i(TAG, "realloc size " + m_nSize);
                    } else if (m_pcm_listen != null)
                        m_pcm_listen.onCapPCM(m_pcm_buf, m_nSize, m_nPts, m_nFlag);

                }
            }

            // A negative code from either native call ends the worker, 3 backs off 5 ms, and any
            // other non-negative value loops again at once.
            if (ret < 0) {
                if (m_pcm_listen != null)
                    m_pcm_listen.onErr(-2);
            } else if (ret == 3) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return ret;
        }

        @Override
        public void run() {
            // Set before the first query so that open stops waiting while the loop begins.
            m_bStart = true;
            while (true) {
                if (m_bIsQuit)
                    break;

                int ret = 0;
                if ((mAudStyle & 2) != 0) {
                    ret = aac_proc();
                    if (ret < 0)
                        break;
                } else {
                    ret = pcm_proc();
                    if (ret < 0)
                        break;
                }
            }
        }
    }

    public void reset() {
        pri_stop();
    }

    public void release() {
        pri_stop();
    }

    /**
     * The quit flag is set before interrupt, so a worker woken from its 5 ms sleep sees it at the
     * next check. join waits for the last query to return before CloseQueryMedia runs. m_thread is
     * kept, so a second stop joins a finished thread and closes again. Close also runs when open
     * never started a worker.
     */
    private void pri_stop() {
        if (m_thread != null) {
            try {
                m_thread.join_cap();
                m_thread.interrupt();
                m_thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        LogDebug.i(TAG, "player query stop");
        CloseQueryMedia();
    }

    private PlayerThreadPool m_thread = null;
    private pcm_cap_interf m_pcm_listen = null;
    private audio_cap_interf m_ui_listen = null;

    public void set_ui_listen(audio_cap_interf interf) {
        m_ui_listen = interf;
    }

    public void set_pcm_listen(pcm_cap_interf interf) {
        m_pcm_listen = interf;
    }

    private int m_nChannes = 0;
    private int m_nPcmSize = 0;
    private boolean m_bIsTestDump = false;
    private FileOutputStream m_outputStream = null;
    private FileOutputStream m_inputStream = null;

    /**
     * Appends the first nProcPcmSize bytes to a time-named file in external storage, opened on
     * first use. It does nothing unless m_bIsTestDump is true, and rethrows IOException unchecked.
     */
    private void test_out_pcm(byte[] pcm, int nProcPcmSize) {
        try {
            if (!m_bIsTestDump)
                return;

            if (m_outputStream == null) {
                String pathPcm = Environment.getExternalStorageDirectory() + "/"
                        + System.currentTimeMillis() + "_out_" + ".pcm";
                m_outputStream = new FileOutputStream(pathPcm);
            }

            if (m_outputStream != null)
                m_outputStream.write(pcm, 0, nProcPcmSize);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void test_input_pcm(byte[] pcm, int nProcPcmSize) {
        try {
            if (!m_bIsTestDump)
                return;

            if (m_inputStream == null) {
                String pathPcm = Environment.getExternalStorageDirectory() + "/"
                        + System.currentTimeMillis() + "_in_" + ".pcm";
                m_inputStream = new FileOutputStream(pathPcm);
            }

            if (m_inputStream != null)
                m_inputStream.write(pcm, 0, nProcPcmSize);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The worker reads these right after the native calls return; no Java code in this class
     * assigns them.
     */
    private int m_nChannels = 0;
    private int m_nSampleRt = 0;
    private int m_nBitsPerSample = 0;
    private int m_nSize = 0;
    private int m_nFlag = 0;
    private long m_nPts = 0;

}
