/*
 * Sends an HTTP request and turns the response body into a typed model for a ModelRequestListener.
 * The raw okhttp Response enters onResponse(Response), which checks the status, resolves the
 * target class (set through setClass or derived from the listener), reads the body with getData,
 * and parses it either as a BaseBean carrying its own errno or as a plain JSON model. Success goes
 * to onResponse(Object), which calls the listener's onAsyncResponse on the current thread and then
 * posts onResponse to the main thread. Every failure path inside onResponse(Response) goes through
 * the four-argument onFailure, which can raise user-state events before notifying the listener on
 * the main thread.
 */
package com.bralefen.gifemoji;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.engine.utils.JSONUtils;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.Request.ModelRequestListener;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.ClassUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.UserStateBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lidroid.xutils.BaseBean;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class CustomModelRequest<T> extends HttpRequest {
    private static final String TAG = CustomModelRequest.class.getSimpleName();
    public ModelRequestListener mModelListener;
    /**
     * Explicit target model class; when it is null, onResponse derives the class from the listener
     * instead.
     */
    private Class classInfo;

    public CustomModelRequest(String apiPath) {
        this(apiPath, null);
    }

    public CustomModelRequest(String apiPath, ModelRequestListener listener) {
        // Uses method 0 by default; the listener may be null here and set later through
        // setModelListener.
        this(0, apiPath, listener);
    }

    public CustomModelRequest(int method, String apiPath) {
        this(method, apiPath, null);
    }

    public CustomModelRequest(int method, String apiPath, ModelRequestListener listener) {
        super(method, apiPath, null);
        mModelListener = listener;
    }

    public void setModelListener(ModelRequestListener listener) {
        mModelListener = listener;
    }

    public void setClass(Class tClass) {
        classInfo = tClass;
    }

    /**
     * Reads the whole body as a string and closes it; a null body yields null. On an IOException
     * it notifies the listener on the main thread with errno 2 and returns an empty string, which
     * onResponse also treats as a parse failure.
     */
    public String getData(final Response response) {
        String data = null;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                data = body.string();
                body.close();
            }
        } catch (final IOException e) {
            e.printStackTrace();
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mModelListener != null) {
                        mModelListener.onFailure(new HttpError(e), 2, "解析失败", null);
                    }
                }
            });
            data = "";
        }
        LivingLog.i("xchen-url_request", "url-request:--->" + data);
        return data;
    }

    @Override
    public void onFailure(final HttpError e) {
        super.onFailure(e);
        // When the inherited retrysuccess flag is set, nothing is logged or reported to the
        // listener.
        if (retrysuccess) {
            return;
        }
        LivingLog.i("http", "Failure = " + (e == null ? "null" : e.toString())
                + " errno = " + -1 + " msg = " + "");
        if (mModelListener == null) {
            return;
        }
        // Transport-level failures reach the listener on the main thread with errno -1 and an
        // empty message.
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mModelListener != null) {
                    mModelListener.onFailure(e, -1, "", null);
                }
            }
        });
    }

    /**
     * Shared failure path. It writes a request-error log entry, posts user-state events for
     * specific errnos, then forwards the failure to the listener on the main thread.
     */
    public void onFailure(final HttpError e, final int errno, final String msg, final BaseBean response) {
        LogManagerLite.getInstance().writeLog(LogManagerLite.getInstance().buildRequestErrorLog(this.getUrl(), null, errno, msg));
        // Errno 1105 posts a state bean of type 34 carrying the errno, the message and the raw
        // data of the failed response bean.
        if (errno == 1105) {
            UserStateBean stateBean = new UserStateBean(34);
            stateBean.errno = errno;
            stateBean.errmsg = msg;
            stateBean.data = response.data;
            EventBusManager.getInstance().getUserEventBus().post(stateBean);

        } else if ((errno == 1104 || errno == 1702) && UserUtilsLite.isLogin()) {
            UserStateBean stateBean = new UserStateBean(39);
            stateBean.errno = errno;
            EventBusManager.getInstance().getUserEventBus().post(stateBean);
            LiveEventBus.get("EVENT_KEY_LOGOUT").post(1);
        }
        if (mModelListener == null) {
            return;
        }
        // The listener is checked again inside the runnable because it may be cleared between
        // posting and running.
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mModelListener != null) {
                    mModelListener.onFailure(e, errno, msg, response);
                }
            }
        });
    }

    @Override
    public void onResponse(final Response response) {
        // A null response is dropped without telling the listener.
        if (response == null) {
            return;
        }
        // With no listener there is nothing to parse for, but the body is still closed so the
        // response is released.
        if (mModelListener == null) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            return;
        }
        // A status outside 200..299 closes the body unread and reports errno 1 with the HTTP
        // status message.
        if (!response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            HttpError error = new HttpError("http server error:" + response.message(), 1);
            onFailure(error, 1, "http server error:" + response.message(), null);
            return;
        }
        // A class set through setClass takes priority; otherwise ClassUtils.getTClass looks it up
        // from the listener's class against ModelRequestListener.
        Class tClass = classInfo;
        if (tClass == null) {
            tClass = ClassUtils.getTClass(mModelListener.getClass(), ModelRequestListener.class);
        } else {
            LivingLog.i(TAG, "onResponse:tClass:" + tClass + "AppConfig.DEBUG:" + false);
        }
        // Without a target class the body cannot be parsed, so it is closed and errno 2 is
        // reported.
        if (tClass == null) {
            ResponseBody body = response.body();
            if (body != null) {
                body.close();
            }
            HttpError error = new HttpError("解析失败", 2);
            onFailure(error, 2, "解析失败 tClass is null", null);
            return;
        }
        String data = getData(response);
        // Null and empty data both fail here, which covers a missing body and the empty string
        // getData returns after an IOException.
        if (TextUtils.isEmpty(data)) {
            HttpError error = new HttpError("解析失败 data = " + data, 2);
            onFailure(error, 2, "解析失败", null);
            return;
        }
        // BaseBean models carry their own status: errno 0 means success, and any other value
        // becomes a failure with the server's errno, errmsg and the parsed bean. For example, a
        // body with errno 1104 for a logged-in user ends in the logout events of the four-argument
        // onFailure.
        if (BaseBean.class.isAssignableFrom(tClass)) {
            BaseBean bean = parseBaseBean(data, tClass);
            if (bean == null) {
                HttpError error = new HttpError("解析失败", 2);
                onFailure(error, 2, "解析失败 bean parse fail " + data, null);
            } else {
                if (bean.errno == 0) {
                    onResponse(bean);
                } else {
                    HttpError error = new HttpError(bean.errmsg, 0);
                    onFailure(error, bean.errno, bean.errmsg, bean);
                }
            }
        } else {
            // Other models must first parse as a JSON object, so a top-level array or malformed
            // text throws and is reported as errno 2 together with the raw data.
            T bean;
            data = data.trim();
            try {
                JSONObject info = new JSONObject(data);
                long time = info.optLong("time");
                bean = (T) JSONUtils.fromJson(tClass, data);
                onResponse(bean);
            } catch (Exception e) {
                HttpError error = new HttpError("解析失败", 2);
                onFailure(error, 2, "解析失败 data parse fail " + data, null);
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Delivers a parsed model. onAsyncResponse runs first on the calling thread, then onResponse
     * is posted to the main thread with the same object.
     */
    public void onResponse(final Object object) {
        if (mModelListener == null) {
            return;
        }
        T response = (T) object;
        if (!TextUtils.isEmpty(getUrl())) {
            boolean contains = getUrl().contains("/privacy/check");
        }
        mModelListener.onAsyncResponse(response);
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mModelListener != null) {
                    mModelListener.onResponse(object);
                }
            }
        });
    }

    /**
     * Adds refresh=1 only when the argument is true; false adds nothing.
     */
    public void setRefresh(boolean refresh) {
        if (refresh) {
            addGetParameter("refresh", "1");
        }
    }

    /**
     * Parses data into a BaseBean subclass and always stores the raw string in bean.data. If data
     * is empty or fromJson yields null, a blank instance from the no-argument constructor is used
     * instead. Null is returned only when parsing or instantiation throws.
     */
    public static <T extends BaseBean> T parseBaseBean(String data, Class<T> tClass) {
        try {
            T bean = null;
            if (!TextUtils.isEmpty(data)) {
                bean = JSONUtils.fromJson(tClass, data.toString());
            }
            if (bean == null) {
                bean = tClass.newInstance();
            }
            bean.data = data;
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }
}
