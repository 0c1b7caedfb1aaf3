/*
 * Downloads notice PNGs keyed by the bean's id into the notice folder and reports the result
 * through OnDownloadPngListener. Unlike a cache, downloadPngFile deletes any existing file for the
 * id first, so every call fetches the image again. The only validation is a null check. A no-cache
 * DownloadFileRequest then writes to the id's path and finishes in onResponse or onFailure. Each
 * exit calls the shared LoadNextListener when isDownloadQueue is true, so a preload queue advances
 * after every notice.
 */
package com.bralefen.lashou.manager;

import com.engine.logfile.LogManagerLite;
import com.bralefen.lashou.preload.LoadNextListener;
import com.bralefen.lashou.warmup.DownLoadNoticeBean;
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
 * 公告图片下载管理器
 *
 */
public class LaShouNoticeDownloadManager {
	private static LaShouNoticeDownloadManager mNoticeManager;
	/**
	 * Shared queue listener for the singleton, called only by downloads started with
	 * isDownloadQueue true.
	 */
	private LoadNextListener mLoadNextListener;
	
	private LaShouNoticeDownloadManager() {
		
	}
	
	/**
	 * Removes the stored PNG for this id so the next download replaces it.
	 */
	private void deleteExistFile(String png) {
		FileUtilsLite.deleteFile(getDestinationFilePath(png));
	}

	/**
	 * For example, id "n7" maps to the notice folder plus "n7.png"; isLocalExists and
	 * deleteExistFile resolve the same path.
	 */
	private String getDestinationFilePath(String id) {
		String localPath = FileUtilsLite.getLaShouNoticeFolder() + id + ".png";
		return localPath;
	}

	/**
	 * Double-checked locking creates the single shared instance on first use.
	 */
	public final static LaShouNoticeDownloadManager getInstance() {
		if (mNoticeManager == null) {
			synchronized (LaShouNoticeDownloadManager.class) {
				if (mNoticeManager == null) {
					mNoticeManager = new LaShouNoticeDownloadManager();
				}
			}
		}
		return mNoticeManager;
	}

	private boolean isLocalExists(String id){
		String localPath = getDestinationFilePath(id);
		return FileUtilsLite.isFileExists(localPath);
	}
	
	public interface OnDownloadPngListener {
		void success(DownLoadNoticeBean bean, String path);
		void fail(DownLoadNoticeBean bean);
	}
	
	public void downloadPngFile(final DownLoadNoticeBean bean, final OnDownloadPngListener listener, final boolean isDownloadQueue) {
		// Only null is rejected here; there is no further validity check on the bean before its
		// url is requested.
		if (bean == null) {
			if (listener != null) {
				listener.fail(bean);
			}
			if (isDownloadQueue && mLoadNextListener != null) {
				mLoadNextListener.loadNext();
			}
			return;
		}
		
		final String id = bean.id;
		// The old image is deleted rather than reused, so there is no cache-hit path and each call
		// triggers a request.
		if (isLocalExists(id)) {
			deleteExistFile(id);
		}
		
		final String path = getDestinationFilePath(id);
		LivingLog.d("ywl", path);
		HttpListener<File> listener2 = new HttpListener<File>(){

			@Override
			public void onResponse(File t) {
				LogManagerLite.getInstance().log("LaShouNoticeDownloadManager", "lashou,notice download onResponse");
				// Success requires the returned file to be non-null and present on disk.
				if(t!=null && t.exists()){
					if(listener!=null){
						listener.success(bean, path);
					}
					if (isDownloadQueue && mLoadNextListener != null) {
						mLoadNextListener.loadNext();
					}
					LogManagerLite.getInstance().log("LaShouNoticeDownloadManager", "lashou,notice download success");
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
				// Deletes whatever was written for this id, so a failed transfer leaves no partial
				// image.
				FileUtilsLite.deleteFile(path);
				
				if (isLocalExists(path)) {
					if (listener != null) {
						listener.success(bean, path);
					}
				} else {
					if (listener != null) {
						listener.fail(bean);
					}
					
					// An MD5 is available only from a DownloadError; other errors are logged with
					// an empty md5.
					String md5 = "";
					if (error instanceof DownloadError) {
						DownloadError downloadError = (DownloadError)error;
						md5 = downloadError.fileMd5;
					}
					
					LogManagerLite.getInstance().log("LaShouNoticeDownloadManager", "lashou, notice download failed! url:" + bean.url + ", id:" + bean.id + ", md5:" + md5 + ", type:" + error.errorType);
				}
				
				if (isDownloadQueue && mLoadNextListener != null) {
					mLoadNextListener.loadNext();
				}
			}
		};
		
		// The body is written directly to the id's PNG path returned by getFile; progress is not
		// tracked.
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
		LogManagerLite.getInstance().log("LaShouNoticeDownloadManager", "lashou,notice download start");
	}
	
	/**
	 * Replaces the listener used by every later queued notice download.
	 */
	public void setLoadNextListener(LoadNextListener listener) {
		mLoadNextListener = listener;
	}
	
}
