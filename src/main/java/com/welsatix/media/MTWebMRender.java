/*
 * Plays a media URL onto an Android Surface through SGEntry players and reports their events to a
 * RenderListener. initWithInfo builds the main player, and optionally a second looping player for
 * the cache URL, then starts the main one. mCurPlayer tracks whichever player was started last,
 * and pause, resume, seekTo and setSurface act only on it. Both players share one SGPlayerListen,
 * whose total-completion callback hands playback from the main player to the cache player once
 * when one exists, and otherwise reports completion. The last Surface given is kept in
 * mPlayerSurface and reattached whenever a player asks for it or is prepared; release detaches and
 * frees both players.
 */
package com.welsatix.media;

import android.view.Surface;

import com.welsatix.cocos2dx.MTCocosLogger;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;
import com.aldania.entry.SGEntry;
import com.aldania.player.SGPlayerInfo;
import com.aldania.player.SGPlayerListen;

import java.nio.ByteBuffer;

public class MTWebMRender {

    private static final String TAG = "MTWebMRender";

    private long m_InitTime;
    private Surface mPlayerSurface;
    private String m_Url, m_CacheUrl;
    /**
     * mPlayer streams m_Url, mLocalPlayer plays the cache URL and exists only when a cache URL is
     * given with zero repeats, and mCurPlayer is whichever of them beginPlayer started last.
     */
    private SGEntry mCurPlayer, mPlayer, mLocalPlayer;

    /**
     * Makes the switch to mLocalPlayer happen at most once per initWithInfo.
     */
    private boolean mIsLocalPlayerBegin = false;

    private RenderListener m_Listener;

    /**
     * Shared by every player created here, so callbacks from the main player and the cache player
     * both arrive in this one object.
     */
    private SGPlayerListen mPlayerListener = new SGPlayerListen() {
        @Override
        public void onErr(int i_nIdx, int what, int extra) {
            MTLog.i(TAG, "onErr entry: i_nIdx:" + i_nIdx + ", what:" + what + ", extra:" + extra);
            if (m_Listener != null)
                m_Listener.onError(i_nIdx, what, extra);
        }

        @Override
        public void onPlayerBuffering(int percent) {
            MTLog.i(TAG, "onPlayerBuffering entry: percent:" + percent);
            if (m_Listener != null)
                m_Listener.onBuffering(percent);
        }

        @Override
        public void onRendVideoData(int nIdx, ByteBuffer pYUVData, int width, int height, int linesize) {
        }

        @Override
        public void onSeekAnotherSeg(int i_nIdx) {

        }

        @Override
        public void onQuerySurface(int nIdx) {
            // Reattaches the saved surface on request; nothing happens if no surface has been
            // given yet.
            if (mCurPlayer != null && mPlayerSurface != null) {
                mCurPlayer.setSurface(mPlayerSurface);
            }
        }

        @Override
        public void onSegComplete(int i_nIdx) {
            MTLog.i(TAG, "onSegComplete entry");
        }

        @Override
        public void onSegInfo(int i_nIdx, int i_nWhat, int i_nDeatil) {
            // Only index 0 is reported, so info events from other indexes are ignored.
            if (i_nIdx == 0) {
                if (3 == i_nWhat) {//第一帧
                    if (m_Listener != null)
                        m_Listener.onFirstFrame();
                }
            }
        }

        @Override
        public void onSegPrepared(int i_nIdx, int duration, int i_nWidth) {
            // The elapsed time is measured from the end of initWithInfo, where m_InitTime is set.
            MTLog.i(TAG, "onSegPrepared entry, time:" + (System.currentTimeMillis() - m_InitTime));

            if (mCurPlayer != null && mPlayerSurface != null) {
                mCurPlayer.setSurface(mPlayerSurface);
            }

            if (m_Listener != null)
                m_Listener.onReady(duration, i_nWidth);
        }

        @Override
        public void onSegTotalComplete() {
            MTLog.i(TAG, "onSegTotalComplete entry");
            // On the first total completion with a cache player waiting, the main player is reset
            // and loses its surface before the cache player starts on that surface.
            if (mLocalPlayer != null && !mIsLocalPlayerBegin) {
                mPlayer.reset();
                mPlayer.setSurface(null);
                int nRet = beginPlayer(mLocalPlayer);
                if (nRet != 0) {
                    MTCocosLogger.logError("start local player error:", nRet, TAG);
                }
                // Set even when begin failed, so the next total completion goes to onComplete
                // instead of retrying.
                mIsLocalPlayerBegin = true;
            } else {
                if (m_Listener != null)
                    m_Listener.onComplete();
                MTLog.i(TAG, "onSegTotalComplete entry, notify ui");
            }
        }
    };

    /**
     * Starts from time 0, and even when begin returns an error it still attaches the surface and
     * makes this the current player; the error is only logged and returned.
     */
    private int beginPlayer(SGEntry entry) {
        int nRet = entry.begin(0);
        if (nRet != 0) {
            MTCocosLogger.logError("player begin err:", nRet, TAG);
        }

        if (mPlayerSurface != null) {
            entry.setSurface(mPlayerSurface);
        }

        mCurPlayer = entry;
        return nRet;
    }

    /**
     * Only a valid cache URL is passed on, so the cache player, created with an empty string, gets
     * none; mainref and a zero time offset are set on every player.
     */
    private SGEntry createNewPlayer(String strUrl, String strCacheUrl) {
        SGEntry entry = new SGEntry(0);
        entry.set_listen(mPlayerListener);

        SGPlayerInfo modinfo = new SGPlayerInfo();
        modinfo.setUrl(strUrl);
        if (MTUtils.isValidString(strCacheUrl))
            modinfo.setCacheUrl(strCacheUrl);
        modinfo.setRangeStart(0);
        modinfo.setRangeEnd(0);
        modinfo.setCodecStyle(0);
        modinfo.setCacheLevel(1);
        entry.addMedia(modinfo);
        entry.set_mainref(true);
        entry.set_time_off(0L);

        return entry;
    }

    /**
     * Returns -19 for an invalid URL before touching any state, -266242 if anything throws during
     * setup, and otherwise the main player's begin result.
     */
    public int initWithInfo(String strUrl, String strCacheUrl, Surface pSurface, int nRepeatTimes, RenderListener listener) {
        if (!MTUtils.isValidString(strUrl))
            return -19;

        MTLog.i(TAG, "initWithInfo entry, url:" + strUrl + ", repeatTimes:" + nRepeatTimes);

        int nRet = 0;
        long l_StartInitTime = System.currentTimeMillis();
        try {
            m_Url = strUrl;
            m_CacheUrl = strCacheUrl;
            mPlayerSurface = pSurface;
            m_Listener = listener;

            mPlayer = createNewPlayer(m_Url, m_CacheUrl);

            // With zero repeats and a cache URL, the main player plays once and the looping cache
            // player takes over later from onSegTotalComplete.
            if (MTUtils.isValidString(m_CacheUrl) && nRepeatTimes == 0) {
                mLocalPlayer = createNewPlayer(m_CacheUrl, "");
                mLocalPlayer.setLooping(true);
                mIsLocalPlayerBegin = false;
            } else {
                // queue the same media again for each extra repeat
                for (int i = 1; i < nRepeatTimes; i++) {
                    // Each pass adds one entry, so nRepeatTimes 3 runs i = 1 and 2 for three
                    // entries in all; a count of 1 or less adds none, and the added entries prefer
                    // the cache URL when it is valid.
                    SGPlayerInfo modinfo = new SGPlayerInfo();
                    modinfo.setUrl(MTUtils.isValidString(m_CacheUrl) ? m_CacheUrl : m_Url);
                    modinfo.setRangeStart(0);
                    modinfo.setRangeEnd(0);
                    modinfo.setCodecStyle(0);
                    modinfo.setCacheLevel(1);
                    mPlayer.addMedia(modinfo);
                }
                // Zero repeats without a cache URL loops the main player instead; a negative count
                // neither adds entries nor loops.
                if (nRepeatTimes == 0)
                    mPlayer.setLooping(true);
            }

            nRet = beginPlayer(mPlayer);
            m_InitTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return -266242;
        }
        // Logs only the setup time, from entry to just after the main player began.
        MTLog.i(TAG, "initWithInfo end, time:" + (m_InitTime - l_StartInitTime));
        return nRet;
    }

    public int pause() {
        MTLog.i(TAG, "pause entry");
        int nRet = 0;
        if (mCurPlayer != null) {
            // Detaches the surface before pausing; resume or setSurface attaches it again.
            mCurPlayer.setSurface(null);
            nRet = mCurPlayer.pause();
        }

        return nRet;
    }

    /**
     * Afterwards mCurPlayer is null, so pause, resume, seekTo and setSurface do nothing until
     * initWithInfo runs again.
     */
    public void release() {
        MTLog.i(TAG, "release entry");
        if (mPlayer != null) {
            mPlayer.setSurface(null);
            mPlayer.release();
            mPlayer = null;
        }
        if (mLocalPlayer != null) {
            mLocalPlayer.setSurface(null);
            mLocalPlayer.release();
            mLocalPlayer = null;
        }
        mCurPlayer = null;
        mPlayerSurface = null;
    }

    public int resume(Surface pSurface) {
        MTLog.i(TAG, "resume entry");
        int nRet = 0;
        if (mCurPlayer != null) {
            // A null argument keeps the surface stored earlier.
            if (pSurface != null)
                mPlayerSurface = pSurface;
            mCurPlayer.setSurface(mPlayerSurface);
            nRet = mCurPlayer.resume();
        }
        return nRet;
    }

    public void seekTo(int i_nTimeVal) {
        MTLog.i(TAG, "seekTo entry");
        if (mCurPlayer != null) {
            mCurPlayer.seekTo(i_nTimeVal);
        }
    }

    public int setSurface(Surface pSurface) {
        MTLog.i(TAG, "setSurface entry");
        // With no current player the given surface is not stored; the return value is always 0.
        if (mCurPlayer != null) {
            if (pSurface != null)
                mPlayerSurface = pSurface;
            mCurPlayer.setSurface(mPlayerSurface);
        }
        return 0;
    }

    /**
     * Every method is called from mPlayerListener, and onReady receives duration and width
     * straight from onSegPrepared.
     */
    public interface RenderListener {
        void onError(int i_nIdx, int what, int extra);

        void onReady(int duration, int i_nWidth);

        void onComplete();

        void onFirstFrame();

        void onBuffering(int percent);
    }
}
