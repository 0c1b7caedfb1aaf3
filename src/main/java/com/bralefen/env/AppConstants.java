/*
 * Holds shared request and result codes, a game package name and two static key strings that,
 * unlike the constants, can be reassigned at runtime.
 */
package com.bralefen.env;

public class AppConstants {
	public static final int REQUEST_CITY_CODE = 1019;
	public static final int REQUEST_BANNED_CODE = 3001;
	public static final int REQUEST_LOGIN_CODE = 2001;
	//toffee插件
	public static final int REQUEST_TOFFEE_PLUGIN = 3002;
	public static final String GAME_PACKETNAME = "com.bralefen.game";

	public static final int BIND_PHONE_CODE = 1201;
	public static final int REAL_NAME_AUTH_CODE = 10001;
	public static final int BIND_PHONE_ID = 601;
	public static final int LINK_REAL_NAME_AUTH_ID = 602;

	public static String ES_SECURITY_KEY = "YOUR_ES_SECURITY_KEY";

	public static String SHUZILM_API_KEY = "YOUR_SHUZILM_API_KEY";
}
