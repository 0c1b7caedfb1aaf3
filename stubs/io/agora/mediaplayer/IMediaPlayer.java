// Stand-in for the Agora SDK's media player (a stream player inside the engine): the members the
// app calls. RtcEngine.createMediaPlayer hands out the stand-in implementation.
package io.agora.mediaplayer;

import io.agora.mediaplayer.data.MediaStreamInfo;

public interface IMediaPlayer {
    int getMediaPlayerId();

    int open(String url, long startPos);

    int play();

    int mute(boolean muted);

    int setLoopCount(int loopCount);

    int setRenderMode(int renderMode);

    MediaStreamInfo getStreamInfo(int index);

    int registerPlayerObserver(IMediaPlayerObserver observer);

    int unRegisterPlayerObserver(IMediaPlayerObserver observer);

    int destroy();
}
