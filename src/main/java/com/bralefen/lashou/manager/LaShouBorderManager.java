/*
 * Downloads a border PNG named by the bean's ver into the local border folder and reports the
 * result through OnDownloadPngListener. downloadPngFile fails at once for a null or invalid bean,
 * and reports success without any request when the versioned file is already on disk. Otherwise it
 * queues a no-cache DownloadFileRequest whose target is that same path, and it finishes in
 * onResponse or onFailure. Each of these exits calls the shared LoadNextListener when
 * isDownloadQueue is true, so a preload queue moves on whatever the outcome. The single instance
 * is created lazily and shared by all callers.
 */
package com.bralefen.lashou.manager;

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
 * 边框管理器
 *
 */
public class LaShouBorderManager {
	private static LaShouBorderManager mBorderManager;
	/**
	 * Shared by every call on the singleton, and replaced by setLoadNextListener; it is only
	 * called for calls made with isDownloadQueue true.
	 */
	private LoadNextListener mLoadNextListener;
	
	private LaShouBorderManager() {
		
	}

	/**
	 * For example, ver "abc" gives the border folder followed by "abc.png". isLocalExists uses the
	 * same formula, so a cache hit finds exactly the file a download writes.
	 */
	private String getDestinationFilePath(String png) {
		String localPath = FileUtilsLite.getLaShouBorderFolder() + png + ".png";
		return localPath;
	}

	/**
	 * Double-checked locking on the class object creates the one instance the first time it is
	 * asked for.
	 */
	public final static LaShouBorderManager getInstance() {
		if (mBorderManager == null) {
			synchronized (LaShouBorderManager.class) {
				if (mBorderManager == null) {
					mBorderManager = new LaShouBorderManager();
				}
			}
		}
		return mBorderManager;
	}

	private boolean isLocalExists(String png){
		String localPath = FileUtilsLite.getLaShouBorderFolder() + png + ".png";
		return FileUtilsLite.isFileExists(localPath);
	}
	
	public interface OnDownloadPngListener {
		void success(EquipmentEffectBean bean, String path);
		void fail(EquipmentEffectBean bean);
	}
	
	public void downloadPngFile(final EquipmentEffectBean bean, final OnDownloadPngListener listener, final boolean isDownloadQueue) {
		// An invalid bean still advances the queue; without this, a queued preload would wait
		// forever for a loadNext.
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
		// The versioned file name is the cache key, so a new ver forces a fresh download while the
		// same ver is served from disk.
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
		HttpListener<File> listener2 = new HttpListener<File>(){

			@Override
			public void onResponse(File t) {
				LogManagerLite.getInstance().log("LaShouBorderManager", "lashou,border download onResponse");
				// A response counts as success only if the returned file actually exists; a null
				// or missing file is reported as a failure.
				if(t!=null && t.exists()){
					if(listener!=null){
						listener.success(bean, path);
					}
					if (isDownloadQueue && mLoadNextListener != null) {
						mLoadNextListener.loadNext();
					}
					LogManagerLite.getInstance().log("LaShouBorderManager", "lashou,border download success");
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
				// Removes whatever was written to the target path, so a failed transfer leaves no
				// partial PNG behind.
				FileUtilsLite.deleteFile(path);
				
				if (isLocalExists(bean.ver)) {
					if (listener != null) {
						listener.success(bean, path);
					}
				} else {
					if (listener != null) {
						listener.fail(bean);
					}
					
					// Only a DownloadError carries a file MD5; for other error types the log shows
					// an empty md5.
					String md5 = "";
					if (error instanceof DownloadError) {
						DownloadError downloadError = (DownloadError)error;
						md5 = downloadError.fileMd5;
					}
					
					LogManagerLite.getInstance().log("LaShouBorderManager", "lashou,border download failed! url:" + bean.url + ", ver:" + bean.ver + ", md5:" + md5 + ", type:" + error.errorType);
				}
				
				if (isDownloadQueue && mLoadNextListener != null) {
					mLoadNextListener.loadNext();
				}
			}
		};
		
		// getFile tells the client to write the body straight to the versioned destination path,
		// and progress updates are ignored.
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
		LogManagerLite.getInstance().log("LaShouBorderManager", "lashou,border download start,bean.ver="+bean.ver+"  ,bean.url="+bean.url);
	}
	
	/**
	 * Replaces the one listener for all later queued downloads, including ones already in flight.
	 */
	public void setLoadNextListener(LoadNextListener listener) {
		mLoadNextListener = listener;
	}
	
}
