package com.qihoo.videocloud;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.play.jni.JPlayer;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.livecloud.tools.Logger;
import com.qihoo.livecloud.tools.Stats;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.SurfaceTextureEGLSurface;
import com.qihoo.videocloud.resolution.QHVCPlayMonitor;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private String mPlayUrl;
    private Context mContext;
    private String mObjTag = "";

    private String mSn; 
    private NetHelper mNetHelper;
    private ListenerInfo mListenerInfo;
    private EventHandler mEventHandler;
    private volatile int mCurrentState = 0;

    private List<Runnable> mUseSwapSurfaceRunnables;

    private final ReentrantLock mPlayerLock = new ReentrantLock();
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    private ILiveCloudDisplay mCurrentDisplay;
    private PlayerControl mPlayerControl;
    private long mPlayerId = 0;

    private int mDecodeMode = 10;

    private boolean mFirstFrame;

    private volatile boolean mHwDecode = false;
    private int mHwDecodeType = 1;
    private int mEnableAnalyzeSei = 0;
    private volatile static boolean mIsSetLent265SoPath = false;

    private int mPlayMode = 1;

    private boolean mAddToGroup = false;
    private int mGroup = 0;
    private boolean mBufferingUpdate = false;
    private boolean mMute = false;
    private boolean mInBackground = false;
    private boolean mIsSeek = false;
    public Map<String, Object> mMediaInfoMap;
    private Surface mSurfaceRead;

    private String mHttpHeader;

    private static boolean m264HwDecodeFailed = false;
    private static boolean m265HwDecodeFailed = false;

    public QHVCPlayMonitor mPlayMonitor = null;

    /**
     * Order matters: mPlayerId is stored before the 265 decoder setup because setUseLent265dec
     * reads the field rather than the argument. Runs under mPlayerLock from rtmpLive, which works
     * because ReentrantLock lets the same thread lock again.
     */
    private void setPlayerId(long playerId) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId playerId=" + playerId);
        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                mPlayerControl.setPlayerId(playerId);

                PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayerId mMute= " + mMute);
                mPlayerControl.setMute(mMute);
            }
            setUseHw(mPlayerControl, mSessionId);
            mPlayerId = playerId;
            // With overwriteFlag false the flag stays 0, so this sends 0 for the Qy265 decoder.
            setUseQy265dec(mPlayerControl, playerId, false); 
            // With overwriteFlag false the flag stays 0, and the Lent265 path makes no native call
            // at all.
            setUseLent265dec(mPlayerControl, mPlayerId, false); 
            mPlayerControl.setStreamType(cStreamType());
        } finally {
            mPlayerLock.unlock();
        }

        // The display is bound to a new player handle only once per prepare; resumePlay sets
        // firstSetDisplay again so the retried player gets bound too.
        if (firstSetDisplay) {  
            if (mCurrentDisplay != null) {
                mCurrentDisplay.setHandle(mPlayerId);
            }
            firstSetDisplay = false;
        }

        // Applies the current background state to the new player; an IllegalStateException is only
        // logged so the rest of the setup still runs.
        try {
            disableRender(mInBackground);
        } catch (IllegalStateException e) {
            Logger.e("QHVCPlayer", e.getMessage());
        }

        // A group join requested before the player existed is kept and applied here exactly once.
        if (mAddToGroup) {
            mAddToGroup = false;
            addToGroup(mGroup);
        }
        
        // The play mode is applied again here because setPlayMode returns 1007 and does nothing
        // while mPlayerId is 0.
        setPlayMode(mPlayMode);
    }
    
    private void setAppContext(Context context) {
        PlayerControl.setAppContext(context);
    }

    private volatile boolean isResolutionAdapt;	

    private PlayerSettings mPlayerSettings = null;

    private int previewDurationMillis = 0;

    private void setPreviewDurationMillis(int previewDurationMillis) {
        this.previewDurationMillis = previewDurationMillis;
    }

    private String decryptKey;
    private int decryptType;

    private int mTransportProtocol = -1;

    /**
     * The names are only for the log. Unknown values are stored as given but logged as UNINIT.
     */
    private void setCurState(int state) {
        mCurrentState = state;

        String curStateStr;
        switch (mCurrentState) {
        case 0:
            curStateStr = "UNINIT";
            break;
        case 1:
            curStateStr = "IDLE";
            break;
        case 2:
            curStateStr = "PREPARING";
            break;
        case 5:
            curStateStr = "STOP";
            break;
        case 6:
            curStateStr = "COMPLETED";
            break;
        case 3:
            curStateStr = "PLAYING";
            break;
        case 4:
            curStateStr = "PAUSED";
            break;
        case -1:
            curStateStr = "ERROR";
            break;
        default:
            curStateStr = "UNINIT";
            break;
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "CurState=" + curStateStr);
    }

    private void sendMsg(int msg) {
        sendMsg(msg, 0, 0, null);
    }

    private void sendMsgDelayed(int msg, long delay) {
        mHandlerLock.lock();
        try {
            if (mEventHandler != null) {
                mEventHandler.sendEmptyMessageDelayed(msg, delay);
            }
        } finally {
            mHandlerLock.unlock();
        }
    }

    /**
     * Resets to 10 on every call. The requested mode is kept only when settings ask for hardware
     * decode and at least one codec is enabled globally.
     */
    private void setDecoderMode(int mode) {
        mDecodeMode = 10;
        if (mPlayerSettings != null) {
            if (mPlayerSettings.getUse_hw_decode() == 1) {
                boolean enabledH264 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264()
                        != 0;
                boolean enabledH265 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265()
                        != 0;
                if (enabledH264 || enabledH265) {
                    mDecodeMode = mode;
                }
            }
        }
    }
    
    /**
     * The player must exist: returns 1007 while mPlayerId is 0 or there is no control, and 0
     * otherwise.
     */
    private int setPlayMode(int playMode) {
        PlayerLogger.i("QHVCPlayer", mObjTag, "setPlayMode mode=" + playMode);

        mPlayerLock.lock();
        try {
            if (mPlayerId == 0 || mPlayerControl == null) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "player not init.");
                return 1007;
            }
            
            mPlayerControl.setPlayMode(mPlayMode);
        } finally {
            mPlayerLock.unlock();
        }
        
        return 0;
    }

    
    /**
     * When a new bitmap is created, the source is recycled, so callers must use only the returned
     * bitmap. A rotation of 0 returns the same instance.
     */
    private Bitmap rotaingBitmap(int rotate, Bitmap bitmap) {
        boolean deleteBmp = false;
        Bitmap result = bitmap;
        if (rotate != 0) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "rotaing bitmap. rotate=" + rotate);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                    true);
            deleteBmp = (result != bitmap);
            if (deleteBmp && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return result;
    }

    private SurfaceTextureEGLSurface mSurfaceTextureEGLSurface;

    /**
     * When an EGL surface exists but has no first frame yet, start reporting is deferred. The
     * swap-surface runnables below still run in both cases.
     */
    private void reportPlayStart() {

        if (mSurfaceTextureEGLSurface != null && !mSurfaceTextureEGLSurface.isFirstFrameAvailable()) {
            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart wait");
        } else {
            mPlayerLock.lock();
            try {
                // Replaces the requested hardware-decode flag set in setUseHw with what the
                // decoder actually uses.
                if (mPlayerControl != null) {
                    if (mPlayerControl.getUseHwDecoder() == 1) {
                        mHwDecode = true;
                    } else {
                        mHwDecode = false;
                    }
                }
            } finally {
                mPlayerLock.unlock();
            }

            mListenerInfo.onInfoSafeCall(2001, 20001);

            PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer reportPlayStart mCallback.onInfo");

            mMediaInfoMap = getMediaInformation();
            if (!TextUtils.isEmpty(mSessionId)) {
                Object m = mMediaInfoMap.get("video_decode_pix_format");
                if (m != null && m instanceof String) {
                    String vdec_pix_fmt = (String) m;
                    if (!TextUtils.isEmpty(vdec_pix_fmt)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("vdec_pix_fmt=");
                        sb.append(vdec_pix_fmt);
                        Stats.notifyCommonStat(mSessionId, "video_format", 412, 0, sb.toString());
                    }
                }
            }

            // removeHandlerMsg keeps at most one pending live message 200, fired 60 s after start.
            if (isLive()) {
                removeHandlerMsg(200);
                sendMsgDelayed(200, 60000);
            } else if (isVod() && isResolutionAdapt) {

                int switch_buffering_first = 0;
                if (mPlayerSettings != null) {
                    switch_buffering_first = mPlayerSettings.getSwitch_buffering_first();
                }

                PlayerLogger.i("QHVCPlayer", mObjTag, "QHVCPlayer send msg for first screen switch resolution check. " +
                        "switch_buffering_first = " + switch_buffering_first);

                // With switch_buffering_first = 2000, message 108 fires at 2000 ms and 109 at 5500
                // ms; without it, only 109 fires, at 3500 ms.
                if (switch_buffering_first != 0) {
                    sendMsgDelayed(108, switch_buffering_first);
                    sendMsgDelayed(109, switch_buffering_first + 3500);
                } else {
                    sendMsgDelayed(109, 3500);
                }
            }

            sendMsg(111);
        }

        // Each queued runnable runs once and the list is then cleared.
        if (mUseSwapSurfaceRunnables != null) {
            for (Runnable mUseSwapSurfaceRunnable : mUseSwapSurfaceRunnables) {
                mUseSwapSurfaceRunnable.run();
            }
            mUseSwapSurfaceRunnables.clear();
        }
    }

    /**
     * Retries after failed HEVC playback. The "__hevc_failed" suffix keeps the stats for the retry
     * in a separate session from the failed attempt.
     */
    private void resumePlay() {
        PlayerLogger.i("QHVCPlayer", mObjTag, "resume play h264 mIsHevc=" + mIsHevc);
        mSessionId = mSessionIdInitValue + "__hevc_failed";
        statsSessionStart(mSessionId);
        firstSetDisplay = true;
        mFirstFrame = false;
        mFailedHevcplayback = true;
        // Only re-prepares when the stream was flagged HEVC; otherwise this only resets state.
        if (mIsHevc == 1) {
            doPrepare(1);
        }
    }

    /**
     * Only the JPlayer call holds the lock. The engine start check runs after unlocking and only
     * for a non-null surface.
     */
    private void setSurfaceSync(String method, long playerId, Surface surface) {
        mPlayerLock.lock();
        try {
            JPlayer.setSurface(method, playerId, surface);
        } finally {
            mPlayerLock.unlock();
        }

        if (surface != null) {
            checkIfStartNativeEngine("setSurfaceSync");
        }
    }

    /**
     * The first status 1 starts buffering; later status 1 events report progress; status 0 stops
     * buffering only if it had started.
     */
    private void replayStatusUpdate(long framePts, long bufferingPts, int status) {
        int progress = 0;
        if (status == 1 && mBufferingUpdate) {
            // Progress is 0 unless both pts values are positive, and it is capped at 100. Example:
            // framePts 1500 and bufferingPts 3000 give 50.
            if (bufferingPts > 0 && framePts > 0) {
                progress = (int) ((framePts * 100) / bufferingPts);
            }
            progress = (progress > 100) ? 100 : progress;
            PlayerLogger.v("QHVCPlayer", mObjTag, "buffering event. progress: " + progress);
            
            internalBufferingEventProgress(progress);
            
        } else if (status == 1) {
        	
            mBufferingUpdate = true;
            PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. START");

            if(mPlayMonitor != null){
            	mPlayMonitor.stat(4, 0, 0, null);
            }
            
            internalBufferingEventStart();
        }

        if (status == 0 && mBufferingUpdate) {
        	
            mBufferingUpdate = false;
            PlayerLogger.i("QHVCPlayer", mObjTag, "buffering event. STOP");

            if(mPlayMonitor != null){
            	mPlayMonitor.stat(4, 1, 0, null);
            }
            
            internalBufferingEventStop();
            
			// A pending seek is reported complete only when buffering ends, not when the seek is
			// issued.
			if(mIsSeek){
				mIsSeek = false;
				mListenerInfo.onSeekCompleteSafeCall();
			}
		}
    }

    /**
     * The P2P vendor for mSn is added to the session stats before replaying.
     */
    private void replayProxy(int dstMode) {
        if (mNetHelper != null) {
            String p2pVendor = mNetHelper.getP2pVendorByUrl(mSn);
            if (!TextUtils.isEmpty(p2pVendor)) {
                Map<String, String> extMap = new HashMap<String, String>();
                extMap.put("p2p_key", p2pVendor);
                Stats.notifyAddExtParams(mSessionId, extMap);
            }
        }
        replay(dstMode);
    }

    /**
     * All setup happens under mPlayerLock. The options are applied only for a nonzero playerId,
     * and startLive comes last so decrypt key, preview, transport, header, SEI and surface are
     * already in place.
     */
    private void rtmpLive() {
        
        PlayerLogger.i("QHVCPlayer", mObjTag, "rtmpLive");

        mPlayerLock.lock();
        try {
            if (mPlayerControl != null) {
                long playerId = mPlayerControl.openVideoUrl(mPlayUrl);
                PlayerLogger.i("QHVCPlayer", mObjTag, "openVideoUrl playerId : " + playerId);
                sendMsg(105, 2000, 20001);
                setPlayerId(playerId);

                if (mPlayerSettings != null) {
                    mPlayerControl.playerSetting(mPlayerSettings);
                }

                mPlayerControl.setCallback(this);

                if (playerId != 0) {
                    if (!TextUtils.isEmpty(decryptKey)) {
                        mPlayerControl.setDecryptKey(playerId, decryptKey, decryptType);
                    }
                    if (previewDurationMillis > 0) {
                        mPlayerControl.setPreviewDuration(playerId, previewDurationMillis);
                    }
                    if(mTransportProtocol != -1) {
                    	mPlayerControl.setTransport(mTransportProtocol);
                    }
                    if (!TextUtils.isEmpty(mHttpHeader)) {
                        mPlayerControl.setHttpHeader(playerId, mHttpHeader);
                    }
                    mPlayerControl.enableAnalyzeSei(playerId, mEnableAnalyzeSei);
                    if (mSurfaceRead != null) {
                        mPlayerControl.setSurface("openVideoUrl_startNativePlayerEngine", playerId, mSurfaceRead);
                    }

                    // Packet callbacks are requested from the engine only when a packet listener
                    // is registered.
                    HashMap<String, Object> params = null;
                    if(mListenerInfo.onPacketListener != null){
                        params = new HashMap<String, Object>();
                        params.put("start_live_param_set_packet_callback", 1);
                    }
                    mPlayerControl.startLive(params);   
                }
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    /**
     * Flags stay 0 unless mDecodeMode is 11. The static failure flags last for the whole process,
     * so a codec whose hardware decode failed once is never requested again.
     */
    private void setUseHw(PlayerControl playerControl, String sessionId) {

        // Stays empty if the package lookup fails; the decoder priority is still set.
        String packageName = "";
        try {
            packageName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        PlayerLogger.d("QHVCPlayer", mObjTag, "packageName=" + packageName);

        // bit 0: h264 hardware decoding, bit 1: h265 hardware decoding
        int flags = 0;
        if (mDecodeMode == 11) {
            boolean enableH264 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH264()
                    != 0;
            if (enableH264) {
                if (m264HwDecodeFailed) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h264 already hw decode failed. not try");
                } else {
                    flags |= 0x01;
                }
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "device in h264 blacklist. " + Build.BRAND + "_" + Build.MODEL);
            }

            boolean enableH265 = GPWebrtcSettings.getInstance().getEnableLiveHwDecodeH265()
                    != 0;
            if (enableH265) {
                if (m265HwDecodeFailed) {
                    PlayerLogger.w("QHVCPlayer", mObjTag, "app lifecycle h265 already hw decode failed. not try");
                } else {
                    flags |= 0x02;
                }
            } else {
                PlayerLogger.w("QHVCPlayer", mObjTag, "device in h265 blacklist. " + Build.BRAND + "_" + Build.MODEL);
            }

        }

        PlayerLogger.i("QHVCPlayer", mObjTag, "hw decode flag: 0b" + Integer.toBinaryString(flags));
        if (null != playerControl) {
            if (!TextUtils.isEmpty(sessionId)) {
                Stats.notifyCommonStat(sessionId,
                        "decodemd", 402, 0, "b_hwdecode=" + (flags != 0 ? "1" : "0"));
            }
            
            mHwDecode = (flags != 0);
            playerControl.setUseHwDecoderPriority(flags, mHwDecodeType, packageName);
        }
    }

    /**
     * When the decoder is not supported, this triggers a download and sends 0 for now.
     */
    private void setUseQy265dec(PlayerControl ctrl, long playerId, boolean overwriteFlag) {
        if (playerId == 0 || ctrl == null) {
            return;
        }

        int flag = 0;
        if(overwriteFlag) {
	        if (mPlayerSettings != null) {
	            flag = mPlayerSettings.getUse_qy265dec();
	            if(flag != 0) { 
	                boolean result = QHVCQyCodec.supportQy265dec(mContext);
	                flag = (result ? 1 : 0); 
	                if(!result) {
	                    QHVCQyCodec.downloadAndInstall(mContext);
	                }
	            }
	        }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseQy265dec playerId: " + playerId + " flags: " + flag);
        mPlayerLock.lock();
        try {
            if (playerId != 0) {
                mPlayerControl.setUseQy265dec(playerId, flag);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }
    
    private void setUseLent265dec(PlayerControl ctrl, long playerId, boolean overwriteFlag) {
        if (playerId == 0 || ctrl == null) {
            return;
        }

        int flag = 0;
        if(overwriteFlag) {
	        if (mPlayerSettings != null) {
	            flag = mPlayerSettings.getUse_lent265decode();
	            if(flag != 0) { 
	                boolean result = QHVCLentCodec.supportLent265dec(mContext);
	                flag = (result ? 1 : 0); 
	                if(!result) {
	                    QHVCLentCodec.downloadAndInstall(mContext);
	                }
	            }
	        }
        }
        PlayerLogger.i("QHVCPlayer", mObjTag, "setUseLent265dec playerId: " + playerId + " flags: " + flag);
        // The Lent265 library path is set once per process through a static flag. An empty install
        // path leaves the flag unset, so the next call tries again.
        mPlayerLock.lock();
        try {
            if (playerId != 0 && flag == 1) {
            	if (!mIsSetLent265SoPath){
					if(QHVCLentCodec.isLentSoInApk(mContext)) {
						String soDirPath = QHVCLentCodec.getLentSoInstallPath(mContext);
						if(!TextUtils.isEmpty(soDirPath)){
						    mPlayerControl.setUseLent265SoPath(playerId, soDirPath);
						    mIsSetLent265SoPath = true;
						}
					}else{
						String soDirPath = QHVCLentCodec.getPluginDir() + "lenthevcdec" + File.separator;
					    mPlayerControl.setUseLent265SoPath(playerId, soDirPath);
					    mIsSetLent265SoPath = true;
					}
            	}

                mPlayerControl.setUseLent265dec(playerId, flag);
            }
        } finally {
            mPlayerLock.unlock();
        }
    }

    private boolean mFailedHevcplayback = false;

    private boolean firstSetDisplay;

    
    private String mSessionId;
    private String mSessionIdInitValue;
    private int mIsHevc = 0;
    
}
