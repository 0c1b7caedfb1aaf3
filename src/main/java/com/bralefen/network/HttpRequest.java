/*
 * Builds and carries one HTTP call's parts (method, url, query and form parameters, headers and
 * file paths) for HttpClient/HttpClientNative to send, and gives subclasses the hooks that turn
 * the outcome into a listener result. The client sends the request and then calls onResponse or
 * onFailure. The default onFailure hands the same object back to HttpClientNative.addRequest once,
 * then posts the error to the listener on the main thread. getRequestBody builds a url-encoded
 * form, or a multipart form when files were added, and wraps the multipart body for upload
 * progress. cancel sets a flag that stops resends and cancels the current Call.
 */
package com.bralefen.network;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bralefen.network.Request.ProgressRequestBody;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One call to a server: method 0 is GET and 1 is POST. HttpClient sends it; the subclass turns the
 * Response into its result and hands it to the listener.
 */
public abstract class HttpRequest<T> {
    private static final String TAG = "HttpRequest";
    public static final int GET = 0;
    public static final int POST = 1;
    /**
     * A transport failure is sent again this many times before the listener hears of it.
     */
    private static final int MAX_RETRY = 1;

    protected int mMethod;
    protected String mUrl;
    protected HttpListener<T> mListener;
    /**
     * LinkedHashMap keeps insertion order, so parameters go out in the order they were added;
     * adding a key again replaces its value but keeps its first position. getGetParams returns
     * this map itself, not a copy.
     */
    protected final Map<String, String> mGetParams = new LinkedHashMap<>();
    protected final Map<String, String> mPostParams = new LinkedHashMap<>();
    /**
     * Kept apart from mPostParams; the default getRequestBody does not read it, so these values
     * only reach the wire if a subclass sends them.
     */
    public Map<String, Object> mSecurityPostParams = new LinkedHashMap<>();
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    /**
     * Each path becomes its own multipart part; a non-empty list switches getRequestBody from a
     * plain form to multipart.
     */
    protected final List<String> mFiles = new ArrayList<>();
    protected ProgressRequestBody.ProgressRequestListener mProgressListener;
    /**
     * True when onFailure has sent the request again, so the failure is not reported.
     */
    protected boolean retrysuccess;
    /**
     * On by default; subclasses turn it off for failures that resending cannot cure.
     */
    private boolean mRetry = true;
    /**
     * Never reset, so over the object's lifetime it is resent at most MAX_RETRY times, however
     * often it is queued again.
     */
    private int mRetryTimes;
    /**
     * Only stored here; whoever sends the request decides what it means.
     */
    private boolean mNoCache;
    /**
     * Volatile because cancel can run on another thread than the one that sends the call or runs
     * onFailure.
     */
    private volatile boolean mCanceled;
    /**
     * Set through setCall by the client once a Call exists; a cancel that comes before that only
     * sets mCanceled.
     */
    private volatile Call mCall;

    public HttpRequest(int method, String url, HttpListener<T> listener) {
        mMethod = method;
        mUrl = url;
        mListener = listener;
    }

    /**
     * The answer; this default only releases it.
     */
    public void onResponse(Response response) {
        // Closing releases the connection; overrides that read the body take over this duty.
        response.close();
    }

    /**
     * A transport failure: sent again while retries remain, else posted to the listener.
     */
    public void onFailure(final HttpError e) {
        // With MAX_RETRY 1, the first transport failure is resent and the second is reported; a
        // cancelled request or one with retry off is reported at once.
        if (mRetry && mRetryTimes < MAX_RETRY && !mCanceled) {
            mRetryTimes++;
            retrysuccess = true;
            // The same object is queued again, so its parameters, headers and files are sent
            // unchanged.
            HttpClientNative.addRequest(this);
            return;
        }
        retrysuccess = false;
        if (mListener == null) {
            return;
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onFailure(e);
                }
            }
        });
    }

    /**
     * The body of a POST: the form of the post parameters, or a multipart form when files were added.
     * Subclasses send other bodies by overriding it.
     */
    public RequestBody getRequestBody() {
        if (mFiles.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mPostParams.entrySet()) {
                // A null value is sent as an empty field rather than being dropped.
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : mPostParams.entrySet()) {
            multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        for (String path : mFiles) {
            File file = new File(path);
            // Every file goes under the same field name "file", with its own file name and a
            // generic binary type.
            multipart.addFormDataPart("file", file.getName(),
                    RequestBody.create(file, MediaType.parse("application/octet-stream")));
        }
        RequestBody body = multipart.build();
        // Only multipart bodies are wrapped; a plain form body reports no progress even when a
        // listener is set.
        return mProgressListener == null ? body : new ProgressRequestBody(body, mProgressListener);
    }

    public void addGetParameter(String key, String value) {
        mGetParams.put(key, value);
    }

    public void addPostParameter(String key, String value) {
        mPostParams.put(key, value);
    }

    public void addSecurityPostParameter(String key, Object value) {
        mSecurityPostParams.put(key, value);
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    public void addFiles(String path) {
        mFiles.add(path);
    }

    public void setProgressRequestBody(ProgressRequestBody.ProgressRequestListener listener) {
        mProgressListener = listener;
    }

    public Map<String, String> getGetParams() {
        return mGetParams;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public int getMethod() {
        return mMethod;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setRetry(boolean retry) {
        mRetry = retry;
    }

    public boolean isNoCache() {
        return mNoCache;
    }

    public void setNoCache(boolean noCache) {
        mNoCache = noCache;
    }

    void setCall(Call call) {
        mCall = call;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public void cancel() {
        mCanceled = true;
        // Read once into a local so the null check and the cancel act on the same Call even if
        // setCall runs meanwhile.
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    public void postOnMain(Runnable runnable) {
        // Posting means the runnable runs later, even when the caller is already on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void printRequestInfo(boolean success) {
        Log.d(TAG, (success ? "ok " : "failed ") + (mMethod == POST ? "POST " : "GET ") + mUrl);
    }

    public void printRequestResult(int errno, String result) {
        Log.d(TAG, "errno=" + errno + " result=" + result);
    }
}
