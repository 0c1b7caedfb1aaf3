/*
 * Keeps a list of subtitle tracks, the selected index, a video path and a font config, and hands
 * the selected track to a QHVCSubtitleProducer whenever a track is set or switched. Once per GL
 * frame, drawSubtitle asks the producer for a texture at the player's current position and blends
 * it over the frame. The view path and font config must be set before setSubtitles or
 * switchSubtitles, or loading stops after starting the producer thread. All methods except
 * useSubtitle lock the manager, and the two GL methods must run where a GL context is current.
 */
package com.qihoo.videocloud.subtitle;

import android.opengl.GLES20;
import android.text.TextUtils;

import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.livecloud.view.elgcore.BaseShader;
import com.qihoo.videocloud.QHVCPlayer;

public class QHVCSubtitleManager {
    private String[] mArraySubtitles;
    private String mVideoPath;
    private String mFontConfig;

    private QHVCSubtitleProducer mSubProducer = new QHVCSubtitleProducer();
    private BaseShader baseShader;
    private QHVCPlayer mPlayer;

    /**
     * -1 means no texture is held; drawSubtitle and freeGLSource delete a held texture before
     * replacing or dropping it.
     */
    private int mSubtitleTextId = -1; //当前字幕文本的Texture

    private int mCurrentIndex; //字幕数组的下标
    private boolean mUseSubtitle = false;

    public synchronized void destory() {
        mUseSubtitle = false;
        mSubProducer.unInitThread();
    }

    /**
     * Always returns 0; a producer that is not created or a missing player yields -1, so nothing
     * is drawn and any previous texture is deleted.
     */
    public synchronized int drawSubtitle() {
        int subTextId = -1;

        if (mSubProducer.isCreate() && mPlayer != null) {
            subTextId = mSubProducer.getTextureByTime(mPlayer.getCurrentPosition());
        }

        // The old texture is deleted whenever the id changes, including to -1: previous 5 and new
        // 7 deletes 5, while previous 5 and new 5 keeps it.
        if (mSubtitleTextId != subTextId && mSubtitleTextId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{mSubtitleTextId}, 0);
        }

        if (subTextId >= 0) {
            if (baseShader == null) {
                baseShader = new BaseShader();
            }
            GLES20.glEnable(GLES20.GL_BLEND);
            // Source colour is taken unscaled, so the subtitle texture is treated as premultiplied
            // alpha.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            baseShader.onDraw(subTextId, 0, 0, 0, 0, 0);
        }

        mSubtitleTextId = subTextId;
        return 0;
    }

    public synchronized void freeGLSource() {
        if (baseShader != null) {
            baseShader.releaseShader();
            baseShader = null;
        }

        if (mSubtitleTextId >= 0) {
            GLES20.glDeleteTextures(1, new int[]{mSubtitleTextId}, 0);
            mSubtitleTextId = -1;
        }
    }

    public synchronized int setFontConfig(String fontpath) {
        mFontConfig = fontpath;
        return 0;
    }

    public synchronized void setPlayer(QHVCPlayer player) {
        mPlayer = player;
    }

    /**
     * An index out of range is still stored; loadAsync then returns without loading.
     */
    public synchronized int setSubtitles(String[] text, int index) {
        mArraySubtitles = text;
        mCurrentIndex = index;
        mUseSubtitle = true;
        loadAsync();
        return 0;
    }

    public synchronized int setVideoPath(String path) {
        mVideoPath = path;
        return 0;
    }

    public synchronized int switchSubtitles(int newIndex) {
        // Reselecting the current index returns -1 and does not reload.
        if (mCurrentIndex == newIndex) {
            return -1;
        }
        if (mArraySubtitles == null) {
            PlayerLogger.e("LiveCloudPlayer", "QHVCSubtitleManager switchSubtitles failed mArraySubtitles==null");
            return -1;
        }

        // Indexes past the end are rejected here, while negatives fall through to the branch
        // below.
        if (newIndex > (mArraySubtitles.length - 1)) {
            PlayerLogger.e("LiveCloudPlayer", "QHVCSubtitleManager switchSubtitles failed 数组越界");
            return -1;
        }

        // A negative index goes to destrory() and is stored as mCurrentIndex.
        if (newIndex < 0) {
            mSubProducer.destrory();
            mCurrentIndex = newIndex;
        } else {
            mCurrentIndex = newIndex;
            loadAsync();
        }

        return 0;
    }


    public boolean useSubtitle() {
        return mUseSubtitle;
    }

    /**
     * Runs under the caller's lock.
     */
    private void loadAsync() {
        if (mArraySubtitles == null || mCurrentIndex >= mArraySubtitles.length || mCurrentIndex < 0) {
            return;
        }

        // The thread starts before the path, font and track checks, so it runs even when the load
        // is abandoned.
        mSubProducer.initThread();

        if (TextUtils.isEmpty(mVideoPath) || TextUtils.isEmpty(mFontConfig) || TextUtils.isEmpty(mArraySubtitles[mCurrentIndex])) {
            PlayerLogger.e("LiveCloudPlayer", "QHVCSubtitleManager loadAsync failed " + mVideoPath);
            return;
        }

        mSubProducer.setFontConfig(mFontConfig);
        mSubProducer.setSubtitles(mArraySubtitles[mCurrentIndex]);
        mSubProducer.create(mVideoPath);
    }
}
