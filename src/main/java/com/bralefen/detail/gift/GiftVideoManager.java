/*
 * Downloads, verifies, unpacks, checks and deletes the zip packages of gift effects, keyed by each
 * effect's ver string. Callers go through getInstance, then loadPng or downloadZip. Both first
 * look for an unpacked directory, then for a leftover zip that unzipRes extracts on a
 * single-thread executor, and only then queue an HTTP download. The response is checked against
 * the model's md5, renamed to a .zip beside the target and extracted. Each outcome reaches the
 * caller through OnDownloadPngListener and, with the queue flag set, the LoadNextListener, so a
 * preloading queue can advance.
 */
package com.bralefen.detail.gift;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.GlobalFunctionsLite;
import com.bralefen.R;
import com.bralefen.bean.comment.GiftBean;
import com.bralefen.bean.comment.GiftRepeatPag;
import com.bralefen.detail.gift.model.GiftEffectModel;
import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.detail.gift.preload.LoadNextListener;
import com.bralefen.gift.faceanim.DownloadGiftFileListener;
import com.bralefen.gift.faceanim.DownloadGiftFileRequest;
import com.bralefen.manager.PreferenceCacheManagerLite;
import com.bralefen.network.DownloadError;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.MD5FileUtil;
import com.bralefen.utils.StringUtils;
import com.bralefen.yuewan.level.AppResLocalMgr;
import com.elnoro.baselibrary.BaseApp;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftVideoManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands a partly built
     * instance to another thread.
     */
    private static volatile GiftVideoManager mGiftVideoManager;
    /**
     * A single worker thread, so unzipRes extractions run one at a time in submission order.
     */
    private ExecutorService mThread = Executors.newSingleThreadExecutor();
    /**
     * Set from outside through setLoadNextListener; while null, loadNext does nothing.
     */
    private LoadNextListener mLoadNextListener;

    private GiftVideoManager() {
        // Runs once, when the singleton is first built.
        notScan2Gallery();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static final GiftVideoManager getInstance() {
        if (mGiftVideoManager == null) {
            synchronized (GiftVideoManager.class) {
                if (mGiftVideoManager == null) {
                    mGiftVideoManager = new GiftVideoManager();
                }
            }
        }
        return mGiftVideoManager;
    }

    //删除礼物特效版本对应的缓存目录
    public static void deleteInValidFile(final GiftBean bean) {
        // Deletion runs on a new thread so the caller does not wait on file I/O; exceptions from
        // the delete are swallowed.
        new Thread("GiftVideoManager-delete") {
            @Override
            public void run() {
                String destination = "";
                // Each nested field is checked in turn because any of them may be null; a missing
                // link leaves the version empty.
                if (bean != null && bean.relativeInfo != null
                        && bean.relativeInfo.property != null && bean.relativeInfo.property.property_android != null
                        && bean.relativeInfo.property.property_android.effect != null) {
                    destination = bean.relativeInfo.property.property_android.effect.getVer();
                }
                // Without this return, an empty version would resolve to the faceeff folder itself
                // plus a separator, and every cached effect would be deleted.
                if(TextUtils.isEmpty(destination)){
                    return;
                }
                String destinationFolder = getFolder() + File.separator + destination;
                if (!TextUtils.isEmpty(destinationFolder)) {
                    try {
                        File file = new File(destinationFolder);
                        FileUtilsLite.deleteFile(file);
                    } catch (Exception e) {
                    }
                }
            }
        }.start();
    }

    //删除礼物列表中过期的缓存文件
    public static void deleteOldFile(List<GiftModel> list) {
        // Expects a non-null list whose models all have a non-null property; otherwise the loop
        // throws.
        String faceuFolder = FileUtils.getFaceuFolder();
        for (GiftModel bean : list) {
            List<GiftEffectModel> effect = bean.property.effect;
            if (effect != null) {
                for (GiftEffectModel model : effect) {
                    if (!model.isValidZip()) {
                        continue;
                    }

                    String ver = model.ver;
                    // For PNG gifts that are not WebM, and for 3D gifts, both the unpacked
                    // directory and its zip are removed, but only while the zip is still present;
                    // an unpacked directory with no zip beside it is kept.
                    if (((bean.isPng() && !bean.isWebm()) || bean.is3DGift())
                            && FileUtilsLite.isFileExists(faceuFolder + ver + ".zip")) {
                        FileUtilsLite.deleteFile(faceuFolder + ver);
                        FileUtilsLite.deleteFile(faceuFolder + ver + ".zip");
                    }
                }
            }
            List<GiftEffectModel> effectWebm = bean.property.effectWebm;
            if (effectWebm != null) {
                for (GiftEffectModel model : effectWebm) {
                    if (!model.isValidZip()){
                        continue;
                    }
                    String ver = model.ver;
                    // WebM entries only lose their zip; any unpacked directory under the same
                    // version stays.
                    if (FileUtilsLite.isFileExists(faceuFolder + ver + ".zip")) {
                        FileUtilsLite.deleteFile(faceuFolder + ver + ".zip");
                    }
                }
            }
            List<GiftRepeatPag> repeatPag = bean.property.repeatPag;
            if(repeatPag != null){
                for(GiftRepeatPag g : repeatPag){
                    String md5 = g.md5;
                    // PAG files are stored flat under the send-PAG directory and named by their
                    // md5.
                    String faceuFolder2 = AppResLocalMgr.Path.DEST_LOCAL_GIFT_SEND_PAG_FILE;
                    if (FileUtilsLite.isFileExists(faceuFolder2 + File.separator + md5)) {
                        FileUtilsLite.deleteFile(faceuFolder2 + File.separator + md5);
                    }
                }
            }
        }
        // The stored marker is cleared only after the whole list has been processed; an exception
        // earlier leaves it in place.
        PreferenceCacheManagerLite.clearItem("oldListRemoveKey");
    }

    /**
     * Builds and creates getFolder()/ver/ with a trailing separator. For example, ver "v12" gives
     * ".../faceeff/v12/", which is the destination handed to listeners.
     */
    private String getDestinationFolder(String ver) {
        String destination = getFolder() + File.separator + ver + File.separator;
        FileUtilsLite.createDir(destination);
        return destination;
    }

    /**
     * The app directory plus "faceeff", created on every call so that callers can write into it
     * directly.
     */
    private static String getFolder() {
        String destination = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + "faceeff";
        FileUtilsLite.createDir(destination);
        return destination;
    }

    private void notScan2Gallery() {
        /**
         * 礼物视频的png图片目录里加.nomedia，避免被系统相册扫描
         */
        String destination = FileUtilsLite.getGiftVideoPngFilePath();
        // The directory must exist before the marker file can be created inside it; a failed
        // create is only printed.
        FileUtilsLite.createDir(destination);
        File file = new File(destination, ".nomedia");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fires only for queued downloads, letting the preload queue request its next item. Each exit
     * path of downloadZip calls it, either directly or through onFailure.
     */
    private void loadNext(boolean bDownloadQueue) {
        if (bDownloadQueue && mLoadNextListener != null) {
            mLoadNextListener.loadNext();
        }
    }

    public void setLoadNextListener(LoadNextListener listener) {
        mLoadNextListener = listener;
    }

    /**
     * Extracts an already present zip into the faceu folder on the single worker thread. The zip
     * is deleted whatever the result, so a later check falls through to a fresh download instead
     * of reusing the same archive. With no listener it does nothing.
     */
    private void unzipRes(final GiftEffectModel model, final OnDownloadPngListener listener) {
        if (listener == null) {
            return;
        }

        mThread.submit(new Runnable() {
            @Override
            public void run() {
                String zipFolder = FileUtils.getFaceuFolder();
                // Path without extension: the zip is this plus ".zip", and the success destination
                // is this plus a separator.
                String zipPath = new StringBuilder(zipFolder).append(model.ver).toString();
                if (null != listener) {
                    if (FileUtilsLite.unzip(zipPath + ".zip", zipFolder)) {
                        listener.success(model, new StringBuilder(zipPath).append(File.separator).toString());
                    } else {
                        listener.fail(model);
                    }
                    FileUtilsLite.deleteFile(zipPath + ".zip");
                }
            }
        });
    }

    /**
     * Same as the three-argument form with the queue flag off, so the preload listener is not
     * notified.
     */
    public void downloadZip(final GiftEffectModel model, final OnDownloadPngListener listener) {
        downloadZip(model, listener, false);
    }

    /**
     * Resolves the effect in this order: an invalid model fails, an unpacked directory succeeds at
     * once, a leftover zip is extracted, and otherwise the file is downloaded.
     */
    public void downloadZip(final GiftEffectModel bean, final OnDownloadPngListener listener, final boolean bDownloadQueue) {
        if (null == bean || !bean.isValidZip()) {
            if (listener != null) {
                listener.fail(bean);
            }
            loadNext(bDownloadQueue);
            return;
        }

        String ver = bean.ver;
        if (isLocalExists(ver)) {
            if (listener != null) {
                listener.success(bean, getDestinationFolder(ver));
            }
            loadNext(bDownloadQueue);
            return;
        } else if (hasLoacalZip(ver)) {
            // loadNext runs straight after the extraction is submitted, before it finishes, so the
            // queue does not wait for unzipping.
            unzipRes(bean, listener);
            loadNext(bDownloadQueue);
            return;
        }
        // Download target without extension; onResponse later renames the fetched file to this
        // plus ".zip".
        String path = getFolder() + File.separator + ver;

        DownloadGiftFileListener listenerImpl = new DownloadGiftFileListener(path, ver) {
            @Override
            public void onFailure(HttpError error) {
                // Removes any zip for this version from the faceu folder, so a partial or rejected
                // archive is not later picked up by hasLoacalZip as a leftover zip.
                String zipFolder = FileUtils.getFaceuFolder() + File.separator;
                String zipPath = zipFolder + bean.ver + ".zip";
                File zipFile = new File(zipPath);
                FileUtilsLite.deleteFile(zipFile);
                // A directory that was unpacked in the meantime still counts as success; only
                // otherwise are the failure event and the log written.
                if (isLocalExists(bean.ver)) {
                    if (listener != null) {
                        listener.success(bean, getDestinationFolder(bean.ver));
                    }
                } else {
                    if (listener != null) {
                        listener.fail(bean);
                    }

                    String fileMd5 = "";
                    // Only a DownloadError carries the computed md5; other errors report an empty
                    // one.
                    if (error instanceof DownloadError) {
                        fileMd5 = ((DownloadError) error).fileMd5;
                    }
                    GiftBaseCache.bigGiftFailureEvent(bean.ver, bean.url, error.errorType, fileMd5);
                    StringBuilder builder = new StringBuilder("gift-res, download failed! url:");
                    builder.append(bean.url).append(", ver:");
                    builder.append(bean.ver).append(", md5:");
                    builder.append(fileMd5).append(", type:");
                    builder.append(error.errorType);
                    LogManagerLite.getInstance().b(builder.toString());

                }
                loadNext(bDownloadQueue);
            }

            @Override
            public void onResponse(final File zipFile) {
                // A missing or non-regular file is reported as type 3, the same type used for an
                // md5 mismatch.
                if (null == zipFile || !zipFile.exists() || !zipFile.isFile()) {
                    onFailure(new HttpError(StringUtils.getString(R.string.gift_download_error), 3));
                    return;
                }

                // Hashing, renaming and unzipping run on a fresh thread rather than inside this
                // callback.
                new Thread("GiftVideoManager-download") {
                    @Override
                    public void run() {
                        try {
                            String downloadMd5 = MD5FileUtil.getFileMD5String(zipFile);
                            // An empty expected md5 skips the check; otherwise the comparison
                            // ignores case, so "AB12" matches "ab12".
                            if (!TextUtils.isEmpty(bean.md5) && !bean.md5.equalsIgnoreCase(downloadMd5)) {
                                FileUtilsLite.deleteFile(zipFile);
                                DownloadError error = new DownloadError(StringUtils.getString(R.string.gift_download_error)
                                        , 3, downloadMd5);

                                onFailure(error);
                                return;
                            }
                            File zipDestFile = new File(getPath() + ".zip");
                            // The rename makes the archive appear as ver.zip next to the target; a
                            // failed rename is reported as type 5.
                            if (zipFile.renameTo(zipDestFile)) {
                                boolean success = true;
                                // Extraction happens only when a listener is present, and the zip
                                // is deleted afterwards either way.
                                if (listener != null) {
                                    boolean result = FileUtilsLite.unzip(zipDestFile.getAbsolutePath(), getFolder());
                                    if (result) {
                                        listener.success(bean, getDestinationFolder(bean.ver));
                                    } else {
                                        // On a failed unzip, the partly extracted version
                                        // directory is removed before type 4 is reported.
                                        FileUtilsLite.deleteFile(new File(getPath()));
                                        DownloadError error = new DownloadError(StringUtils.getString(R.string.gift_unzip_error)
                                                , 4, downloadMd5);
                                        onFailure(error);
                                        success = false;
                                    }
                                    FileUtilsLite.deleteFile(zipDestFile);
                                }

                                // Failure paths already call loadNext inside onFailure, so this
                                // flag keeps it from running twice.
                                if (success) {
                                    loadNext(bDownloadQueue);
                                }
                            } else {
                                DownloadError error = new DownloadError(StringUtils.getString(R.string.gift_rename_error)
                                        , 5, downloadMd5);
                                onFailure(error);
                            }
                        } catch (Exception e) {
                            DownloadError error = new DownloadError(StringUtils.getString(R.string.gift_unzip_error)
                                    , 4);
                            onFailure(error);
                        }
                    }
                }.start();
            }
        };

        DownloadGiftFileRequest request = new DownloadGiftFileRequest(path, bean.url, listenerImpl);
        // The download is queued, and the start event is sent right after queuing rather than when
        // the transfer begins.
        HttpClient.addRequest(request, false);
        GiftBaseCache.bigGiftStartDownloadEvent(bean.ver, bean.url);
    }

    /**
     * Makes the same three-way decision as downloadZip without the queue flag, but runs the
     * existence checks inside a JobWorker task instead of on the caller's thread.
     */
    public void loadPng(final GiftEffectModel model, final OnDownloadPngListener listener) {
        JobWorker.submit(new JobWorker.Task<Void>() {
            @Override
            public Void doInBackground() {
                if (null == model || !model.isValidZip()) {
                    if (listener != null) {
                        listener.fail(model);
                    }
                    return null;
                }

                if (isLocalExists(model.ver)) {
                    if (listener != null) {
                        listener.success(model, getDestinationFolder(model.ver));
                    }
                } else if (hasLoacalZip(model.ver)) {
                    unzipRes(model, listener);
                } else {
                    downloadZip(model, listener);
                }
                return super.doInBackground();
            }

            @Override
            public void onComplete(Void t) {
                super.onComplete(t);
            }
        });
    }

    /**
     * An unpacked version counts only if its directory holds more than one entry. With zero or one
     * entries it is treated as missing and a delete is attempted; for example, a directory holding
     * a single file returns false.
     */
    public boolean isLocalExists(String ver) {
        String dir = FileUtils.getFaceuFolder() + ver;
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length > 1) {
                return true;
            } else {
                file.delete();
            }
        }
        return false;
    }

    /**
     * Only the first entry of the gift's effect list is checked; a gift with no effects or an
     * empty ver returns false.
     */
    public boolean isLocalFolderExists(GiftModel giftModel) {
        String destination = "";
        if (giftModel != null && giftModel.property != null && giftModel.property.effect != null
                && giftModel.property.effect.size() > 0) {
            GiftEffectModel model = giftModel.property.effect.get(0);
            if (model != null) {
                destination = model.ver;
            }
        }
        if(TextUtils.isEmpty(destination)){
            return false;
        }
        String dir = FileUtils.getFaceuFolder() + destination;
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length > 1) {
                return true;
            } else {
                file.delete();
            }
        }
        return false;
    }

    /**
     * True for any existing ver.zip, whether complete or not; its contents are not checked.
     */
    public boolean hasLoacalZip(String ver) {
        String zipFolder = FileUtils.getFaceuFolder();
        String zipPath = zipFolder + ver + ".zip";
        File file = new File(zipPath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * A present zip counts as downloaded even before it is unpacked; otherwise the same
     * more-than-one-entry rule as isLocalExists applies.
     */
    public boolean isDownloaded(String ver) {
        String zipFolder = FileUtils.getFaceuFolder();
        String zipPath = zipFolder + ver;
        boolean isDownloading = new File(zipPath + ".zip").exists();
        if (isDownloading) {
            return true;
        }
        File file = new File(zipPath);
        if (file.exists() && file.isDirectory()) {
            String[] files = file.list();
            if (files != null && files.length > 1) {
                return true;
            } else {
                file.delete();
            }
        }
        return false;
    }

    /**
     * Only tests that a file named by the md5 exists under the send-PAG directory; its contents
     * are not checked.
     */
    public boolean isDownloadedPag(String md5) {
        boolean isDownloading = new File(AppResLocalMgr.Path.DEST_LOCAL_GIFT_SEND_PAG_FILE
                + File.separator + md5).exists();
        return isDownloading;
    }

    /**
     * Receives the result of every path through loadPng and downloadZip. The destination always
     * ends with a separator, and fail may receive a null model when none was given.
     */
    public interface OnDownloadPngListener {
        void success(GiftEffectModel model, String destination);

        void fail(GiftEffectModel model);
    }

    /**
     * Holds the target path and version for a download; both callbacks are empty, so any behaviour
     * comes from an overriding class.
     */
    public static class DownloadFileListener implements HttpListener<File> {
        public String ver;
        public String path;

        public DownloadFileListener(String path, String ver) {
            this.path = path;
            this.ver = ver;
        }

        public String getPath() {
            return this.path;
        }

        public String getVer() {
            return this.ver;
        }

        @Override
        public void onFailure(HttpError error) {
        }

        @Override
        public void onResponse(File result) {
        }
    }
}
