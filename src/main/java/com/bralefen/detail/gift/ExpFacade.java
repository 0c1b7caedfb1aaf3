/*
 * Turns a JSON table of per-level experience thresholds, keyed by the level number as a string,
 * into level and progress figures for the signed-in user read from UserUtilsLite, and shows or
 * hides an experience number popup. Reads fall back to the user's current experience when the
 * table is absent or the level is at or above mMaxLevel. check() can only switch animation off, so
 * setEnableAnimate(true) must come first for the popup to show. destroy() drops the callback, the
 * popup and the singleton itself, so the next getInstance() builds a fresh object.
 */
package com.bralefen.detail.gift;

import android.view.View;

import com.bralefen.detail.ExpNumberPopupView;
import com.bralefen.user.UserUtilsLite;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpFacade {
	private static volatile ExpFacade sInstance;
	public static ExpFacade getInstance() {
		if (sInstance == null) {
			synchronized (ExpFacade.class) {
				if (sInstance == null) {
					sInstance = new ExpFacade();
				}
			}
		}

		return sInstance;
	}

	private WeakReference<ExpEventCallback> mExpEventCallbackRef;

	private boolean mEnableAnimate = false;
	private ExpNumberPopupView mExpNumberPopupView;

	private JSONObject mExpLevelObject;
	private JSONObject mExpLevelListObject;
	private Integer mMaxLevel;

	public interface ExpEventCallback {
		void onObtainedExpAnimateFinished();
	}

	/**
	 * Walks upward from the current level. A threshold above exp stops one level lower, an equal
	 * threshold stops there, and mMaxLevel or a missing table stops at once. Example: with
	 * thresholds 3→100, 4→200 and 5→300, level 3 and exp 250, the walk passes 100 and 200, then
	 * meets 300 and returns 4.
	 */
	public int calculatePendingLevel(long exp) throws JSONException {
		int level = UserUtilsLite.getUserLevel();

		while (true) {
			if (mExpLevelListObject == null || (mMaxLevel != null && level >= mMaxLevel)) {
				break;
			}

			if (exp < mExpLevelListObject.getLong("" + level)) {
				level -= 1;
				break;
			}

			if (exp == mExpLevelListObject.getLong("" + level)) {
				break;
			}

			level += 1;
		}

		return level;
	}

	/**
	 * 获得对应经验值
	 */
	public long getCorrespondingExp() throws JSONException {
		if (mExpLevelListObject == null || (mMaxLevel != null && UserUtilsLite.getUserLevel() >= mMaxLevel)) {
			return UserUtilsLite.getUserExp();
		} else {
			return mExpLevelListObject.getLong(UserUtilsLite.getUserLevel() + "");
		}
	}

	/**
	 * Returns 0 at exactly mMaxLevel. If getNextLevelExp throws, for instance on a missing level
	 * key, it falls back to the current experience.
	 */
	public long getExpForLevelUp() {
		long expLevelUp = 0;
		try {
			if (mMaxLevel != null && UserUtilsLite.getUserLevel() == mMaxLevel) {
				return 0;
			} else {
				expLevelUp = getNextLevelExp() - UserUtilsLite.getUserExp();
			}
		} catch (Exception e) {
			expLevelUp = UserUtilsLite.getUserExp();
		}

		return expLevelUp;
	}

	/**
	 * Returns the threshold of level+1. When it falls back to the current experience, the
	 * difference taken in getExpForLevelUp comes out 0.
	 */
	public long getNextLevelExp() throws JSONException {
		long nextLevelExp = 0;
		if (mExpLevelListObject == null) {
			return UserUtilsLite.getUserExp();
		}
		if (mMaxLevel != null && UserUtilsLite.getUserLevel() >= mMaxLevel) {
			return UserUtilsLite.getUserExp();
		} else {
			nextLevelExp = mExpLevelListObject.getLong((UserUtilsLite.getUserLevel() + 1) + "");
		}

		return nextLevelExp;
	}

	public boolean isMaxLevel() {
		return mMaxLevel != null && UserUtilsLite.getUserLevel() >= mMaxLevel;
	}

	public void onObtainedExpAnimateFinished() {
		// The callback is held weakly, so a listener that has been collected is skipped without
		// error.
		WeakReference<ExpEventCallback> expEventCallbackRef = mExpEventCallbackRef;
		if (expEventCallbackRef != null) {
			ExpEventCallback expEventCallback = expEventCallbackRef.get();
			if (expEventCallback != null) {
				expEventCallback.onObtainedExpAnimateFinished();
			}
		}
	}

	public void setEnableAnimate(boolean enable) {
		mEnableAnimate = enable;
	}

	public void reset() {
		if (mExpNumberPopupView != null) {
			mExpNumberPopupView.reset();
		}
	}

	public void check() {
		if (mExpLevelObject == null || mExpLevelListObject == null) {
			setEnableAnimate(false);
		} else if (!UserUtilsLite.isLogin()) {
			setEnableAnimate(false);
		}

		if (mEnableAnimate) {
			if (mExpNumberPopupView != null) {
				mExpNumberPopupView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mExpNumberPopupView != null) {
				mExpNumberPopupView.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void destroy() {
		if (mExpEventCallbackRef != null) {
			mExpEventCallbackRef.clear();
		}

		if (mExpNumberPopupView != null) {
			mExpNumberPopupView.destroy();
			mExpNumberPopupView = null;
		}

		sInstance = null;
	}
}
