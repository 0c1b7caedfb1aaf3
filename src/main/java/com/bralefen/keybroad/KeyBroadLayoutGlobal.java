/*
 * Stores the last keyboard height in preferences under separate landscape and portrait keys,
 * chosen by the orientation at each call. Reads fall back to an orientation-specific minimum panel
 * height.
 */
package com.bralefen.keybroad;

import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.utils.DisplayUtils;

public class KeyBroadLayoutGlobal  {
	private static final String KEY_KEYBOARD_HEIGHT = "mykeyboard.height";
	private static final String KEY_KEYBOARD_HEIGHT_LAND = "mykeyboard.height.land";
	private static int MIN_KEYBOARD_HEIGHT=0;
	/**
	 * The minimum panel heights are converted to pixels once, when the class is initialized.
	 */
	private static int minHeight_la=DisplayUtils.dip2px(126);
	private static int minHeight_p=DisplayUtils.dip2px(281.3f);
	public static int getMinKeyboardHeight(){
		// 0 means not yet computed; the 90dp value is converted on the first call.
		if(MIN_KEYBOARD_HEIGHT==0){
			MIN_KEYBOARD_HEIGHT=DisplayUtils.dip2px(90f);
		}
		return MIN_KEYBOARD_HEIGHT;
	}
	public static int get(int defaultValue){
		if(DisplayUtils.isLandScreen()){
			return PreferenceManagerLite.getInt(KEY_KEYBOARD_HEIGHT_LAND, defaultValue);
		}
		return PreferenceManagerLite.getInt(KEY_KEYBOARD_HEIGHT, defaultValue);
	}

	public static void save(int height) {
		if (DisplayUtils.isLandScreen()) {
			PreferenceManagerLite.setInt(KEY_KEYBOARD_HEIGHT_LAND, height);
		} else {
			PreferenceManagerLite.setInt(KEY_KEYBOARD_HEIGHT, height);
		}
	}

	public static void saveKeyboardHeight(int height) {
		if (height < 0) {
			return;
		}
		// Example: in portrait with nothing stored, get returns the 281.3dp minimum, so saving
		// exactly that value writes nothing; negative heights are ignored too.
		int defaultKeyboardHeight = get(getMinPanelHeight());
		if (defaultKeyboardHeight == height) {
			return;
		}
		save(height);
	}

	public static int getKeyboardHeight() {
		return get(getMinPanelHeight());
	}

	public static int getMinPanelHeight() {
		if (DisplayUtils.isLandScreen()) {
			return minHeight_la;

		}
		return minHeight_p;
	}

	public static boolean isFirstKeyBroad() {
		if (DisplayUtils.isLandScreen()) {
			// Reads with default 0, so a missing key and a saved height of 0 both report true.
			return PreferenceManagerLite.getInt(KEY_KEYBOARD_HEIGHT_LAND, 0) == 0;
		} else {
			return PreferenceManagerLite.getInt(KEY_KEYBOARD_HEIGHT, 0) == 0;
		}
	}
}
