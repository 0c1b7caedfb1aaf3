/*
 * Wraps a native entity layer with the same shape as the other render layers, but offers only init
 * and stop. init calls the base init and then queues vmNativeInit on the render with the layer id,
 * init info, this object as callback and the window id; init failures go to the listener as id
 * 4096. stop calls the base stop and then runs vmNativeDone through runSyncTask, only logging
 * failures. Native notifications and message requests come back through the MTOgreNativeListener
 * methods and are forwarded to the listener held by the base layer.
 */
package com.welsatix.ogre;

import androidx.compose.runtime.f_2;

import com.welsatix.cocos2dx.WishGiftClickListener;
import com.welsatix.cocos2dx.LogUtils;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

/**
 * The layer registers itself as the native listener, so callbacks for this layer come back to this
 * object.
 */
public class MTOgreEntityLayer extends MTOgreBaseLayer implements MTOgreNativeListener{
    private static final String TAG = "MTOgreEntityJavaLayer";

    /**
     * Ids that native code sends to onNativeNotify; READY is 16451 and DONE is 16450, so they are
     * not in declaration order.
     */
    public static final int MT_OGRE_ENTITY_NOTIFY_INIT = 16449;
    public static final int MT_OGRE_ENTITY_NOTIFY_READY = 16451;
    public static final int MT_OGRE_ENTITY_NOTIFY_DONE = 16450;
    public static final int MT_OGRE_ENTITY_NOTIFY_ADDONE = 16452;
    public static final int MT_OGRE_ENTITY_NOTIFY_TIPINFO = 16453;

    public MTOgreEntityLayer(MTOgreRender render){
        super(render);
    }

    private int onNotifyError(int value) {
        return onNotifyError(value, "");
    }

    /**
     * Reports an error under id 4096 and returns the listener's result, or 0 without a listener.
     */
    private int onNotifyError(int value, String desc) {
        MTLog.e(TAG, "notify error, value:" + value + ", desc:" + desc);
        if(m_Listener != null) {
            return m_Listener.onNotify(4096, value, desc);
        }
        return 0;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public int init(final String info, final MTOgreRenderWindow window, final MTOgreBaseListener l){
        MTLog.i(TAG, "init entry");
        if(m_OgreRender == null){
            return -21;
        }

        super.init(info, window, l);

        final int wndId = window.getWindowId();
        // The Runnable reads m_LayerId and m_InitInfo when it runs, after super.init has been
        // called above.
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreEntityLayer.this, wndId);
                if(ret != 0) {
                    onNotifyError(ret);
                }
            }
        });
        return 0;
    }

    @Override
    public int stop(){
        MTLog.i(TAG, "stop entry");
        if(m_OgreRender == null){
            return -21;
        }

        super.stop();
        // Unlike init, the native done call goes through runSyncTask, and a nonzero result is only
        // logged.
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDone();
                if(ret != 0) {
                    LogUtils.logError("stop err:", ret, TAG);
                }
            }
        });
        return 0;
    }

    // MTOgreNativeListener callback, other java layer can override this method to parse messages from native
    @Override
    public int onNativeNotify(int id, int value, String info) {
        WishGiftClickListener.logInfo(f_2.a("native notify id:", id, ", value:", value, ", desc:"), info, TAG);
        if(m_Listener != null) {
            m_Listener.onNotify(id, value, info);
        }
        // Native code always gets 0, whatever the listener returns.
        return 0;
    }

    @Override
    public String onNativeRequireMessage(String info, int flags) {
        MTLog.i(TAG, "onNativeRequireMessage:" + info + ", flags:" + flags);
        if(m_Listener != null) {
            return m_Listener.onRequireMessage(info, flags);
        }
        return "";
    }

    /**
     * Static natives take the calling layer as first argument; the vm wrappers below supply this.
     */
    public static native int nativeInit(MTOgreEntityLayer caller, int layerId, String info, MTOgreNativeListener nativeListener, int windowId);
    public static native int nativeDone(MTOgreEntityLayer caller);

    public int vmNativeInit(int layerId, String info, MTOgreNativeListener nativeListener, int windowId){
        return nativeInit(this, layerId, info, nativeListener, windowId);
    }

    public int vmNativeDone() {
        return nativeDone(this);
    }
}
