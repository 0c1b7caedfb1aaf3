/*
 * Adds app-specific helpers on top of FileUtilsLite. Folder getters join a name to the directory
 * from GlobalFunctionsLite.GetAppDir and create it with MakeDir on each call. The other methods
 * clear a video cache and old log files, copy and zip streams, read whole text files, and notify
 * the media scanner. The inherited deleteFile and getRootPath supply deletion and the root path.
 */
package com.bralefen.utils;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.bralefen.GlobalFunctionsLite;
import com.bralefen.env.AppEnvLite;
import com.elnoro.baselibrary.BaseApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils extends FileUtilsLite {
	/**
	 * Only WEIBO_STORY_VIDEO_CACHE is joined without a trailing separator, so callers of
	 * getWeiBoStoryVideoCache must add one before a file name.
	 */
	public final static String WEIBO_STORY_VIDEO_CACHE = "WBStoryVideoCache";
	public final static String LIVEWALLPAPER_FOLDER_NAME = "wallpaper_cache";
	public final static String PRELOADRES_FOLDER_NAME = "preloadRes";
	public final static String LASHOU_TUYA_FOLDER_NAME = "lashou_tuya";
	public final static String PK_RESOURCE_FOLDER_NAME="pk_resource";

	/**
	 * 获取 faceeff 文件夹
	 * 
	 * @return path
	 */
	public static String getFaceuFolder() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + "faceeff" + File.separator;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	/**
	 * 
	 * 获得拉手涂鸦文件夹
	 * 
	 */
	public static String getLaShouTuYaFolder() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + LASHOU_TUYA_FOLDER_NAME + File.separator;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	/**
	 * 获取 repeateff 文件夹
	 * 
	 * @return path
	 */
	public static String getRepeatFolder() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + "repeateff" + File.separator;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	/**
	 * 获取 weibo stroy video cache 文件夹
	 * 
	 * @return path
	 */
	public static String getWeiBoStoryVideoCache() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + WEIBO_STORY_VIDEO_CACHE;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	/**
	 * 清理 weiBoStoryVideo 缓存
	 */
	public static void clearWeiBoStoryVideoCache() {
		// Resolving the path through the getter creates the folder if it is absent. Only the
		// folder's direct entries go to deleteFile; the folder itself stays.
		File file = new File(getWeiBoStoryVideoCache());
		if (file.exists() && file.isDirectory()) {
			File[] cacheFile = file.listFiles();
			for (File tempFile : cacheFile) {
				deleteFile(tempFile);
			}
		}
	}

	/**
	 * 清理rtc log
	 */
	public static void clearRTCLog(){
		// Only direct children of hostinLog are checked, and each is deleted once its last change
		// is more than 172,800,000 ms old. A file touched 49 hours ago (176,400,000 ms) is
		// removed, while one touched 47 hours ago stays. File.delete fails on a non-empty
		// subfolder, so such subfolders remain.
		String directoryName = getRootPath() + "/log_folder/hostinLog/";
		File file = new File(directoryName);
		if (file.exists()
				&& file.isDirectory()
				&& file.listFiles() != null
				&& file.listFiles().length > 0) {
			for (File oneFile : file.listFiles()) {
				if (oneFile != null) {
					File targetFile = oneFile.getAbsoluteFile();
					long fileLastModified = targetFile.lastModified();
					//大于2天的弄个删除掉
					if (System.currentTimeMillis() - fileLastModified > AlarmManager.INTERVAL_DAY * 2) {
						targetFile.delete();
					}
				}
			}
		}
	}

	/**
	 * 获取 动态壁纸 文件夹
	 * 
	 * @return path
	 */
	public static String getLiveWallpaperFolder() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + LIVEWALLPAPER_FOLDER_NAME + File.separator;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	public static String getPreloadResFolder() {
		String path = GlobalFunctionsLite.GetAppDir(BaseApp.getMApplication()) + PRELOADRES_FOLDER_NAME + File.separator;
		GlobalFunctionsLite.MakeDir(path);
		return path;
	}

	/**
	 * If either stream is null, the method returns silently. Otherwise it copies 4096-byte chunks
	 * until read reports -1 and closes neither stream, so the caller keeps ownership of both.
	 */
	public static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		if (is == null || os == null)
			return;
		byte[] buf = new byte[4096];
		int l;
		while ((l = is.read(buf)) != -1)
			os.write(buf, 0, l);
	}

	/**
	 * If files is null or empty, the method returns before the zip is opened, so no archive is
	 * written. Otherwise each non-directory file becomes a top-level entry named only by its file
	 * name. Directories are skipped rather than walked, and two files with the same name make
	 * putNextEntry throw a ZipException.
	 */
	public static void zipFile(File zip, File... files) throws IOException {
		if (files == null || files.length == 0)
			return;
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip));
		FileInputStream is = null;
		try {
			for (File f : files) {
				if (!f.isDirectory()) {
					zos.putNextEntry(new ZipEntry(f.getName()));
					is = new FileInputStream(f);
					copyStream(is, zos);
					is.close();
					is = null;
					zos.closeEntry();
				}
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
			zos.close();
		}
	}

	/**
	 * 获取涂鸦图标路径
	 */
	private static String createTuyaIconPathName(String url) {
		// The same url always maps to the same path: the MD5 of the url plus .png, inside the
		// lashou_tuya folder.
		return getLaShouTuYaFolder() + MD5Util.getMD5code(url) + ".png";
	}

	/**
	 * Lines are joined with their terminators dropped, so an asset holding "a" and "b" on two
	 * lines returns "ab". An IOException returns whatever was read so far, or "" if the open
	 * failed.
	 */
	public static String getStringFromAssert(Context context, String fileName) {
		String Result = "";
		BufferedReader bufReader = null;
		try {
			InputStreamReader inputReader = new InputStreamReader(context
					.getAssets().open(fileName));
			bufReader = new BufferedReader(inputReader);

			String line = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (bufReader != null) {
				try {
					bufReader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return Result;
	}

	/**
	 * Line terminators are dropped the same way, and any exception, such as a missing file, yields
	 * "".
	 */
	public static String getStringFromFile(String fileName) {
		String Result = "";
		try {
			StringBuffer sb = new StringBuffer();
			InputStreamReader inputReader = new InputStreamReader(
					new FileInputStream(fileName));
			BufferedReader bufReader = new BufferedReader(inputReader);

			String line = "";
			while ((line = bufReader.readLine()) != null)
				sb.append(line);
			bufReader.close();
			inputReader.close();
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Result;
	}

	public static void notifyFileSystemChanged(Context context, final String userPath) {
		if (TextUtils.isEmpty(userPath)) {
			return;
		}
		File f = new File(userPath);
		Intent intent = null;

		// A directory gets a scan request for its own path. A single file gets a one-file scan
		// request.
		if (f.isDirectory()) {
			// Both branches build the same scan intent carrying a file URI.
			intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent.setData(Uri.fromFile(f));
		} else {
			intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri uri = Uri.fromFile(f);
			intent.setData(uri);
		}

		context.sendBroadcast(intent);
	}

	public static void updateGallery(final String path) {
		if (!TextUtils.isEmpty(path)) {
			if (new File(path).exists()) {
				// Null mime types let the scanner infer the type from the extension. The
				// completion callback is empty, and the path is also broadcast through
				// notifyFileSystemChanged right after.
				MediaScannerConnection.scanFile(AppEnvLite.getContext(),
						new String[]{path}, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							@Override
							public void onScanCompleted(String path, Uri uri) {
							}
						});
				notifyFileSystemChanged(AppEnvLite.getContext(), path);
			}
		}
	}
}
