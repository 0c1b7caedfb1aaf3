/*
 * Java entry point to the native render engine, with the native library loaded once when the class
 * loads. init keeps a weak reference to the AssetManager and the listener, then hands the init
 * info, assets, the window's Surface and id, and this object as callback to nativeInit. The other
 * methods map directly onto static natives for frame rendering, pause and resume, and window
 * creation, reset, destruction and disabling, each identified by the window's id. Native
 * notifications and message requests come back through the MTOgreNativeListener methods and are
 * passed on to the listener given to init.
 */
package com.welsatix.ogre;

import android.content.res.AssetManager;
import android.view.Surface;

import androidx.compose.runtime.f_2;

import com.welsatix.base.MTWeakRef;
import com.welsatix.cocos2dx.WishGiftClickListener;
import com.welsatix.ogre.base.MTOgreBaseListener;
import com.welsatix.ogre.base.MTOgreNativeListener;
import com.welsatix.utils.MTLog;

public class MTOgreEngine implements MTOgreNativeListener {
    private static final String TAG = "MTOgreEngine";

    static {
        // A failed load is caught and only logged, so the class still loads; any later native call
        // then throws UnsatisfiedLinkError.
        try{
            System.loadLibrary("RenderEngine");
        }catch (Exception | UnsatisfiedLinkError e) {
            MTLog.e(TAG, "loadLibrary failed");
        }
    }

    /**
     * Holds the AssetManager only weakly; nativeInit gets the strong reference directly.
     */
    private MTWeakRef<AssetManager> mWeakAssetManager;
    /**
     * Set by init; until then notifications and message requests from native code are not
     * forwarded.
     */
    private MTOgreBaseListener m_Listener;

    /**
     * Sends an error to the listener under id 4096 and returns the listener's result, or 0 when
     * there is none.
     */
    private int onNotifyError(int value, String desc) {
        MTLog.e(TAG, "notify error, value:" + value + ", desc:" + desc);
        if(m_Listener != null) {
            return m_Listener.onNotify(4096, value, desc);
        }
        return 0;
    }

    public void release() {
    }

    /**
     * Each window method gives native code the window id, and all but disableRenderWindow also
     * pass its current Surface; ogreRenderWindow must be non-null.
     */
    public int resetRenderWindow(MTOgreRenderWindow ogreRenderWindow){
        return nativeResetRenderWindow(ogreRenderWindow.getSurface(), ogreRenderWindow.getWindowId());
    }

    public int createRenderWindow(MTOgreRenderWindow ogreRenderWindow){
        return   nativeCreateRenderWindow(ogreRenderWindow.getSurface(), ogreRenderWindow.getWindowId());
    }

    public int destroyRenderWindow(MTOgreRenderWindow ogreRenderWindow){
        return nativeDestroyRenderWindow(ogreRenderWindow.getSurface(), ogreRenderWindow.getWindowId());
    }

    public int disableRenderWindow(MTOgreRenderWindow ogreRenderWindow){
        return nativeDisableRenderWindow(ogreRenderWindow.getWindowId());
    }

    /**
     * The listener is stored before nativeInit so callbacks made during native init can reach it;
     * isPreWarm is passed on unchanged.
     */
    public int init(String initInfo, AssetManager assetManager, MTOgreRenderWindow ogreRenderWindow, MTOgreBaseListener l, boolean isPreWarm) {
        mWeakAssetManager = new MTWeakRef<AssetManager>(assetManager);
        this.m_Listener = l;
        return nativeInit(initInfo, assetManager, ogreRenderWindow.getSurface(), ogreRenderWindow.getWindowId(), MTOgreEngine.this, isPreWarm);
    }

    public int done(){
        return nativeDone();
    }

    public  int pause(){
        return  nativePause();
    }

    public int resume(){
        return nativeResume();
    }

    /**
     * The timestamp goes to native code as it is; the result is the native return value.
     */
    public int renderOneFrame(long timestamp){
        return nativeRenderOneFrame(timestamp);
    }

    public static String getVersion(){
        return nativeVersion();
    }

    // MTOgreNativeListener callback, other java layer can override this method to parse messages from native
    @Override
    public int onNativeNotify(int id, int value, String info) {
        WishGiftClickListener.logInfo(f_2.a("onNativeNotify id:", id, ", value:", value, ", desc:"), info, TAG);
        if(m_Listener != null) {
            m_Listener.onNotify(id, value, info);
        }
        // Returns 0 to native code whether or not a listener exists.
        return 0;
    }

    @Override
    public String onNativeRequireMessage(String info, int flags) {
        if(m_Listener != null) {
            return m_Listener.onRequireMessage(info, flags);
        }
        // Empty string when no listener is set.
        return "";
    }

    public static native int nativeInit(String info, AssetManager assetManager, Surface surface, int windowId, MTOgreNativeListener nativeListener, boolean isPreWarm);
    public static native int nativeDone();

    public static native int nativePause();
    public static native int nativeResume();

    public static native int nativeRenderOneFrame(long timestamp);

    public static native int nativeResetRenderWindow(Surface surface, int windowId);
    public static native int nativeCreateRenderWindow(Surface window, int windowId);
    public static native int nativeDestroyRenderWindow(Surface window, int windowId);
    public static native int nativeDisableRenderWindow(int windowId);

    public static native String nativeVersion();

    /**
     * Static natives with no wrapper in this class; handleActionMove takes parallel finger, x and
     * y arrays together with count.
     */
    public static native int handleAction(int action, int finger, float x, float y);
    public static native int handleActionMove(int count, int[] finger, float[] x, float[] y);
}
