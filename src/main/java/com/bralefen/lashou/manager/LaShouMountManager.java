/*
 * Downloads a mount's resource zip, unpacks it into a directory named for the bean, and reports
 * the directory prefix through OnDownloadPngListener. downloadZip first rejects null or empty
 * beans, then reuses a complete local directory unless isForceDownload is set. Otherwise it saves
 * the zip beside bean.getPath(). onResponse unzips on a new thread into a "pngtemp_" folder,
 * deletes any old final directory and renames the temp folder into its place. Unzip and rename
 * failures are passed into onFailure with error types 4 and 5, and a missing file gets type 3.
 * Every outcome calls the shared LoadNextListener when isDownloadQueue is true.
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

/**
 * 坐骑管理器
 *
 */
public class LaShouMountManager {
	/**
	 * Log tag shared by the mount download and unzip messages below.
	 */
	public static final String TAG = "lashou_tag";
	
	private static LaShouMountManager mMountManager;
	private LoadNextListener mLoadNextListener;
	/**
	 * Returns the mount folder plus ver plus a trailing separator. It also creates that directory
	 * as a side effect, so the prefix handed to success callbacks always names an existing
	 * directory.
	 */
	private String getDestinationFolder(String ver){
		String localPath = FileUtilsLite.getLaShouMountFolder() + ver +File.separator;
		FileUtilsLite.createDir(localPath);
		return localPath;
	}
	private LaShouMountManager() {
		
	}

	/**
	 * Lazy singleton built with double-checked locking on the class object.
	 */
	public final static LaShouMountManager getInstance() {
		if (mMountManager == null) {
			synchronized (LaShouMountManager.class) {
				if (mMountManager == null) {
					mMountManager = new LaShouMountManager();
				}
			}
		}
		return mMountManager;
	}

	/**
	 * 本地是否存在已解压的完整目录，目录不完整时删除
	 * @param ver
	 * @return true,目录存在且包含多于一个文件
	 */
	public boolean isLocalExists(String ver){
		String dirPath = FileUtilsLite.getLaShouMountFolder() + ver;
		File dir = new File (dirPath);
		if(dir.exists() && dir.isDirectory()){
			String[] files = dir.list();
			// The entry count decides completeness: a directory with two or more entries counts as
			// present, while one with zero or one entry is treated as incomplete and its deletion
			// is attempted.
			if(files != null && files.length>1){
				return true;
			}else{
				dir.delete();
			}
		}
		return false;
	}
	
	public interface OnDownloadPngListener {
		public void success(MountBean bean, String prefix);
		public void fail(MountBean bean);
	}
	
	public void downloadZip(final MountBean bean, final OnDownloadPngListener listener) {
		// A plain call is not part of a preload queue and reuses any complete local copy.
		downloadZip(bean, listener, false, false);
	}
	
	public void downloadZip(final MountBean bean, final OnDownloadPngListener listener, final boolean isDownloadQueue, boolean isForceDownload) {
		// A rejected bean still calls loadNext when queued, so the queue keeps moving.
		if (bean == null || bean.isNull()) {
			if (listener != null) {
				listener.fail(bean);
			}
			if (isDownloadQueue && mLoadNextListener != null) {
				mLoadNextListener.loadNext();
			}
			return;
		}
		
		final String ver = bean.getVer();
		// A forced download skips the cache hit even when a complete directory exists.
		if (isLocalExists(ver) && !isForceDownload) {
			if (listener != null) {
				listener.success(bean, getDestinationFolder(ver));
			}
			if (isDownloadQueue && mLoadNextListener != null) {
				mLoadNextListener.loadNext();
			}
			return;
		}
		if(isForceDownload){
			// When forced, the current final directory is removed before the new download starts.
			FileUtilsLite.deleteFile(bean.getPath());
		}
		
		// The zip is stored next to the final directory, e.g. path "X" downloads to "X.zip", and
		// it is deleted after a successful unpack or in onFailure.
		final String path = bean.getPath() + ".zip";
		final File file = new File(path);
		LivingLog.d("lashou_tag", "[png] getVer:" +bean.getVer()+", url:"+ bean.getResources());
		HttpListener<File> listener2 = new HttpListener<File>(){

			@Override
			public void onResponse(final File t) {
				LogManagerLite.getInstance().log(TAG, "lashou,mount download onResponse" + t);
				// The result must be an existing regular file; anything else goes to onFailure as
				// type 3.
				if (t!=null && t.exists() && t.isFile()) {
					// Unzipping and renaming run on a new thread, so success and failure callbacks
					// from this branch arrive on that thread, not on the one that delivered
					// onResponse.
					new Thread("LashouMountManager-download"){
						@Override
						public void run() {
							try{
								// The MD5 of the zip is taken before unpacking, so the
								// DownloadErrors built below can carry it into the failure log.
								String zipMd5 = SecurityUtils.encryptMD5(t);
								String suffix = bean.getVer();
								// The rename below expects the extracted content at the mount
								// folder plus "pngtemp_" plus ver.
								String destFolder = FileUtilsLite.getLaShouMountFolder() + "pngtemp_" + suffix;
								boolean unzipSuccess = FileUtilsLite.unzipForRename(t.getAbsolutePath(), FileUtilsLite.getLaShouMountFolder(), "pngtemp_");//解压
								if(unzipSuccess){
									String finalFileName = bean.getPath();
									File finalFile = new File(finalFileName);
									if(finalFile.exists()){
										// The old final directory is removed first, so the rename
										// moves the new content into a free target instead of
										// merging with stale files.
										FileUtilsLite.deleteFile(finalFile);//删除旧版本目录
									}
									
									LivingLog.e(TAG, "destFolder: " + destFolder);
									LivingLog.e(TAG, "finalFile: " + finalFile);
									boolean succRename = new File(destFolder).renameTo(finalFile);
									if(succRename){
										//成功重命名
										if(listener!=null){
											listener.success(bean,getDestinationFolder(bean.getVer()));
										}
										if (isDownloadQueue && mLoadNextListener != null) {
											mLoadNextListener.loadNext();
										}
										// The zip is removed only after the callbacks; on the
										// failure paths onFailure deletes it instead.
										FileUtilsLite.deleteFile(t);//删除下载的压缩包
										LivingLog.e(TAG, "下载压缩包并解压重命名成功");
										LogManagerLite.getInstance().log(TAG, "lashou,mount download and unzip success");
									}else{
										//重命名失败
										FileUtilsLite.deleteFile(new File(destFolder));//删除解压完成目录
										// A failed rename removes both the temp and final
										// directories, so no half-installed version remains.
										FileUtilsLite.deleteFile(new File(finalFileName));//删除目标目录

										HttpError httpError = new DownloadError("重命名失败", 5, zipMd5);
										onFailure(httpError);
										LivingLog.e(TAG, "重命名失败");
									}
								}else{
									FileUtilsLite.deleteFile(new File(destFolder));//删除解压临时目录
									HttpError httpError = new DownloadError("解压失败", 4, zipMd5);
									onFailure(httpError);
									LivingLog.e(TAG, "解压失败");
								}
							}catch (Exception e){
								// Any exception, including one from the MD5 step, becomes an unzip
								// failure, which is logged with no md5.
								onFailure(new HttpError("解压失败", 4));
								LivingLog.e(TAG, "解压失败");
							}
						}
					}.start();

				}else{
					onFailure(new HttpError("下载失败", 3));
					LivingLog.e(TAG, "下载失败");
				}
			}

			@Override
			public void onFailure(HttpError error) {
				// Runs for real network failures and for the local failures passed in above, and
				// always deletes the downloaded zip first.
				FileUtilsLite.deleteFile(file);
				
				// If a complete directory for this ver still exists, it is reported as success
				// instead of failure.
				if (isLocalExists(bean.getVer())) {
					if (listener != null) {
						listener.success(bean,getDestinationFolder(bean.getVer()));
					}
				} else {
					if (listener != null) {
						listener.fail(bean);
					}

					String md5 = "";
					if (error instanceof DownloadError) {
						DownloadError downloadError = (DownloadError) error;
						md5 = downloadError.fileMd5;
					}

					LogManagerLite.getInstance().log(TAG, "lashou,mount download failed! url:" + bean.getUrl() + ", getVer:" + bean.getVer() + ", md5:" + md5 + ", type:" + error.errorType);
				}

				if (isDownloadQueue && mLoadNextListener != null) {
					mLoadNextListener.loadNext();
				}
			}
		};

		// getFile makes the client write the body to the ".zip" path built above; progress is
		// ignored.
		HttpRequest<File> request = new DownloadFileRequest(bean.getUrl(), listener2) {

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
		LogManagerLite.getInstance().log(TAG, "lashou,mount download start,bean.getVer="+bean.getVer()+"  ,bean.url="+bean.getUrl());
	}
	
	/**
	 * Replaces the one queue listener used by every later download outcome.
	 */
	public void setLoadNextListener(LoadNextListener listener) {
		mLoadNextListener = listener;
	}
	
}
