/*
 * Turns an HTTP reply into a typed BaseBean and hands it to a ModelRequestListener.
 * onResponse(Response) first rejects unsuccessful replies. It then picks the target class, either
 * from setClass or from the listener's class, reads the body through the overridable getData, and
 * parses it. BaseBean subclasses go through parseBaseBean and are routed by errno, and other
 * classes are parsed straight from JSON. Success goes to onResponse(BaseBean) and other problems
 * go to the four-argument onFailure. getData and onResponse share readFailed so that a read error
 * reaches the listener once.
 */
package com.bralefen.network.Request;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.ClassUtils;
import com.bralefen.utils.UserStateBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lidroid.xutils.BaseBean;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ModelRequest<T> extends HttpRequest {

	private static final String TAG = "ModelRequest";
	/**
	 * Each posted runnable checks this again, because setModelListener can clear it before the
	 * runnable runs. When it is null, replies are drained and failures are only logged.
	 */
	public ModelRequestListener mModelListener;
	private Class classInfo;
	/**
	 * getData sets this after it has already reported a body read error itself. onResponse clears
	 * it before each read and checks it so the error is not reported twice.
	 */
	boolean readFailed;

	public ModelRequest(String url) {
		this(url, null);
	}

	public ModelRequest(String url, ModelRequestListener listener) {
		this(0, url, listener);
	}

	public ModelRequest(int method, String url) {
		this(method, url, null);
	}

	public ModelRequest(int method, String url, ModelRequestListener listener) {
		super(method, url, null);
		this.mModelListener = listener;
	}


	@Override
	public void onFailure(final HttpError e) {
		// retrysuccess is read only after the superclass has handled the error. When it is true,
		// nothing is logged or delivered.
		super.onFailure(e);

		//if return true, means sucess, event never happen
		if (retrysuccess)
			return;

		printRequestInfo(false);
		printRequestResult(-1, e == null ? "null" : e.toString());

		if (mModelListener == null) {
			return;
		}

		postOnMain(new Runnable() {

			@Override
			public void run() {
				if (mModelListener != null) {
					mModelListener.onFailure(e, -1, "", null);
				}
			}

		});
	}

	@Override
	public void onResponse(final Response response) {
		if (response == null) {
			return;
		}
		// With no listener, the body is closed unread so the connection is released.
		if (mModelListener == null) {
			ResponseBody body = response.body();
			if (body != null) {
				body.close();
			}
			return;
		}
		if (!response.isSuccessful()) {
			ResponseBody errorBody = response.body();
			if (errorBody != null) {
				errorBody.close();
			}
			// A status such as 500 becomes errno 1 with the message "http server error:500". The
			// body is closed first because it is never read.
			onFailure(new HttpError("http server error:" + response.code(), 1), 1, "http server error:" + response.code(), null);
			return;
		}
		Class tClass;
		if (classInfo == null) {
			tClass = ClassUtils.getTClass(mModelListener.getClass(), ModelRequestListener.class);
		} else {
			tClass = classInfo;
			LogManagerLite.getInstance().log(TAG, "onResponse:tClass:" + tClass + "AppConfig.DEBUG:" + false);
		}

		if (tClass == null) {
			onFailure(new HttpError("解析失败", 2), 2, "解析失败 tClass is null", null);
			return;
		}
		readFailed = false;
		String data = getData(response);
		// Empty or null data counts as a parse failure (errno 2), unless getData has already
		// reported a read error.
		if(TextUtils.isEmpty(data)){
			if (!readFailed) {
				onFailure(new HttpError("解析失败"+" data = "+data, 2), 2, "解析失败", null);
			}
			return;
		}
		// errno 0 succeeds. 1104 and 1702 fail with HttpError code 1104. Any other errno fails
		// with code 0 and the bean's data string. The server's errno and errmsg are passed on in
		// every case.
		if (BaseBean.class.isAssignableFrom(tClass)) {
			BaseBean bean = parseBaseBean(data, tClass);
			if (bean == null) {
				onFailure(new HttpError("解析失败", 2), 2, "解析失败 bean parse fail "+data, null);
				return;
			}

			//check global errno
			if (bean.errno == 0) {
				onResponse(bean);
			} else if (1104 == bean.errno || 1702 == bean.errno) {
				onFailure(new HttpError(bean.errmsg, 1104), bean.errno, bean.errmsg, bean);
			} else {
				onFailure(new HttpError(bean.errmsg, 0, bean.data), bean.errno, bean.errmsg, bean);
			}
		} else {
			try {
				String json = data.trim();
				onResponse((BaseBean) JSONUtils.fromJsonStrict(tClass, json));
			} catch (Exception e) {
				onFailure(new HttpError("解析失败", 2), 2, "解析失败 data parse fail "+data.trim(), null);
				e.printStackTrace();
			}
		}
	}

	/**
	 * onAsyncResponse finishes on the current thread before onResponse is posted to the main
	 * thread, so the main-thread callback always starts after it.
	 */
	public void onResponse(final BaseBean bean) {
		if (mModelListener == null) {
			return;
		}
		mModelListener.onAsyncResponse(bean);
		postOnMain(new Runnable() {

			@Override
			public void run() {
				if (mModelListener != null) {
					mModelListener.onResponse(bean);
				}
			}

		});
	}

	/**
	 * Returns null when there is no body. On IOException it returns an empty string, sets
	 * readFailed and posts an errno 2 failure itself. SecurityPostModelRequest overrides this to
	 * decrypt the body.
	 */
	public String getData(Response response) {
		String data = null;
		try {
			ResponseBody body = response.body();
			if (body != null) {
				data = body.string();
				body.close();
			}
		} catch (final IOException e) {
			e.printStackTrace();
			data = "";
			readFailed = true;
			postOnMain(new Runnable() {

				@Override
				public void run() {
					if (mModelListener != null) {
						mModelListener.onFailure(new HttpError(e), 2, "解析失败", null);
					}
				}

			});
		}
		return data;
	}

	/**
	 * For errno 1105 it posts UserStateBean(34) with the message and bean.data, so the bean must
	 * be non-null. For 1104 or 1702 it posts UserStateBean(39) and the EVENT_KEY_LOGOUT event, but
	 * only while logged in.
	 */
	public void onFailure(final HttpError e, final int errno, final String msg, final BaseBean bean) {
		LogManagerLite.getInstance().log(TAG, "request failed: errno=" + errno + " msg=" + msg);

		printRequestInfo(false);
		printRequestResult(errno, (e == null ? "null": e.toString())+msg);
		

		if(errno == 1105) {
			UserStateBean userStateBean = new UserStateBean(34);
			userStateBean.errno = errno;
			userStateBean.errmsg = msg;
			userStateBean.data = bean.data;
			EventBusManager.getInstance().getUserEventBus().post(userStateBean);
		} else if ((1104 == errno || 1702 == errno)) {
			if (UserUtilsLite.isLogin()) {
				UserStateBean userStateBean = new UserStateBean(39);
				userStateBean.errno = errno;
				EventBusManager.getInstance().getUserEventBus().post(userStateBean);
				LiveEventBus.get("EVENT_KEY_LOGOUT").post(1);
			}
		}

		if (mModelListener == null) {
			return;
		}

		postOnMain(new Runnable() {

			@Override
			public void run() {
				if (mModelListener != null) {
					mModelListener.onFailure(e, errno, msg, bean);
				}
			}

		});
	}

	/**
	 * The "data" field is read as a string, so an object value becomes its JSON text. When that
	 * string is non-empty it is parsed into cls. Otherwise the no-argument constructor is used.
	 * Envelope fields then get org.json defaults for missing keys. For example, {"errno":1104}
	 * gives an empty instance with errno 1104 and errmsg "". Any exception or error returns null.
	 */
	public static <T extends BaseBean> T parseBaseBean(String json, Class<T> cls) {
		T result = null;
		try {
			JSONObject jsonObj = new JSONObject(json);
			String data = jsonObj.optString("data");
			if (!TextUtils.isEmpty(data)) {
				result = JSONUtils.fromJsonStrict(cls, data.toString());
			}
			if (result == null) {
				result = cls.newInstance();
			}
			result.data = data;

			result.errno = jsonObj.optInt("errno");
			result.errmsg = jsonObj.optString("errmsg");
			result.time = jsonObj.optLong("time");
			result.consume = jsonObj.optInt("consume");
			result.md5 = jsonObj.optString("md5");
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return null;
		}
		return result;
	}

	public void setClass(Class classInfo) {
		this.classInfo = classInfo;
	}

	public void setModelListener(ModelRequestListener listener) {
		mModelListener = listener;
	}

	/**
	 * Only true adds refresh=1. False leaves the parameters as they are.
	 */
	public void setRefresh(boolean v){
		if(v){

			addGetParameter("refresh", "1");
		}
	}
}
