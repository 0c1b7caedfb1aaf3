/*
 * Parses the answer body as a JSON object and routes it by its errno: 0 gives the whole object to
 * the JsonRequestListener, anything else becomes a failure carrying the server's errno, errmsg and
 * envelope. Every failure reaches the listener through the four-argument onFailure, which logs it
 * and posts it to the main thread. HTTP errors use errno 1, parse errors errno 2, and transport
 * failures errno -1 after the base retry.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpRequest;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * Reads the answer as the JSON envelope {errno, errmsg, data}: errno 0 goes to onResponse with the
 * whole envelope, any other errno to onFailure.
 */
public class JsonRequest extends HttpRequest<JSONObject> {
    protected JsonRequestListener mJsonListener;

    public JsonRequest(String url, JsonRequestListener listener) {
        this(0, url, listener);
    }

    public JsonRequest(int method, String url, JsonRequestListener listener) {
        // The base gets no listener, so its own failure post never fires and all results go
        // through mJsonListener.
        super(method, url, null);
        mJsonListener = listener;
    }

    @Override
    public void onResponse(Response response) {
        if (!response.isSuccessful()) {
            response.close();
            // HTTP errors call the four-argument onFailure directly, so they skip the base retry.
            onFailure(new HttpError("http server error:" + response.code(), 1), 1, "http server error:" + response.code(), null);
            return;
        }
        final JSONObject json = parseJsonObj(response);
        if (json == null) {
            return;
        }
        // optInt gives 0 when errno is missing or not a number, so such an answer counts as a
        // success.
        int errno = json.optInt("errno");
        if (errno != 0) {
            String msg = json.optString("errmsg");
            // For {"errno":5,"errmsg":"busy"}, the listener gets errno 5, msg "busy", an HttpError
            // of type 0 whose data is "" because the envelope had no data, and the envelope
            // itself.
            onFailure(new HttpError(msg, 0, json.optString("data")), errno, msg, json);
            return;
        }
        if (mJsonListener instanceof JsonAsyncRequestListener) {
            ((JsonAsyncRequestListener) mJsonListener).onAsyncResponse(json);
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mJsonListener != null) {
                    mJsonListener.onResponse(json);
                }
            }
        });
    }

    /**
     * The body as a JSON object, or null after reporting the failure (errno 2).
     */
    public JSONObject parseJsonObj(Response response) {
        try {
            // A missing body or text that is not a JSON object throws here, and both land in the
            // catch.
            return new JSONObject(response.body().string());
        } catch (Exception e) {
            onFailure(new HttpError(e.toString(), 2), 2, "解析失败", null);
            return null;
        }
    }

    @Override
    public void onFailure(HttpError e) {
        // The base either resends the request and sets retrysuccess, or posts to its listener,
        // which is null here, so nothing is reported twice.
        super.onFailure(e);
        if (retrysuccess) {
            return;
        }
        // Only the failure that is not resent reaches the listener, with errno -1.
        onFailure(e, -1, "", null);
    }

    public void onFailure(final HttpError e, final int errno, final String msg, final JSONObject json) {
        printRequestResult(errno, msg);
        if (mJsonListener == null) {
            return;
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                if (mJsonListener != null) {
                    mJsonListener.onFailure(e, errno, msg, json);
                }
            }
        });
    }
}
