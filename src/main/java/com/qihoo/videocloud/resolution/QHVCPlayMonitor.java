/*
 * Collects playback statistics that the player reports through stat(), and needSwitchResolution()
 * uses them to decide whether playback should move to the next entry of src. Cache-size reports
 * raise cacheNotFullCount when buffered data is low or grows slowly, and repeated buffering can
 * force that count to 3. A switch-result report calls resetStat, which clears the counters and
 * stamps mLastSwitchTick, so a cache-driven switch is refused for the next 3 seconds. A seek
 * report stops the next buffering start from being counted.
 */
package com.qihoo.videocloud.resolution;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.utils.PlayerLogger;

public class QHVCPlayMonitor {
    private static final String TAG = "QHVCPlayMonitor";

    public static final int STAT_CACHE_SIZE = 0;
    public static final int STAT_PLAY_POSITION = 1;
    public static final int STAT_DATA_SOURCE = 2;
    public static final int STAT_PLAYER_SWITCH_RESULT = 3;
    public static final int STAT_PLAYER_BUFFERING = 4;
    public static final int STAT_SET_RESOLUTION_ADAPT = 5;
    public static final int STAT_SEEK = 6;
    public static final int STAT_PLAYABCK_RATE = 7;

    private static final long VIDEO_DURATION = 0;
    private static final long DURATION_TO_END = 10*1000; //距离视频结束的时长设置

    private static final int CACHE_CHECK_THRESHOLD = 10 * 1000;
    private static final int CACHE_NOT_FULL_COUNT_MAX = 3;

    private final int maxCacheSize = 30 * 1000;
    private final int maxCheckCacheSize = CACHE_CHECK_THRESHOLD;

    private int lastCacheSize;//上次缓存
    private int currentCacheSize;//当前缓存
    private int duration; //当前播放的总时长，时间单位为毫秒
    private int playPos;  //播放当前时长，时间单位为毫秒
    private int cacheNotFullCount = 0;
    private int bufferingCount = 0;
    private boolean isFirstBuffering = true;//是否是第一次buffering
    private long firstBufferingStartTick = 0;
    private long firstBufferingUseTime = 0;
    private volatile boolean isSeek = false;//此值设置成true的时候表示会进行 Seek

    private volatile long mLastSwitchTick = 0;//上次切线路的tick

    private float mPlayBackRate = 1.0f;

    public int srcIdx;
    public String[] src;

    private int getCheckCacheThresholdValue() {
        // The threshold scales with playback speed, and rates below 1 count as 1; at rate 2.0 it
        // is 20000, and at rate 3.0 it would be 30000 but is capped to 25000.
        int threshold_check_cache = (int)(maxCheckCacheSize * (mPlayBackRate < 1.0f ? 1.0f : mPlayBackRate));
        if (threshold_check_cache > maxCheckCacheSize * 2.5)
            threshold_check_cache = (int)(maxCheckCacheSize * 2.5);
        return threshold_check_cache;
    }

    private boolean isCacheDecrease(){
        //缓存不足次数达到3次且当前缓存低于阈值时，认为缓存在减少
        boolean b = false;
        if (cacheNotFullCount >= 3 && currentCacheSize < CACHE_CHECK_THRESHOLD) {
            b = true;
        }

        return b;
    }

    private boolean isPlayPosValid() {
        PlayerLogger.d(TAG,"duration: "+duration + " position: "+playPos);
        // Zero means no position report has arrived since construction or the last resetStat.
        if (playPos == 0 || duration == 0) {
            return false;
        }

        // With duration 60000, playPos 45000 passes because 55000 < 60000, while playPos 52000
        // fails because 62000 is not below 60000.
        if (duration > 0 && (playPos + DURATION_TO_END < duration)) { //如果播放到视频末尾，就不能再进行切换了...
            return true;
        }

        return false;
    }

    private boolean isSourceValid(){
        // Only the entry after the current index is checked, so srcIdx of -1 tests src[0] and the
        // last index always fails.
        int idx = srcIdx + 1;
        return (src != null
                && idx >= 0 && idx < src.length
                && !TextUtils.isEmpty(src[idx]));
    }

    /**
     * Returns false without a context or network; with isOpenSrcValid false it returns true once
     * connected. Otherwise the next source must exist, and then either the adapt flag or a valid
     * position plus falling cache and more than 3000 ms since the last switch stamp is required.
     */
    public boolean needSwitchResolution(Context context, boolean isOpenSrcValid, boolean bIsResolutionAdapt) {
        if (context == null) {
            return false;
        }

        boolean adaptbole = NetUtil.isConnected(context);
        if (adaptbole == false) {
            return false;
        }

        if (isOpenSrcValid) {
            if (!isSourceValid()) {
                return false;
            }
            // 动态调整分辨率开启，直接进行播放
            if (bIsResolutionAdapt) {
                return true;
            }
            //不满足条件，不进行切换
            if (isPlayPosValid() && isCacheDecrease()) {
                //如果上一次切线路距离这次切线路不超过3s的话，这一次不再切。
                long tick = System.currentTimeMillis() - mLastSwitchTick;
                PlayerLogger.d(TAG, "between prev switch: " + tick);
                // A stamp of 0, set initially or by STAT_SET_RESOLUTION_ADAPT, makes the interval
                // huge, so this passes.
                return (tick > 3*1000);
            }
            return false;
        }
        return true;
    }

    public void stat(int state, int arg0, int arg1, Object obj) {
        PlayerLogger.v(TAG, "stat. what: " + state +
                " arg1: " + arg0 + " arg2: " + arg1 + " obj: " + (obj == null ? "" : obj));
        if (state == STAT_DATA_SOURCE) {
            // Any other obj leaves both src and srcIdx unchanged.
            if (obj != null && obj instanceof String[]) {
                src = (String[]) obj;
                srcIdx = arg0;
            }
            return;
        }
        if (state == STAT_PLAYER_SWITCH_RESULT) {
            //初始化数值
            resetStat();
            return ;
        }
        if (state == STAT_SEEK) {
            cacheNotFullCount = 0;
            isSeek = true;
            return;
        }
        if (state == STAT_PLAYER_BUFFERING) {
            //Buffering start (arg0: 0 开始, 1 结束)
            if (arg0 == 0) {
                if (isFirstBuffering) {
                    // The start tick is updated on each buffering start until the first end
                    // arrives, including a start caused by a seek.
                    firstBufferingStartTick = System.currentTimeMillis();
                    PlayerLogger.d(TAG, "first buffering tick: " + firstBufferingStartTick);
                }

                // A seek flag is consumed by exactly one buffering start, which is left out of
                // bufferingCount.
                if (isSeek) {
                    isSeek = false;
                    PlayerLogger.d(TAG, "seek effect. filter this buffering.");
                    return;
                }
                bufferingCount++;
                if (bufferingCount > 1) {
                    // The second counted buffering forces the count to 3 only if the first
                    // buffering took over 100 ms, while the third and later always do, so
                    // isCacheDecrease then hinges only on the cache being below 10000.
                    if (bufferingCount == 2) {
                        if (firstBufferingUseTime > 100) {
                            cacheNotFullCount = 3;
                        }
                        PlayerLogger.d(TAG, "set cache count max. because first buffering use time: " + firstBufferingUseTime);
                    } else {
                        cacheNotFullCount = 3;
                        PlayerLogger.d(TAG, "set cache count max. because buffering count: " + bufferingCount);
                    }
                }
            } else if (arg0 == 1) {//Buffering结束，计算第一次Buffering使用的时间
                //calc first buffering use time
                if (isFirstBuffering) {
                    firstBufferingUseTime = System.currentTimeMillis() - firstBufferingStartTick;
                    isFirstBuffering = false;
                    PlayerLogger.d(TAG, "first buffering use: " + firstBufferingUseTime);
                }
            }
            return;
        }
        if (state == STAT_SET_RESOLUTION_ADAPT) {
            mLastSwitchTick = 0;
        } else if(state == STAT_CACHE_SIZE) {
            // The previous report becomes lastCacheSize, so growth is measured between consecutive
            // reports.
            lastCacheSize = currentCacheSize;
            currentCacheSize = arg0;
            // Because the threshold is at least 10000, a current size below 10000 with a
            // non-negative previous size always passes the growth test; for example, last 4000 and
            // current 6000 gives growth 2000 and increments the count.
            if (currentCacheSize < maxCheckCacheSize) {
                int threshold_check_cache = getCheckCacheThresholdValue();
                //如果缓存在减少，或者缓存增长较慢就需要进行统计
                if (currentCacheSize < lastCacheSize
                        || (currentCacheSize - lastCacheSize) < threshold_check_cache) {
                    cacheNotFullCount++;
                }
                PlayerLogger.d(TAG, "max_cache: " + maxCacheSize + " last_cache:" + lastCacheSize
                        + " current_cache: " + currentCacheSize + " count: " + cacheNotFullCount);
            } else {
                cacheNotFullCount = 0;
            }
        } else if (state == STAT_PLAYABCK_RATE) {
            // Any other type is logged and the previous rate is kept.
            if (obj instanceof Float) {
                mPlayBackRate = (Float) obj;
            } else {
                PlayerLogger.e(TAG, "STAT_SWITCH_MULTIPLE_FACTOR param error. " + obj);
            }
        } else if (state == STAT_PLAY_POSITION) {
            // arg0 carries the total duration and arg1 the current position, both in milliseconds.
            duration = arg0;
            playPos = arg1;
        }
    }

    /**
     * Clears only the cache and position figures; buffering state, the seek flag, the rate and the
     * source list are kept, and the switch stamp is set to now.
     */
    public void resetStat(){
        PlayerLogger.d(TAG, "reset stat.");
        lastCacheSize = 0;
        currentCacheSize = 0;
        cacheNotFullCount = 0;
        duration = 0;
        playPos = 0;
        this.mLastSwitchTick = System.currentTimeMillis();
    }
}
