/*
 * Wraps a native gesture layer: public calls check for a render and queue a native call on it
 * through runAsyncTask, except stop, which uses runSyncTask after the base stop. Resources are
 * serialized from MTResourceInfoHolder into strings for native code, and a Java copy is kept in
 * m_ResHolder. Native failures from init, addResInfo and cancelAll reach the listener as id 4096,
 * while failures from stop and doSettings are only logged. The layer is also the native listener
 * and forwards native notifications and message requests to the base layer's m_Listener. init has
 * to come first so the native layer gets its id, init info and window id.
 */
package com.welsatix.ogre;

import androidx.compose.runtime.f_2;

import com.welsatix.cocos2dx.WishGiftClickListener;
import com.welsatix.cocos2dx.LogUtils;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.ogre.base.MTResourceInfo;
import com.welsatix.ogre.base.MTResourceInfoHolder;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

/**
 * Registered with native code as its own MTOgreNativeListener through vmNativeInit.
 */
public class MTOgreGestureLayer extends MTOgreBaseLayer implements MTOgreNativeListener{
    private static final String TAG = "MTOgreGestureLayer";

    /**
     * Consecutive ids from 16417 to 16422 that native code passes to onNativeNotify, which
     * forwards them unchanged.
     */
    public static final int MT_OGRE_GESTURE_NOTIFY_INIT = 16417;
    public static final int MT_OGRE_GESTURE_NOTIFY_READY = 16418;
    public static final int MT_OGRE_GESTURE_NOTIFY_STOP = 16419;
    public static final int MT_OGRE_GESTURE_NOTIFY_DONE = 16420;
    public static final int MT_OGRE_GESTURE_NOTIFY_ADDONE = 16421;
    public static final int MT_OGRE_GESTURE_NOTIFY_TIPINFO = 16422;

    /**
     * Java copy of the resource infos sent to native code; cancelAll leaves it as it is.
     */
    private MTResourceInfoHolder m_ResHolder = new MTResourceInfoHolder();

    public MTOgreGestureLayer(MTOgreRender render){
        super(render);
    }

    /**
     * Short form that reports an error with an empty description.
     */
    private int onNotifyError(int value) {
        return onNotifyError(value, "");
    }

    /**
     * Errors are sent as notify id 4096 with the native code as value; the listener's result is
     * returned, or 0 if there is none.
     */
    private int onNotifyError(int value, String desc) {
        MTLog.e(TAG, "notify error, value:" + value + ", desc:" + desc);
        if(m_Listener != null) {
            return m_Listener.onNotify(4096, value, desc);
        }
        return 0;
    }

    /**
     * Returns -21 for a missing render or null holder; otherwise stores the holder and sends all
     * of it, serialized, through the String overload.
     */
    public int addResInfo(final MTResourceInfoHolder info) {
        MTLog.i(TAG, "addResInfos entry");
        if(m_OgreRender == null || info == null){
            return -21;
        }
        m_ResHolder.set(info);
        return addResInfo(MTResourceInfoHolder.serialInfo(info));
    }

    /**
     * m_ResHolder gains the info, but only a one-entry holder is serialized, so native code
     * receives just this info rather than everything added so far.
     */
    public int addResInfo(final MTResourceInfo info) {
        MTLog.i(TAG, "addResInfo entry");
        if(m_OgreRender == null || info == null){
            return -21;
        }
        m_ResHolder.addResInfo(info);
        MTResourceInfoHolder holder = new MTResourceInfoHolder();
        holder.addResInfo(info);
        return addResInfo(MTResourceInfoHolder.serialInfo(holder));
    }

    /**
     * Returns -21 for a missing render or an invalid string, else 0 once the task is queued; the
     * native result is reported later through onNotifyError.
     */
    public int addResInfo(final String info) {
        MTLog.i(TAG, "addResInfo entry, info:" + info);
        if(m_OgreRender == null || !MTUtils.isValidString(info)){
            return -21;
        }
        m_OgreRender.runAsyncTask(new Runnable(){
            @Override
            public void run() {
                final int ret = vmNativeAddResInfo(info);
                if(ret != 0) {
                    onNotifyError(ret);
                }
            }
        });
        MTLog.i(TAG, "addResInfo end");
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
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreGestureLayer.this, wndId);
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
        // Native done goes through runSyncTask after super.stop, and its failures are logged
        // rather than sent to the listener.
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

    /**
     * Queues vmNativeCancelAll, which calls nativeDelResInfos; returns 0 at once, or -21 without a
     * render.
     */
    public int cancelAll(){
        MTLog.i(TAG, "cancelAll entry");
        if(m_OgreRender == null){
            return -21;
        }

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeCancelAll();
                if(ret != 0) {
                    onNotifyError(ret);
                }
            }
        });
        return 0;
    }

    @Override
    public int doSettings(final String info){
        MTLog.i(TAG, "setLayerInfo entry");
        if(m_OgreRender == null){
            return -21;
        }

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDoSettings(info);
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
        WishGiftClickListener.logInfo(f_2.a("onNativeNotify id:", id, ", value:", value, ", desc:"), info, TAG);
        if(m_Listener != null) {
            m_Listener.onNotify(id, value, info);
        }
        // Returns 0 to native code however the listener responds.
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
     * Each static native takes the calling layer first so native code can match the call to this
     * instance.
     */
    public static native int nativeInit(MTOgreGestureLayer caller, int layerId, String info, MTOgreNativeListener nativeListener, int windowId);
    public static native int nativeDone(MTOgreGestureLayer caller);
    public static native int nativeDelResInfos(MTOgreGestureLayer caller);
    public static native int nativeAddResInfo(MTOgreGestureLayer caller, String info);
    public static native int nativeDoSettings(MTOgreGestureLayer caller, String info);

    public int vmNativeInit(int layerId, String info, MTOgreNativeListener nativeListener, int windowId){
        return nativeInit(this, layerId, info, nativeListener, windowId);
    }

    public int vmNativeDone() {
        return nativeDone(this);
    }

    /**
     * Calls the native that deletes resource infos; this is the native call behind cancelAll.
     */
    public int vmNativeCancelAll() {
        return nativeDelResInfos(this);
    }

    public int vmNativeAddResInfo(String info) {
        return nativeAddResInfo(this, info);
    }

    public int vmNativeDoSettings(String info) {
        return nativeDoSettings(this, info);
    }
}
