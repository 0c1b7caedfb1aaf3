/*
 * Runs a background preload of gift animation resources as one chain of downloads, one model per
 * step, driven by a WeakHandler message. preDownload parses the gift and repeat-gift lists in a
 * JobWorker background task, then appends the results to two blocking queues under QUEUE_LOCK and
 * starts the chain if none is running. Each MSG_DOWNLOAD_NEXT step takes one model, PNG queue
 * first, and hands it to GiftVideoManager or GiftRepeatManager. Both managers hold this instance
 * as their LoadNextListener, and each loadNext call schedules the following step. The chain ends,
 * clearing mPreDownloading, when a step finds both queues empty or the NetworkUtils check fails.
 */
package com.bralefen.detail.gift.preload;

import android.os.Message;

import com.bralefen.base.WeakHandler;
import com.bralefen.detail.gift.GiftRepeatManager;
import com.bralefen.detail.gift.GiftVideoManager;
import com.bralefen.detail.gift.model.GiftCustomRepeatBean;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.lidroid.xutils.util.NetworkUtils;
import com.elnoro.baselibrary.BaseApp;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 资源下载统筹管理
 */
public class GiftResManager implements WeakHandler.IHandler, LoadNextListener {

    /**
     * The what value of the step message; every send in this class removes pending copies first,
     * so at most one step is pending at a time.
     */
    private static final int MSG_DOWNLOAD_NEXT = 0x3E9;
    /**
     * 下载下一个资源的延迟时间ms
     */
    private static final int DOWNLOAD_NEXT_DELAY = 500;

    /**
     * Guards singleton creation and the queue updates in preDownload and handleMessage, so addAll
     * plus size, and clear plus the flag reset, happen together.
     */
    private static final Object QUEUE_LOCK = new Object();

    private static GiftResManager mInstance;

    private WeakHandler mHandler = new WeakHandler(this);

    /**
     * Number of PNG models still queued, refreshed after preDownload adds and after each step;
     * repeat downloads are not counted.
     */
    private int mRestCount;

    private long startTime;

    /**
     * True from the start of a chain until a step finds nothing to download or the network check
     * fails; preDownload starts a new chain only while it is false.
     */
    private AtomicBoolean mPreDownloading = new AtomicBoolean();

    /**
     * 是否正处于优先下载中,用于控制降低之后的下载触发频次
     */
    private AtomicBoolean mIsPreview = new AtomicBoolean();


    /**
     * PNG, WebM and 3D effect models waiting to download; handleMessage drains this queue before
     * it takes anything from the repeat queue.
     */
    private BlockingQueue<GiftEffectModel> mPngDownloadQuene = new LinkedBlockingQueue<>();

    private BlockingQueue<GiftEffectModel> mRepeatDownloadQuene = new LinkedBlockingQueue<>();

    private GiftVideoManager mPngManager;
    private GiftRepeatManager mRepeatManager;

    /**
     * Created lazily under QUEUE_LOCK, so concurrent first calls get the same instance.
     */
    public static GiftResManager getInstance() {
        synchronized (QUEUE_LOCK) {
            if (mInstance == null) {
                mInstance = new GiftResManager();
            }
            return mInstance;
        }
    }

    public int getRestCount() {
        return mRestCount;
    }

    /**
     * Registers this instance as the load-next listener of both singleton managers, so each of
     * them can call loadNext to ask for the next step.
     */
    private GiftResManager() {
        mPngManager = GiftVideoManager.getInstance();
        mRepeatManager = GiftRepeatManager.getInstance();
        mPngManager.setLoadNextListener(this);
        mRepeatManager.setLoadNextListener(this);
    }

    /**
     * 分析礼物资源,生成下载序列,先下载png资源,再下载重复礼物资源.
     */
    public void preDownload(final List<GiftModel> giftModels, final List<GiftCustomRepeatBean> repeatGiftList) {
        // doInBackground runs parse, which checks local files and may delete folders, inside the
        // JobWorker task; onComplete then feeds the queues.
        JobWorker.submit(new JobWorker.Task<GiftResList>() {
            @Override
            public GiftResList doInBackground() {
                return parse(giftModels, repeatGiftList);
            }

            @Override
            public void onComplete(GiftResList giftResList) {
                //分析结束后,开始下载
                if (null != giftResList) {
                    synchronized (QUEUE_LOCK) {
                        // The flag stays set while a chain runs, even with both queues empty: its
                        // last download may still be under way, and its end clears the flag.
                        // Nothing is deduplicated here: a model listed twice is queued twice, and
                        // the later one finds the first one's download.
                        mPngDownloadQuene.addAll(giftResList.pngList);
                        mRepeatDownloadQuene.addAll(giftResList.repeatList);
                        // Example: three PNG models already queued plus two new ones give
                        // mRestCount 5.
                        mRestCount = mPngDownloadQuene.size();
                    }
                }
                // This runs even when parsing returned null, so an idle manager still sends a
                // step, and that step ends the chain at once if both queues are empty.
                if (!mPreDownloading.get()) {
                    startTime = System.currentTimeMillis();
                    mPreDownloading.set(true);
                    mHandler.removeMessages(MSG_DOWNLOAD_NEXT);
                    mHandler.sendEmptyMessage(MSG_DOWNLOAD_NEXT);
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DOWNLOAD_NEXT) {
            // When NetworkUtils.a returns false for the application context, all queued work is
            // dropped and the chain stops; a later preDownload has to parse again to queue it.
            if (!NetworkUtils.a(BaseApp.getMApplication())) {
                synchronized (QUEUE_LOCK) {
                    mPngDownloadQuene.clear();
                    mRepeatDownloadQuene.clear();
                    mPreDownloading.set(false);
                }
                return;
            }
            // Each step resets the priority flag, so the next loadNext takes the delayed path
            // unless the flag is set again in between.
            mIsPreview.set(false);
            boolean isRunning = false;
            GiftEffectModel pop = null;
            // The lock means each step takes at most one model. poll yields null only when the
            // queue is empty, so the loop ends after its first poll.
            synchronized (QUEUE_LOCK) {
                //优先下载图片
                while ((pop = mPngDownloadQuene.poll()) == null && mPngDownloadQuene.size() != 0) {

                }
            }
            // One PNG download per step; the repeat queue is not touched while any PNG model
            // remains.
            if (pop != null) {
                mPngManager.downloadZip(pop, null, true);
                isRunning = true;
            }

            if (!isRunning) {
                //没有正在下载的,下载重复礼物
                synchronized (QUEUE_LOCK) {
                    while ((pop = mRepeatDownloadQuene.poll()) == null && mRepeatDownloadQuene.size() != 0) {

                    }
                }
                if (pop != null) {
                    mRepeatManager.downloadZip(pop, true);
                    isRunning = true;
                }
            }
            // Both queues were empty, so the chain ends here and the next preDownload starts a new
            // one.
            if (!isRunning) {
                mPreDownloading.set(false);
            }
            // Read after the poll, so the count leaves out the model just handed off: two queued
            // before the step gives 1.
            mRestCount = mPngDownloadQuene.size();
            return;
        }

    }

    /**
     * 触发下载下一个资源.
     */
    @Override
    public void loadNext() {
        // Replaces any pending step, so repeated loadNext calls do not stack steps.
        mHandler.removeMessages(MSG_DOWNLOAD_NEXT);

        // Without the priority flag the next step waits DOWNLOAD_NEXT_DELAY, 500 ms, which spaces
        // out background downloads.
        if (mIsPreview.get()) {
            mHandler.sendEmptyMessage(MSG_DOWNLOAD_NEXT);
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_NEXT, DOWNLOAD_NEXT_DELAY);
        }
    }

    /**
     * Builds the download list from local state. An effect is queued when its manager reports it
     * absent, or when a leftover folder+ver+".zip" file exists; in that case the unpacked path
     * folder+ver is deleted first, so the resource is fetched and unpacked again. Example: ver v7
     * in folder F checks Fv7.zip and deletes Fv7. Null models, models without property and effects
     * failing isValidZip are skipped.
     */
    private GiftResList parse(List<GiftModel> giftModels, List<GiftCustomRepeatBean> repeatGiftList) {
        GiftResList res = new GiftResList();
        if (null != giftModels) {
            String faceuFolder = FileUtils.getFaceuFolder();
            for (GiftModel model : giftModels) {
                if (null == model
                        || null == model.property) {
                    continue;
                }
                List<GiftEffectModel> gList = model.property.effect;
                if (null != gList) {
                    for (GiftEffectModel gModel : gList) {
                        boolean isValidZip = gModel.isValidZip();
                        if (!isValidZip) {
                            continue;
                        }
                        String ver = gModel.ver;
                        // By operator precedence this reads (isPng and not isWebm) or is3DGift, so
                        // a 3D gift enters this branch even when it is WebM.
                        if (model.isPng() && !model.isWebm() || model.is3DGift()) {
                            if (!mPngManager.isDownloaded(ver)) {
                                res.addPng(gModel);
                            } else {
                                String basePath = faceuFolder + ver;
                                String zipPath = basePath + ".zip";
                                if (FileUtilsLite.isFileExists(zipPath)) {
                                    FileUtilsLite.deleteFile(basePath);
                                    res.addPng(gModel);
                                }
                            }
                        }
                    }
                }
                // The buff effect gets no isValidZip or downloaded check, so it is queued each
                // time a buff gift that has one is parsed.
                if (model.isBuffGift() && null != model.property.buff_effect) {
                    res.addPng(model.property.buff_effect);
                }
                List<GiftEffectModel> gModel = model.property.effectWebm;
                if (null != gModel) {
                    for (GiftEffectModel em : gModel) {
                        boolean isValidZip = em.isValidZip();
                        if (!isValidZip) {
                            continue;
                        }
                        String ver = em.ver;
                        // The else branch covers both WebM effects already downloaded and every
                        // effectWebm entry of a non-WebM gift; in either case only a leftover zip
                        // queues the entry.
                        if (model.isWebm() && !mPngManager.isDownloaded(em.ver)) {
                            res.addPng(em);
                        } else {
                            String basePath = faceuFolder + ver;
                            String zipPath = basePath + ".zip";
                            if (FileUtilsLite.isFileExists(zipPath)) {
                                FileUtilsLite.deleteFile(basePath);
                                res.addPng(em);
                            }
                        }
                    }
                }

            }
        }
        //重复礼物
        if (null != repeatGiftList) {
            String repeatFolder = FileUtils.getRepeatFolder();
            for (GiftCustomRepeatBean model : repeatGiftList) {
                if (null == model) {
                    continue;
                }
                // Only the first entry of effect and the first of effect_new are considered, and
                // their presence is checked with GiftRepeatManager.isLocalExists against the
                // repeat folder.
                if (null != model.effect && model.effect.size() > 0) {
                    GiftEffectModel gModel = model.effect.get(0);
                    if (null != gModel && gModel.isValidZip()) {
                        String ver = gModel.ver;
                        if (!mRepeatManager.isLocalExists(ver)) {
                            res.addRepeat(gModel);
                        } else {
                            String basePath = repeatFolder + ver;
                            String zipPath = basePath + ".zip";
                            if (FileUtilsLite.isFileExists(zipPath)) {
                                FileUtilsLite.deleteFile(basePath);
                                res.addRepeat(gModel);
                            }
                        }
                    }
                }
                //增加新版重复礼物资源文件
                if (model.effect_new != null && model.effect_new.size() > 0) {

                    GiftEffectModel model1 = model.effect_new.get(0);
                    // continue moves on to the next bean; since this check comes last, that has
                    // the same effect as ending this bean.
                    if (null == model1) {
                        continue;
                    }
                    if (!model1.isValidZip()) {
                        continue;
                    }
                    String ver = model1.ver;
                    if (!mRepeatManager.isLocalExists(ver)) {
                        res.addRepeat(model1);
                    } else {
                        String basePath = repeatFolder + ver;
                        String zipPath = basePath + ".zip";
                        if (FileUtilsLite.isFileExists(zipPath)) {
                            FileUtilsLite.deleteFile(basePath);
                            res.addRepeat(model1);
                        }
                    }

                }
            }
        }

        return res;
    }
}
