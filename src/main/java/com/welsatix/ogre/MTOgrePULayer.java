/*
 * Wraps a native layer that also takes resource descriptions, using the MTOgreRender given to the
 * constructor. init, addResInfo and stop each return -21 when that render is null; otherwise they
 * hand their native call to it. init and every addResInfo path queue their work with runAsyncTask
 * and return 0 at once, while stop uses runSyncTask. Resource objects are kept in m_ResHolder and
 * serialized to strings before they reach the string overload of addResInfo. Native callbacks
 * reach onNativeNotify and onNativeRequireMessage, which relay them to m_Listener.
 */
package com.welsatix.ogre;

import com.welsatix.cocos2dx.LogHelper;
import com.welsatix.cocos2dx.ErrorLogger;
import com.welsatix.cocos2dx.base.MTLayerResHolder;
import com.welsatix.cocos2dx.base.MTLayerResourceInfo;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

public class MTOgrePULayer extends MTOgreBaseLayer implements MTOgreNativeListener
{
    public static final int MT_OGREPU_NOTIFY_INIT = 0x4011;
    public static final int MT_OGREPU_NOTIFY_DONE = 0x4012;
    public static final int MT_OGREPU_NOTIFY_READY = 0x4013;
    public static final int MT_OGREPU_NOTIFY_ADDONE = 0x4014;
    public static final int MT_OGREPU_NOTIFY_TIPINFO = 0x4015;

    private static final String TAG = "MTOgrePULayer";

    /**
     * Collects the resource entries handed to the object and holder overloads of addResInfo.
     */
    private MTLayerResHolder m_ResHolder = new MTLayerResHolder();

    public MTOgrePULayer(MTOgreRender render){
        super(render);
    }


    @Override
    public int init(String info, MTOgreRenderWindow cover, MTOgreBaseListener listener){
        MTLog.i(TAG, "init entry");
        if(m_OgreRender == null){
            return -21;
        }
        // super.init runs only after the null check; m_LayerId and m_InitInfo are read inside the
        // task, when it runs.
        super.init(info, cover, listener);
        // The window id is captured on the caller's thread so the queued task does not touch
        // cover.
        final int wndId = cover.getWindowId();
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgrePULayer.this, wndId);
                if(ret != 0){
                    onNotifyError(ret);
                }
            }
        });
        return 0;
    }

    public int addResInfo(final String info){
        MTLog.i(TAG, "addResInfo entry, info:" + info);
        // Both overloads that take objects end here, so a serialized string that fails
        // isValidString also yields -21.
        if(m_OgreRender == null || !MTUtils.isValidString(info)){
            return -21;
        }

        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeAddResInfo(info);
                if(ret != 0){
                    // A failed native add reaches the listener as an error notification; the
                    // caller has already received 0.
                    onNotifyError(ret);
                }
            }
        });
        MTLog.i(TAG, "addResInfo end");
        return 0;
    }
    public int addResInfo(MTLayerResourceInfo info){
        MTLog.i(TAG, "addResInfo entry");
        if(m_OgreRender == null || info == null){
            return -21;
        }
        // The entry is appended before the string call, so it stays in m_ResHolder whatever that
        // call returns; only this one entry is serialized and sent.
        m_ResHolder.resbeans.add(info);
        return addResInfo(MTLayerResourceInfo.serialInfo(info));
    }
    public int addResInfo(MTLayerResHolder resHolder){
        MTLog.i(TAG, "addResInfos entry");
        if(m_OgreRender == null || resHolder == null){
            return -21;
        }
        // m_ResHolder, not resHolder, is serialized next, so what is sent is whatever the holder
        // contains after set.
        m_ResHolder.set(resHolder);
        return addResInfo(MTLayerResHolder.serialInfo(m_ResHolder));
    }

    @Override
    public int stop(){
        MTLog.i(TAG, "stop entry");
        if(m_OgreRender == null){
            return -21;
        }
        // The base stop runs before the native teardown is handed to the render.
        super.stop();
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDone();
                if(ret != 0){
                    // A teardown failure is only logged, and stop still returns 0.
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

        // The listener's return value is dropped, and 0 is always returned to native code.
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
        // An empty string is the reply when no listener is set.
        return "";
    }

    private int onNotifyError(int code)
    {
        return onNotifyError(code, "");
    }
    /**
     * Reports the native result as code under id 4096, returning the listener's result or 0.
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
     * Each static native takes the layer first; the vm wrappers below pass this.
     */
    public static native int nativeInit(MTOgrePULayer l, int layerId, String info, MTOgreNativeListener nativeListener, int wndId);
    public static native int nativeDone(MTOgrePULayer l);
    public static native int nativeAddResInfo(MTOgrePULayer l, String info);


    public int vmNativeInit(int layerId, String info, MTOgreNativeListener nativeListener, int wndId){
        return nativeInit(this, layerId, info, nativeListener, wndId);
    }
    public int vmNativeDone(){
        return nativeDone(this);
    }
    public int vmNativeAddResInfo(String info){
        return nativeAddResInfo(this, info);
    }
}
