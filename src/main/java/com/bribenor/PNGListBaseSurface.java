/*
 * Plays a local PNG sequence through the decode thread that PicturesBaseSurface runs. init checks
 * the config path and loads it into MTGiftInfoManager. It then starts decoding at the size of
 * image 0, with a frame rate derived from the per-image duration. The decode thread fetches each
 * frame path from getNextPictureUrl. setViewportOnTarget places the sequence on a target using the
 * image type and start offsets read from that config.
 */
package com.bribenor;

import com.aiworks.LogWriter;
import com.welsatix.image.MTGiftInfoManager;
import com.welsatix.utils.MTFileUtils;
import com.nativecore.utils.LogDebug;

public class PNGListBaseSurface extends PicturesBaseSurface {
    private static final String TAG = "BaseRender.PNGListBaseSurface";

    /**
     * Set by init and cleared by release; while it is null, getNextPictureUrl returns null, and
     * the decode thread treats that as the end of playback.
     */
    private MTGiftInfoManager mGiftInfoManager;

    @Override
    public String getNextPictureUrl() {
        if (null != mGiftInfoManager) {
            return mGiftInfoManager.getNextImageUrl();
        } else {
            return null;
        }
    }

    /**
     * 初始化本地PNG-List数据源
     * @param picturesUrl is a path of PNG-List configuration file.
     * @param repeatTimes is the repeat count passed to MTGiftInfoManager.
     * @param listener is Callbacks for pictures state changes.
     * @return 0 on success, a negative error code on failure.
     */
    public int init(String picturesUrl, int repeatTimes,
                    PicturesBaseSurfaceListener listener) {
        if (null == picturesUrl || null == listener) {
            LogDebug.e(TAG, "init() error! picturesUrl = " + picturesUrl
                    + ", listener = " + listener);
            return -1;
        }

        // Checked before any base setup, so a missing file returns FILE_NOT_EXIST with nothing
        // left to release.
        if (!MTFileUtils.isPathExists(picturesUrl)) {
            LogDebug.e(TAG, "init() error! (!MTFileUtils.isPathExists())");
            return PICTURES_ERROR_CODE_FILE_NOT_EXIST;
        }

        int ret = super.init(listener);
        if (ret < 0) {
            return ret;
        }

        mGiftInfoManager = new MTGiftInfoManager();

        ret = mGiftInfoManager.initWithLocalConfig(picturesUrl);
        if (ret != 0) {
            LogWriter.log("init() error! mGiftInfoManager.initWithLocalConfig() = ", ret,
                    TAG);
            // 调用MTGiftInfoManager初始化方法，如果失败只有-23是文件路径不存在。
            ret = (ret == -23) ? PICTURES_ERROR_CODE_FILE_NOT_EXIST
                    : PICTURES_ERROR_CODE_BAT_CONFIG;
            // Also tears down the base surface that super.init set up.
            release();
            return ret;
        }

        mGiftInfoManager.setRepeatTimes(repeatTimes);
        // The frame rate is 1000 divided by this duration in integer math. A 40 ms duration gives
        // 25 fps. Any duration over 1000 ms gives 0, which startDecodeThread rejects, so init
        // returns BAT_CONFIG.
        int imageDuration = mGiftInfoManager.getImageDurationInMS();
        if (imageDuration <= 0) {
            release();
            return PICTURES_ERROR_CODE_BAT_CONFIG;
        }
        // Image 0's dimensions size the surface buffer for every frame, and the decode thread
        // draws each bitmap unscaled at 0,0.
        ret = startDecodeThread(
                mGiftInfoManager.getGiftImageWidth(0),
                mGiftInfoManager.getGiftImageHeight(0),
                1000 / imageDuration
        );
        if (ret < 0) {
            release();
            return PICTURES_ERROR_CODE_BAT_CONFIG;
        }
        return 0;
    }

    @Override
    public void release() {
        // Only the work thread may release; any other caller gets a log entry, and nothing is
        // freed.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        // The base release stops the decode thread first, so that thread no longer calls
        // getNextPictureUrl when the manager is released below.
        super.release();
        if (null != mGiftInfoManager) {
            mGiftInfoManager.release();
            mGiftInfoManager = null;
        }
    }

    @Override
    public int setViewportOnTarget(BaseSurface targetSurface, BaseRender.DisplayMode displayMode,
                                   int viewportX, int viewportY, int viewportWidth, int viewportHeight) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG,
                    "setViewportOnTarget() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        BaseRender.DisplayMode videoDisplayMode = displayMode;

        // Only LANDSCAPE and PORTRAIT are recomputed here; other modes go to the base class
        // unchanged.
        if (videoDisplayMode == BaseRender.DisplayMode.LANDSCAPE
                || videoDisplayMode == BaseRender.DisplayMode.PORTRAIT) {
            final MTGiftInfoManager infoManager = mGiftInfoManager;
            final int image0Width = infoManager.getGiftImageWidth(0);
            final int image0Height = infoManager.getGiftImageHeight(0);
            final int giftMode = infoManager.getGiftImageType(0);

            int imageVideoWidth;
            int imageVideoHeight;
            int imageVideoStartX;
            double imageVideoStartY;

            // Type 0 fits the image to the viewport height in landscape, or to its width in
            // portrait, keeping the aspect ratio. For example, a 720x1280 image in a 1920x1080
            // landscape viewport becomes 607x1080 after truncation, and is centred at x = (1920 -
            // 607) / 2 = 656.
            if (giftMode == 0) {
                imageVideoStartX = 0;
                imageVideoStartY = infoManager.getGiftImageStartY(0);
                if (displayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    imageVideoWidth = image0Width * viewportHeight / image0Height;
                    imageVideoHeight = viewportHeight;
                } else {
                    imageVideoWidth = viewportWidth;
                    imageVideoHeight = image0Height * viewportWidth / image0Width;
                }
            } else {
                if (videoDisplayMode == BaseRender.DisplayMode.LANDSCAPE) {
                    imageVideoStartX = 0;
                    imageVideoStartY = infoManager.getGiftLandscapeStartY(0);
                }  else {
                    imageVideoStartX = 0;
                    imageVideoStartY = infoManager.getGiftPortraitStartY(0);
                }
                // Type 2 scales the width to the viewport's longer side, and type 1 to its shorter
                // side, keeping the aspect ratio. Any other type returns -1 and sets no viewport.
                switch (giftMode) {
                    case 2: {
                        int maxScreenSize
                                = Math.max(viewportWidth, viewportHeight);
                        imageVideoWidth = maxScreenSize;
                        imageVideoHeight = image0Height * maxScreenSize / image0Width;
                        break;
                    }
                    case 1: {
                        imageVideoWidth =
                                Math.min(viewportWidth, viewportHeight);
                        imageVideoHeight = image0Height * imageVideoWidth / image0Width;
                        break;
                    }
                    default: {
                        return -1;
                    }
                }
            }

            viewportX = (viewportWidth - imageVideoWidth) / 2 + imageVideoStartX;
            // Start Y is a fraction of the viewport height. With height 1080, start 0.25 and image
            // height 270, inverse 0 gives y = 0.75 * 1080 - 270 = 540, while any other inverse
            // gives y = 270.
            if (infoManager.getGiftImageInverse(0) == 0) {
                // in case 0 == giftInfoManager.getGiftImageInverse(0), flip vertical.
                viewportY = (int) ((1.0 - imageVideoStartY) * viewportHeight - imageVideoHeight);
            } else {
                viewportY = (int) (viewportHeight * imageVideoStartY);
            }
            // The computed rectangle is passed on with FULL as the mode.
            videoDisplayMode = BaseRender.DisplayMode.FULL;
            viewportWidth = imageVideoWidth;
            viewportHeight = imageVideoHeight;
        }

        return super.setViewportOnTarget(targetSurface, videoDisplayMode,
                viewportX, viewportY, viewportWidth, viewportHeight);
    }
}
