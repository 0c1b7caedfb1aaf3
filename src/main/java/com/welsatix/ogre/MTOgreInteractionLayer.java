/*
 * Wraps a native interaction layer around the MTOgreRender given to the constructor. init,
 * doSettings and stop each return -21 at once if that render is null, and otherwise hand their
 * native call to it. init and doSettings queue their work with runAsyncTask and return 0 straight
 * away, while stop uses runSyncTask. The layer passes itself to nativeInit as the
 * MTOgreNativeListener, and onNativeNotify and onNativeRequireMessage relay those callbacks to
 * m_Listener.
 */
package com.welsatix.ogre;

import com.welsatix.cocos2dx.LogHelper;
import com.welsatix.cocos2dx.ErrorLogger;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreInteractionLayer extends MTOgreBaseLayer implements MTOgreNativeListener
{
    public static final int MT_OGRE_INTERACTION_NOTIFY_INIT = 0x4081;
    public static final int MT_OGRE_INTERACTION_NOTIFY_DONE = 0x4082;
    public static final int MT_OGRE_INTERACTION_NOTIFY_READY = 0x4083;
    public static final int MT_OGRE_INTERACTION_NOTIFY_ADDONE = 0x4084;
    public static final int MT_OGRE_INTERACTION_NOTIFY_TIPINFO = 0x4085;

    private static final String TAG = "MTOgreInteractionLayer";


    public MTOgreInteractionLayer(MTOgreRender render){
        super(render);
    }


    @Override
    public int init(String info, MTOgreRenderWindow cover, MTOgreBaseListener listener){
        MTLog.i(TAG, "init entry");
        if(m_OgreRender == null){
            return -21;
        }
        // super.init runs only after the null check, so a -21 return leaves the layer as it was;
        // m_LayerId and m_InitInfo are read later, inside the task, when it runs.
        super.init(info, cover, listener);
        // The window id is read now, on the caller's thread, and captured so the queued task does
        // not touch cover.
        final int wndId = cover.getWindowId();
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreInteractionLayer.this, wndId);
                // The caller has already got 0, so a native failure can only surface here, as an
                // error notification to the listener.
                if(ret != 0){
                    onNotifyError(ret);
                }
            }
        });
        return 0;
    }
    @Override
    public int doSettings(String info){
        MTLog.i(TAG, "setLayerInfo entry");
        if(m_OgreRender == null){
            return -21;
        }
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                // info goes to native code unchecked; a nonzero result is only logged, never sent
                // to the listener.
                int ret = vmNativeDoSettings(info);
                if(ret != 0){
                    ErrorLogger.logError("stop err:", ret, TAG);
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
        // The base stop runs before the native teardown is handed to the render.
        super.stop();
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDone();
                // A teardown failure is only logged; stop still returns 0.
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

        // Without a listener the notification is only logged; the listener's own return value is
        // dropped and 0 is always returned.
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
        // An empty string is the reply whenever no listener is set.
        return "";
    }

    private int onNotifyError(int code)
    {
        return onNotifyError(code, "");
    }
    /**
     * Sends the error with id 4096 and the native result as code, and returns the listener's
     * result, or 0 when none is set.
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
     * Each static native takes the layer instance first; the vm wrappers below supply this, so
     * Java callers never pass it.
     */
    public static native int nativeInit(MTOgreInteractionLayer l, int layerId, String info, MTOgreNativeListener nativeListener, int wndId);
    public static native int nativeDoSettings(MTOgreInteractionLayer l, String info);
    public static native int nativeDone(MTOgreInteractionLayer l);


    public int vmNativeInit(int layerId, String info, MTOgreNativeListener nativeListener, int wndId){
        return nativeInit(this, layerId, info, nativeListener, wndId);
    }
    public int vmNativeDoSettings(String info){
        return nativeDoSettings(this, info);
    }
    public int vmNativeDone(){
        return nativeDone(this);
    }
}
