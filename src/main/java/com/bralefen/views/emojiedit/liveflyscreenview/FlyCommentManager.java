/*
 * Keeps one process-wide record of the fly-screen the current user last selected. The record is
 * persisted as JSON in preferences under a key prefixed with the user id. Getters read fields from
 * that selection and fall back to fixed defaults when nothing is selected. getFlyListFromNet posts
 * a list request, sums the free uses across entries, remembers the first entry, stores the total
 * on the UI thread and tells the registered listener. Static helpers wrap single preference flags
 * for free first use, the free-use prompt and the keyboard choice.
 */
package com.bralefen.views.emojiedit.liveflyscreenview;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralefen.env.AppEnvLite;
import com.bralefen.manager.PreferenceManagerLite;
import com.bralefen.network.HttpClient;
import com.bralefen.network.HttpConstant;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpUtils;
import com.bralefen.network.HttpUtilsLite;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.network.Request.SecurityPostModelRequest;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.user.UserUtils;
import com.bralefen.user.UserUtilsLite;

import java.util.HashMap;
import java.util.Map;

public class FlyCommentManager {

	public static final String FLYSCREEN_FLYBEAN = "flyscreen_flybean_sub";//上次选中的二级信息
	public static final String FLYSCREEN_CHECK_DIALOG = "flyscreen_dialog_check";//浮屏免费提示框是否已经提示过
	public static final String FIRST_OPEN_FLTSCREEN = "first_open_flyscreen";//新用户第一次使用浮屏免费共享
	public static final String CHECK_PANEL = "check_panel";
	public static final int FLRSCREEN_KEYBROAD = 201;
	public static final int SYSTEM_KEYBROAD = 200;
	/**
	 * volatile makes the double-checked locking in getInstance publish a fully constructed
	 * instance to other threads.
	 */
	private volatile static FlyCommentManager mFlyManager;
	private FlyCommentListener mFlyCommentListener = null;

	private FlyScreenCheckBean mFlyScreenCheckBean;


	private FlyCommentManager() {
		// Loads the saved selection for whichever user id is current at creation. A later change
		// of user is only picked up by clear().
		mFlyScreenCheckBean = getSaveCheckFlyBean();

	}

	/**
	 * 第一个股东发浮屏不扣费
	 */
	public static void setFirstFlyFree(boolean isFirst) {
		PreferenceManagerLite.setBoolean(FIRST_OPEN_FLTSCREEN, isFirst);
	}


	/**
	 * 判断是否第一次使用浮屏并免费
	 */
	public static boolean getFirstFlyFree() {
		// Defaults to true, so first use counts as free until setFirstFlyFree(false) is stored.
		return PreferenceManagerLite.getBoolean(FIRST_OPEN_FLTSCREEN, true);
	}

	/**
	 * 设置免费提示
	 */
	public static void setFlyFreeNum(boolean isCheck) {
		PreferenceManagerLite.setBoolean(FLYSCREEN_CHECK_DIALOG, isCheck);
	}

	/**
	 * 获取免费提示
	 */
	public static boolean getFlyFreeISCheck() {
		return PreferenceManagerLite.getBoolean(FLYSCREEN_CHECK_DIALOG, false);
	}

	/**
	 * 设置是否显示系统虚拟键
	 */
	public static void setCheckKeyBroad(int kayBroad) {
		// The key concatenates the user id with CHECK_PANEL, so each user keeps a separate value;
		// getCheckKeyBroad falls back to SYSTEM_KEYBROAD (200).
		PreferenceManagerLite.setInt(UserUtilsLite.getUserId() + CHECK_PANEL, kayBroad);
	}

	/**
	 * 获取是否显示系统虚拟键
	 */
	public static int getCheckKeyBroad() {
		return PreferenceManagerLite.getInt(UserUtilsLite.getUserId() + CHECK_PANEL, SYSTEM_KEYBROAD);
	}

	public static FlyCommentManager getInstance() {
		if (mFlyManager == null) {
			synchronized (FlyCommentManager.class) {
				if (mFlyManager == null) {
					mFlyManager = new FlyCommentManager();
				}
			}
		}
		return mFlyManager;
	}

	private FlyBean firstLevelBean;

	public FlyBean getFirstLevelBean() {
		return firstLevelBean;
	}

	public void setFirstLevelBean(FlyBean firstLevelBean) {
		this.firstLevelBean = firstLevelBean;
	}

	public void clear() {
		mFlyCommentListener = null;
		// The fresh object is replaced at once by the saved selection, which is null when nothing
		// is stored.
		mFlyScreenCheckBean = new FlyScreenCheckBean();
		mFlyScreenCheckBean = getSaveCheckFlyBean();
	}

	public int getFlyAmount() {
		int feiba = 0;
		// Returns 0 when there is no selection. The other getters follow the same pattern with
		// their own defaults.
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			feiba = mFlyScreenCheckBean.mFlyBean.amount;
		}
		return feiba;
	}

	public int getFlyCardAmount() {
		int feiba = 0;
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			feiba = mFlyScreenCheckBean.mFlyBean.card_amount;
		}
		return feiba;
	}


	public String getFlyColor() {
		// The black default applies only when nothing is selected. A selected bean with a null
		// color returns null.
		String fly_color = "#000000";
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			fly_color = mFlyScreenCheckBean.mFlyBean.color;
		}
		return fly_color;
	}

	public String getFlyIcon() {
		String fly_color = "";
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			fly_color = mFlyScreenCheckBean.mFlyBean.icon;
		}
		return fly_color;
	}

	public int getFlyLevel() {
		int flyLevel = 0;
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			flyLevel = mFlyScreenCheckBean.mFlyBean.level;
		}
		return flyLevel;
	}

	public String getFlyType() {
		String type = "";
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			type = mFlyScreenCheckBean.mFlyBean.type;
		}
		return type;
	}

	public String getFlyHeight() {
		String height = "";
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			height = mFlyScreenCheckBean.mFlyBean.height;
		}
		return height;
	}

	public int getFlyid() {
		int flyid = 0;
		if (mFlyScreenCheckBean != null && mFlyScreenCheckBean.mFlyBean != null) {
			flyid = mFlyScreenCheckBean.mFlyBean.flyid;
		}
		return flyid;
	}

	public void getFlyListFromNet(FlyCommentListener mFlyCommentListener) {
		// Passing null keeps whatever listener was registered before, so an earlier caller can
		// still receive the callbacks.
		if (mFlyCommentListener != null) {
			FlyCommentManager.this.mFlyCommentListener = mFlyCommentListener;
		}
		// When offline it returns without calling either listener method.
		if (!HttpUtilsLite.isNetworkConnected(AppEnvLite.getContext())) {
			return;
		}
		ModelRequestListener<FlyBeanListBean> listener = new ModelRequestListener<FlyBeanListBean>() {

			@Override
			public void onAsyncResponse(FlyBeanListBean request) {
				if (request != null) {
					// An empty or null list updates nothing and triggers no callback.
					if (request.flyscreen_list != null && request.flyscreen_list.size() != 0) {
						int freeNumAll = 0;
						for (int i = 0; i < request.flyscreen_list.size(); i++) {
							FlyBean flyBean = request.flyscreen_list.get(i);
							// Sums free uses across all entries. For example, free_num values 2, 0
							// and 3 store 5 and call onFlyCommentSuccess, while all zeros store 0
							// and call nothing.
							freeNumAll += flyBean.free_num;
							if (i == 0) {
								// The first element of the list becomes the first-level bean.
								setFirstLevelBean(flyBean);
							}
						}
						final int freeNumAllTemp = freeNumAll;
						// The stored count and the listener call are moved onto the UI thread. The
						// listener is read again there, so a clear() in between suppresses the
						// callback.
						ThreadUtils.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								int fn = freeNumAllTemp;
								UserUtils.setFlyFreeNum(fn);
								if (fn > 0 && FlyCommentManager.this.mFlyCommentListener != null) {
									FlyCommentManager.this.mFlyCommentListener.onFlyCommentSuccess();
								}
							}
						});
					}
				}
			}

			@Override
			public void onResponse(FlyBeanListBean request) {

			}

			@Override
			public void onFailure(HttpError error, int errno, String message, FlyBeanListBean request) {
				if (FlyCommentManager.this.mFlyCommentListener != null) {
					FlyCommentManager.this.mFlyCommentListener.onFlyCommentFailure();
				}
			}

		};
		Map<String, String> param = new HashMap<String, String>();
		param.put("f", "android_new");
		String url = HttpUtils.formatUrlByMethod(HttpConstant.WALLET.FlyComment, param);
		SecurityPostModelRequest<FlyBeanListBean> request = new SecurityPostModelRequest<FlyBeanListBean>(url, listener);
		request.addSecurityPostParameter("platform", "3");
		request.addSecurityPostParameter("start", "0");
		// Asks for entries from 0 up to 100, so the sum covers at most that page.
		request.addSecurityPostParameter("length", "100");
		request.addSecurityPostParameter("token", UserUtilsLite.getUserToken());
		HttpClient.addRequest(request);
	}

	/**
	 * 保存选中的二级浮屏
	 */
	public void setSaveCheckFlyBean(FlyScreenCheckBean mFlyScreenCheckBean) {
		this.mFlyScreenCheckBean = mFlyScreenCheckBean;
		// The key is per user, matching the key in getSaveCheckFlyBean.
		final String key = UserUtilsLite.getUserId() + FLYSCREEN_FLYBEAN;
		if (mFlyScreenCheckBean != null) {
			String json = new Gson().toJson(mFlyScreenCheckBean);
			if (!TextUtils.isEmpty(json)) {
				PreferenceManagerLite.setString(key, json);
			}
		} else {
			// Storing an empty string is what getSaveCheckFlyBean treats as no selection, so a
			// null argument clears the saved choice.
			PreferenceManagerLite.setString(key, "");
		}
	}

	public FlyScreenCheckBean getSaveCheckFlyBean() {
		String json = PreferenceManagerLite.getString(UserUtilsLite.getUserId() + FLYSCREEN_FLYBEAN, "");
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		// Gson fills mFlyBean, position and page from the stored JSON.
		return new Gson().fromJson(json, FlyScreenCheckBean.class);
	}

	public FlyScreenCheckBean getFlyScreenCheckBean() {
		return mFlyScreenCheckBean;
	}

	public void setFlyScreenCheckBean(FlyScreenCheckBean flyScreenCheckBean) {
		// Changes only the in-memory selection, without persisting it. A later clear() or a new
		// instance returns to the saved one.
		this.mFlyScreenCheckBean = flyScreenCheckBean;
	}

	public interface FlyCommentListener {
		void onFlyCommentSuccess();

		void onFlyCommentFailure();
	}
}
