/*
 * Wraps a native radar packet layer around the MTOgreRender given to the constructor. init,
 * doSettings and stop first return -21 if that render is null. init and doSettings queue their
 * native call with runAsyncTask and return 0 before it runs, while stop uses runSyncTask after the
 * base stop. The layer hands itself to nativeInit as the native listener, and onNativeNotify and
 * onNativeRequireMessage pass those callbacks on to m_Listener.
 */
package com.welsatix.ogre;

import com.welsatix.cocos2dx.LogHelper;
import com.welsatix.cocos2dx.ErrorLogger;
import com.welsatix.ogre.base.MTOgreBaseLayer;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreRadarPacketLayer extends MTOgreBaseLayer implements MTOgreNativeListener
{
    public static final int MT_OGRE_RADARPACKET_NOTIFY_INIT = 0x4061;
    public static final int MT_OGRE_RADARPACKET_NOTIFY_DONE = 0x4062;
    public static final int MT_OGRE_RADARPACKET_NOTIFY_READY = 0x4063;
    public static final int MT_OGRE_RADARPACKET_NOTIFY_ADDONE = 0x4064;
    public static final int MT_OGRE_RADARPACKET_NOTIFY_TIPINFO = 0x4065;

    private static final String TAG = "MTOgreRadarPacketLayer";


    public MTOgreRadarPacketLayer(MTOgreRender render){
        super(render);
    }


    @Override
    public int init(String info, MTOgreRenderWindow cover, MTOgreBaseListener listener){
        MTLog.i(TAG, "init entry");
        if(m_OgreRender == null){
            return -21;
        }
        // super.init runs only once the render check passes; m_LayerId and m_InitInfo are read
        // inside the task, at the time it runs.
        super.init(info, cover, listener);
        // The window id is captured now so the task does not depend on cover later.
        final int wndId = cover.getWindowId();
        m_OgreRender.runAsyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeInit(m_LayerId, m_InitInfo, MTOgreRadarPacketLayer.this, wndId);
                // Since init has already returned 0, a native failure is reported only through the
                // listener, as an error notification.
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
                // info is passed to native code unchecked; a failure is only logged and does not
                // reach the listener.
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
        // The base stop comes before the native teardown.
        super.stop();
        m_OgreRender.runSyncTask(new Runnable() {
            @Override
            public void run() {
                int ret = vmNativeDone();
                if(ret != 0){
                    // Teardown failure is logged only; the method still returns 0.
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

        // The notification is only logged when no listener is set; the listener's return value is
        // ignored and 0 is returned.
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
        // An empty string is the reply when no listener exists.
        return "";
    }

    private int onNotifyError(int code)
    {
        return onNotifyError(code, "");
    }
    /**
     * Error path for native results: notifies id 4096 with the result as code, returning the
     * listener's result or 0.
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
     * Each static native receives the layer instance first; the vm wrappers below supply this.
     */
    public static native int nativeInit(MTOgreRadarPacketLayer l, int layerId, String info, MTOgreNativeListener nativeListener, int wndId);
    public static native int nativeDoSettings(MTOgreRadarPacketLayer l, String info);
    public static native int nativeDone(MTOgreRadarPacketLayer l);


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
