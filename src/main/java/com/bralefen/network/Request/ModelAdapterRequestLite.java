/*
 * Turns a JSON HTTP reply into a typed model for a ModelRequestListener. onResponse checks the
 * status, resolves the model class and parser, reads the body via getData, and wraps it with
 * ServerData. It then either parses and reports success or calls the five-argument onFailure,
 * which only logs before notifying the listener. Success reaches the listener as onAsyncResponse
 * on the delivering thread, then onResponse on main; failures are posted to main only.
 */
package com.bralefen.network.Request;

import android.text.TextUtils;

import com.bralefen.bean.feed.IParser;
import com.bralefen.bean.feed.IStoreData;
import com.bralefen.bean.feed.ServerData;
import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;
import com.bralefen.network.R;
import com.bralefen.utils.ClassUtils;
import com.bralefen.utils.LivingLog;
import com.bralefen.utils.StringUtilsLite;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

public class ModelAdapterRequestLite<T> extends HttpRequest {
    private static final String TAG = "ModelAdapterRequestLite";
    /**
     * Static and shared by all instances; this class only reads it, so parsers must be put here by
     * other code.
     */
    public static Map<Class, IParser> map = new HashMap<Class, IParser>();

    public ModelRequestListener mModelListener;
    private IParser<T> iParser;
    private Class classInfo;
    /**
     * Lets onResponse stop silently after getData has already reported a failed read.
     */
    private boolean readFailed;

    public ModelAdapterRequestLite(String url) {
        this(url, null, null);
    }

    public ModelAdapterRequestLite(int method, String url) {
        this(method, url, null, null);
    }

    public ModelAdapterRequestLite(String url, ModelRequestListener listener) {
        this(0, url, listener, null);
    }

    public ModelAdapterRequestLite(String url, ModelRequestListener listener, IParser parser) {
        this(0, url, listener, parser);
    }

    public ModelAdapterRequestLite(int method, String url, ModelRequestListener mListener) {
        this(method, url, mListener, null);
    }

    public ModelAdapterRequestLite(int method, String url, ModelRequestListener listener,
                               IParser parser) {
        super(method,url,null);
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
     * The listener is re-checked on main because setModelListener may have cleared it after
     * posting. The data argument is unused.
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
     * If reading fails, the listener is told on main and "" is returned. onResponse then stops
     * without reporting another failure.
     */
    public String getData(Response response){
        String data = "";
        // Cleared on each call so an earlier failure does not block this response.
        readFailed = false;
        try {
            // string() consumes and closes the body, so no further close is needed.
            data =response.body().string();
        } catch (final IOException e) {
            e.printStackTrace();
            readFailed = true;
            postOnMain(new Runnable() {
                @Override
                public void run() {
                    if (mModelListener != null) {
                        mModelListener.onFailure(new HttpError(e),
                                2, StringUtilsLite.getString(R.string.net_parse_failed), null);
                    }
                }
            });
        }
        LivingLog.d("xchen-url_request","url-request:--->"+data);
        return data;
    }
    /**
     * Posts to main even for server errors, so the listener always gets the failure on the main
     * thread. Nothing is posted when no listener is set.
     */
    public void onFailure(final HttpError e , final int errno, final String msg,final String data, final T  bean) {

        LivingLog.d("http", "Failure = " + (e == null ? "null" : e.toString()) + " errno = " + errno + " msg = " + msg);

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
        // When the superclass leaves retrysuccess set after super.onFailure, the failure is not
        // reported.
        super.onFailure(e);
        if(retrysuccess){
            return;
        }
        LivingLog.d("http", "Failure = " + (e == null ? "null" : e.toString()) + " errno = " + -1 + " msg = "+"");
        if (mModelListener == null) return;
        postOnMain(new Runnable() {

            @Override
            public void run() {
                // Transport failures arrive with errno -1, an empty message and a null bean.
                if (mModelListener != null)
                    mModelListener.onFailure(e, -1, "", null);
            }
        });
    }

    @Override
    public void onResponse(Response response) {
        if (response==null)
            return;

        // An early lookup by the setClass class; with no class set, the null key is used.
        if (iParser == null)
            iParser = map.get(classInfo);

        // The response is closed unread because there is nobody to deliver to.
        if (mModelListener == null) {
            response.close();
            return;
        }


        // A non-2xx status, for example 500, is reported as errno 1 with "http server error:500",
        // after closing the unread response.
        if(!response.isSuccessful()){
            response.close();
            onFailure(new HttpError("http server error:"+response.code(),1), 1, "http server error:"+response.code(), "", null);
            return;
        }

        // The setClass class wins; otherwise the type is resolved from the listener's class. If
        // neither works, errno 2 is reported.
        Class tClass = classInfo;
        if (tClass == null)
        {
            tClass = ClassUtils.getTClass(mModelListener.getClass(), ModelRequestListener.class);
        }
        LivingLog.d(TAG, "onResponse:tClass:" + tClass + "AppConfig.DEBUG:" + false);
        if (tClass == null) 
        {
            response.close();
            onFailure(new HttpError(StringUtilsLite.getString(R.string.net_parse_failed), 2), 2, StringUtilsLite.getString(R.string.net_parse_failed), "", null);
            return;
        }
        if (iParser == null)
            iParser = map.get(tClass);

        String data = getData(response);
        // Avoids a second failure report after a failed read.
        if (readFailed)
            return;

        if (TextUtils.isEmpty(data))
        {
            onFailure(new HttpError(StringUtilsLite.getString(R.string.net_parse_failed),2), 2, StringUtilsLite.getString(R.string.net_parse_failed), "", null);
            return;
        }

        data = data.trim();


        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing or non-object "data" makes jsonString null and hands null to the parser.
            JSONObject dataObject = jsonObject.optJSONObject("data");
            String jsonString = dataObject == null ? null : dataObject.toString();

            ServerData sd = ServerData.fromJSON(jsonObject, jsonString);
            if (sd == null) {
                onFailure(new HttpError(StringUtilsLite.getString(R.string.net_parse_failed),2), 2, StringUtilsLite.getString(R.string.net_parse_failed), "", null);
                return;
            }

            // Server errors skip the parser and carry the server's errno, errmsg and data to the
            // listener.
            if (sd.errno != 0) {
                onFailure(new HttpError(sd.errmsg,0), sd.errno, sd.errmsg, sd.data, null);
                return;
            }

            // When no parser was found, this throws and is reported as errno 2 by the catch.
            T t = iParser.parse(dataObject);
            if (t instanceof IStoreData) {
                ((IStoreData) t).storeData(sd);
            }
            // errno is already 0 here, so the else branch runs only for a null parse result.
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
            // Exceptions from JSON parsing, the parser, storeData or onAsyncResponse all end up
            // here as errno 2.
            e.printStackTrace();
            onFailure(new HttpError(StringUtilsLite.getString(R.string.net_parse_failed),2), 2, StringUtilsLite.getString(R.string.net_parse_failed), "", null);
        }
    }

    /**
     * Must be set before the response arrives; it overrides the listener-derived class.
     */
    public void setClass(Class modelClass) {
        this.classInfo = modelClass;
    }
}
