package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;
import com.bralefen.utils.LogUtils;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the response body into a JSONObject and hands success or failure to the listener through
 * postOnMain. A null response gives HttpError code 1, and a read or parse error prints the stack
 * trace and gives code 2; both failures go through the onFailure override below.
 */
public class JsonObjectRequest extends HttpRequest<JSONObject> {

    public JsonObjectRequest(String url, HttpListener listener) {
        this(0, url, listener);
    }

    public JsonObjectRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    @Override
    public void onResponse(Response response) {
        if (mListener == null) {
            return;
        }
        if (response == null) {
            onFailure(new HttpError("", 1));
            return;
        }
        // The exception is kept and handled after the try block, so a single failure path reports
        // it and skips delivering a result.
        Exception e = null;
        JSONObject json = null;
        try {
            json = new JSONObject(response.body().string());
        } catch (JSONException | IOException ex) {
            e = ex;
        }
        if (e != null) {
            LogUtils.printStackTrace(e);
            onFailure(new HttpError("", 2));
            return;
        }
        onResponse(json);
    }

    @Override
    public void onFailure(final HttpError e) {
        // Checked again here because onFailure can also be reached from outside
        // onResponse(Response).
        if (mListener == null) {
            return;
        }
        postOnMain(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(e);
            }
        });
    }


    /**
     * This overload has no listener check and relies on onResponse(Response) having tested
     * mListener first.
     */
    public void onResponse(final JSONObject response) {
        postOnMain(new Runnable() {
            @Override
            public void run() {
                mListener.onResponse(response);
            }
        });
    }
}
