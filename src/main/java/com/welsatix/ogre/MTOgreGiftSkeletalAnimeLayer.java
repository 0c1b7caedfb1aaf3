/*
 * Drives a skeletal-animation gift layer whose work runs in native code, queued on the render's
 * task runner. init queues nativeInit with this object as the native callback target. doSettings
 * and selectTrack queue further native calls against the same layer, and stop ends it with
 * nativeDone through runSyncTask. Native callbacks go to the MTOgreBaseListener stored by the base
 * init, so no notification reaches a caller before init has set one. Failures from nativeInit and
 * nativeSelectTrack are sent to the listener as id 4096, while doSettings and stop failures are
 * only logged.
 */
package com.welsatix.ogre;

import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreGiftSkeletalAnimeLayer extends MTOgreBaseLayer implements MTOgreNativeListener {
    private static final String TAG = "MTOgreGiftSkeletalAnimelJavaLayer";

    public static final int MT_OGRE_SKELETALANIME_NOTIFY_INIT = 0x4091;     // 骨骼动画初始化 ，收到此消媳后可以添加播放序列
    public static final int MT_OGRE_SKELETALANIME_NOTIFY_DONE = 0x4092;      // 骨骼动画结束，可以执行下一次
    public static final int MT_OGRE_SKELETALANIME_NOTIFY_READY = 0x4093;    // 骨骼动画初始化完成收到这个可以立刻播放动画
    public static final int MT_OGRE_SKELETALANIME_NOTIFY_STOP = 0x4094;    // 骨骼动画停止
    public static final int MT_OGRE_SKELETALANIME_NOTIFY_ADDONE = 0x4095;    // 骨骼动画增加一个序列
    /**
     * Ids 0x4091 to 0x4096 arrive from native code through onNativeNotify and are forwarded to the
     * listener untouched.
     */
    public static final int MT_OGRE_SKELETALANIME_NOTIFY_TIPINFO = 0x4096; // 提示信息，可以根据具体错误取息弹窗

    public MTOgreGiftSkeletalAnimeLayer(MTOgreRender render)
    {
        super(render);
    }

    /*
    * ret: 0, success; other, failed
    * */
    @Override
    public int init(final String info, MTOgreRenderWindow wnd, MTOgreBaseListener listener)
    {
        MTLog.i(TAG, "init entry");
        if (null == m_OgreRender) {
            return -21;
        }

        super.init(info, wnd, listener); //info will be saved into m_InitInfo in super

        // The id is read here, on the caller's thread, so the queued task does not touch wnd; wnd
        // must therefore be non-null.
        final int wndId = wnd.getWindowId();

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Because this runs after init has already returned 0, a nonzero result can only
                // surface through onNotifyError.
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreGiftSkeletalAnimeLayer.this, wndId);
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
    public int doSettings(final String info) {
        MTLog.i(TAG, "setLayerInfo entry");
        if (null == m_OgreRender) {
            return -21;
        }

        // info is captured as final, so the queued task sends exactly the string passed in; the
        // method returns 0 before the native result exists.
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDoSettings(info);
                if (0 != ret) {
                    MTLog.e(TAG, "stop err:"+ret);
                }
            }
        });

        return 0;
    }

    public int selectTrack(final int style, final int idx) {
        MTLog.i(TAG, "selectTrack style "+ style +" idx " + idx);
        // style and idx are passed unchanged to nativeSelectTrack; a nonzero result is logged and
        // also sent to the listener as id 4096.
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeSelectTrack(style,idx);
                if (ret != 0)
                {
                    MTLog.e(TAG,"SelectTrack error!");
                    onNotifyError(ret);
                }
            }
        });
        // Always returns 0, since the native selection has only been queued at this point.
        return 0;
    }


    @Override
    public int stop() {
        MTLog.i(TAG, "stop entry");
        if (null == m_OgreRender) {
            return -21;
        }

        super.stop();

        // The base stop runs first, then nativeDone runs through runSyncTask; a nonzero result is
        // logged and not returned to the caller.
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
        if (null != this.m_Listener) {
            // Forwarding happens on whatever thread native code calls from; the listener's return
            // value is ignored and native code always sees 0.
            this.m_Listener.onNotify(id, param, msg);
        }

        return 0;
    }

    @Override
    public String onNativeRequireMessage(String s, int i) {
        MTLog.i(TAG, "onNativeRequireMessage:"+ s+", flags:"+i);

        String ret = "";
        if (null != this.m_Listener) {
            // Returns whatever the listener supplies; without a listener, native code receives an
            // empty string.
            ret = this.m_Listener.onRequireMessage(s, i);
        }

        return ret;
    }

    public int vmNativeInit(int iLayerId, String info, MTOgreNativeListener listener, int wndId) {
        // Each vm wrapper passes this layer as the first argument, so the static native method
        // knows which instance the call is for.
        return nativeInit(this, iLayerId, info, listener, wndId);
    }


    public int vmNativeDoSettings(String info) {
        return nativeDoSettings(this, info);
    }

    public int vmNativeDone() {
        return nativeDone(this);
    }

    public int vmNativeSelectTrack(int style,int idx){
        return nativeSelectTrack(this,style,idx);
    }

    //  brief :private function.
    private int onNotifyError(int err) {
        return onNotifyError(err, "");
    }

    private int onNotifyError(int err, String msg) {
        MTLog.e(TAG, "notify error, value:"+err+", desc:"+msg);

        // Without a listener the error is only logged, and 0 is returned.
        return null != this.m_Listener ? this.m_Listener.onNotify(4096, err, msg) : 0;
    }

    public static native int nativeInit(MTOgreGiftSkeletalAnimeLayer sadLayer, int iLayerId, String info, MTOgreNativeListener listener, int wndId);

    public static native int nativeDone(MTOgreGiftSkeletalAnimeLayer sadLayer);

    public static native int nativeDoSettings(MTOgreGiftSkeletalAnimeLayer sadLayer, String info);

    public static native int nativeSelectTrack(MTOgreGiftSkeletalAnimeLayer sadLayer,int style,int idx);
}
