/*
 * Bridges a cube-map gift animation layer between Java callers and native code. init passes the
 * window id and saved init info to nativeInit on the render's async task runner. It also passes
 * this object as the MTOgreNativeListener, so native code calls back into onNativeNotify and
 * onNativeRequireMessage, which forward to the listener given at init. stop runs the base stop,
 * then runs nativeDone through runSyncTask. Public methods return 0 once their work is queued, or
 * -21 when no render is held, so native failures reach callers only as listener notifications or
 * log lines.
 */
package com.welsatix.ogre;

import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreGiftCubeMapLayer extends MTOgreBaseLayer implements MTOgreNativeListener {
    private static final String TAG = "MTOgreGiftCubeMapJavaLayer";

    /**
     * Ids 0x40A1 to 0x40A5 reach this class only through onNativeNotify and are passed to the
     * listener unchanged; this class never raises them itself.
     */
    public static final int MT_OGRE_CUBEMAP_NOTIFY_INIT = 0x40A1;     // 角球动画初始化 ，收到此消媳后可以添加播放序列
    public static final int MT_OGRE_CUBEMAP_NOTIFY_DONE = 0x40A2;      // 角球动画结束，可以执行下一次
    public static final int MT_OGRE_CUBEMAP_NOTIFY_READY = 0x40A3;    // 初始化完成收到这个可以立刻播放动画
    public static final int MT_OGRE_CUBEMAP_NOTIFY_ADDONE = 0x40A4;    // 增加一个序列
    public static final int MT_OGRE_CUBEMAP_NOTIFY_TIPINFO = 0x40A5; // 提示信息，可以根据具体错误取息弹窗

    public MTOgreGiftCubeMapLayer(MTOgreRender render) {
        super(render);
    }

    /*
    * ret: 0, success; other, failed
    * */
    @Override
    public int init(final String info, MTOgreRenderWindow wnd, MTOgreBaseListener listener) {
        MTLog.i(TAG, "init entry");
        if (null == m_OgreRender) {
            return -21;
        }

        super.init(info, wnd, listener); //info will be saved into m_InitInfo in super

        // The id is read on the calling thread so the queued task captures a plain int; wnd is
        // dereferenced without a null check.
        final int wndId = wnd.getWindowId();

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // This runs later on the render's task runner, so m_LayerId and m_InitInfo are
                // read at that moment rather than when init was called.
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreGiftCubeMapLayer.this, wndId);
                if (ret != 0) {
                    onNotifyError(ret);
                }
            }
        });

        // init returns 0 whatever the native result is, because nativeInit may not have run yet; a
        // nonzero result reaches the listener only through onNotifyError.
        return 0;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int stop() {
        MTLog.i(TAG, "stop entry");
        if (null == m_OgreRender) {
            return -21;
        }

        super.stop();

        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                // A native failure here is only logged; unlike init, no listener notification is
                // raised and stop still returns 0.
                int ret = vmNativeDone();
                if (0 != ret) {
                    MTLog.e(TAG, "stop err:"+ret);
                }
            }
        });

        return 0;
    }

    @Override
    public int onNativeNotify(int id, int param, String msg) {
        MTLog.d(TAG, "native notify id:"+id+", value:"+param+", desc:"+msg);
        if (null != this.m_Listener) {
            // The listener's return value is discarded, so native code always gets 0 back.
            this.m_Listener.onNotify(id, param, msg);
        }

        return 0;
    }

    @Override
    public String onNativeRequireMessage(String s, int i) {
        MTLog.i(TAG, "onNativeRequireMessage:"+ s+", flags:"+i);

        String ret = "";
        if (null != this.m_Listener) {
            ret = this.m_Listener.onRequireMessage(s, i);
        }

        return ret;
    }

    public int vmNativeInit(int iLayerId, String info, MTOgreNativeListener listener, int wndId) {
        return nativeInit(this, iLayerId, info, listener, wndId);
    }

    public int vmNativeDone() {
        return nativeDone(this);
    }

    //  brief :private function.
    private int onNotifyError(int err) {
        return onNotifyError(err, "");
    }

    private int onNotifyError(int err, String msg) {
        MTLog.e(TAG, "notify error, value:"+err+", desc:"+msg);

        // Errors go to the listener under id 4096, with the native result as param; with no
        // listener nothing is reported and 0 is returned.
        return null != this.m_Listener ? this.m_Listener.onNotify(4096, err, msg) : 0;
    }

    public static native int nativeInit(MTOgreGiftCubeMapLayer cubemap, int iLayerId, String info, MTOgreNativeListener listener, int wndId);

    public static native int nativeDone(MTOgreGiftCubeMapLayer cubemap);
}
