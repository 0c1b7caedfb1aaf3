// Stand-in for the Agora RTC engine (a native audio/video engine that cannot run here). It keeps
// what the app sets (channel, uid, mute flags, video canvases, encoder settings, token, publish
// URLs) and reports to the app's event handler, on its own event thread as the real engine does:
// a join succeeds and the members of the same channel in this process see each other join and
// go offline (a member in the audience role is seen by nobody: turning broadcaster it joins for
// the others, turning audience it goes offline); muting the local audio or video tells the other members; a local file mixed into
// the audio reports its mixing state. No media is captured, sent or played.
package io.agora.rtc2;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.mediaplayer.Constants.MediaPlayerError;
import io.agora.mediaplayer.Constants.MediaPlayerState;
import io.agora.mediaplayer.IMediaPlayer;
import io.agora.mediaplayer.IMediaPlayerObserver;
import io.agora.mediaplayer.data.MediaStreamInfo;
import io.agora.rtc2.IRtcEngineEventHandler.REMOTE_AUDIO_STATE;
import io.agora.rtc2.IRtcEngineEventHandler.REMOTE_AUDIO_STATE_REASON;
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_ERROR;
import io.agora.rtc2.IRtcEngineEventHandler.RTMP_STREAM_PUBLISH_STATE;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public class RtcEngine {

    /** Channels joined by the engines of this process: channel name to members by uid. */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();
    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtcEngineEvents");
        t.setDaemon(true);
        return t;
    });
    private static RtcEngine instance;
    private static int nextMediaPlayerId = 1;

    private IRtcEngineEventHandler handler;
    private String appId;
    private String channel;
    private int uid;
    private long joinedAt;
    private String token;
    private boolean localAudioMuted;
    /** 1 broadcaster (every member of a channel until set otherwise), 2 audience. */
    private int clientRole = 1;
    private boolean localVideoEnabled = true;
    private boolean allRemoteAudioMuted;
    private boolean allRemoteVideoMuted;
    private final Set<Integer> mutedRemoteAudio = new HashSet<>();
    private final Set<Integer> mutedRemoteVideo = new HashSet<>();
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private VideoEncoderConfiguration encoderConfiguration;
    private IVideoFrameObserver videoFrameObserver;
    private boolean previewing;
    private final List<String> publishUrls = new ArrayList<>();
    private IDirectCdnStreamingEventHandler cdnHandler;

    protected RtcEngine() {
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        RtcEngine engine = new RtcEngine();
        engine.handler = config.mEventHandler;
        engine.appId = config.mAppId;
        instance = engine;
        return engine;
    }

    /** Destroys the engine made last: it leaves its channel and reports nothing more. */
    public static synchronized void destroy() {
        RtcEngine engine = instance;
        instance = null;
        if (engine != null) {
            engine.leave(false);
            engine.handler = null;
        }
    }

    /**
     * Gives only the text "error " plus the code, such as "error -2", while the SDK returns a
     * readable description of the error.
     */
    public static String getErrorDescription(int error) {
        return "error " + error;
    }

    private void post(IRtcEngineEventHandler target, java.util.function.Consumer<IRtcEngineEventHandler> event) {
        if (target != null) {
            EVENTS.execute(() -> event.accept(target));
        }
    }

    private int elapsed() {
        return (int) (System.currentTimeMillis() - joinedAt);
    }

    public int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        List<RtcEngine> others;
        synchronized (CHANNELS) {
            if (channel != null) {
                return Constants.ERR_JOIN_CHANNEL_REJECTED;
            }
            Map<Integer, RtcEngine> members = CHANNELS.computeIfAbsent(channelId, k -> new LinkedHashMap<>());
            // A uid of 0 takes the lowest uid from 1 that no member of the channel holds, e.g.
            // members 1 and 2 give 3, whereas the SDK assigns a random one.
            if (uid == 0) {
                uid = 1;
                while (members.containsKey(uid)) uid++;
            }
            others = new ArrayList<>(members.values());
            members.put(uid, this);
            this.channel = channelId;
            this.uid = uid;
            this.token = token;
            this.joinedAt = System.currentTimeMillis();
        }
        final int joinedUid = uid;
        post(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, Constants.CONNECTION_CHANGED_CONNECTING));
        post(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, Constants.CONNECTION_CHANGED_JOIN_SUCCESS));
        post(handler, h -> h.onJoinChannelSuccess(channelId, joinedUid, elapsed()));
        for (RtcEngine other : others) {
            if (other.clientRole == 1) post(handler, h -> h.onUserJoined(other.uid, 0));
            if (clientRole == 1) post(other.handler, h -> h.onUserJoined(joinedUid, other.elapsed()));
        }
        return 0;
    }

    public int leaveChannel() {
        leave(true);
        return 0;
    }

    /**
     * The options are ignored, so stopMicrophoneRecording has no effect here, unlike the SDK's
     * call.
     */
    public int leaveChannel(LeaveChannelOptions options) {
        return leaveChannel();
    }

    private void leave(boolean report) {
        List<RtcEngine> others;
        final int leftUid = uid;
        synchronized (CHANNELS) {
            if (channel == null) {
                return;
            }
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            members.remove(uid);
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
            others = new ArrayList<>(members.values());
            channel = null;
            publishUrls.clear();
            remoteCanvases.clear();
        }
        if (report) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = elapsed() / 1000;
            post(handler, h -> h.onLeaveChannel(stats));
            post(handler, h -> h.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, Constants.CONNECTION_CHANGED_LEAVE_CHANNEL));
        }
        for (RtcEngine other : others) {
            if (clientRole == 1) post(other.handler, h -> h.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
        }
    }

    private List<RtcEngine> othersInChannel() {
        synchronized (CHANNELS) {
            List<RtcEngine> others = new ArrayList<>();
            Map<Integer, RtcEngine> members = channel == null ? null : CHANNELS.get(channel);
            if (members != null) {
                for (RtcEngine e : members.values()) {
                    if (e != this) others.add(e);
                }
            }
            return others;
        }
    }

    public int renewToken(String token) {
        if (token == null || token.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        this.token = token;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        REMOTE_AUDIO_STATE state = muted ? REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_STOPPED : REMOTE_AUDIO_STATE.REMOTE_AUDIO_STATE_DECODING;
        REMOTE_AUDIO_STATE_REASON reason = muted ? REMOTE_AUDIO_STATE_REASON.REMOTE_AUDIO_REASON_REMOTE_MUTED : REMOTE_AUDIO_STATE_REASON.REMOTE_AUDIO_REASON_REMOTE_UNMUTED;
        for (RtcEngine other : othersInChannel()) {
            post(other.handler, h -> h.onRemoteAudioStateChanged(uid, state, reason, other.elapsed()));
        }
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        localVideoEnabled = enabled;
        int state = enabled ? Constants.REMOTE_VIDEO_STATE_DECODING : Constants.REMOTE_VIDEO_STATE_STOPPED;
        int reason = enabled ? Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED : Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_MUTED;
        for (RtcEngine other : othersInChannel()) {
            post(other.handler, h -> h.onRemoteVideoStateChanged(uid, state, reason, other.elapsed()));
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        allRemoteAudioMuted = muted;
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        allRemoteVideoMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) mutedRemoteAudio.add(uid); else mutedRemoteAudio.remove(uid);
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        if (muted) mutedRemoteVideo.add(uid); else mutedRemoteVideo.remove(uid);
        return 0;
    }

    /**
     * Returns 0 with no effect, while the SDK's call silences the recorded microphone signal.
     */
    public int muteRecordingSignal(boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        if (localCanvas != null) {
            localCanvas.renderMode = renderMode;
            localCanvas.mirrorMode = mirrorMode;
        }
        return 0;
    }

    /**
     * The observer is kept but never called, as no frames exist here, while the SDK hands it
     * captured and remote video frames.
     */
    public boolean registerVideoFrameObserver(IVideoFrameObserver observer) {
        videoFrameObserver = observer;
        return true;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * Returns 0 and changes nothing here, while the SDK's enableVideo turns on the video module.
     */
    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    /**
     * Unlike the SDK, no onClientRoleChanged reaches this engine's own handler when the role
     * changes; only the other members hear of it.
     */
    public int setClientRole(int role) {
        if (role != 1 && role != 2) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        boolean changed = clientRole != role;
        clientRole = role;
        if (changed) {
            for (RtcEngine other : othersInChannel()) {
                if (role == 1) {
                    post(other.handler, h -> h.onUserJoined(uid, other.elapsed()));
                } else {
                    post(other.handler, h -> h.onUserOffline(uid, Constants.USER_OFFLINE_BECOME_AUDIENCE));
                }
            }
        }
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setVoiceBeautifierPreset(int preset) {
        return 0;
    }

    public int setAudioEffectPreset(int preset) {
        return 0;
    }

    /** Audio mixing states and reasons as the engine reports them. */
    private static final int AUDIO_MIXING_STATE_PLAYING = 710;
    private static final int AUDIO_MIXING_STATE_PAUSED = 711;
    private static final int AUDIO_MIXING_STATE_STOPPED = 713;
    private static final int AUDIO_MIXING_STATE_FAILED = 714;
    private static final int AUDIO_MIXING_REASON_CAN_NOT_OPEN = 701;
    private static final int AUDIO_MIXING_REASON_OK = 0;

    /** The local file mixed into the engine's audio (none is played), its state and volume. */
    private String mixingFile;
    private int mixingState = AUDIO_MIXING_STATE_STOPPED;
    private int mixingVolume = 100;

    private void setMixingState(int state, int reason) {
        mixingState = state;
        post(handler, h -> h.onAudioMixingStateChanged(state, reason));
    }

    /** Starts mixing a local file; a file that cannot be opened fails. */
    public int startAudioMixing(String filePath, boolean loopback, int cycle) {
        // Only a readable local file opens here, so an online URL, which the SDK accepts, fails
        // with reason 701; loopback and cycle are ignored and no state follows when play would
        // end.
        if (filePath == null || !new java.io.File(filePath).canRead()) {
            mixingFile = null;
            setMixingState(AUDIO_MIXING_STATE_FAILED, AUDIO_MIXING_REASON_CAN_NOT_OPEN);
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingFile = filePath;
        setMixingState(AUDIO_MIXING_STATE_PLAYING, AUDIO_MIXING_REASON_OK);
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_PLAYING) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        setMixingState(AUDIO_MIXING_STATE_PAUSED, AUDIO_MIXING_REASON_OK);
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingState != AUDIO_MIXING_STATE_PAUSED) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        setMixingState(AUDIO_MIXING_STATE_PLAYING, AUDIO_MIXING_REASON_OK);
        return 0;
    }

    public int stopAudioMixing() {
        if (mixingFile == null) {
            return 0;
        }
        mixingFile = null;
        setMixingState(AUDIO_MIXING_STATE_STOPPED, AUDIO_MIXING_REASON_OK);
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        mixingVolume = volume;
        return 0;
    }

    /**
     * Checks only that a path is given; no file is loaded and, for playEffect, no
     * onAudioEffectFinished follows, unlike the SDK.
     */
    public int preloadEffect(int soundId, String filePath) {
        return filePath == null || filePath.isEmpty() ? Constants.ERR_INVALID_ARGUMENT : 0;
    }

    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        return filePath == null || filePath.isEmpty() ? Constants.ERR_INVALID_ARGUMENT : 0;
    }

    /** Pushes the channel's stream to a CDN address: reported running to the event handler. */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        if (channel == null) {
            return Constants.ERR_NOT_READY;
        }
        // The state goes straight to running, skipping the SDK's connecting state, and
        // transcodingEnabled is ignored.
        publishUrls.add(url);
        post(handler, h -> h.onRtmpStreamingStateChanged(url, RTMP_STREAM_PUBLISH_STATE.RTMP_STREAM_PUBLISH_STATE_RUNNING,
                RTMP_STREAM_PUBLISH_ERROR.RTMP_STREAM_PUBLISH_ERROR_OK));
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        if (url == null || !publishUrls.remove(url)) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        post(handler, h -> h.onRtmpStreamingStateChanged(url, RTMP_STREAM_PUBLISH_STATE.RTMP_STREAM_PUBLISH_STATE_IDLE,
                RTMP_STREAM_PUBLISH_ERROR.RTMP_STREAM_PUBLISH_ERROR_OK));
        return 0;
    }

    public int setDirectCdnStreamingVideoConfiguration(VideoEncoderConfiguration config) {
        encoderConfiguration = config;
        return 0;
    }

    public int setDirectCdnStreamingAudioConfiguration(int profile) {
        return 0;
    }

    /** Pushes the local tracks straight to a CDN address: reported running to the given handler. */
    public int startDirectCdnStreaming(IDirectCdnStreamingEventHandler eventHandler, String publishUrl,
                                       DirectCdnStreamingMediaOptions options) {
        if (eventHandler == null || publishUrl == null || publishUrl.isEmpty()) {
            return Constants.ERR_INVALID_ARGUMENT;
        }
        cdnHandler = eventHandler;
        // The options are ignored and onDirectCdnStreamingStats is never called here, unlike the
        // SDK.
        EVENTS.execute(() -> eventHandler.onDirectCdnStreamingStateChanged(DirectCdnStreamingState.RUNNING,
                DirectCdnStreamingError.OK, publishUrl));
        return 0;
    }

    public int stopDirectCdnStreaming() {
        IDirectCdnStreamingEventHandler eventHandler = cdnHandler;
        cdnHandler = null;
        if (eventHandler != null) {
            EVENTS.execute(() -> eventHandler.onDirectCdnStreamingStateChanged(DirectCdnStreamingState.STOPPED,
                    DirectCdnStreamingError.OK, ""));
        }
        return 0;
    }

    public IMediaPlayer createMediaPlayer() {
        synchronized (RtcEngine.class) {
            return new MediaPlayer(nextMediaPlayerId++);
        }
    }

    /**
     * A player that opens a source and plays it in name only: an empty address fails, any other
     * opens, then plays; mute and loop settings are kept.
     */
    private static class MediaPlayer implements IMediaPlayer {
        private final int id;
        private final List<IMediaPlayerObserver> observers = new ArrayList<>();
        private MediaPlayerState state = MediaPlayerState.PLAYER_STATE_IDLE;
        private boolean muted;
        private int loopCount;
        private int renderMode;

        MediaPlayer(int id) {
            this.id = id;
        }

        private void setState(MediaPlayerState newState, MediaPlayerError error) {
            state = newState;
            for (IMediaPlayerObserver observer : new ArrayList<>(observers)) {
                EVENTS.execute(() -> observer.onPlayerStateChanged(newState, error));
            }
        }

        public int getMediaPlayerId() {
            return id;
        }

        public int open(String url, long startPos) {
            if (url == null || url.isEmpty()) {
                setState(MediaPlayerState.PLAYER_STATE_FAILED, MediaPlayerError.PLAYER_ERROR_INVALID_ARGUMENTS);
                return Constants.ERR_INVALID_ARGUMENT;
            }
            // Opening completes at once for any non-empty address without reading the source, so
            // even an unreachable one reaches OPEN_COMPLETED, where the SDK would report a
            // failure.
            setState(MediaPlayerState.PLAYER_STATE_OPENING, MediaPlayerError.PLAYER_ERROR_NONE);
            setState(MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED, MediaPlayerError.PLAYER_ERROR_NONE);
            return 0;
        }

        public int play() {
            if (state != MediaPlayerState.PLAYER_STATE_OPEN_COMPLETED) {
                return Constants.ERR_NOT_READY;
            }
            // Playing never advances: no onPositionChanged or onCompleted is sent here, unlike the
            // SDK.
            setState(MediaPlayerState.PLAYER_STATE_PLAYING, MediaPlayerError.PLAYER_ERROR_NONE);
            return 0;
        }

        public int mute(boolean muted) {
            this.muted = muted;
            return 0;
        }

        public int setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return 0;
        }

        public int setRenderMode(int renderMode) {
            this.renderMode = renderMode;
            return 0;
        }

        public MediaStreamInfo getStreamInfo(int index) {
            // Fixed answers: index 0 gives a video stream and 1 an audio stream whatever the
            // source holds, and any other index gives null.
            if (state != MediaPlayerState.PLAYER_STATE_PLAYING || index < 0 || index > 1) {
                return null;
            }
            MediaStreamInfo info = new MediaStreamInfo();
            info.streamIndex = index;
            info.mediaStreamType = index;
            return info;
        }

        public int registerPlayerObserver(IMediaPlayerObserver observer) {
            observers.add(observer);
            return 0;
        }

        public int unRegisterPlayerObserver(IMediaPlayerObserver observer) {
            observers.remove(observer);
            return 0;
        }

        public int destroy() {
            observers.clear();
            state = MediaPlayerState.PLAYER_STATE_IDLE;
            return 0;
        }
    }
}
