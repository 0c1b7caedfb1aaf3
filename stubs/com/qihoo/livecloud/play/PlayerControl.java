package com.qihoo.livecloud.play;

import android.content.Context;
import android.view.Surface;

import com.qihoo.livecloud.config.PlayerSettings;
import com.qihoo.livecloud.play.callback.PlayerCallback;
import com.qihoo.videocloud.model.MediaInformation;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the Qihoo player engine's JNI control (libjplayer is a native decoder that does not
 * run here). It keeps the settings the player hands it and answers the player's queries from
 * them; it decodes nothing. A local file opened as a video on demand is "played" for PLAY_MS: the
 * engine reports the video ready, then the end of the stream; streams send no engine messages.
 */
public class PlayerControl {

    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    public static final int PLAY_MS = 2000;
    private static final int MSG_VIDEO_IS_READY = -999;
    private static final int MSG_COMPLETE = -974;
    private static final android.os.Handler ENGINE = new android.os.Handler(android.os.Looper.getMainLooper());
    private static Context sAppContext;

    private PlayerCallback callback;
    private long playerId;
    private boolean mute;
    private float volume = 1.0f;
    private float playBackRate = 1.0f;
    private long position;
    private boolean inBackground;
    private String uid, cid, sn, sid;

    public static void setAppContext(Context context) {
        sAppContext = context;
    }

    public static String getNativeVersion() {
        return "";
    }

    private long open() {
        playerId = NEXT_ID.getAndIncrement();
        position = 0;
        return playerId;
    }

    public long openLivePlayer(int a, int b, int isHevc, HashMap<String, Object> streams) {
        return open();
    }

    public long openHls(String url, int type, int seekTo, boolean accurate, int flag) {
        final long id = open();
        position = seekTo;
        if (url != null && new java.io.File(url).isFile()) {
            ENGINE.postDelayed(() -> send(id, MSG_VIDEO_IS_READY), 100);
            ENGINE.postDelayed(() -> send(id, MSG_COMPLETE), PLAY_MS);
        }
        return id;
    }

    /** An engine message reaches the callback only while that player is still open. */
    private void send(long id, int command) {
        PlayerCallback cb = callback;
        if (cb != null && playerId == id) {
            cb.onPlayerMsg(id, command, 0, 0, 0);
        }
    }

    public long openVideoUrl(String url) {
        return open();
    }

    public int startLive(HashMap<String, Object> params) {
        return playerId == 0 ? -1 : 0;
    }

    public int close(int flag) {
        playerId = 0;
        return 0;
    }

    public int pause(int flag) {
        return 0;
    }

    public int seekTo(int msec, boolean accurate) {
        position = msec;
        return 0;
    }

    public long getPosition() {
        return position;
    }

    public long getCacheDuration() {
        return 0;
    }

    public long getcurrentstreamtime() {
        return position;
    }

    public int getAVSync(long id) {
        return 0;
    }

    public int getAudioVolumeHeight() {
        return mute ? 0 : -1;
    }

    public int getAudioInfo(long id, AudioInfo info) {
        return -1;
    }

    public int getMediaInformation(long id, MediaInformation info) {
        return -1;
    }

    public String getHwDecoderName() {
        return "";
    }

    public int getUseHwDecoder() {
        return 0;
    }

    public int getUseLent265dec(long id) {
        return 0;
    }

    public int getUseQy265dec(long id) {
        return 0;
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setPlayerId(long id) {
        this.playerId = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setSN(String sn) {
        this.sn = sn;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int setMute(boolean mute) {
        this.mute = mute;
        return 0;
    }

    public int setVolume(float volume) {
        this.volume = volume;
        return 0;
    }

    public float getVolume() {
        return volume;
    }

    public int setPlayBackRate(float rate) {
        this.playBackRate = rate;
        return 0;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public int setSurface(String from, long id, Surface surface) {
        return 0;
    }

    public void playerSetting(PlayerSettings settings) {
    }

    public void setPlayMode(int mode) {
    }

    public void setStreamType(int type) {
    }

    public void setTransport(int protocol) {
    }

    public int setDecryptKey(long id, String key, int type) {
        return 0;
    }

    public int setHttpHeader(long id, String header) {
        return 0;
    }

    public int setReferer(long id, String referer) {
        return 0;
    }

    public int setPreviewDuration(long id, int millis) {
        return 0;
    }

    public int enableAnalyzeSei(long id, int enable) {
        return 0;
    }

    public int enableBufferingLogic(long id, int enable) {
        return 0;
    }

    public int addToGroup(int group) {
        return 0;
    }

    public void setUseHwDecoderPriority(int flags, int hwDecodeType, String packageName) {
    }

    public int setUseLent265SoPath(long id, String path) {
        return 0;
    }

    public int setUseLent265dec(long id, int use) {
        return 0;
    }

    public int setUseQy265dec(long id, int use) {
        return 0;
    }

    public int stopCache(long[] timestamp, int flag) {
        return 0;
    }

    public int resumeCache() {
        return 0;
    }

    public int playSound() {
        return 0;
    }

    public int initRecorder(String filePath, String fmt, RecordConfig config) {
        return -1;
    }

    public int startRecorder() {
        return -1;
    }

    public int stopRecorder() {
        return 0;
    }

    public int startRecordAAC(ByteBuffer buffer, int size, long id) {
        return -1;
    }

    public int stopRecordAAC() {
        return 0;
    }

    public int writeStream(long id, int frameType, long pts, int dataLen, long refreshPtsMs, long dtsNs, int timeout,
                           long channelMask) {
        return -1;
    }
}
