/*
 * Controls a vox gift animation layer implemented in native code, with calls queued on the
 * render's task runner. init queues nativeInit with this object as the native listener, and stop
 * runs nativeDone through runSyncTask after the base stop. activeVox queues nativeActiveVox with
 * one int argument. Native callbacks are relayed to the MTOgreBaseListener saved by the base init.
 * Only nativeInit failures reach the listener; activeVox and stop failures are just logged.
 */
package com.welsatix.ogre;

import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreGiftVoxLayer extends MTOgreBaseLayer implements MTOgreNativeListener {
    private static final String TAG = "MTOgreGiftVoxJavaLayer";

    public static final int MT_OGRE_VOX_NOTIFY_INIT = 0x40B1;     // vox元素动画初始化 ，收到此消媳后可以添加播放序列
    public static final int MT_OGRE_VOX_NOTIFY_DONE = 0x40B2;      // vox元素动画结束，可以执行下一次
    public static final int MT_OGRE_VOX_NOTIFY_READY = 0x40B3;    // vox元素动画初始化完成收到这个可以立刻播放动画
    public static final int MT_OGRE_VOX_NOTIFY_ADDONE = 0x40B4;    // vox元素动画增加一个序列
    /**
     * Ids 0x40B1 to 0x40B5 come from native code via onNativeNotify; nothing in this class sends
     * them.
     */
    public static final int MT_OGRE_VOX_NOTIFY_TIPINFO = 0x40B5; // 提示信息，可以根据具体错误取息弹窗

    public MTOgreGiftVoxLayer(MTOgreRender render) {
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

        // Captured as an int before queuing, so the task needs only the id; wnd is dereferenced
        // without a null check.
        final int wndId = wnd.getWindowId();

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // This runs on the task runner after init has returned 0, so failure is reported
                // through onNotifyError as listener id 4096.
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreGiftVoxLayer.this, wndId);
                if (ret != 0) {
                    onNotifyError(ret);
                }
            }
        });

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

        // This runs through runSyncTask after super.stop(); a nonzero nativeDone result is logged,
        // and stop still returns 0.
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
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

        // Passes the native id, param and message straight through; the listener's return value is
        // dropped and native code gets 0.
        if (null != this.m_Listener) {
            this.m_Listener.onNotify(id, param, msg);
        }

        return 0;
    }

    @Override
    public String onNativeRequireMessage(String s, int i) {
        MTLog.i(TAG, "onNativeRequireMessage:"+ s+", flags:"+i);

        String ret = "";
        // When no listener is set, native code gets an empty string back.
        if (null != this.m_Listener) {
            ret = this.m_Listener.onRequireMessage(s, i);
        }

        return ret;
    }

    public int vmNativeInit(int iLayerId, String info, MTOgreNativeListener listener, int wndId) {
        // The vm wrappers supply this instance as the first argument of the static native methods.
        return nativeInit(this, iLayerId, info, listener, wndId);
    }

    public int vmNativeDone() {
        return nativeDone(this);

    }

    public int vmNativeActiveVox(int idx)
    {
        return nativeActiveVox(this,idx);
    }

    /**
     * i_nFqVal becomes the idx argument of nativeActiveVox; the call is queued and 0 is returned
     * at once, so a nonzero native result is only logged and never reaches the listener.
     */
    public int activeVox(final int i_nFqVal){
        if(null == m_OgreRender) {
            return -21;
        }
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeActiveVox(i_nFqVal);
                if (0 != ret) {
                    MTLog.e(TAG, "nativeActiveVox err:"+ret);
                }
            }
        });
        return 0;
    }

    //  brief :private function.
    private int onNotifyError(int err) {
        return onNotifyError(err, "");
    }

    private int onNotifyError(int err, String msg) {
        MTLog.e(TAG, "notify error, value:"+err+", desc:"+msg);

        // Reports to the listener under id 4096 with the native result as param, returning the
        // listener's value, or 0 when there is no listener.
        return null != this.m_Listener ? this.m_Listener.onNotify(4096, err, msg) : 0;
    }

    public static native int nativeActiveVox(MTOgreGiftVoxLayer voxLayer,int idx);
    public static native int nativeInit(MTOgreGiftVoxLayer voxLayer, int iLayerId, String info, MTOgreNativeListener listener, int wndId);

    public static native int nativeDone(MTOgreGiftVoxLayer voxLayer);
}
