/*
 * Lets several callers wait on one download of the same url. Each startDownload runs on a cached
 * thread pool. If the destination file already exists, it reports success at once. Otherwise it
 * adds the caller to a per-url list and asks CommonDownloadManager to download. That manager
 * ignores repeat starts for a busy url, so only the first call's inner listener fires. That
 * listener removes the whole list and notifies each registered caller.
 */
package com.bralefen.network.download;

import com.bralefen.network.HttpError;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 多个页面需要下载同一个文件的管理类。
 */
public class MultiDownloadManager {
    private static volatile MultiDownloadManager mInstance;
    /**
     * Grows threads on demand, so the file check and registration never run on the caller's
     * thread.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    /**
     * Url to the callers waiting on it. CopyOnWriteArrayList lets one thread add a caller while
     * another iterates the list without an exception.
     */
    private ConcurrentHashMap<String, List<MultiDownloadListener>> mDownloadListeners;

    private MultiDownloadManager() {
        mDownloadListeners = new ConcurrentHashMap<>();
    }

    public static MultiDownloadManager getInstance() {
        if (mInstance == null) {
            synchronized (MultiDownloadManager.class) {
                if (mInstance == null) {
                    mInstance = new MultiDownloadManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Two threads may both see no list. The loser of putIfAbsent adopts the winner's list, so
     * neither caller's listener is lost.
     */
    private void addListener(String url, MultiDownloadListener multiDownloadListener) {
        List<MultiDownloadListener> multiDownloadListeners = mDownloadListeners.get(url);
        if (multiDownloadListeners == null) {
            multiDownloadListeners = new CopyOnWriteArrayList<>();
            List<MultiDownloadListener> existingListeners = mDownloadListeners.putIfAbsent(url, multiDownloadListeners);
            if (existingListeners != null) {
                multiDownloadListeners = existingListeners;
            }
        }

        multiDownloadListeners.add(multiDownloadListener);
    }

    public void startDownload(final CommonDownloadInfo downloadInfo, final MultiDownloadListener multiDownloadListener) {
        if (downloadInfo != null && !downloadInfo.isInValid()) {
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(downloadInfo.destFilePath);
                    // An existing file counts as done. The callback runs on the pool thread, and
                    // the caller is never registered.
                    if (file.exists()) {
                        multiDownloadListener.onAsyncLoadSuccess(downloadInfo.url, file);
                        return;
                    }

                    // Registering before starting ensures the caller is in the list before the
                    // download can finish.
                    addListener(downloadInfo.url, multiDownloadListener);

                    // Only the first call for a busy url gets this listener installed; later calls
                    // are dropped by CommonDownloadManager and rely on the shared list instead.
                    CommonDownloadManager.getInstance().startDownload(downloadInfo, new CommonDownloadManager.CommonDownloadListener(downloadInfo) {
                        @Override
                        public void onDownloadFailed(CommonDownloadInfo info, HttpError error) {
                            // remove takes the whole list atomically, so each registered caller is
                            // notified at most once; null means another path already took it.
                            List<MultiDownloadListener> cachedMultiDownloadListeners = mDownloadListeners.remove(downloadInfo.url);

                            if (cachedMultiDownloadListeners == null) {
                                return;
                            }

                            for(MultiDownloadListener cachedMultiDownloadListener:cachedMultiDownloadListeners){
                                if(cachedMultiDownloadListener != null){
                                    cachedMultiDownloadListener.onLoadFailed(downloadInfo.url);
                                }
                            }
                        }

                        @Override
                        public void onAsyncDownloadSuccess(CommonDownloadInfo info, File file) {
                            List<MultiDownloadListener> cachedMultiDownloadListeners = mDownloadListeners.remove(downloadInfo.url);

                            if (cachedMultiDownloadListeners == null) {
                                return;
                            }

                            for(MultiDownloadListener cachedMultiDownloadListener:cachedMultiDownloadListeners){
                                if(cachedMultiDownloadListener != null){
                                    // Every caller gets the same File. When unzipping, that is the
                                    // archive, which is deleted after this loop returns.
                                    cachedMultiDownloadListener.onAsyncLoadSuccess(downloadInfo.url, file);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public interface MultiDownloadListener {
        void onAsyncLoadSuccess(String url, File file);

        /**
         * Receives only the url, with no error detail.
         */
        void onLoadFailed(String url);
    }
}
