/*
 * Keeps process-wide environment state in static fields: context, version, package name,
 * distribution channel, offline-package data and two flags. setApplicationContext has to run
 * first, because nearly every lookup goes through getContext. getChannel builds the channel in
 * layers: a cached or stored value, else the APK's channel block, then overridden by a HumeSDK
 * channel and last by one inside the app-market track id from a content provider, each override
 * written back to preferences. Version name, track id and package time load lazily and stay cached
 * after success.
 */
package com.bralefen.env;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.utils.LivingLog;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AppEnvLite {

	public static final String TAG = "AppEnv";

	public static String APP_ENCRIPT = "YOUR_APP_ENCRIPT_KEY";

	private static String PACKAGE_NAME = "com.elnoro.chat";

	public static long VERSION_CODE = -1;

	public static String VERSION_NAME = "";

	private static Context mApplicationContext;

	private static String DY_LOAD_CACHE_DIR;

	/**
	 * 是否离线运行；
	 */
	public static boolean IS_OFFLINE = false;
	/**
	 * 安装包的编译时间（秒）
	 */
	public static long PACKAGE_TIME = 0L;

	/**
	 * 是否开启群组功能
	 */
	public static final boolean IS_OPEN_GROUP = false;

	public static String processName;

	private static boolean isBackground = false;

	/**
	 * The key ends in a space, so every read and write of the stored channel must use this
	 * constant to hit the same preference entry.
	 */
	private static final String KEY_CHANNEL = "key_channel ";

	private static String CHANNEL = "";

	private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
	/**
	 * Column positions in the provider cursor; the track id sits at index 4, so at least five
	 * columns are needed.
	 */
	private static final int INDEX_ENTER_AG_TIME = 1;
	private static final int INDEX_INSTALLED_FINISH_TIME = INDEX_ENTER_AG_TIME + 1;
	private static final int INDEX_START_DOWNLOAD_TIME = INDEX_INSTALLED_FINISH_TIME + 1;
	private static final int INDEX_TRACKID = INDEX_START_DOWNLOAD_TIME + 1;
	private static String HUAWEI_TRACKID = "";

	private static String KEY_HUAWEI_TRACKID = "key_huawei_trackid";

	public static boolean mIsParting = false;

	public static final boolean DEBUG = false;

	/**
	 * Reads the APK's channel block as JSON and returns its "channel" entry, or "shoujizhushou"
	 * when the APK path is unknown, no block is found or the JSON is malformed.
	 */
	public static String getApkChannel() {
		Context context = getContext();
		String apkfile = null;
		try {
			ApplicationInfo info = context.getApplicationInfo();
			if (info != null) {
				apkfile = info.sourceDir;
			}
		} catch (Throwable e) {
		}
		ChannelInfo channelInfo = null;
		if (!TextUtils.isEmpty(apkfile)) {
			File file = new File(apkfile);
			HashMap<String, String> extraInfo = null;
			try {
				String jsonString = ChannelReader.getRaw(file);
				if (jsonString != null) {
					JSONObject jsonObject = new JSONObject(jsonString);
					Iterator<?> iterator = jsonObject.keys();
					extraInfo = new HashMap<>();
					while (iterator.hasNext()) {
						String key = iterator.next().toString(); // 取jsonObject里的key
						String value = jsonObject.getString(key); // 通过key得到value
						extraInfo.put(key, value); // 最终结果：key = value
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				extraInfo = null;
			}
			if (extraInfo != null) {
				String channel = extraInfo.get("channel");
				// Removed so the extra map given to ChannelInfo holds only the other keys.
				extraInfo.remove("channel");
				channelInfo = new ChannelInfo(channel, extraInfo);
			}
		}
		return channelInfo == null ? "shoujizhushou" : channelInfo.getChannel();
	}

	/**
	 * 用户的渠道号，APK分包的名字
	 */
	public static String getChannel() {
		// This cache skips only the preference and APK lookups; the HumeSDK and track-id overrides
		// below still run on every call and may replace CHANNEL.
		if (TextUtils.isEmpty(CHANNEL)) {
			CHANNEL = PreferenceManagerLite.getString(KEY_CHANNEL );
			if (TextUtils.isEmpty(CHANNEL)) {
				CHANNEL = getApkChannel();
				PreferenceManagerLite.setString(KEY_CHANNEL , CHANNEL);
			}
		}
		Context context = getContext();
		if (!HumeSDK.b) {
			HumeSDK.a( context);
			HumeSDK.b = true;
		}
		if (!HumeSDK.b) {
			HumeSDK.a( context);
			HumeSDK.b = true;
		}


		String channelIds = "";
		// The first non-empty slot is parsed as a JSON object; for example
		// {"hume_channel_id":"123"} yields toutiaoChannel "123".
		if(!TextUtils.isEmpty(HumeSDK.a[0])){
			channelIds = HumeSDK.a[0];
		}else if(!TextUtils.isEmpty(HumeSDK.a[1])){
			channelIds = HumeSDK.a[1];
		}
		HashMap<String, String> extraInfo = null;
		try {
			if(!TextUtils.isEmpty(channelIds)){
				JSONObject jsonObject = new JSONObject(channelIds);
				Iterator<?> iterator = jsonObject.keys();
				extraInfo = new HashMap<>();
				while (iterator.hasNext()) {
					String key = iterator.next().toString(); // 取jsonObject里的key
					String value = jsonObject.getString(key); // 通过key得到value
					extraInfo.put(key, value); // 最终结果：key = value
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			extraInfo = null;
		}catch (Exception e){
			e.printStackTrace();
			extraInfo = null;
		}

		String toutiaoChannel = "";
		if(extraInfo != null && extraInfo.size() > 0){
			toutiaoChannel = extraInfo.get("hume_channel_id");
		}
		LivingLog.d(TAG, "channel = " + CHANNEL + ",toutiaoChannel=" + toutiaoChannel);
		// Precedence: a HumeSDK channel replaces the stored one, and a track-id channel, applied
		// next, beats both.
		if (!TextUtils.isEmpty(toutiaoChannel)) {
			CHANNEL = toutiaoChannel;
			PreferenceManagerLite.setString(KEY_CHANNEL , CHANNEL);
		}

		String huaweiChannel = getHuaWeiChannel();
		if(!TextUtils.isEmpty(huaweiChannel)){
			CHANNEL = huaweiChannel;
			PreferenceManagerLite.setString(KEY_CHANNEL , CHANNEL);
		}

		return CHANNEL;
	}

	private static String getHuaWeiChannel() {
		String huaweiChannel = "";
		// Checks the field, then preferences, then the provider; a value taken from preferences is
		// not copied into HUAWEI_TRACKID here.
		String trackid = HUAWEI_TRACKID;
		if (TextUtils.isEmpty(HUAWEI_TRACKID)) {
			trackid = PreferenceManagerLite.getString(KEY_HUAWEI_TRACKID);
		}
		if(TextUtils.isEmpty(trackid)){
			trackid = getTrackId();
		}
		if (!TextUtils.isEmpty(trackid)) {
			try {
				JSONObject jsonObject = new JSONObject(trackid);
				// A track id like {"channel":"abc"} yields "abc"; a missing key or non-JSON text
				// throws and leaves the result empty.
				huaweiChannel = jsonObject.getString("channel");
				LivingLog.d(TAG, "channel = " + CHANNEL+",huaweiChannel="+huaweiChannel);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return huaweiChannel;
	}

	public static String getHuaweiTrackid(){
		if(TextUtils.isEmpty(HUAWEI_TRACKID)){
			HUAWEI_TRACKID = PreferenceManagerLite.getString(KEY_HUAWEI_TRACKID);
		}
		if(TextUtils.isEmpty(HUAWEI_TRACKID)){
			HUAWEI_TRACKID = getTrackId();
		}

		return HUAWEI_TRACKID;
	}

	private static String getTrackId() {
		String trackid = "";
		Uri uri = Uri.parse(PROVIDER_URI);
		ContentResolver resolver = getContext().getContentResolver();
		Cursor cursor = null;
		try {
			// The package name is the only selection argument; projection, selection and sort
			// order are left to the provider.
			cursor = resolver.query(uri, null, null, new String[]{PACKAGE_NAME}, null);
			if (cursor != null) {
				// With no rows the getString calls throw, and the catch below leaves trackid
				// empty.
				cursor.moveToFirst();
				Log.i(TAG, "packageName= " + PACKAGE_NAME);
				int size = cursor.getColumnCount();
				if (size <= INDEX_TRACKID){
					Log.e(TAG, "AppGallery not support");
				} else {
					Log.i(TAG, "enter AppGallery time = " + cursor.getString(INDEX_ENTER_AG_TIME));
					Log.i(TAG, "installed time = " + cursor.getString(INDEX_INSTALLED_FINISH_TIME));
					Log.i(TAG, "download time = " + cursor.getString(INDEX_START_DOWNLOAD_TIME));
					Log.i(TAG, "track id = " + cursor.getString(INDEX_TRACKID));
					trackid = cursor.getString(INDEX_TRACKID);
					//记住trackid
					if (!TextUtils.isEmpty(trackid)) {
						HUAWEI_TRACKID = trackid;
						PreferenceManagerLite.setString(KEY_HUAWEI_TRACKID, trackid);
					} else {
						// An empty id is stored as empty, which callers treat as missing, so the
						// provider is asked again on the next lookup.
						PreferenceManagerLite.setString(KEY_HUAWEI_TRACKID, "");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return trackid;
	}

	public static Context getContext() {
		return mApplicationContext;
	}

	public static int getVersionCode() {
		return 10000;
	}

	public  static synchronized  String getVersionName() {
		// Looked up once; if the package manager call fails, VERSION_NAME stays empty and the next
		// call tries again.
		if( TextUtils.isEmpty( VERSION_NAME ) ) {
			try {
				PackageInfo packageInfo;
				synchronized(getContext()) {
					packageInfo = getContext().getPackageManager().getPackageInfo( getContext().getPackageName(), 0 );
				}
				VERSION_NAME = packageInfo.versionName;
			} catch( Exception e ) {
				e.printStackTrace();
			}
		}
		return VERSION_NAME;
	}

	public static String getPackageName() {
		if (TextUtils.isEmpty(PACKAGE_NAME)) {
			PACKAGE_NAME = getContext().getPackageName();
		}
		return PACKAGE_NAME;
	}

	public static String getDynamicLoadDir() {
		return DY_LOAD_CACHE_DIR;
	}

	public static String getQhFaceModelFolderPath() {
		return DY_LOAD_CACHE_DIR;
	}

	public static boolean isOfflinePackage(){
		// Zero means offline.dat has not been read; its first line "true" sets IS_OFFLINE and its
		// second gives the build time in seconds.
		if (PACKAGE_TIME == 0){
			AssetManager am = getContext().getAssets();
			try {
				InputStream is = am.open("offline.dat");
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = br.readLine();
				if (!TextUtils.isEmpty(line)){
					if ("true".equals(line.trim())) {
						IS_OFFLINE = true;
					}
				}
				line = br.readLine();
				// If the second line is empty, PACKAGE_TIME stays zero and the asset is read again
				// on every call.
				if (!TextUtils.isEmpty(line)){
					PACKAGE_TIME = Long.parseLong(line.trim());
				}
				br.close();
				isr.close();
				if (is != null){
					is.close();
				}
			} catch (Exception e){
				e.printStackTrace();
				// A read or parse failure sets a fixed build time so the asset is not reread,
				// while IS_OFFLINE keeps whatever the first line set.
				PACKAGE_TIME = 1458896655;
			}
		}
		return IS_OFFLINE;
	}

	public static void setApplicationContext(Context mApplicationContext) {
		AppEnvLite.mApplicationContext = mApplicationContext;
		// Null until this runs; the path ends in a slash so file names can be appended directly.
		DY_LOAD_CACHE_DIR = getContext().getFilesDir().getAbsolutePath() + "/dyload/";
	}

	public static boolean isBackground() {
		return isBackground;
	}

	/**
	 * Unsynchronized flag that changes only through this setter, whereas mIsParting is public and
	 * may be assigned directly.
	 */
	public static void setIsBackground(boolean isBackground) {
		AppEnvLite.isBackground = isBackground;
	}

	public static boolean isParting() {
		return mIsParting;
	}

	public static void setIsParting(boolean mIsParting) {
		AppEnvLite.mIsParting = mIsParting;
	}

}
