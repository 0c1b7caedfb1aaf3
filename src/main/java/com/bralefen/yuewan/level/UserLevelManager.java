/*
 * Keeps a shared map from user level numbers to icon strings, first filled from a JSON payload
 * cached in preferences and later refreshed from a server request. The singleton constructor
 * parses the cached copy. checkGridData sends the request: onAsyncResponse stores the raw payload
 * in preferences, and onResponse rebuilds the map through parseJsonData. The isInNetRequest flag
 * is cleared on success or failure.
 */
package com.bralefen.yuewan.level;

import android.text.TextUtils;

import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.Request.ModelRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.utils.LivingLog;
import com.bralefen.manager.PreferenceManagerLite;
import com.lidroid.xutils.BaseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserLevelManager {
	public static final String TAG = "UserLevelManager";
	private static final String USER_LEVER_DATA = "USER_LEVER_DATA";
	private static UserLevelManager mInstance;
	private Map<Integer, String> gridMap = new HashMap<Integer, String>();
	private boolean isInNetRequest;

	private UserLevelManager() {
		// An absent or empty cached value leaves the map empty until a request succeeds.
		parseJsonData(PreferenceManagerLite
				.getString(USER_LEVER_DATA));
	}

	public static synchronized UserLevelManager getInstance() {
		if (mInstance == null)
			mInstance = new UserLevelManager(); 
		return mInstance;
	}

	// Maps each level in "level_icon"[i]."level" (ints) to that entry's "icon"
	private void parseJsonData(String data) {
		if(TextUtils.isEmpty(data))
		{
			return;
		}
		try {
			// The map is cleared before parsing and exceptions are only logged, so a malformed
			// payload leaves it empty or partly filled. For example, entries
			// {"icon":"a","level":[1,2]} then {"icon":"b","level":[2]} map 1 to "a" and 2 to "b",
			// because later entries overwrite earlier ones.
			gridMap.clear();
			JSONObject json = new JSONObject(data);
			JSONArray array = json.optJSONArray("level_icon");
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				String icon = obj.optString("icon");
				if (TextUtils.isEmpty(icon))
					continue;
				JSONArray levels = obj.optJSONArray("level");
				for (int j = 0; j < levels.length(); j++) {
					int level = levels.getInt(j);
					gridMap.put(level, icon);
				}
			}
			LivingLog.d(TAG, "checkGridData: " + data);
		} catch (Exception e) {
			LivingLog.d(TAG, "checkGridData error!", e);
		}
	}

	public void checkGridData() {
		// Returns early while a request is pending or once the map holds data, so after a load
		// only the boolean overload fetches again.
		if (isInNetRequest || !gridMap.isEmpty())
			return;
		isInNetRequest = true;
		HttpClient.addRequest(new ModelRequest<BaseBean>(
				HttpConstant.USER.LevelconMap,
				new ModelRequestListener<BaseBean>() {
					@Override
					public void onAsyncResponse(BaseBean response) {
						if (!TextUtils.isEmpty(response.data))
							PreferenceManagerLite.setString(USER_LEVER_DATA,
									response.data);
					}

					@Override
					public void onFailure(HttpError error, int errno,
							String msg, BaseBean response) {
						isInNetRequest = false;
					}

					@Override
					public void onResponse(BaseBean response) {
						isInNetRequest = false;
						if (response == null)
							return;
						parseJsonData(response.data);
					}
				}));
	}

	public void checkGridData(boolean updatenow) {
		if (!updatenow)
			return;
		// Unlike the no-argument form, this does not check for a pending request, so repeated
		// calls can overlap. Passing false does nothing.
		isInNetRequest = true;
		HttpClient.addRequest(new ModelRequest<BaseBean>(
				HttpConstant.USER.LevelconMap,
				new ModelRequestListener<BaseBean>() {
					@Override
					public void onAsyncResponse(BaseBean response) {
						if (!TextUtils.isEmpty(response.data))
							PreferenceManagerLite.setString(USER_LEVER_DATA,
									response.data);
					}

					@Override
					public void onFailure(HttpError error, int errno,
							String msg, BaseBean response) {
						isInNetRequest = false;
					}

					@Override
					public void onResponse(BaseBean response) {
						isInNetRequest = false;
						if (response == null)
							return;
						parseJsonData(response.data);
					}
				}));
	}

	public Map<Integer, String> getGridMap() {
		// Returns the live map rather than a copy, so callers see later rebuilds.
		return gridMap;
	}

	public String getLevelIcon(int index) {
		return gridMap.get(index);
	}

	public boolean isLevelValid(int index) {
		// A level counts as valid only when it maps to a non-empty icon. An unmapped level yields
		// null and is invalid.
		return !TextUtils.isEmpty(getLevelIcon(index));
	}
}
