/*
 * Manages an IB ball animation layer whose playback list lives in native code, reached through
 * static native methods queued on the render's task runner. init and stop follow the same pattern
 * as the other gift layers: async nativeInit with this object as callback target, then a
 * synchronous nativeDone. The addResInfo overloads turn MTResourceInfo objects into a string with
 * MTResourceInfoHolder.serialInfo and funnel into the String overload, which queues
 * nativeAddResInfo. cancelAll queues nativeDelResInfos, and doSettings queues nativeDoSettings.
 * m_ResHolder keeps a Java-side record of the resources handed over.
 */
package com.welsatix.ogre;

import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.ogre.base.MTResourceInfo;
import com.welsatix.ogre.base.MTResourceInfoHolder;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

public class MTOgreIBBallLayer extends MTOgreBaseLayer implements MTOgreNativeListener {
    private static final String TAG = "MTOgreIBBallLayer";

    public static final int MT_OGRE_IBBALL_NOTIFY_INIT = 0x4101; // IB球动画播放初始化通知,收到此通知可以添加播放序列
    public static final int MT_OGRE_IBBALL_NOTIFY_READY=  0x4102; // IB球动画缓存初始化完成,收到这个可以立刻播放动画
    public static final int MT_OGRE_IBBALL_NOTIFY_STOP = 0x4103; // IB球动画播放被中断通知
    public static final int MT_OGRE_IBBALL_NOTIFY_DONE = 0x4104; // IB球动画一次播放结束通知,收到此通知可以播放下一次
    public static final int MT_OGRE_IBBALL_NOTIFY_ADDONE = 0x4105; // IB球动画播放序列新增一个通知
    public static final int MT_OGRE_IBBALL_NOTIFY_TIPINFO = 0x4106; // IB球动画提供的提示信息, 可以根据该描述弹窗

    /**
     * Replaced by the holder overload of addResInfo and appended to by the single-resource
     * overload; cancelAll does not modify it.
     */
    private MTResourceInfoHolder m_ResHolder = new MTResourceInfoHolder();


    public MTOgreIBBallLayer(MTOgreRender render)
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

        // The window id is read before queuing, so wnd must be non-null when init is called.
        final int wndId = wnd.getWindowId();

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Runs after init has already returned 0; a nonzero result goes to the listener as
                // id 4096.
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreIBBallLayer.this, wndId);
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

        // super.stop() runs first, then nativeDone through runSyncTask; its failure is only
        // logged.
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

    /**
     * A null resInfo or a missing render yields -21 before anything is stored.
     */
    public int addResInfo(final MTResourceInfoHolder resInfo) {
        MTLog.i(TAG, "addResInfos entry");
        if (null == m_OgreRender || null == resInfo) {
            return -21;
        }

        // The Java-side record is set from resInfo first, even if the later String overload
        // rejects the serialized result.
        this.m_ResHolder.set(resInfo);

        // The whole holder is serialized, so native code receives every resource in resInfo in one
        // string; the result is that of the String overload's checks.
        final String info = MTResourceInfoHolder.serialInfo(resInfo);

        return addResInfo(info);
    }

    @Override
    public int onNativeNotify(int id, int param, String msg) {
        MTLog.d(TAG, "onNativeNotify id:"+id+", value:"+param+", desc:"+msg);

        // The listener's return value is ignored; native code always receives 0.
        if (null != this.m_Listener) {
            this.m_Listener.onNotify(id, param, msg);
        }

        return 0;
    }

    @Override
    public String onNativeRequireMessage(String s, int i) {
        MTLog.i(TAG, "onNativeRequireMessage:"+ s+", flags:"+i);

        String ret = "";
        if (null != this.m_Listener) {
            // Without a listener, native code receives an empty string.
            ret = this.m_Listener.onRequireMessage(s, i);
        }

        return ret;
    }

    // 修改配置
    @Override
    public int doSettings(final String info) {
        MTLog.i(TAG, "setLayerInfo entry");
        if (null == m_OgreRender) {
            return -21;
        }

        // info is captured final and sent unchanged; a nonzero native result is only logged, and
        // this method returns 0 once the task is queued.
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

    public int vmNativeInit(int iLayerId, String info, MTOgreNativeListener listener, int wndId) {
        return nativeInit(this, iLayerId, info, listener, wndId);
    }

    public int vmNativeDone() {
        return nativeDone(this);

    }

    public int vmNativeDoSettings(String info) {
        return nativeDoSettings(this, info);

    }



    public int vmNativeAddResInfo(String info) {
        return nativeAddResInfo(this, info);

    }

    /**
     * cancelAll reaches nativeDelResInfos through this wrapper.
     */
    public int vmNativeCancelAll() {
        return nativeDelResInfos(this);

    }

    //  brief :private function.
    private int onNotifyError(int err) {
        return onNotifyError(err, "");
    }

    private int onNotifyError(int err, String msg) {
        MTLog.e(TAG, "notify error, value:"+err+", desc:"+msg);

        // Sends id 4096 with the native result as param; with no listener, returns 0 after
        // logging.
        return null != this.m_Listener ? this.m_Listener.onNotify(4096, err, msg) : 0;
    }

    /*
 * 添加动画到等待列表.
 *
 * ret: 0, success; other, failed.
 * */
    public int addResInfo(MTResourceInfo res) {
        MTLog.i(TAG, "addResInfo entry");
        if (null == m_OgreRender || null == res) {
            return -21;
        }

        // The full record grows by one entry, but only a fresh holder with this single resource is
        // serialized, so native code receives just this resource rather than everything recorded
        // so far.
        this.m_ResHolder.addResInfo(res);

        MTResourceInfoHolder holder = new MTResourceInfoHolder();
        holder.addResInfo(res);

        final String info = MTResourceInfoHolder.serialInfo(holder);

        return addResInfo(info);
    }

    /*
    * 添加到等待列表.
    *
    * info : 动画信息.
    *
    *  ret: 0, success; other, failed.
    */
    public int addResInfo(final String info) {
        MTLog.i(TAG, "addResInfo entry, info:"+info);
        // Both resource overloads end here, so they share this check: a string that
        // MTUtils.isValidString rejects returns -21 and nothing is queued.
        if (null == m_OgreRender || !MTUtils.isValidString(info)) {
            return -21;
        }

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // Executed after this method has returned 0; a native rejection reaches the
                // listener as id 4096.
                int ret = vmNativeAddResInfo(info);
                if (ret != 0) {
                    onNotifyError(ret);
                }
            }
        });

        MTLog.i(TAG, "addResInfo end");

        return 0;
    }

    /*
     * 清空所有任务.
     *
     * ret: 0, success; other, failed.
     * */
    public int cancelAll() {
        MTLog.i(TAG, "cancelAll entry");
        if (null == m_OgreRender) {
            return -21;
        }

        // cancelAll only queues the native call and returns 0; m_ResHolder is not modified here.
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeCancelAll();
                if (ret != 0) {
                    // As with addResInfo, a failure can only be seen through the listener
                    // notification, not through cancelAll's return value.
                    onNotifyError(ret);
                }
            }
        });

        return 0;
    }

    /**
     * Each native method receives the layer instance explicitly, because these methods are static.
     */
    public static native int nativeInit(MTOgreIBBallLayer layer, int iLayerId, String info, MTOgreNativeListener listener, int wndId);

    public static native int nativeDone(MTOgreIBBallLayer layer);

    public static native int nativeAddResInfo(MTOgreIBBallLayer layer, String info);

    public static native int nativeDelResInfos(MTOgreIBBallLayer layer);


    public static native int nativeDoSettings(MTOgreIBBallLayer layer, String info);
}
