/*
 * Adapts an Android MediaPlayer to the Video2BaseSurface.PlayerInterface contract: control calls
 * go straight to the player, and its prepared, completion, error and size callbacks are relayed to
 * one PlayerListener. The instance owns both the player and the Surface it builds around a
 * SurfaceTexture, and release() frees both; afterwards every control method does nothing because
 * mPlayer is null.
 */
package com.bralefen.video_render;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;

import com.bribenor.Video2BaseSurface;

import java.io.IOException;

public class MediaPlayerInterface implements Video2BaseSurface.PlayerInterface, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Receiver of relayed callbacks; while null, player events are dropped.
     */
    public Video2BaseSurface.PlayerListener mListener;
    private MediaPlayer mPlayer;
    /**
     * Surface created by setSurface from the caller's texture; this class is responsible for
     * releasing it.
     */
    public Surface mSurface;

    public MediaPlayerInterface() {
        mPlayer = new MediaPlayer();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if(mListener != null){
            mListener.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if(mListener != null){
            return mListener.onError(what, extra);
        }
        // Without a listener the error is reported as unhandled, which MediaPlayer answers by
        // calling onCompletion.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if(mListener != null){
            mListener.onPrepared();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        if(mListener != null){
            mListener.onVideoSizeChanged(width, height);
        }
    }

    @Override
    public void pause() {
        if(null != mPlayer){
            mPlayer.pause();
        }
    }

    @Override
    public void prepareAsync() {
        if(mPlayer != null){
            mPlayer.prepareAsync();
        }
    }

    public void release() {
        mListener = null;
        if(mSurface != null){
            mSurface.release();
            mSurface = null;
        }
        if(mPlayer != null){
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void reset() {
        if(mPlayer != null){
            mPlayer.reset();
        }
    }

    @Override
    public void restart() {
        // MediaPlayer.start also resumes a paused player, so this continues from the current
        // position rather than rewinding.
        if(mPlayer != null){
            mPlayer.start();
        }
    }

    @Override
    public boolean setDataSource(String s) {
        if(mPlayer != null){
            try {
                mPlayer.setDataSource(s);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // False both after release and when the source cannot be opened.
        return false;
    }

    @Override
    public void setListener(Video2BaseSurface.PlayerListener listener) {
        mListener = listener;
        if(mPlayer != null){
            // This object is registered as the player's callback target only while a listener
            // exists; a null listener detaches all four callbacks.
            if(listener != null){
                mPlayer.setOnPreparedListener(this);
                mPlayer.setOnCompletionListener(this);
                mPlayer.setOnErrorListener(this);
                mPlayer.setOnVideoSizeChangedListener(this);
            }else{
                mPlayer.setOnPreparedListener(null);
                mPlayer.setOnCompletionListener(null);
                mPlayer.setOnErrorListener(null);
                mPlayer.setOnVideoSizeChangedListener(null);
            }
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if(mPlayer != null){
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public boolean setSurface(SurfaceTexture s) {
        // The previous Surface is released before being replaced, and a null texture leaves
        // mSurface null so the player's video output is detached.
        if(mSurface != null){
            mSurface.release();
            mSurface = null;
        }
        if(s != null){
            mSurface = new Surface(s);
        }
        if(mPlayer != null){
            mPlayer.setSurface(mSurface);
        }
        // Reports success in every case, even after release.
        return true;
    }

    @Override
    public void start() {
        if(mPlayer != null){
            mPlayer.start();
        }
    }

    @Override
    public void stop() {
        if(mPlayer != null){
            mPlayer.stop();
        }
    }
}
