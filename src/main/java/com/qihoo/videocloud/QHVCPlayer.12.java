package com.qihoo.videocloud;

import android.text.TextUtils;
import com.qihoo.livecloud.play.AudioInfo;
import com.qihoo.livecloud.play.PlayerControl;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.api.QHVCNet;
import com.qihoo.videocloud.p2p.P2PServerHelper;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

public class QHVCPlayer implements IQHVCPlayerAdvanced, PlayerCallback {

    private volatile boolean isRecording; // 当前播放器是否处于录屏状态

    private String mObjTag = "";
    private PlayerControl mPlayerControl;
    // mPlayerControl 的锁
    private final ReentrantLock mPlayerLock = new ReentrantLock();
    // 回调外部监听时保护播放器 handle 的锁
    private final ReentrantLock mHandlerLock = new ReentrantLock();

    private long mPlayerId = 0;


    private boolean mMute = false;


    /**
     * Filled by NetHelper.getP2pTaskInfo, which copies fields whose names match these.
     */
    public class P2pTaskInfo {
        public long downSpeed;          // 当前下载速度包括p2p和cdn
        public long p2pDownSpeed;       // 当前p2p下载速度
        public long cdnDownSpeed;       // 当前cdn下载速度
        public long p2pDownSize;        // 从P2P下载的数据大小
        public long cdnDownSize;        // 从CDN下载的数据大小
        public long cachedSize;         // 已经下载的数据大小
        public long totalSize;          // 视频大小
        public boolean cacheFinish;     // 是否缓存完毕

        @Override
        public String toString() {
            return "TaskInfo{" +
                    "downSpeed=" + downSpeed +
                    ", p2pDownSpeed=" + p2pDownSpeed +
                    ", cdnDownSpeed=" + cdnDownSpeed +
                    ", p2pDownSize=" + p2pDownSize +
                    ", cdnDownSize=" + cdnDownSize +
                    ", cachedSize=" + cachedSize +
                    ", totalSize=" + totalSize +
                    ", cacheFinish=" + cacheFinish +
                    '}';
        }
    }

    public class PreStartStatus {
        public volatile boolean isInternalReStart = false;     // 是否为内部重启动作
        public volatile boolean isNeedStartNativeEngine = true;
        public volatile boolean isScheduleSuc = false;        // 调度是否成功
        public volatile boolean isCallPrepareAsync = false;  // 是否调用了prepareAsync
        public volatile boolean isAlreadySetSurface = false;  // 是否设置过surface

        /**
         * Only the enclosing player can create instances.
         */
        private PreStartStatus() {
        }

        @Override
        public String toString() {
            return "PreStartStatus{" +
                    "isNeedStartNativeEngine=" + isNeedStartNativeEngine +
                    ", isScheduleSuc=" + isScheduleSuc +
                    ", isCallPrepareAsync=" + isCallPrepareAsync +
                    ", isAlreadySetSurface=" + isAlreadySetSurface +
                    '}';
        }
    }

    /**
     * 通过反射调用 QHVCNet 的本地缓存及 P2P 接口
     */
    public class NetHelper {
        private Method mGetFileAvailedSizeMethod;
        private Method mCancelP2pTaskMethod;
        private Method mGetP2pVendorByUrlMethod;
        private Method mGetP2pTaskInfo;

        private String mRid;
        private String mUrl;

        /**
         * Both values must be non-empty for getCacheDuration to ask the local server. Otherwise
         * only the player's value is used.
         */
        public void setDataSource(String rid, String url) {
            mRid = rid;
            mUrl = url;
        }

        /**
         * All four lookups share one try block. If an earlier lookup throws, the later fields stay
         * null, and each helper then quietly falls back or does nothing.
         */
        public NetHelper() {
            try {
                mGetFileAvailedSizeMethod = QHVCNet.class.getMethod("getFileAvailedSize", String.class, String.class, int.class, int.class);
                mCancelP2pTaskMethod = QHVCNet.class.getMethod("cancelP2pTask", String.class);
                mGetP2pVendorByUrlMethod = QHVCNet.class.getMethod("getP2pVendorByUrl", String.class);
                mGetP2pTaskInfo = QHVCNet.class.getMethod("getP2pTaskInfo", String.class, P2PServerHelper.TaskInfo.class);
            } catch (Throwable e) {
                PlayerLogger.w("QHVCPlayer", mObjTag, "3ex: " + e.getMessage());
            }
        }

        public void cancelP2pTask(String url) {
            // An empty url or a missing method returns quietly. Errors during the call are ignored
            // and not logged.
            if (mCancelP2pTaskMethod == null || TextUtils.isEmpty(url)) {
                return;
            }
            try {
                mCancelP2pTaskMethod.invoke(null, url);
                PlayerLogger.d("QHVCPlayer", mObjTag, "cancel p2p task: " + url);
            } catch (Exception ignored) {
            }
        }

        /**
         * 获得缓存时长
         *
         * @return 缓存时长,若是-1，则不可用这项数据更新缓冲进度
         */
        public long getCacheDuration() {
            long result = -1;
            if (mGetFileAvailedSizeMethod != null && !TextUtils.isEmpty(mRid) && !TextUtils.isEmpty(mUrl)) {
                try {
                    // invoke returns a boxed Integer. The cast unboxes it to int, and it is then
                    // widened to long.
                    result = (int) mGetFileAvailedSizeMethod.invoke(null, mRid, mUrl, getCurrentPosition(), getDuration());
                    PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration localserver: " + result);
                } catch (Exception ignored) {
                }
            }
            // A local server value of 0 or less, including the -1 left by a failure, falls back to
            // the player's own value under mPlayerLock. The result stays -1 only when
            // mPlayerControl is also null.
            mPlayerLock.lock();
            try {
                if (result <= 0 && mPlayerControl != null) {
                    result = mPlayerControl.getCacheDuration();
                    PlayerLogger.v("QHVCPlayer", mObjTag, "cache duration: " + result);
                }
            } finally {
                mPlayerLock.unlock();
            }
            return result;
        }

        /**
         * P2P当前任务信息
         *
         * @return 0 表示成功，-1 表示执行错误，其他值为接口返回的错误码
         */
        public int getP2pTaskInfo(String url, P2pTaskInfo taskInfo) {
            // The result stays -1 when the method was not found at startup or when reflection
            // threw before the call returned.
            int ret = -1;
            if (mGetP2pTaskInfo != null) {
                try {
                    // The info type is loaded by name and its public fields are copied into
                    // P2pTaskInfo by exact name match. Fields with no match are skipped, so their
                    // earlier values in taskInfo stay unchanged.
                    Class<?> taskInfoClass = NetHelper.class.getClassLoader().loadClass("com.qihoo.videocloud.p2p.P2PServerHelper$TaskInfo");
                    Object info = taskInfoClass.newInstance();
                    ret = (int) mGetP2pTaskInfo.invoke(null, url, info);
                    // taskInfo is only written when the call returns 0. On any other code, or if
                    // reflection throws, the caller's object keeps its old contents.
                    if (ret == 0) {
                        Field[] fields = taskInfoClass.getFields();
                        for (Field field : fields) {
                            if ("downSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.downSpeed = field.getLong(info);
                            } else if ("p2pDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSpeed = field.getLong(info);
                            } else if ("cdnDownSpeed".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSpeed = field.getLong(info);
                            } else if ("p2pDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.p2pDownSize = field.getLong(info);
                            } else if ("cdnDownSize".compareTo(field.getName()) == 0) {
                                taskInfo.cdnDownSize = field.getLong(info);
                            } else if ("cachedSize".compareTo(field.getName()) == 0) {
                                taskInfo.cachedSize = field.getLong(info);
                            } else if ("totalSize".compareTo(field.getName()) == 0) {
                                taskInfo.totalSize = field.getLong(info);
                            } else if ("cacheFinish".compareTo(field.getName()) == 0) {
                                taskInfo.cacheFinish = field.getBoolean(info);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PlayerLogger.i("QHVCPlayer", mObjTag, "getTaskInfo error " + e.getMessage());
                }
            }
            return ret;
        }

        public String getP2pVendorByUrl(String url) {
            // Returns the empty string when the method is missing, the url is empty, or the call
            // throws.
            String vendor = "";
            if (mGetP2pVendorByUrlMethod != null && !TextUtils.isEmpty(url)) {
                try {
                    vendor = (String) mGetP2pVendorByUrlMethod.invoke(null, url);
                    PlayerLogger.v("QHVCPlayer", mObjTag, "get p2p vendor=" + vendor + " from url=" + url);
                } catch (Exception ignored) {
                }
            }
            return vendor;
        }
    }

    /**
     * A plain holder that stores the five values exactly as given.
     */
    public static class PlayerMsg {
        public long playerId;
        public int command;
        public long para1;
        public long para2;
        public int user;

        public PlayerMsg(long playerId, int command, long para1, long para2, int user) {
            this.playerId = playerId;
            this.command = command;
            this.para1 = para1;
            this.para2 = para2;
            this.user = user;
        }

    }

    /**
     * 保存播放器的各类回调，并在 handle 有效时分发给外部监听
     */
    public static class ListenerInfo {

        public QHVCPlayer qhvcPlayer;
        public IQHVCPlayerAdvanced.OnPacketListener onPacketListener;
        public IQHVCPlayerAdvanced.OnSeiMetaListener onSeiMetaListener;
        public IQHVCPlayerAdvanced.OnCustomizeSeiMetaListener onCustomizeSeiMetaListener;
        private IQHVCPlayer.OnPreparedListener onPreparedListener;
        private IQHVCPlayer.OnCompletionListener onCompletionListener;
        private IQHVCPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
        private IQHVCPlayer.OnBufferingEventListener onBufferingEventListener;
        private IQHVCPlayer.OnSeekCompleteListener onSeekCompleteListener;
        private IQHVCPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
        private IQHVCPlayer.OnErrorListener onErrorListener;
        private IQHVCPlayer.OnInfoListener onInfoListener;
        private IQHVCPlayer.onProgressChangeListener onProgressChangeListener;
        private IQHVCPlayerAdvanced.OnUserDefinedDataListener onUserDefinedDataListener;
        private IQHVCPlayerAdvanced.OnPlayerNetStatsListener onPlayerNetStatsListener;
        private IQHVCPlayerAdvanced.OnAudioVolumeListener onAudioVolumeListener;
        private long onAudioVolumePeriod = 0;
        volatile private IQHVCPlayerAdvanced.OnAudioPCMListener onAudioPCMListener;
        private AudioInfo audioInfo;

        public ListenerInfo(QHVCPlayer play) {
            this.qhvcPlayer = play;
        }


        /**
         * 0 means there is no valid handle, and most callbacks below are skipped in that case.
         */
        private int getHandle() {
            if (qhvcPlayer != null) {
                return qhvcPlayer.getHandle();
            }
            return 0;
        }


        /**
         * The listener runs while mHandlerLock is held, and only when the handle is non-zero.
         */
        private void onAudioVolumeSafeCall(int volume) {
            int handle = getHandle();
            if (handle != 0 && qhvcPlayer != null) {
                qhvcPlayer.mHandlerLock.lock();
                try {
                    if (onAudioVolumeListener != null) {
                        onAudioVolumeListener.onAudioVolume(handle, volume);
                    }
                } finally {
                    qhvcPlayer.mHandlerLock.unlock();
                }
            }
        }

        private void onPreparedSafeCall() {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        }

        private void onCompletionSafeCall() {
            // For VOD this runs before the completion listener, even when no listener is set or
            // the handle is 0.
            if (qhvcPlayer != null && qhvcPlayer.isVod()) {
                qhvcPlayer.switchResolutionStopInternal(-100);
            }
            if (onCompletionListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onCompletionListener.onCompletion(handle);
                }
            }
        }

        private void onBufferingUpdateSafeCall(int percent) {
            if (onBufferingUpdateListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingUpdateListener.onBufferingUpdate(handle, percent);
                }
            }
        }


        private void onBufferingEventStartSafeCall() {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStart(handle);
                }
            }
            // Recording pauses on buffering start and resumes on buffering stop, whether or not a
            // buffering listener is set or the handle is valid.
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.pauseRecord();
            }
        }

        private void onBufferingEventProgressSafeCall(int percent) {
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingProgress(handle, percent);
                }
            }
        }

        /**
         * The stored mute state is applied again at the end of buffering, before the listener
         * runs. This only happens when a player id is set.
         */
        private void onBufferingEventStopSafeCall() {
            try {
                qhvcPlayer.mPlayerLock.lock();
                try {
                    if (qhvcPlayer.mPlayerControl != null && qhvcPlayer.mPlayerId != 0) {
                        qhvcPlayer.mPlayerControl.setMute(qhvcPlayer.mMute);
                        PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute=" + qhvcPlayer.mMute);
                    }
                } finally {
                    qhvcPlayer.mPlayerLock.unlock();
                }
            } catch (Throwable e) {
                PlayerLogger.i("QHVCPlayer", "BufferingEventStop. setMute exception:" + e.toString());
            }
            if (onBufferingEventListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onBufferingEventListener.onBufferingStop(handle);
                }
            }
            if (qhvcPlayer.isRecording) {
                qhvcPlayer.resumerRecord();
            }
        }

        private void onSeekCompleteSafeCall() {
            // The seek is counted even when no listener is set or the handle is 0.
            qhvcPlayer.statsCount("seek");
            if (onSeekCompleteListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onSeekCompleteListener.onSeekComplete(handle);
                }
            }
        }

        private void onVideoSizeChangedSafeCall(int width, int height) {
            if (onVideoSizeChangedListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    PlayerLogger.i("QHVCPlayer", "onVideoSizeChangedSafeCall" + width + " " + height);
                    onVideoSizeChangedListener.onVideoSizeChanged(handle, width, height);
                }
            }
        }

        private boolean onErrorSafeCall(int what, int extra) {
            if (onErrorListener != null) {
                // handle不合法的时候也要回出error
                return onErrorListener.onError(getHandle(), what, extra);
            } else {
                // With no listener, the error is reported as not handled.
                return false;
            }
        }

        private void onInfoSafeCall(int what, int extra) {
            if (onInfoListener != null) {
                int handle = getHandle();
                // handle为0的时候一般不回调，2010 事件除外
                if (handle != 0 || what == 2010) {
                    onInfoListener.onInfo(handle, what, extra);
                }
            }
        }

        private void onCustomizeSeiMetaSafeCall(byte[] seiData, byte[] metaData) {
            if (onCustomizeSeiMetaListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onCustomizeSeiMetaListener.onCustomizeSeiMeta(handle, seiData, metaData);
                }
            }
        }

        private void setOnProgressChangeSafeCall(int percent, int updateType) {
            if (onProgressChangeListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onProgressChangeListener.onProgressChange(handle, percent, updateType);
                }
            }
        }

        private void onUserDefinedDataSafeCall(byte[] userDefindeData) {
            if (onUserDefinedDataListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onUserDefinedDataListener.onUserDefinedData(handle, userDefindeData);
                }
            }
        }

        private void onPlayerNetStatsSafeCall(long receivedBytes, long receivedAudioBytes, long receivedVideoBytes, long playingTs,
                                              long bufferingTs, long fpsTime, long videoDecodeTime, long videoFps, long audioDecodeTime) {
            if (onPlayerNetStatsListener != null) {
                int handle = getHandle();
                if (handle != 0) {
                    onPlayerNetStatsListener.onPlayerNetStats(handle, receivedBytes, receivedAudioBytes, receivedVideoBytes, playingTs, bufferingTs, fpsTime, videoDecodeTime, videoFps, audioDecodeTime);
                }
            }
        }

        private void onAudioFrameDataSafeCall(int sampleRate, int bitsPerSample, int channels, ByteBuffer data, long timestamp) {
            if (onAudioPCMListener == null) return;
            int handle = getHandle();
            if (handle == 0) return;

            // Audio info is fetched on the first frame and reused for later frames. A non-zero
            // return is only logged, and the object is kept.
            if (audioInfo == null) {
                audioInfo = new AudioInfo();
                int ret = qhvcPlayer.getAudioInfo(audioInfo);
                if (ret != 0) {
                    PlayerLogger.d("QHVCPlayer", "get audio info failed. ret = " + ret);
                }
            }

            if (audioInfo != null) {
                ((Buffer) data).position(0);
                ((Buffer) data).limit(channels);
                // The field is volatile and may be cleared from another thread after the first
                // check, so it is read again before the call.
                if (onAudioPCMListener != null) {
                    onAudioPCMListener.onAudioPCM(handle, sampleRate, data, timestamp, audioInfo.getChannel(), audioInfo.getSampleRate(), audioInfo.getBitsPerSample());
                }
            }
        }
    }
}
