/*
 * Feeds a fixed list of picture URLs to the picture-decoding base class as a wallpaper sequence.
 * init checks its arguments, copies the list, rejects a list that is empty or has a null entry,
 * and starts the decode thread at the given size and frame rate. getNextPictureUrl then hands out
 * URLs in list order, stopping after repeatTimes passes or cycling forever when repeatTimes is 0
 * or less. Errors after the base init end in release.
 */
package com.bribenor;

import com.nativecore.utils.LogDebug;

import java.util.List;

public class WallpaperBaseSurface extends PicturesBaseSurface {

    private static final String TAG = "BaseRender.WallpaperBaseSurface";

    private int mRepeatTimes;
    /**
     * Count of URLs handed out. It grows up to length * repeatTimes, or is reset each pass in
     * endless mode.
     */
    private int mTimer;
    private String[] mPicturesUrl;

    /**
     * Returns 0 on success, -1 for bad arguments, an empty list or a null URL, -102 if the decode
     * thread fails to start, or the base init's negative code.
     */
    public int init(List<String> picturesUrl, int screenWidth, int screenHeight, int frameRate, int repeatTimes, PicturesBaseSurfaceListener listener) {

        if(picturesUrl == null || listener == null){
            LogDebug.e(TAG, "init() error! picturesUrl = " + picturesUrl + ", listener = " + listener);
            return -1;
        }else if(screenWidth <= 0 || screenHeight <= 0 || frameRate <= 0){
            LogDebug.e(TAG, "init() error! wallpaperWidth = " + screenWidth + ", wallpaperHeight = " + screenHeight + ", frameRate = " + frameRate);
            return -1;
        }

        int errorCode = super.init(listener);
        if(errorCode < 0){
            return errorCode;
        }

        int loopNum = picturesUrl.size();
        if(loopNum > 0){
            mPicturesUrl = new String[loopNum];
            picturesUrl.toArray(mPicturesUrl);

            boolean pictureMiss = false;
            for(String url: mPicturesUrl){
                if(url == null){
                    pictureMiss = true;
                    break;
                }
            }

            // A single null URL fails the whole list with -1, before any decoding starts.
            if(pictureMiss){
                errorCode = -1;
            }else {
                // Negative repeat counts are treated as 0, which getNextPictureUrl reads as
                // endless cycling.
                if(repeatTimes <= 0){
                    repeatTimes = 0;
                }
                mRepeatTimes = repeatTimes;
                mTimer  = 0;
                if(startDecodeThread(screenWidth, screenHeight, frameRate) < 0) {
                    errorCode = -102;
                }else{
                    return 0;
                }
            }
            
        }else{
            errorCode = -1;
        }

        //以下是错误处理
        release();

        return errorCode;
    }

    @Override
    public void release() {
        // Only valid on the work thread. On any other thread it logs and frees nothing.
        if(getWorkThread() != Thread.currentThread()){
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }
        super.release();
        if(mPicturesUrl != null){
            for(int i = 0; i < mPicturesUrl.length; i++){
                mPicturesUrl[i] = null;
            }
            mPicturesUrl = null;
        }
    }

    @Override
    public String getNextPictureUrl() {
        if(mPicturesUrl != null){
            // With 3 URLs and repeatTimes 2, the indices run 0,1,2,0,1,2, and null is returned
            // once mTimer reaches 6.
            if(mRepeatTimes > 0){
                if(mTimer >= mPicturesUrl.length * mRepeatTimes){
                    return null;
                }
            }else if(mTimer >= mPicturesUrl.length){
                mTimer = 0;
            }
            // The modulo matters only in repeat mode, where mTimer passes the list length.
            String nextPictureUrl = mPicturesUrl[mTimer % mPicturesUrl.length];
            mTimer += 1;
            return nextPictureUrl;
        }
        return null;
    }
}
