/*
 * Downloads a versioned zip of resources described by a MountBean, extracts it and passes the
 * resulting folder to a caller's listener. One lazily created instance holds a LoadNextListener
 * that queue-mode calls trigger after every outcome, so the next item can start. A call first
 * looks for a local folder for the bean's version and reports success at once if it finds one.
 * Otherwise it enqueues a download to the bean's path plus ".zip". A worker thread then hashes the
 * archive, unzips it under a "pngtemp_" name and renames it to the bean's path, and every later
 * failure runs through one onFailure.
 */
package com.bralefen.lashou.manager;

import com.engine.logfile.LogManagerLite;
import com.bralefen.lashou.model.list.MountBean;
import com.bralefen.lashou.preload.LoadNextListener;
import com.bralefen.network.DownloadError;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.Request.DownloadFileRequest;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.SecurityUtils;

import java.io.File;

public class LaShouUserManager {
    public static final String TAG = "lashou_tag";
    private LoadNextListener mLoadNextListener;

    private LaShouUserManager() {
    }

    private static LaShouUserManager mMountManager;

    /**
     * Lazily creates the one instance; the lock is taken only while the field is null, and the
     * inner check stops two racing threads from each building one.
     */
    public static final LaShouUserManager getInstance() {
        if (mMountManager == null) {
            synchronized (LaShouUserManager.class) {
                if (mMountManager == null) {
                    mMountManager = new LaShouUserManager();
                }
            }
        }
        return mMountManager;
    }

    public void downloadZip(MountBean bean, OnDownloadPngListener onListener) {
        downloadZip(bean, onListener, false, false);
    }

    /**
     * Path handed to success callbacks: the mount folder, the version, then a separator; the
     * directory is created through FileUtilsLite on each call.
     */
    private String getDestinationFolder(String getVer) {
        String destination = FileUtilsLite.getLaShouMountFolder() + getVer + File.separator;
        FileUtilsLite.createDir(destination);
        return destination;
    }

    /**
     * A version counts as present only if its folder holds more than one entry. Otherwise the
     * folder is deleted and false is returned; File.delete removes only empty directories, so a
     * folder with exactly one entry stays on disk but is still reported absent.
     */
    public boolean isLocalExists(String getVer) {
        String localPath = FileUtilsLite.getLaShouMountFolder() + getVer;
        File localFile = new File(localPath);
        if (localFile.exists() && localFile.isDirectory()) {
            String[] children = localFile.list();
            if (children != null && children.length > 1) {
                return true;
            } else {
                localFile.delete();
                return false;
            }
        }
        return false;
    }

    public void setLoadNextListener(LoadNextListener loadNextListener) {
        this.mLoadNextListener = loadNextListener;
    }

    /**
     * Queue mode ends every outcome with loadNext on the shared listener. downloadAgain skips the
     * local-folder shortcut and deletes bean.getPath() before fetching.
     */
    public void downloadZip(final MountBean bean, final OnDownloadPngListener onListener, final boolean isDownloadQueue, boolean downloadAgain) {
        // A null bean, or one whose isNull is true, fails at once, so fail may receive null; the
        // queue still advances so it does not stall.
        if (bean == null || bean.isNull()) {
            if (onListener != null) {
                onListener.fail(bean);
            }
            if (isDownloadQueue && mLoadNextListener != null) {
                mLoadNextListener.loadNext();
            }
            return;
        }
        String getVer = bean.getVer();
        if (isLocalExists(getVer) && !downloadAgain) {
            if (onListener != null) {
                onListener.success(bean, getDestinationFolder(getVer));
            }
            if (isDownloadQueue && mLoadNextListener != null) {
                mLoadNextListener.loadNext();
            }
            return;
        }
        if (downloadAgain) {
            FileUtilsLite.deleteFile(bean.getPath());
        }
        // Example: a bean path of "/m/12" downloads to "/m/12.zip"; the request's getFile and
        // onFailure use this same file.
        final String path = bean.getPath() + ".zip";
        LivingLog.d(TAG, "[png] getVer:" + bean.getVer() + ", url:" + bean.getResources());
        HttpListener listener = new HttpListener<File>() {
            @Override
            public void onResponse(final File zipFile) {
                LogManagerLite.getInstance().log(TAG, "lashou,mount download onResponse" + zipFile);
                // A null, missing or non-regular response file is treated like a network failure.
                if (zipFile == null || !zipFile.exists() || !zipFile.isFile()) {
                    onFailure(new HttpError("下载失败", 3));
                    LivingLog.e(TAG, "下载失败");
                    return;
                }
                // Hashing and unzipping run off the response thread, so the success, failure and
                // loadNext calls in this block come from this worker thread.
                new Thread("LashouUserManager-download") {
                    public void run() {
                        try {
                            // Hashed before extraction so that unzip and rename failures can carry
                            // the MD5 into the failure log.
                            String downloadMD5 = SecurityUtils.encryptMD5(zipFile);

                            //先解压重命名为pngtemp_版本号
                            String getVer = bean.getVer();
                            String destinationFolder = FileUtilsLite.getLaShouMountFolder() + "pngtemp_" + getVer;

                            if (FileUtilsLite.unzipForRename(zipFile.getAbsolutePath(), FileUtilsLite.getLaShouMountFolder(), "pngtemp_")) {
                                String finalPath = bean.getPath();
                                File finalFile = new File(finalPath);
                                // Cleared first, since File.renameTo can fail when the destination
                                // already exists.
                                if (finalFile.exists()) {
                                    FileUtilsLite.deleteFile(finalFile);
                                }
                                //然后重命名为版本
                                LivingLog.e(TAG, "destFolder: " + destinationFolder);
                                LivingLog.e(TAG, "finalFile: " + finalFile);
                                if (new File(destinationFolder).renameTo(finalFile)) {
                                    if (onListener != null) {
                                        onListener.success(bean, getDestinationFolder(bean.getVer()));
                                    }
                                    if (isDownloadQueue && mLoadNextListener != null) {
                                        mLoadNextListener.loadNext();
                                    }
                                    FileUtilsLite.deleteFile(zipFile);
                                    LivingLog.e(TAG, "下载压缩包并解压重命名成功");
                                    LogManagerLite.getInstance().log(TAG, "lashou,mount download and unzip success");
                                } else {
                                    // Clears both the temporary folder and the target before
                                    // reporting the rename failure.
                                    FileUtilsLite.deleteFile(new File(destinationFolder));
                                    FileUtilsLite.deleteFile(new File(finalPath));
                                    DownloadError error = new DownloadError("重命名失败", 5, downloadMD5);
                                    onFailure(error);
                                    LivingLog.e(TAG, "重命名失败");
                                }
                            } else {
                                FileUtilsLite.deleteFile(new File(destinationFolder));
                                DownloadError error = new DownloadError("解压失败", 4, downloadMD5);
                                onFailure(error);
                                LivingLog.e(TAG, "解压失败");
                            }
                        } catch (Exception e) {
                            // Any exception, hashing included, becomes a plain HttpError, so the
                            // failure log shows an empty MD5.
                            onFailure(new HttpError("解压失败", 4));
                            LivingLog.e(TAG, "解压失败");
                        }

                    }
                }.start();
            }

            // Shared by HTTP errors and by the worker above. It deletes the zip, then reports
            // success instead of fail if isLocalExists still finds this version's folder; only a
            // real fail is logged, with URL, version, MD5 (empty unless the error is a
            // DownloadError) and error type.
            @Override
            public void onFailure(HttpError error) {
                FileUtilsLite.deleteFile(new File(path));
                if (isLocalExists(bean.getVer())) {
                    if (onListener != null) {
                        onListener.success(bean, getDestinationFolder(bean.getVer()));
                    }
                } else {
                    if (onListener != null) {
                        onListener.fail(bean);
                    }
                    String downloadMD5 = "";
                    if (error instanceof DownloadError) {
                        downloadMD5 = ((DownloadError) error).fileMd5;
                    }
                    LogManagerLite.getInstance().log(LaShouUserManager.TAG, "lashou,mount download failed! url:" + bean.getUrl() + ", getVer:" + bean.getVer() + ", md5:" + downloadMD5 + ", type:" + error.errorType);
                }

                // Reached on both branches, so a queue advances after a fallback success as well
                // as after a failure.
                if (isDownloadQueue && mLoadNextListener != null) {
                    mLoadNextListener.loadNext();
                }
            }
        };
        HttpRequest<File> getRequest = new DownloadFileRequest(bean.getUrl(), listener) {
            @Override
            public File getFile() {
                return new File(path);
            }

            @Override
            public void onDownloadProgress(long current, long total, boolean isVideo) {
            }
        };
        getRequest.setNoCache(true);
        HttpClient.addRequest(getRequest, false);
        LogManagerLite.getInstance().log(TAG, "lashou,mount download start,bean.getVer=" + bean.getVer() + "  ,bean.url=" + bean.getUrl());
    }

    /**
     * success gets the bean and the getDestinationFolder path, and may be called from the unzip
     * worker thread.
     */
    public interface OnDownloadPngListener {
        void success(MountBean bean, String png);

        void fail(MountBean bean);
    }
}
