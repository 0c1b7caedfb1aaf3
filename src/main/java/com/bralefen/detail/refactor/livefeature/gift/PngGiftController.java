/*
 * Downloads a gift's effect file through GiftVideoManager and reports the result to a
 * PngGiftListener on the UI thread. Webm gifts go to onShowVideoGift with a loop count of 1, and
 * png gifts go to onShowPngGift. showGift(ChatGift) records its gift in the volatile mGiftInfo,
 * and its callbacks compare that field by identity so a success for a gift that has since been
 * replaced is dropped. showGift(BigGiftBean) does no such tracking and reports null gift info.
 * onDestroy clears the listener, so callbacks that arrive later do nothing.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import com.engine.logfile.LogManagerLite;
import com.bralefen.bean.chat.ChatGift;
import com.bralefen.detail.gift.GiftVideoManager;
import com.bralefen.detail.gift.RenderGiftInfo;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.proom.effect.manager.BigGiftBean;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.video_render.IGiftInfo;

public class PngGiftController {
    private final String TAG = "PngGiftController";
    /**
     * Set to null by onDestroy, so every use first checks it for null, including the runnables
     * already queued on the UI thread.
     */
    private PngGiftListener mGiftListener;
    /**
     * The gift from the latest showGift(ChatGift) call, and the reference that results are checked
     * against. It is volatile because the calling thread writes it while download callbacks and UI
     * runnables read it.
     */
    private volatile RenderGiftInfo mGiftInfo;

    public PngGiftController(PngGiftListener mGiftListener) {
        this.mGiftListener = mGiftListener;
    }

    /**
     * The anonymous listener keeps its own gift, passed through the chained setGiftInfo call, so
     * each download can tell later whether it is still the current one.
     */
    private void loadPng(RenderGiftInfo giftInfo) {
        GiftVideoManager.getInstance().loadPng(giftInfo.getGiftModel(), new GiftVideoManager.OnDownloadPngListener() {
            private IGiftInfo iGiftInfo; // 当前下载的礼物

            @Override
            public void success(GiftEffectModel model, final String filePath) {
                // Drops a stale success before it is posted, so no UI work is queued for a gift
                // that showGift has already replaced.
                if (mGiftInfo != iGiftInfo) {
                    LogManagerLite.getInstance().f("PngGiftController", "loadPng success but current giftinfo changed.  " + giftInfo);
                    return;
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks again on the UI thread, because another showGift can replace
                        // mGiftInfo between posting and running.
                        if (mGiftListener != null && mGiftInfo == iGiftInfo) {
                            mGiftListener.onShowPngGift(iGiftInfo, filePath);
                        }
                    }
                });
            }

            @Override
            public void fail(GiftEffectModel model) {
                LivingLog.e(TAG, "loadPng down fail Gift= " + model);
                LogManagerLite.getInstance().f("PngGiftController", "doanload Png gift fail. " + model);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onDownloadFailed(iGiftInfo);
                        }
                    }
                });
            }

            // Returns this so the field can be set while the listener is built inline as the
            // argument.
            public GiftVideoManager.OnDownloadPngListener setGiftInfo(IGiftInfo iGiftInfo) {
                this.iGiftInfo = iGiftInfo;
                return this;
            }
        }.setGiftInfo(giftInfo));

    }

    /**
     * Uses the same download call as loadPng, but hands the file to onShowVideoGift with a loop
     * count of 1.
     */
    private void loadWebm(RenderGiftInfo giftInfo) {
        GiftVideoManager.getInstance().loadPng(giftInfo.getGiftModel(), new GiftVideoManager.OnDownloadPngListener() {
            private IGiftInfo iGiftInfo; // 当前下载的礼物

            @Override
            public void success(GiftEffectModel model, final String filePath) {
                if (mGiftInfo != iGiftInfo) {
                    LogManagerLite.getInstance().f("PngGiftController", "loadPng success but current giftinfo changed.  " + giftInfo);
                    return;
                }

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null && mGiftInfo == iGiftInfo) {
                            LogManagerLite.getInstance().f("PngGiftController", "loadPng runOnUiThread:" + filePath);
                            mGiftListener.onShowVideoGift(iGiftInfo, filePath, 1);
                        }
                    }
                });
            }

            @Override
            public void fail(GiftEffectModel model) {
                LivingLog.e(TAG, "loadPng down fail Gift= " + model);
                LogManagerLite.getInstance().f("PngGiftController", "doanload Png gift fail. " + model);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onDownloadFailed(iGiftInfo);
                        }
                    }
                });
            }

            public GiftVideoManager.OnDownloadPngListener setGiftInfo(IGiftInfo iGiftInfo) {
                this.iGiftInfo = iGiftInfo;
                return this;
            }
        }.setGiftInfo(giftInfo));
    }


    /**
     * mGiftInfo is replaced before the type check, so results of earlier in-flight downloads are
     * ignored even when this returns false. The webm check comes first, so a gift that passes both
     * checks takes the webm path.
     */
    public boolean showGift(ChatGift gift) {
        mGiftInfo = new RenderGiftInfo(gift);
        if (mGiftInfo.isWebmGift()) {
            loadWebm(mGiftInfo);
            return true;
        } else if (mGiftInfo.isPngGift()) {
            loadPng(mGiftInfo);
            return true;
        }
        return false;
    }


    /**
     * Has no staleness check, because nothing records which BigGiftBean download is current. The
     * listener therefore receives null gift info.
     */
    private void loadPng(GiftEffectModel model) {
        GiftVideoManager.getInstance().loadPng(model, new GiftVideoManager.OnDownloadPngListener() {
            @Override
            public void success(GiftEffectModel model, final String filePath) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onShowPngGift(null, filePath);
                        }
                    }
                });
            }

            @Override
            public void fail(GiftEffectModel model) {
                LivingLog.e(TAG, "loadPng down fail Gift= " + model);
                LogManagerLite.getInstance().b("doanload Png gift fail. " + model);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onDownloadFailed(null);
                        }
                    }
                });
            }
        });

    }

    /**
     * The webm counterpart of the untracked loadPng. It reports null gift info with a loop count
     * of 1.
     */
    private void loadWebm(GiftEffectModel model) {
        GiftVideoManager.getInstance().loadPng(model, new GiftVideoManager.OnDownloadPngListener() {
            @Override
            public void success(GiftEffectModel model, final String filePath) {

                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onShowVideoGift(null, filePath, 1);
                        }
                    }
                });
            }

            @Override
            public void fail(GiftEffectModel model) {
                LivingLog.e(TAG, "loadPng down fail Gift= " + model);
                LogManagerLite.getInstance().b("doanload Png gift fail. " + model);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mGiftListener != null) {
                            mGiftListener.onDownloadFailed(null);
                        }
                    }
                });
            }
        });
    }


    /**
     * Leaves mGiftInfo untouched, so a pending ChatGift download is not made stale by this call.
     * Returns false without downloading if the gift is neither webm nor png.
     */
    public boolean showGift(BigGiftBean gift) {
        if (gift.isWebmGift()) {
            loadWebm(gift.getGiftModel());
            return true;
        } else if (gift.isPngGift()) {
            loadPng(gift.getGiftModel());
            return true;
        }
        return false;
    }



    /**
     * onShowPngGift, onShowVideoGift and onDownloadFailed are posted to the UI thread.
     * onHidePngGift runs on whatever thread calls hidePngGift.
     */
    public interface PngGiftListener {
        void onShowPngGift(IGiftInfo giftInfo, String filePath);

        void onShowVideoGift(IGiftInfo giftInfo, String mFilePath, int loop);

        void onDownloadFailed(IGiftInfo giftInfo);

        void onHidePngGift();
    }

    /**
     * Calls the listener right away on the caller's thread, and only when onDestroy has not run
     * yet.
     */
    public void hidePngGift() {
        if (mGiftListener != null) {
            mGiftListener.onHidePngGift();
        }
    }

    /**
     * Downloads already started still complete, but their callbacks find no listener and stop.
     */
    public void onDestroy() {
        mGiftListener = null;
    }
}
