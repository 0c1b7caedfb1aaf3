/*
 * Stores general app configuration in the package's default preferences file, opened with
 * MODE_MULTI_PROCESS so that, unlike the cache manager, it works in any process. Ints, floats and
 * longs are written as decimal strings and read string-first with a native-type fallback, so
 * values written either way still read back. Booleans and strings are stored natively, and string
 * lists are stored as Gson JSON. Every write uses commit(), and PreferenceManagerIM reuses these
 * accessors and keys.
 */
package com.bralefen.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bralefen.env.AppEnvLite;

import java.lang.reflect.Type;
import java.util.List;

/**
 * App配置项以及Preference操作类。
 * <p/>
 * 缓存的存取，不要用此key，新写一个文件
 */
public class PreferenceManagerLite  {

	public static final String FIRST_LAUNCH = "first_launch";
	public static final String NOBLE_INVISIBLE_DIALOG_NOT_SHOW_AGAIN = "noble_invisible_dialog_not_show_again";
	public static final String MY_MAP_OPTION = "my_map_option";
	public static final String LASHOU_NOBILITY_CONFIGURATION="lashou_nobility_configuration";

	public static void setFirstLaunched(int version_code) {
		setInt(FIRST_LAUNCH, version_code);
	}
	/**
	 * True whenever the stored code differs from the argument. With nothing stored (0), any
	 * nonzero code counts as a first launch; after setFirstLaunched(12), isFirstLaunch(12) is
	 * false and isFirstLaunch(13) is true.
	 */
	public static boolean isFirstLaunch(int version_code) {
		return getInt(FIRST_LAUNCH, 0) != version_code;
	}

	public static int getGoldBorderMinBadgeLevelNum() {
		return 8;
	}


	public static void clearItem(String key){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);
		editor.commit();
	}
	public static SharedPreferences getDefaultSharedPreferences(Context context){
		// The file name is the package name plus "_preferences". MODE_MULTI_PROCESS lets the app's
		// other processes open the same file.
		return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}


	public static int getInt(String key, int defValue){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return defValue;
		}

		String value;
		try {
			// getString throws for an entry stored with another type, which routes to the native
			// getInt fallback; any failure there returns defValue.
			value =sp.getString(key, null);
		} catch (Exception ex){
			try {
				return sp.getInt(key, defValue);
			} catch (Exception ex2){

			}
			return defValue;
		}
		if (value == null){
			return  defValue;
		}
		try{
			return Integer.valueOf(value);

		} catch (NumberFormatException ex){

		}
		return defValue;
	}
	public static void setInt(String key, int value){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		try {
			editor.putString(key, String.valueOf(value));
		} catch (Exception ex){
			editor.putInt(key, value);
		}
		editor.commit();

	}
	public static float getFloat(String key, float defValue){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return defValue;
		}

		String value;
		try {
			value =sp.getString(key, null);
		} catch (Exception ex){
			try {
				return sp.getFloat(key, defValue);
			} catch (Exception ex2){

			}
			return defValue;
		}
		if (value == null){
			return  defValue;
		}
		try{
			// For example, stored "1024.5" returns 1024.5, and text that does not parse returns
			// defValue.
			return Float.valueOf(value);

		} catch (NumberFormatException ex){

		}
		return defValue;
	}
	public static void setFloat(String key, float value){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		try {
			editor.putString(key, String.valueOf(value));
		} catch (Exception ex){
			editor.putFloat(key, value);
		}
		editor.commit();

	}

	public static long getLong(String key, long defValue){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return defValue;
		}

		String value;
		try {
			value =sp.getString(key, null);
		} catch (Exception ex){
			return  sp.getLong(key, defValue);
		}
		if(value == null){
			return defValue;
		}
		try{
			// For example, "1234567890123" parses to that long, and unparsable text logs the stack
			// trace and yields defValue.
			return Long.valueOf(value);

		} catch (NumberFormatException ex){
			ex.printStackTrace();
		}
		return defValue;

	}

	public static void setLong(String key, long  value){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		try {
			editor.putString(key, String.valueOf(value));
		} catch (Exception ex){
			editor.putLong(key, value);
		}
		editor.commit();

	}

	public static boolean getBoolean(String key, boolean defValue){
		// Any exception, including one from a key that holds a non-boolean value, yields defValue
		// instead of propagating.
		try {
			SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
			if (sp == null) {
				return defValue;
			}
			return sp.getBoolean(key, defValue);
		} catch (Exception e) {
		    return defValue;
        }
	}
	public static void setBoolean(String key, boolean value){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static String getString(String key, String defValue){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
		   return defValue;
		}
		return sp.getString(key, defValue);

	}
	public static String getString(String key){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
			return "";
		}
		return sp.getString(key, "");

	}
	public static void setString(String key, String value){
		SharedPreferences sp=getDefaultSharedPreferences(AppEnvLite.getContext());
		if (sp == null) {
		   return;
		}
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	public static void setList(String tag, List<String> dataList) {

		Type type = new TypeToken<List<String>>() {
		}.getType();
		// The List<String> TypeToken fixes the element type for serialization, so a list of a and
		// b is stored as ["a","b"].
		String json = new Gson().toJson(dataList, type);

		SharedPreferences preferences = getDefaultSharedPreferences(AppEnvLite.getContext());
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(tag, json);
		editor.commit();
	}

	public static List<String> getList(String tag, Class<String> cls) {
		List<String> dataList = null;
		try {
			SharedPreferences preferences = getDefaultSharedPreferences(AppEnvLite.getContext());
			String strJson = preferences.getString(tag, "");
			Gson gson = new Gson();
			// Builds the List<cls> type with ParameterizedTypeImpl so Gson returns a typed list.
			// An absent key reads as an empty string, for which Gson returns null, and a malformed
			// value is caught, so callers must handle a null result.
			dataList = gson.fromJson(strJson, new ParameterizedTypeImpl(List.class, new Class[]{cls}));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}

}
