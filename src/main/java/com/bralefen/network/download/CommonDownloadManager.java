/*
 * Downloads single files over HTTP and keeps at most one request in flight per url, by holding
 * that request's listener in a concurrent map until a finish path removes it. The request targets
 * the info's destination path. The listener's async response checks that the file exists, verifies
 * the md5 when one is given, and optionally unzips and then deletes the archive before reporting
 * success. Failures found there are posted to the UI thread as onFailure. That reports the
 * failure, frees the url and deletes the destination file on an IO worker.
 */
package com.bralefen.network.download;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.DownloadFileRequest;
import com.bralefen.network.Request.FileRequestListener;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.JobWorker;
import com.bralefen.utils.SecurityUtils;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 普通文件下载
 */
public class CommonDownloadManager {
    private static final String TAG = "CommonDownloadManager";
    /**
     * Volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly built instance.
     */
    private static volatile CommonDownloadManager mInstance;
    /**
     * Url to the listener of its running download. The entry is what blocks a second start for
     * that url, so every finish path has to remove it, or the url can never be downloaded again.
     */
    private ConcurrentHashMap<String, CommonDownloadListener> mDownloadingListeners;

    private CommonDownloadManager() {
        mDownloadingListeners = new ConcurrentHashMap<>();
    }

    public static CommonDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (CommonDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new CommonDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Frees the url so that the next startDownload for it sends a new request; a null or empty url
     * is ignored.
     */
    public void removeListener(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mDownloadingListeners.remove(url);
    }

    public void startDownload(CommonDownloadInfo info, final CommonDownloadListener listener) {
        if (info != null && !info.isInValid()) {
            // putIfAbsent is atomic. If A and B both start the same url, only A's listener is
            // stored and sent; B returns here and its listener never gets a callback.
            if (mDownloadingListeners.putIfAbsent(info.url, listener) != null) {
                //downloading
                return;
            }
            HttpClient.addRequest(new CommonDownloadRequest(info, listener), false);
        }
    }

    public abstract static class CommonDownloadListener implements FileRequestListener<File> {
        public CommonDownloadInfo downloadInfo;

        public abstract void onDownloadFailed(CommonDownloadInfo info, HttpError error);

        public abstract void onAsyncDownloadSuccess(CommonDownloadInfo info, File file);

        private CommonDownloadListener() {

        }

        public CommonDownloadListener(CommonDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        public void onStartUnzip(CommonDownloadInfo info) {

        }

        /**
         * Runs as an IO job so that deleting the file does not block the calling thread, which is
         * the UI thread when the failure came through onResponseError.
         */
        private void deleteFailedFile() {
            JobWorker.submit_IO(new Runnable() {
                @Override
                public void run() {
                    FileUtilsLite.deleteFile(downloadInfo.destFilePath);
                }
            });
        }

        @Override
        public void onAsyncResponse(File file) {
            // A missing result or a non-regular file counts as a failed download with error type
            // 3.
            if (file == null || !file.exists() || !file.isFile()) {
                HttpError error = new HttpError("[download failed]");
                error.setErrorType(3);
                onResponseError(error);
                return;
            }

            boolean checkMd5Failed = false;
            // The check runs only when an expected md5 is set. Hashing errors count as a mismatch,
            // and the comparison is an exact, case-sensitive string match.
            if (!TextUtils.isEmpty(downloadInfo.md5)) {
                try {
                    String encyptMd5 = SecurityUtils.encryptMD5(file);
                    if (!TextUtils.equals(downloadInfo.md5, encyptMd5)) {
                        checkMd5Failed = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkMd5Failed = true;
                }
            }

            if (checkMd5Failed) {//md5非空 且验证为false
                HttpError error = new HttpError("[md5 failed]");
                error.setErrorType(3);
                onResponseError(error);
                return;
            }

            if (downloadInfo.shouldUnzip) {
                // This hook runs just before unzipping, on the same thread.
                onStartUnzip(this.downloadInfo);
                String sourcePath = file.getAbsolutePath();
                boolean zipSuccess = FileUtilsLite.unzipForRename(sourcePath, downloadInfo.unzipDestFile, "");//解压存放目录
                if (!zipSuccess) {
                    HttpError error = new HttpError("[unzip failed]");
                    error.setErrorType(4);
                    onResponseError(error);
                    LogManagerLite.getInstance().log(TAG,String.format("path:%s,解压失败!!!",downloadInfo.unzipDestFile));
                    return;
                } else {
                    // The callback receives the archive file, which is deleted right after it
                    // returns, so it must not keep using that file later.
                    onAsyncDownloadSuccess(this.downloadInfo, file);
                    CommonDownloadManager.getInstance().removeListener(downloadInfo.url);
                    FileUtilsLite.deleteFile(file);

                }
            } else {
                // Without unzipping, the downloaded file stays at destFilePath.
                onAsyncDownloadSuccess(this.downloadInfo, file);
                CommonDownloadManager.getInstance().removeListener(downloadInfo.url);
            }
        }

        @Override
        public void onFailure(HttpError e) {
            // Notifies first, then frees the url, so a new start from inside the callback is still
            // rejected; the file is deleted last, in the background.
            onDownloadFailed(downloadInfo, e);
            CommonDownloadManager.getInstance().removeListener(downloadInfo.url);
            deleteFailedFile();
        }

        @Override
        public void onResponse(File result) {

        }

        /**
         * Moves failures found during checking, md5 or unzip onto the UI thread, so
         * onDownloadFailed runs there for these cases.
         */
        private void onResponseError(final HttpError e) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onFailure(e);
                }
            });
        }
    }

    public static class CommonDownloadRequest extends DownloadFileRequest {
        private CommonDownloadInfo downloadInfo;

        public CommonDownloadRequest(CommonDownloadInfo downloadInfo, CommonDownloadListener listener) {
            super(downloadInfo.url, listener);
            this.downloadInfo = downloadInfo;
            this.setNoCache(true);
        }

        @Override
        public File getFile() {
            // The same path that deleteFailedFile removes after a failure.
            return new File(downloadInfo.destFilePath);
        }

        @Override
        public void onDownloadProgress(long total, long bytes, boolean isDownloadFinished) {
        }
    }
}
