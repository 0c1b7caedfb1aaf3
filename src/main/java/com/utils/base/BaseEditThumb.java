/*
 * Uses a UIControl in mode 4 to step through a media source and report each produced image to an
 * edit_thumb_cb. The constructor creates the control, and set_listen must be called before begin,
 * which only starts asynchronous preparation. When the control is prepared, the callback reports
 * the video size and starts it. Each edit-info event then stores the image time relative to the
 * first one in m_cur_pos, which getCurrentPosition returns.
 */
package com.utils.base;

import android.view.SurfaceHolder;

import com.interf.ControlInterf;
import com.nativecore.utils.LogDebug;
import com.seldavel.UIControl;

public class BaseEditThumb {

    private final static String TAG = "BaseEditThumb";
    private UIControl m_ui_ctrl = null;

    private edit_thumb_cb m_listen = null;

    /**
     * Holds -1 until the first edit-info event, then keeps that event's timestamp as the zero
     * point for every later position.
     */
    private long m_first_pts = -1;
    private long m_cur_pos   = 0;

    public interface edit_thumb_cb {
        void onErr(int aiType, int aiError);

        void onComplete();

        void onImageReady(int aiImageIdx, long alImageTimeStamp);

        void onPrepared(int aiVideoWidth, int aiVideoHeight);
    }

    public int getDuration() {
        return m_ui_ctrl.getDuration();
    }

    /**
     * Position relative to the first image, narrowed from long to int.
     */
    public int getCurrentPosition() {
        return (int) m_cur_pos;
    }

    private ControlInterf m_inner_ctrlisten = new ControlInterf() {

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
            // Start is called here, not in begin, so images are produced only after the listener
            // has received the video size.
            int li_video_width = m_ui_ctrl.getVideoWidth();
            int li_video_height = m_ui_ctrl.getVideoHeight();
            m_listen.onPrepared(li_video_width, li_video_height);
            LogDebug.i(TAG, "20170609 prepared width " + li_video_width + " height "
                    + li_video_height);
            m_ui_ctrl.start();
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
            m_listen.onErr(arg0, arg1);
            return true;
        }

        @Override
        public void onCtrlEditInfo(int aiNum, int aiImageIdx, long alImageTimeStamp, long count) {
            // Example: if the first timestamps are 5000 and then 5400, m_first_pts becomes 5000
            // and the images are reported at 0 and then 400.
            if (m_first_pts == -1) {
                m_first_pts = alImageTimeStamp;
            }
            m_cur_pos = alImageTimeStamp - m_first_pts;
            m_listen.onImageReady(aiImageIdx, m_cur_pos);
        }

        @Override
        public void onCtrlCompletion() {
            if (null != m_listen) {
                LogDebug.i(TAG, "20170609 complete");
                m_listen.onComplete();
            }

        }

        @Override
        public void onCtrlBufferingUpdate(int pos) {

        }

    };

    public BaseEditThumb() {
        m_ui_ctrl = new UIControl();
        m_ui_ctrl.set_listen(m_inner_ctrlisten);
    }

    /**
     * Returns -1 if set_listen has not been called; 4 is the control mode and aiMediaStyle goes to
     * create_ex's third argument. A 0 result means only that preparation was requested, and
     * readiness arrives later through onCtrlPrepared.
     */
    public int begin(int aiMediaStyle, UrlAttr aiAttr) {
        int li_ret = 0;
        if (null == m_listen) {
            LogDebug.e(TAG, "listen null");
            return -1;
        }
        li_ret = m_ui_ctrl.create_ex(null, 4, aiMediaStyle);
        if (0 != li_ret) {
            LogDebug.e(TAG, "create i_err: " + li_ret);
            return li_ret;
        }
        m_ui_ctrl.setDataSource(aiAttr.getUrl(), aiAttr.getAttr(), aiAttr.getStartTime());
        m_ui_ctrl.prepareAsync();

        return li_ret;
    }

    public void set_listen(edit_thumb_cb aiListen) {


        m_listen = aiListen;
    }

    public int reset() {
        if (null != m_ui_ctrl) {
            m_ui_ctrl.reset();
        }
        return 0;
    }

    /**
     * The control and the callback object are both nulled, so getDuration has no control to query
     * afterwards.
     */
    public int release() {

        if (null != m_ui_ctrl) {
            m_ui_ctrl.release();
            m_ui_ctrl = null;
        }
        m_inner_ctrlisten = null;

        return 0;
    }
}
