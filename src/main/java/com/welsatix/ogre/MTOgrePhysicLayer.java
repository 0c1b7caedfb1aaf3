/*
 * Wraps a native physics layer, with init queuing nativeInit through runAsyncTask and stop running
 * nativeDone through runSyncTask on the MTOgreRender given to the constructor. Both return -21 at
 * once when that render is null, and 0 otherwise, whatever the native code later reports. Native
 * callbacks reach onNativeNotify and onNativeRequireMessage, which relay them to m_Listener when
 * one is set.
 */
package com.welsatix.ogre;

import com.welsatix.cocos2dx.LogHelper;
import com.welsatix.cocos2dx.ErrorLogger;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgrePhysicLayer extends MTOgreBaseLayer implements MTOgreNativeListener
{
    public static final int MT_OGRE_PHYSIC_NOTIFY_INIT = 0x4071;
    public static final int MT_OGRE_PHYSIC_NOTIFY_DONE = 0x4072;
    public static final int MT_OGRE_PHYSIC_NOTIFY_READY = 0x4073;
    public static final int MT_OGRE_PHYSIC_NOTIFY_ADDONE = 0x4074;
    public static final int MT_OGRE_PHYSIC_NOTIFY_TIPINFO = 0x4075;

    private static final String TAG = "MTOgrePhysicLayer";


    public MTOgrePhysicLayer(MTOgreRender render){
        super(render);
    }


    @Override
    public int init(String info, MTOgreRenderWindow cover, MTOgreBaseListener listener){
        MTLog.i(TAG, "init entry");
        if(m_OgreRender == null){
            return -21;
        }
        // super.init runs only after the null check; m_LayerId and m_InitInfo are read inside the
        // task when it runs.
        super.init(info, cover, listener);
        // Captured on the caller's thread so the queued task does not touch cover.
        final int wndId = cover.getWindowId();
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgrePhysicLayer.this, wndId);
                // A native init failure reaches the listener as an error notification, since the
                // caller has already got 0.
                if(ret != 0){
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
        // The base stop runs first, then the native teardown.
        super.stop();
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDone();
                // A teardown failure is only logged; it is not sent to the listener.
                if(ret != 0){
                    ErrorLogger.logError("stop err:", ret, TAG);
                }
            }
        });
        return 0;
    }
    @Override
    public void release(){
        super.release();
    }

    @Override
    public int onNativeNotify(int id, int code, final String desc) {
        LogHelper.appendAndLog(new StringBuilder("native notify id:").append(id).append(", value:").append(code).append(", desc:"), desc, TAG);

        // The listener's return value is dropped; 0 is always returned.
        if(m_Listener != null){
            m_Listener.onNotify(id, code, desc);
        }
        return 0;
    }

    @Override
    public String onNativeRequireMessage(String info, int code){
        MTLog.i(TAG, "onNativeRequireMessage:" + info + ", flags:" + code);
        if(m_Listener != null){
            return m_Listener.onRequireMessage(info, code);
        }
        // With no listener the reply is an empty string.
        return "";
    }

    private int onNotifyError(int code)
    {
        return onNotifyError(code, "");
    }
    /**
     * Sends the error with id 4096 and returns the listener's result, or 0 without one.
     */
    private int onNotifyError(int code, String desc)
    {
        MTLog.e(TAG, "notify error, value:" + code + ", desc:" + desc);
        if(m_Listener != null){
            return m_Listener.onNotify(4096, code, desc);
        }
        return 0;
    }

    /**
     * The layer instance is the first argument; vmNativeInit and vmNativeDone pass this.
     */
    public static native int nativeInit(MTOgrePhysicLayer l, int layerId, String info, MTOgreNativeListener nativeListener, int wndId);
    public static native int nativeDone(MTOgrePhysicLayer l);


    public int vmNativeInit(int layerId, String info, MTOgreNativeListener nativeListener, int wndId){
        return nativeInit(this, layerId, info, nativeListener, wndId);
    }
    public int vmNativeDone(){
        return nativeDone(this);
    }
}
