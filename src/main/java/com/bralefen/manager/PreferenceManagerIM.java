/*
 * Adds instant-messaging preference keys and helpers on top of PreferenceManagerLite's default
 * preferences file. The main piece is the private-message sensitive-word check, which reads a
 * comma-separated word list from preferences. After a hit, it records a per-recipient expiry, so
 * messages for that uid timestamped within the next hour are not flagged again. Other helpers read
 * display switches, tip text and an image-preload capacity, supplying defaults when values are
 * absent.
 */
package com.bralefen.manager;

import android.text.TextUtils;

import androidx.appcompat.view.a_2;

import com.bralefen.im.R;
import com.bralefen.utils.StringUtilsLite;

public class PreferenceManagerIM extends PreferenceManagerLite {
	public static final String RECENTLY_FOLLOWING = "recentlyFollowing";
	public static final String RECENTLY_TIME = "recentlyTime";
	public static final String RECENTLY_AREACONTROLLER = "recentlyAreaController";
	public static final String RECENTLY_FOLLOWER = "recentlyFollower";
	public static final String RECENTLY_PRIVILEGE = "recentlyPrivilege";
	public static final String RECENTLY_COMMENT = "recentlyComment";
	public static final String RECENTLY_NOTIFICATION = "recentlyNotification";

	public static final String CHAT_MESSAGE_ADVANCE_LOADIMAGE_CAPACITY = "chat_message_advance_loadimage_capacity";
	public static final String RECENTLY_DATEPLAY = "recently_dateplay";
	public static final String KEY_UPGRADED_SECRETARY_FOLLOWER="upgradedSecretaryFollower";
	public static final String KEY_UPGRADED_SIXINSESSION="upgradedSixinSession";


	public static void clearSixinSensitiveExpiresTime(String to_uid) {
		PreferenceManagerLite.clearItem(UID_SIXIN_SENSITIVE_EXPIRES_TIME+to_uid);
	}
	/**
	 * 敏感词配置，以逗号分隔
	 */
	public static final String STR_SIXIN_SENSITIVE_WORDS_CONFIG = "hualian_sixin_sensitive_words_config";
	public static final String STR_SIXIN_SENSITIVE_WORDS_TIPS_CONFIG = "hualian_sixin_sensitive_words_tips_config";
	//不论消息是否包括敏感词，其敏感词过滤开关都不能影响秘书消息的正常显示
	public static boolean containSixinSensitiveWords(String content, boolean isfromsec, String to_uid ,long expiresTime) {
		// 时间转成毫秒
		if(String.valueOf(expiresTime).length() == 10) {
			expiresTime = expiresTime * 1000L;
		}
		if (isfromsec) {
			return false;
		}
		// Messages timestamped before the stored expiry for this uid pass without scanning. For
		// example, a hit at 1000000 ms stores 4600000, so a later message at 2000000 returns
		// false. With nothing stored, the default 0 lets every message be scanned.
		long uidExpiresTimes=PreferenceManagerLite.getLong(UID_SIXIN_SENSITIVE_EXPIRES_TIME+to_uid,0);
		if(expiresTime < uidExpiresTimes) {
			return false;
		}
		String wordsjson=PreferenceManagerLite.getString(STR_SIXIN_SENSITIVE_WORDS_CONFIG);
		if (TextUtils.isEmpty(wordsjson) ||TextUtils.isEmpty( content)) {
			return false;
		}
		// Each comma-separated entry is tested as a plain substring. The first match stores
		// expiresTime plus one hour and returns true.
		String[] sensitivewords = wordsjson.split(",");
		if (sensitivewords != null && sensitivewords.length > 0) {
			for (String word : sensitivewords) {
				if (content.contains(word)) {
					PreferenceManagerLite.setLong(a_2.a(UID_SIXIN_SENSITIVE_EXPIRES_TIME, to_uid),expiresTime + SIXIN_SENSITIVE_EXPIRES_TIME);
					return true;
				}
			}
		}
		return false;
	}

	public static boolean getSiXinPicGiftSwitch() {
		return true;
	}

	/**
	 * 消息时间戳小于到期时间戳即不拦截消息 SIXIN_SENSITIVE_EXPIRES_TIME 单位是毫秒
	 */
	private static final String UID_SIXIN_SENSITIVE_EXPIRES_TIME="uid_sixin_sensitive_expires_time";
	/**
	 * One hour: 60 * 60 * 1000 = 3600000 ms.
	 */
	private static final long SIXIN_SENSITIVE_EXPIRES_TIME = 60 * 60 * 1000;

	public static String getSixinSensitiveWordsTips() {
		String tips = PreferenceManagerLite.getString(STR_SIXIN_SENSITIVE_WORDS_TIPS_CONFIG);
		if (TextUtils.isEmpty(tips)) {
			// Falls back to the bundled string resource when the configured tip is empty or
			// absent.
			tips = StringUtilsLite.getString(R.string.managerim_sensitive_words_tips);
		}
		return tips;
	}

	public static boolean getSiXinServiceSwitch() {
		// Enabled only when the stored value is exactly "1".
		return TextUtils.equals(PreferenceManagerLite.getString(STR_SIXIN_KEFU_DISPLAY_SWTICH_CONFIG), "1");
	}

	public static final String STR_SIXIN_KEFU_DISPLAY_SWTICH_CONFIG = "sixin_kefu_display";

	public static float getChatMessageAdvanceLoadimageCapacity() {
		// The default 1024 applies when the key is missing or its text does not parse as a float.
		return PreferenceManagerLite.getFloat(CHAT_MESSAGE_ADVANCE_LOADIMAGE_CAPACITY, 1024);
	}


	public static boolean isGroupchatOpen() {
		return false;
	}

	public static boolean getNobleInvisibleDialogNotShowAgain() {
		return PreferenceManagerLite.getBoolean(NOBLE_INVISIBLE_DIALOG_NOT_SHOW_AGAIN, false);
	}

	public static void setNobleInvisibleDialogNotShowAgain(boolean notShowAgain) {
		PreferenceManagerLite.setBoolean(NOBLE_INVISIBLE_DIALOG_NOT_SHOW_AGAIN, notShowAgain);
	}
}
