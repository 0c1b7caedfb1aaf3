/*
 * Turns a JSON HTTP reply into a typed model and delivers it to a ModelRequestListener. onResponse
 * checks the status, resolves the model class and parser, reads the body through getData, and
 * wraps it with ServerData. It then either parses and reports success or routes to the
 * five-argument onFailure. A success reaches the listener twice: onAsyncResponse on the delivering
 * thread, then onResponse posted to main. Failures are posted to main only. Parsers come from a
 * static map keyed by model class and shared by every instance.
 */
package com.bralefen.network.Request;

import android.text.TextUtils;

import com.engine.logfile.LogManagerLite;
import com.bralefen.R;
import com.bralefen.bean.feed.FocusData;
import com.bralefen.bean.feed.IParser;
import com.bralefen.bean.feed.IStoreData;
import com.bralefen.bean.feed.ServerData;
import com.bralefen.manager.EventBusManager;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.user.UserUtilsLite;
import com.bralefen.utils.ClassUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtils;
import com.bralefen.utils.UserStateBean;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class ModelAdapterRequest<T> extends HttpRequest {
    private static final String TAG = "ModelAdapterRequest";
    /**
     * Static, so shared by all instances and threads; it is the fallback when no parser was passed
     * in.
     */
    public static Map<Class, IParser> map = new HashMap<Class, IParser>();
    public  ModelRequestListener mModelListener;
    private IParser<T> iParser;
    private Class classInfo;
    /**
     * Set by getData so that onResponse can tell a failed read, which is already reported, from an
     * empty body.
     */
    private boolean bodyReadFailed;

    public ModelAdapterRequest(String url) {
        this(url, null, null);
    }

    public ModelAdapterRequest(int method, String url) {
        this(method, url, null, null);
    }

    public ModelAdapterRequest(String url, ModelRequestListener listener) {
        this(0, url, listener, null);
    }

    public ModelAdapterRequest(String url, ModelRequestListener listener, IParser parser) {
        this(0, url, listener, parser);
    }

    public ModelAdapterRequest(int method, String url, ModelRequestListener mListener) {
        this(method, url, mListener, null);
    }

    public ModelAdapterRequest(int method, String url, ModelRequestListener listener,
                               IParser parser) {
        super(method,url,null);
        // Runs on every construction; put replaces the entry for the same key, so the map keeps a
        // single FocusData parser.
        map.put(FocusData.class, new FocusData.FocusDataParser());
        mModelListener = listener;
        iParser = parser;
    }

    public void setModelListener(ModelRequestListener l) {
        mModelListener = l;
    }

    public void setParser(IParser parser) {
        iParser = parser;
    }

    public void setRefresh(boolean bool) {
        if(bool){
            addGetParameter("refresh","1");
        }
    }

    /**
     * The listener is checked again on main because setModelListener may have cleared it after the
     * post. The data argument is unused.
     */
    public void onResponse(final T bean, String data) {
        if (mModelListener == null)
            return;
        mModelListener.onAsyncResponse(bean);
        postOnMain(new Runnable() {

            @Override
            public void run() {
                if (mModelListener != null)
                    mModelListener.onResponse(bean);
            }
        });
    }

    /**
     * If reading fails, the listener is told on main and "" is returned. The caller then does not
     * report a second failure.
     */
    public String getData(Response response){
        String data = "";
        // Reset on each call so that a failed read of an earlier response does not stop this one.
        bodyReadFailed = false;
        try {
            // string() reads the whole body and closes it, so the response needs no separate close
            // after this.
            data =response.body().string();
        } catch (final IOException e) {
            e.printStackTrace();
            bodyReadFailed = true;
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mModelListener != null) {
                        mModelListener.onFailure(new HttpError(e),
                                2, StringUtils.getString(R.string.net_parse_failed), null);
                    }
                }
            });
        }
        LivingLog.d("xchen-url_request","url-request:--->"+data);
        return data;
    }
    /**
     * Logs the failure, then acts on errno before notifying the listener. 1105 posts
     * UserStateBean(34) with the errno, message and raw data. 1104 or 1702 post UserStateBean(39)
     * and a logout event, but only while a user is logged in. For example, errno 1702 with nobody
     * logged in posts nothing, yet the listener still gets onFailure. The events are posted even
     * when no listener is set.
     */
    public void onFailure(final HttpError e , final int errno, final String msg,final String data, final T  bean) {
        LogManagerLite.getInstance().log(TAG, "request failed: errno=" + errno + " msg=" + msg);
        printRequestInfo(false);

        String error = e == null ? "null" : e.toString();
        printRequestResult(errno, error + " msg = " + msg);

        if (errno == 1105) {
            UserStateBean eb = new UserStateBean(34);
            eb.errno = errno;
            eb.errmsg = msg;
            eb.data = data;
            EventBusManager.getInstance().getUserEventBus().post(eb);
        } else if (errno == 1104 || errno == 1702) {
            if (UserUtilsLite.isLogin()) {
                UserStateBean eb = new UserStateBean(39);
                eb.errno = errno;
                EventBusManager.getInstance().getUserEventBus().post(eb);
                LiveEventBus.get("EVENT_KEY_LOGOUT").post(1);
            }
        }

        if (mModelListener == null) 
            return;
        postOnMain(new Runnable() {

            @Override
            public void run() {
                    if (mModelListener != null) 
                    {
                        mModelListener.onFailure(e, errno, msg, bean);
                    }
                } 
            }
        );
    }

    @Override
    public void onFailure(final HttpError e) {
        // super.onFailure runs first; if it leaves the inherited retrysuccess flag set, nothing is
        // reported here.
        super.onFailure(e);
        if(retrysuccess){
            return;
        }
        printRequestInfo(false);
        String error = e == null ? "null" : e.toString();
        printRequestResult(-1, error);

        if (mModelListener == null) return;
        postOnMain(new Runnable() {

            @Override
            public void run() {
                // Transport failures reach the listener with errno -1, an empty message and no
                // bean.
                if (mModelListener != null)
                    mModelListener.onFailure(e, -1, "", null);
            }
        });
    }

    @Override
    public void onResponse(Response response) {
        if (response==null)
            return;

        // The first lookup uses the class from setClass; with none set, it looks up the null key.
        if (iParser == null)
            iParser = map.get(classInfo);

        // With no listener nothing can be delivered, so the response is closed unread.
        if (mModelListener == null) {
            response.close();
            return;
        }


        // Any non-2xx status becomes errno 1; a 404 reports "http server error:404". The body is
        // never read on this path, so it is closed here.
        if(!response.isSuccessful()){
            response.close();
            onFailure(new HttpError("http server error:"+response.code(),1), 1, "http server error:"+response.code(), "", null);
            return;
        }

        // A class from setClass wins. Otherwise one is resolved from the listener's class; if
        // neither yields a class, errno 2 is reported.
        Class tClass = classInfo;
        if (tClass == null)
        {
            tClass = ClassUtils.getTClass(mModelListener.getClass(), ModelRequestListener.class);
        }
        if (tClass == null) 
        {
            response.close();
            onFailure(new HttpError(StringUtils.getString(R.string.net_parse_failed), 2), 2, StringUtils.getString(R.string.net_parse_failed), "", null);
            return;
        }

        if (iParser == null)
            iParser = map.get(tClass);

        String data = getData(response);

        // getData has already posted this failure, so returning avoids a second report.
        if (bodyReadFailed)
            return;

        if (TextUtils.isEmpty(data))
        {
            onFailure(new HttpError(StringUtils.getString(R.string.net_parse_failed),2), 2, StringUtils.getString(R.string.net_parse_failed), "", null);
            return;
        }

        data = data.trim();


        try {
            JSONObject jsonObject = new JSONObject(data);
            // If "data" is missing or not an object, jsonString is null and the parser receives
            // null.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String jsonString = dataObject == null ? null : dataObject.toString();

            ServerData sd = ServerData.fromJSON(jsonObject, jsonString);
            if (sd == null) {
                onFailure(new HttpError(StringUtils.getString(R.string.net_parse_failed),2), 2, StringUtils.getString(R.string.net_parse_failed), "", null);
                return;
            }

            // A nonzero server errno is reported with the server's own code, message and data
            // before any parsing. As a result, parsers only see envelopes with errno 0.
            if (sd.errno != 0) {
                onFailure(new HttpError(sd.errmsg,0), sd.errno, sd.errmsg, sd.data, null);
                return;
            }

            // If every lookup failed to find a parser, this call throws and the catch reports
            // errno 2.
            T t = iParser.parse(dataObject);
            if (t instanceof IStoreData) {
                ((IStoreData) t).storeData(sd);
            }
            // errno is already known to be 0 here, so the else branch runs only when the parser
            // returned null.
            if (t != null && sd.errno == 0) 
            {
                onResponse(t, sd.data);
            }
            else 
            {
                onFailure(new HttpError(sd.errmsg,0), sd.errno, sd.errmsg, sd.data, t);
            } 
        }catch (Exception e) 
        {
            // This catch covers JSON syntax errors and exceptions from the parser, from storeData
            // and from the synchronous onAsyncResponse call. All of them are reported as errno 2.
            e.printStackTrace();
            onFailure(new HttpError(StringUtils.getString(R.string.net_parse_failed),2), 2, StringUtils.getString(R.string.net_parse_failed), "", null);
        }
    }

    /**
     * Takes effect only if called before the response is handled. It overrides the class resolved
     * from the listener.
     */
    public void setClass(Class modelClass) {
        this.classInfo = modelClass;
    }
}
