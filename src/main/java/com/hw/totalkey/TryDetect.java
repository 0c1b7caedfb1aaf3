/*
 * Checks whether the frames from a hardware encoder all carry flag bit 0x10. start runs onProc on
 * a BaseThreadPool. onProc opens an HWEncode, makes an EGL window surface on the encoder's input
 * surface, and renders m_nFrameCnt solid red frames timed at 15 per second. The video_cap_interf
 * callback reads each encoded frame's flags and sets the shared quit and result flags, and the
 * render loop stops as soon as m_bQuit is set. After releasing the encoder and EGL objects, onProc
 * reports exactly one outcome to the DetectListen.
 */
package com.hw.totalkey;

import android.opengl.GLES20;

import com.hw.filter.HWEncode;
import com.hw.gles.EglCoreProxy;
import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadPool;

import java.nio.ByteBuffer;

public class TryDetect {

    private final static String TAG = "TryDetect";

    private static final boolean s_save_test = false;
    private BaseThreadPool m_thread_pool = null;
    private DetectListen m_listen = null;
    private EglCoreProxy m_egl_proxy = null;
    private Object  m_egl_surface = null;

    private HWEncode m_encode = null;

    private int m_nEncWidth = 0;
    private int m_nEncHeiht = 0;
    private int m_nFrameCnt = 0;
    /**
     * Passed unchanged to HWEncode.init and handed back through onComplte on success.
     */
    private int m_nKeyVal = 0;

    private boolean m_bQuit = false;
    /**
     * Set when an encoded frame lacks bit 0x10; reported as -20.
     */
    private boolean m_bTotalKeyNot = false;
    private boolean m_bEncErr =false;
    /**
     * Set to -11 by onErr and reported when m_bEncErr is set.
     */
    private int m_nEncodeErr = 0;
    /**
     * Counts the frames that carried bit 0x10.
     */
    private int m_nKeyIdx = 0;
    /**
     * Starts false and is set only after five key frames arrive, so runs that stop earlier
     * report -21.
     */
    private boolean m_bTotalKey = false;

    private video_cap_interf m_video_listen = new video_cap_interf() {
        @Override
        public int onCapEs(ByteBuffer es, int size, long ptsUs, long dtsUs,int bIsKey) {
            LogDebug.i(TAG,"cap es size "+size+" pts "+ptsUs +" flag "+bIsKey);
            // Once a result is decided, later frames are ignored so the flags cannot change.
            if(m_bQuit) {
                return 0;
            }
            // Frames with bit 0x1 set are skipped and count toward neither result.
            if((bIsKey&1) !=0) {
                return 0;
            }
            // A single frame without bit 0x10 ends the test as failed, and five frames with it end
            // it as passed. For example, flags 0x10, 0x10, 0x00 stop at the third frame with
            // m_bTotalKeyNot set.
            if((bIsKey&0x10)==0) {
                m_bQuit = true;
                m_bTotalKeyNot = true;
                LogDebug.i(TAG, "not key frame");
            }
            else {
                m_nKeyIdx++;
                if(m_nKeyIdx >= 5) {
                    LogDebug.i(TAG, "total key frame try cnt " + m_nKeyIdx);
                    m_bQuit = true;
                    m_bTotalKey = true;
                }
            }
            return 0;
        }

        @Override
        public int onFlag(int nFLag) {
            return 0;
        }

        @Override
        public int onErr(int nErr) {

            m_bQuit = true;
            m_bEncErr = true;
            m_nEncodeErr = -11;
            LogDebug.i(TAG,"onErr video encode");
            return 0;
        }

        @Override
        public int onEof() {
            return 0;
        }
    };
    private int init_egl()
    {
        m_egl_proxy = new EglCoreProxy(null,1);
        // Uses m_encode from init_encode, so init_encode must run first.
        m_egl_surface = m_egl_proxy.createWindowSurface(m_encode.getSurface());
        if(null == m_egl_surface) {
            return -1;
        }
        m_egl_proxy.makeCurrent(m_egl_surface);
        return 0;
    }

    private int init_encode()
    {
        m_encode = new HWEncode();

        // Any negative result is turned into -1, and non-negative results pass through.
        int bret = m_encode.init(m_video_listen,m_nEncWidth,m_nEncHeiht,1*1000*1000,15,m_nKeyVal,0);
        if(bret < 0) {
            LogDebug.e(TAG,"init enccode fail");
            return -1;
        }
        return bret;
    }

    private void recycle_egl()
    {
        if(null != m_egl_surface && null != m_egl_proxy) {
            m_egl_proxy.releaseSurface(m_egl_surface);
            m_egl_surface = null;
        }
        if(null != m_egl_proxy) {
            m_egl_proxy.release();
            m_egl_proxy = null;
        }
    }
    private void recycle_encode()
    {
        if(null != m_encode) {
            m_encode.release();
            m_encode = null;
        }
    }

    public void release()
    {
        // Setting m_bQuit first makes the render loop break at its next check.
        m_bQuit = true;
        if(null != m_thread_pool)
        {

            m_thread_pool.release();
            m_thread_pool = null;
        }
    }


    public int start(DetectListen listen,int nEncWidth ,int nEncHeight,int nFrameCnt,int nKeyVal)
    {
        m_listen = listen;
        if(null == m_listen)
        {
            LogDebug.e(TAG,"start inter null");
            return -1;
        }

        m_nEncWidth = nEncWidth;
        m_nEncHeiht = nEncHeight;
        m_nFrameCnt = nFrameCnt;
        m_nKeyVal = nKeyVal;
        m_thread_pool = new BaseThreadPool();
        m_thread_pool.start(m_thread_proc);
        return 0;
    }

    private BaseThreadPool.thread_pool_listen m_thread_proc = new BaseThreadPool.thread_pool_listen() {
        @Override
        public int onProc() {
            // Error codes are -11 for encoder init, -2 for the EGL surface, -3 for makeCurrent and
            // -4 for swap.
            int bret = 0;
            int nErrCode = 0;
            bret = init_encode();
            if(bret < 0)
            {
                nErrCode =-11;
            }
            else {
                bret = init_egl();
                if (bret < 0) {
                    nErrCode = -2;
                } else {
                    for (int i = 0; i < m_nFrameCnt; i++) {
                        //帧率 15帧
                        if (m_bQuit) {
                            break;
                        }
                        bret = m_egl_proxy.makeCurrent(m_egl_surface);
                        if (bret < 0) {
                            nErrCode = -3;
                            LogDebug.e(TAG, "makecurrent fail");
                            break;
                        }


                        GLES20.glClearColor(1.0f, 0.0f, 0.0f, 1.0f);
                        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                        // The timestamp uses integer math at 15 frames per second. Frame 3 gives
                        // 3*1000/15 = 200 ms, passed on as 200,000,000 ns.
                        long ptsMs = i * 1000 / 15;
                        m_egl_proxy.setPresentationTime(m_egl_surface, ptsMs * 1000 * 1000); //single millsecond to nanosecond
                        bret = m_egl_proxy.swap(m_egl_surface);
                        if (bret < 0) {
                            nErrCode = -4;
                            LogDebug.e(TAG, "swap fail");
                            break;
                        }

                    }
                }
            }

            // Cleanup runs on every path before any result is reported.
            recycle_encode();
            recycle_egl();
            // Results are checked in this order: render-side errors, then a frame without the key
            // bit (-20), then an encoder callback error, then success. -21 is reported when none
            // of these applied, for example when the loop ran out of frames before five marked
            // frames arrived.
            if(nErrCode < 0)
            {
                m_listen.onErr(nErrCode);
                return nErrCode;
            }
            else if(m_bTotalKeyNot){
                m_listen.onErr(-20);
            }
            else if(m_bEncErr){
                m_listen.onErr(m_nEncodeErr);
            }
            else if(m_bTotalKey) {
                m_listen.onComplte(m_nKeyVal);
            }
            else{
                m_listen.onErr(-21);
            }

            return 1;
        }
    };


}
