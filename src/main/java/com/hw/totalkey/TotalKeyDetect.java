/*
 * Runs up to two detection attempts one after another and reports the result to a DetectUiInterf.
 * start records the encode size and frame count and calls pri_try. pri_try queues a step on its
 * own BaseThreadEx that releases the previous TryDetect and starts a new one with that attempt's
 * key value. Each attempt's DetectListenIm passes success straight on. On error it calls pri_try
 * again, so the error reaches the UI only after both attempts have failed.
 */
package com.hw.totalkey;

import com.norratro.LogMessageUtil;
import com.nativecore.utils.LogDebug;
import com.utils.thread.BaseThreadEx;

public class TotalKeyDetect {
    private final static String TAG = "TotalKeyDetect";

    private BaseThreadEx m_thread = null;
    private DetectUiInterf m_ui_listen = null;

    private int m_nTryIdx = 0;
    private TryDetect m_detect = null;

    private int m_nEncWidth = 720;
    private int m_nEncHeiht = 1280;
    /**
     * Default frame count; start can only lower it.
     */
    private int m_nFrameCnt = 45;

    public TotalKeyDetect()
    {
        m_thread = new BaseThreadEx();
        m_thread.start();
    }

    private void pri_detect_release()
    {
        if(null != m_detect)
        {
            m_detect.release();
            m_detect = null;
        }
    }

    /**
     * Returns 1 once two attempts have been queued, and 0 after queuing another. Trace: start
     * queues attempt 0 and leaves the counter at 1. The first onErr queues attempt 1 and leaves it
     * at 2. The next onErr gets 1 back.
     */
    private int pri_try()
    {
        if(m_nTryIdx == 2)
        {
            return 1;
        }

        // The index is copied before the increment, so the queued step starts the attempt it was
        // queued for.
        final int tryIdx = m_nTryIdx;
        m_nTryIdx++;
        m_thread.AsyncQueueEvent(0,new Runnable() {
            @Override
            public void run() {
                pri_detect_release();
                pri_detect_start(tryIdx);
            }
        });

        return 0;
    }

    public void release()
    {
        // Runs the teardown on the worker thread and waits for it before that thread is released.
        m_thread.SyncQueueEvent(1, new Runnable() {
            @Override
            public void run() {
                pri_detect_release();
                LogDebug.i(TAG,"msg end detect");
            }
        });
        if(null != m_thread)
        {
            m_thread.release();
            m_thread = null;
        }
    }



    public int start(DetectUiInterf listen,int nEncWidth ,int nEncHeight,int nFrameCnt)
    {
        m_ui_listen = listen;
        if(null == m_ui_listen)
        {
            LogDebug.e(TAG,"start inter null");
            return -1;
        }

        if(nEncWidth > 0)
        {
            m_nEncWidth = nEncWidth;
        }

        if(nEncHeight > 0)
        {
            m_nEncHeiht = nEncHeight;
        }

        // Only counts below 45 replace the current value, so 45 or more keeps it.
        if(nFrameCnt < 45)
        {
            m_nFrameCnt = nFrameCnt;
        }
        LogMessageUtil.appendAndLog(new StringBuilder("try detect width ").append(m_nEncWidth).append(" height ")
                .append(m_nEncHeiht).append(" framecnt "), m_nFrameCnt, TAG);

        pri_try();



        return 0;
    }

    /**
     * Attempt 0 uses key value 0 and attempt 1 uses -1; any other index falls back to 0.
     */
    private int pri_get_key_val(int nTryIdx)
    {
        if(0 == nTryIdx) {
            return 0;
        }
        if(1 == nTryIdx) {
            return -1;
        }
        return 0;
    }

    private int pri_detect_start(int nTryIdx)
    {
        m_detect = new TryDetect();
        m_detect.start(new DetectListenIm(nTryIdx),m_nEncWidth,m_nEncHeiht,m_nFrameCnt,pri_get_key_val(nTryIdx));

        return 0;
    }

    public class DetectListenIm implements DetectListen {

        /**
         * Shadows the outer counter and holds the index of the attempt this listener belongs to,
         * which is the index the UI listener receives.
         */
        private int m_nTryIdx = 0;
        public DetectListenIm(int nTryIdx) {
            m_nTryIdx = nTryIdx;
        }

        @Override
        public void onComplte(int keyval) {
                m_ui_listen.onComplte(m_nTryIdx,keyval);
        }

        @Override
        public void onErr(int perr) {

            int ret =  pri_try();
            if(1 == ret) {

                m_ui_listen.onErr(m_nTryIdx,perr);
            }
        }
    }
}
