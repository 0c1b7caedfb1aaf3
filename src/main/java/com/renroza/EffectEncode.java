/*
 * Feeds frames rendered through EGL into a BaseEncoder and runs that encoder's encode loop on its
 * own thread. init configures and starts the encoder, starts the loop thread, then wraps the
 * encoder's input surface in a WindowSurface and makes it current. Callers draw into that surface
 * and call swap_enc to submit each frame. release stops the thread before freeing the surface and
 * then the encoder.
 */
package com.renroza;

import android.view.Surface;

import com.hw.filter.BaseEncoder;
import com.hw.filter.CreateFactory;
import com.hw.gles.EglCore;
import com.hw.gles.WindowSurface;
import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;

import java.nio.ByteBuffer;

public class EffectEncode {
    private static final String TAG = "EffectEncode";

    /**
     * Calls encode() until it returns 1 (end of stream), join_enc is called, or an interrupt
     * arrives while sleeping.
     */
    public class EncEsThread extends Thread {
        public EncEsThread(BaseEncoder encode, video_cap_interf interf) {
            m_encode = encode;
            m_interf = interf;
        }

        private volatile boolean m_bStart = false;
        private volatile boolean m_bIsQuit = false;
        public BaseEncoder m_encode = null;
        public video_cap_interf m_interf = null;

        public boolean is_eof() {
            return m_bIsEof;
        }

        private volatile boolean m_bIsEof = false;

        public boolean is_start() {
            return m_bStart;
        }

        /**
         * Only sets the quit flag, which run checks at the top of each pass; release follows this
         * with interrupt and join so a thread asleep in its 5 ms wait also ends.
         */
        public void join_enc() {
            m_bIsQuit = true;
        }

        @Override
        public void run() {
            m_bStart = true;
            int nRet;
            while (true) {
                if (m_bIsQuit) {
                    break;
                }
                nRet = m_encode.encode();
                // A negative code is reported through onErr but does not end the loop, so encode()
                // is called again on the next pass.
                if (nRet < 0) {
                    if (m_interf != null) {
                        m_interf.onErr(nRet);
                    }
                } else if (nRet == 1) {
                    m_bIsEof = true;
                    break;
                } else if (nRet == 3) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                        break;
                    }
                }
            }
        }
    }

    /**
     * With no set_time value, returns the wall-clock milliseconds times 1,000,000. Otherwise
     * returns the set value, adding 5,000,000 when it is not above the last returned value.
     * Example: set_time(10) stores 10,000,000, so the first call returns 10,000,000 and a second
     * call without set_time returns 15,000,000.
     */
    public long enc_time() {
        long now_time = 0;
        if (m_enc_time == -1) {
            now_time = System.currentTimeMillis() * 1000000;
        } else {
            now_time = m_enc_time;
            if (m_enc_time <= m_pri_time) {
                now_time = m_enc_time + m_time_offset;
            }

            m_pri_time = now_time;
        }

        return now_time;
    }

    public int adjust_bitrate(int bitrate) {
        if (m_encode != null) {
            return m_encode.adjust_bitrate(bitrate);
        }

        return -1;
    }

    /**
     * Returns -1 if no encoder is created, a negative value from the encoder's init, or the result
     * of making the window surface current. A null core is replaced by a new EglCore.
     */
    public int init(EglCore core, video_cap_interf interf, int width, int height, int bitrate, int nFrameRate, int i_frame_interval) {
        mEglCore = core;
        if (mEglCore == null) {
            mEglCore = new EglCore(null, 1);
        }

        m_nWidth = width;
        m_nHeight = height;

        m_encode = CreateFactory.get_encode(0, 0, 0);
        if (m_encode == null) {
            return -1;
        }
        m_encode.tras_enc_param(width, height, bitrate, nFrameRate, i_frame_interval);
        m_encode.set_listen(interf);
        m_encode.start_record();
        int ret = m_encode.init();
        if (ret < 0) {
            return ret;
        }

//        启动编码线程 m_encode
        m_thread = new EncEsThread(m_encode, interf);
        m_thread.start();
        // Busy-waits until run has begun, so the encode loop is running before the input surface
        // is bound.
        while (!m_thread.is_start()) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();

                break;
            }
        }

        return createWindow(mEglCore);
    }

    /**
     * Must run after the encoder's init, since the WindowSurface wraps the encoder's input
     * surface; returns -1 when that surface is null.
     */
    private int createWindow(EglCore core) {
        m_surface = m_encode.getInputSurface();
        if (m_surface == null) {
            return -1;
        }
        m_eglSurface = new WindowSurface(core, m_surface, false);
        return m_eglSurface.makeCurrent();
    }

    public boolean is_enc_eof() {
        if (m_thread == null) {
            return true;
        }
        return m_thread.is_eof();
    }

    public int enc_height() {
        return this.m_nHeight;
    }

    public int enc_width() {
        return this.m_nWidth;
    }

    public ByteBuffer get_vid_extra() {
        if (m_encode != null) {
            return m_encode.get_vid_extra();
        }

        return null;
    }

    public int make_ctx() {
        return m_eglSurface.makeCurrent();
    }

    /**
     * Sets the frame's timestamp before swapping, because the swap submits the frame to the
     * encoder. Needs a successful init, since m_eglSurface is null until then. Always returns 0.
     */
    public int swap_enc(long pts) {
        m_eglSurface.setPresentationTime(pts);
        m_eglSurface.swapBuffers();
        return 0;
    }

    private EncEsThread m_thread = null;

    private int m_nWidth = 0;
    private int m_nHeight = 0;

    private WindowSurface m_eglSurface = null;
    private EglCore mEglCore = null;

    private Surface m_surface = null;
    private BaseEncoder m_encode = null;
    private video_cap_interf m_inter = null;

    public void set_time(long time) {
        m_enc_time = time * 1000000;
    }

    private long m_pri_time = -1;
    private long m_enc_time = -1;
    /**
     * 5 ms in the same 1,000,000-per-millisecond scale used by enc_time and set_time.
     */
    private final static long m_time_offset = 5 * 1000000;

    public Surface getSurface() {
        if (m_encode == null) {
            return null;
        }
        m_surface = m_encode.getInputSurface();
        return m_surface;
    }

    public EglCore getEglCore() {
        return mEglCore;
    }

    public void set_eof() {
        if (m_encode != null) {
            m_encode.set_eof();
        }
    }

    /**
     * Stops and joins the thread first so encode() is not running when the encoder is released;
     * the EGL surface is released before the encoder whose input surface it wraps. Always returns
     * 0.
     */
    public int release() {
        if (m_thread != null) {
            try {
                m_thread.join_enc();
                m_thread.interrupt();
                m_thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (m_eglSurface != null) {
            LogDebug.i(TAG, "mInputSurface hash " + m_eglSurface.hashCode());
            m_eglSurface.release();
            m_eglSurface = null;
        }


        if (m_encode != null) {
            m_encode.release();
            m_encode = null;
        }
        return 0;
    }
}
