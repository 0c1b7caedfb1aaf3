/*
 * Gson helpers that return null instead of throwing when parsing fails. fromJson uses one shared
 * Gson; the list helpers build a List<T> type at runtime and parse with a new Gson made per call
 * with MyTypeAdapterFactory registered. toJson does not catch exceptions.
 */
package com.elnoro.baselibrary.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Google Json：泛型解析工具类
 */
public class GsonUtils {

	private static final Gson GSON = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String toJson(Object src) {
		return GSON.toJson(src);
	}

	/**
	 * 将字符串解析成List<T>集合
	 */
	public static <T> List<T> fromJsonList(String response, Type t) {

		try {
			// E.g. t = String.class yields List<String>, which a plain Class argument cannot
			// express.
			Type type = TypeToken.getParameterized(List.class, t).getType();
			return fromJson2(response, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** A JSON array read into a list of cls, or null. */
	public static <T> List<T> jsonToList(String json, Class<T> cls) {
		return fromJsonList(json, cls);
	}

	/**
	 * 支持List集合的Json工具解析
	 */
	public static <T> T fromJson2(String response, Type type) {
		try {
			GsonBuilder gsonBuilder = new GsonBuilder().registerTypeAdapterFactory(new MyTypeAdapterFactory<T>());
			Gson gson = gsonBuilder.create();
			return gson.fromJson(response, type);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
