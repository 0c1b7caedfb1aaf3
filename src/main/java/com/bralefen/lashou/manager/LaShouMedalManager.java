/*
 * Downloads medal PNGs named by the bean's ver into the medal folder and reports them through
 * OnDownloadPngListener. It also holds two int-keyed Bitmap caches, which clearMedalCache empties.
 * downloadPngFile first rejects null or invalid beans, then returns an existing local file with no
 * request, and otherwise queues a no-cache download to the versioned path. Every result, whether
 * rejection, cache hit, response or failure, calls the shared LoadNextListener when
 * isDownloadQueue is true. That keeps a sequential preload queue moving.
 */
package com.bralefen.lashou.manager;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.engine.logfile.LogManagerLite;
import com.bralefen.lashou.model.list.EquipmentEffectBean;
import com.bralefen.lashou.preload.LoadNextListener;
import com.bralefen.network.DownloadError;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.Request.DownloadFileRequest;
import com.bralefen.utils.FileUtilsLite;
import com.bralefen.utils.LivingLog;

import java.io.File;

/**
 * 勋章管理器
 *
 */
public class LaShouMedalManager {
	private static LaShouMedalManager mMedalManager;
	/**
	 * Single listener shared by all callers of the singleton; it is notified only when a call
	 * passes isDownloadQueue true.
	 */
	private LoadNextListener mLoadNextListener;
	/**
	 * Nothing in this class adds entries to either cache; clearMedalCache is the only code here
	 * that touches them.
	 */
	private final SparseArray<Bitmap> mTuhaoBadgeCache = new SparseArray<Bitmap>();
	private final SparseArray<Bitmap> mVerificationBadgeCache = new SparseArray<Bitmap>();
	
	private LaShouMedalManager() {
		
	}

	/**
	 * For example, ver "m1" maps to the medal folder plus "m1.png". isLocalExists builds the same
	 * path, so the cache check and the download target always agree.
	 */
	private String getDestinationFilePath(String png) {
		String localPath = FileUtilsLite.getLaShouMedalFolder() + png + ".png";
		return localPath;
	}

	/**
	 * Lazily creates the single shared instance, using double-checked locking on the class.
	 */
	public final static LaShouMedalManager getInstance() {
		if (mMedalManager == null) {
			synchronized (LaShouMedalManager.class) {
				if (mMedalManager == null) {
					mMedalManager = new LaShouMedalManager();
				}
			}
		}
		return mMedalManager;
	}

	private boolean isLocalExists(String png){
		String localPath = FileUtilsLite.getLaShouMedalFolder() + png + ".png";
		return FileUtilsLite.isFileExists(localPath);
	}
	
	public interface OnDownloadPngListener {
		void success(EquipmentEffectBean bean, String path);
		void fail(EquipmentEffectBean bean);
	}
	
	/**
	 * 清空勋章本地Cache
	 */
	public void clearMedalCache(){
		// Empties only the in-memory bitmaps; PNG files already downloaded to the medal folder
		// stay on disk.
		mTuhaoBadgeCache.clear();
		mVerificationBadgeCache.clear();
	}
	
	public void downloadPngFile(final EquipmentEffectBean bean, final OnDownloadPngListener listener, final boolean isDownloadQueue) {
		// A rejected bean still triggers loadNext, so one bad entry cannot stop the preload queue.
		if (bean == null || !bean.isValidPng()) {
			if (listener != null) {
				listener.fail(bean);
			}
			if (isDownloadQueue && mLoadNextListener != null) {
				mLoadNextListener.loadNext();
			}
			return;
		}
		
		final String ver = bean.ver;
		// An existing file for this ver is treated as complete and reported as success without
		// network access.
		if (isLocalExists(ver)) {
			if (listener != null) {
				listener.success(bean, getDestinationFilePath(ver));
			}
			if (isDownloadQueue && mLoadNextListener != null) {
				mLoadNextListener.loadNext();
			}
			return;
		}
		
		final String path = getDestinationFilePath(ver);
		LivingLog.d("ywl", path);
		HttpListener<File> listener2 = new HttpListener<File>() {

			@Override
			public void onResponse(File t) {
				LogManagerLite.getInstance().log("LaShouMedalManager", "lashou,border download onResponse");
				// The download is successful only when the returned File is non-null and present
				// on disk.
				if (t != null && t.exists()) {
					if (listener != null) {
						listener.success(bean, path);
					}
					if (isDownloadQueue && mLoadNextListener != null) {
						mLoadNextListener.loadNext();
					}
					LogManagerLite.getInstance().log("LaShouMedalManager", "lashou,border download success");
				} else {
					if (listener != null) {
						listener.fail(bean);
					}
					if (isDownloadQueue && mLoadNextListener != null) {
						mLoadNextListener.loadNext();
					}
				}
			}

			@Override
			public void onFailure(HttpError error) {
				// Deletes the target path first, so a broken transfer does not leave a partial PNG
				// that a later cache check would accept.
				FileUtilsLite.deleteFile(path);

				if (isLocalExists(bean.ver)) {
					if (listener != null) {
						listener.success(bean, path);
					}
				} else {
					if (listener != null) {
						listener.fail(bean);
					}
					
					// The MD5 comes only from a DownloadError; any other HttpError is logged with
					// an empty md5.
					String md5 = "";
					if (error instanceof DownloadError) {
						DownloadError downloadError = (DownloadError) error;
						md5 = downloadError.fileMd5;
					}

					LogManagerLite.getInstance().log("LaShouMedalManager", "lashou, medal download failed! url:" + bean.url + ", ver:" + bean.ver + ", md5:" + md5 + ", type:" + error.errorType);
				}

				if (isDownloadQueue && mLoadNextListener != null) {
					mLoadNextListener.loadNext();
				}
			}
		};

		// The request writes straight to the versioned medal path given by getFile; progress
		// callbacks are deliberately empty.
		HttpRequest<File> request = new DownloadFileRequest(bean.url, listener2) {

			@Override
			public File getFile() {
				File file = new File(path);
				return file;
			}

			@Override
			public void onDownloadProgress(long total, long readed, boolean done) {
			}
		};
		request.setNoCache(true);
		HttpClient.addRequest(request, false);
		LogManagerLite.getInstance().log("LaShouMedalManager", "lashou,border download start");
	}
	
	/**
	 * Replaces the shared queue listener for every later callback of this singleton.
	 */
	public void setLoadNextListener(LoadNextListener listener) {
		mLoadNextListener = listener;
	}
	
}
