/*
 * Collects playback statistics pushed in through stat() and uses them in needSwitchResolution() to
 * decide whether the player should move to the next source in the list. Each stat type updates its
 * own piece of shared state: cache size, position and duration, the source list and index,
 * buffering timing, the seek flag or the last switch time. A reported switch result calls
 * resetStat(), so the new stream has to build up fresh evidence before another switch is
 * suggested. All timing is taken from System.currentTimeMillis().
 */
package com.qihoo.livecloud.resolution;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.livecloud.tools.NetUtil;
import com.qihoo.livecloud.utils.PlayerLogger;

import java.util.Arrays;

public class PlayMonitor {
    private static final String TAG = "LiveCloudPlayer-playMonitor";

    // 单位：毫秒
    private static final long VIDEO_DURATION = 0;
    /**
     * Detection stops once playback is within this many milliseconds of the end.
     */
    private static final long DURATION_TO_END = 10000;
    // 毫秒 10s
    private final int maxCheckCacheSize = 10 * 1000;
    private final int maxCacheSize = 30 * 1000;
    private int currentCacheSize;
    private int lastCacheSize;
    private int duration;
    private int playPos;

    public static final int STAT_CACHE_SIZE = 0;
    public static final int STAT_PLAY_POSITION = 1;
    public static final int STAT_DATA_SOURCE = 2;
    public static final int STAT_PLAYER_SWITCH_RESULT = 3;
    public static final int STAT_PLAYER_BUFFERING = 4;
    public static final int STAT_SET_RESOLUTION_ADAPT = 5;
    public static final int STAT_SEEK = 6;

    private static final int CACHE_NOT_FULL_COUNT_MAX = 3;
    /**
     * Counts low-cache readings; at CACHE_NOT_FULL_COUNT_MAX, with the cache still low, a switch
     * becomes eligible.
     */
    private int cacheNotFullCount = 0;
    private int bufferingCount = 0;
    public int srcIdx;
    public String[] src;

    private boolean isFirstBuffering = true;
    private long firstBufferingStartTick = 0, firstBufferingUseTime = 0;
    private volatile boolean isSeek = false;

    private long mLastSwitchTick = 0;

    /**
     * Without autoSwitch the answer depends only on connectivity. Otherwise every check must pass:
     * a next source exists, the position is valid, the network is up, the cache is decreasing, and
     * more than 5000 ms have passed since the last switch. For example, a switch 3000 ms ago gives
     * tmp 3000 and returns false.
     */
    public boolean needSwitchResolution(Context context, boolean autoSwitch) {
        PlayerLogger.v(TAG, "check need switch resolution!");

        if (!autoSwitch) {
            return null != context && NetUtil.isConnected(context);
        }

        if (isSourceValid()) {
            if ( isPlayPosValid() ) {
                if ( null != context && NetUtil.isConnected(context) ) {
                    // 起播进入 or 缓存小于 x 连续N次触发则切换
                    if ( isCacheDecrease() ) {
                        long tmp = (System.currentTimeMillis() - mLastSwitchTick);
                        if (tmp > 5 * 1000) return true;
                        else PlayerLogger.d(TAG, "between last switch: " + tmp);
                    }
                } else PlayerLogger.d(TAG, "network not connected!");
            } else PlayerLogger.d(TAG, "duration: " + duration + " position: " + playPos);
        } else PlayerLogger.d(TAG, "source invalid. index: " + srcIdx + " sources: " + Arrays.toString(src));
        return false;
    }

    private boolean isCacheDecrease() {
        return cacheNotFullCount >= CACHE_NOT_FULL_COUNT_MAX && currentCacheSize < maxCheckCacheSize;
    }

    /**
     * With duration 60000: at playPos 45000, 45000+10000 < 60000 gives true; at 52000 it gives
     * false. A zero position or duration also gives false.
     */
    private boolean isPlayPosValid() {
        // 播放最后10秒取消检测
        return playPos != 0 && duration != 0 && duration > VIDEO_DURATION && playPos + DURATION_TO_END < duration;
    }

    private boolean isSourceValid() {
        // Checks the entry after the current one, so srcIdx -1 would test src[0].
        int index = srcIdx + 1;
        // 还有源并可用
        return null != src && (index >= 0 && index < src.length) && !TextUtils.isEmpty(src[index]);
    }

    public void resetStat() {
        // bufferingCount ??? no reset
        // isFirstBuffering ??? no reset
        // firstBufferingStartTick / firstBufferingUseTime ??? no reset
        PlayerLogger.d(TAG, "reset stat.");
        // Duration and position are zeroed, so no switch is allowed until a new STAT_PLAY_POSITION
        // report arrives.
        currentCacheSize = lastCacheSize = 0;
        cacheNotFullCount = 0;
        duration = playPos = 0;
    }

    public void stat(int type, int arg1, int arg2, Object obj) {
        PlayerLogger.v(TAG, "stat. what: " + type + " arg1: " + arg1 + " arg2: " + arg2 + " obj: " + (null == obj ? "" : obj));
        switch (type) {
            case STAT_CACHE_SIZE:
                lastCacheSize = currentCacheSize;
                currentCacheSize = arg1;
                if (currentCacheSize < maxCheckCacheSize) {
                    // A reading counts as low when it fell or grew by under 1000; for example 4000
                    // to 4500 increments the count, while 10000 or more clears it.
                    if (currentCacheSize < lastCacheSize || currentCacheSize - lastCacheSize < 1000)
                        cacheNotFullCount++;
                    PlayerLogger.d(TAG, "max_cache: " + maxCacheSize + " last_cache:" + lastCacheSize + " current_cache: " + currentCacheSize + " count: " + cacheNotFullCount);
                } else cacheNotFullCount = 0;
                break;
            case STAT_PLAY_POSITION:
                duration = arg1;
                playPos = arg2;
                break;
            case STAT_DATA_SOURCE:
                if (null != obj && obj instanceof String[]) {
                    src =(String[]) obj;
                    srcIdx = arg1;
                }
                break;
            case STAT_PLAYER_SWITCH_RESULT:
                // update last switch stamp and reset stats
                resetStat();
                // Stamped after the reset so needSwitchResolution enforces its 5000 ms gap from
                // this switch.
                mLastSwitchTick= System.currentTimeMillis();
                break;
            case STAT_PLAYER_BUFFERING:
                if ( 0 == arg1) {
                    // buffering start
                    if ( isFirstBuffering ) {
                        firstBufferingStartTick = System.currentTimeMillis();
                        PlayerLogger.d(TAG, "first buffering tick: " + firstBufferingStartTick);
                    }
                    // The first buffering start after a seek is consumed here and not counted,
                    // though a first-buffering start tick may already have been recorded above.
                    if ( isSeek ) {
                        isSeek = false;
                        PlayerLogger.d(TAG, "seek effect. filter this buffering.");
                        return;
                    }
                    // The first buffering is ignored. The second forces the count to the maximum
                    // only if the first buffering took over 100 ms. The third and later ones
                    // always force it.
                    if ( ++bufferingCount > 1 ) {   // 首次buffering不统计
                        if ( bufferingCount == 2 ) {
                            if ( firstBufferingUseTime > 100 )
                                cacheNotFullCount = 3;
                            PlayerLogger.d(TAG, "set cache count max. because first buffering use time: " + firstBufferingUseTime);
                        } else {
                            cacheNotFullCount = CACHE_NOT_FULL_COUNT_MAX;
                            PlayerLogger.d(TAG, "set cache count max. because buffering count: " + bufferingCount);
                        }
                    }

                } else if ( 1 == arg1 && isFirstBuffering) {
                    // buffering end
                    firstBufferingUseTime = System.currentTimeMillis() - firstBufferingStartTick;
                    isFirstBuffering = false;
                    PlayerLogger.d(TAG, "first buffering use: " + firstBufferingUseTime);
                }
                break;
            case STAT_SET_RESOLUTION_ADAPT:
                // Zeroing the tick lets the next check skip the 5000 ms wait.
                mLastSwitchTick = 0;
                break;
            case STAT_SEEK:
                // A seek discards earlier low-cache evidence and marks the next buffering start to
                // be ignored.
                cacheNotFullCount = 0;
                isSeek = true;
                break;
            default:
                break;
        }
    }

}
