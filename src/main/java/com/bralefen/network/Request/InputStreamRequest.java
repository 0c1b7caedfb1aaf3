package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;

import java.io.InputStream;

import okhttp3.Response;

/**
 * Delivers the response body as a raw InputStream, passed to the listener directly from onResponse
 * without reading it. A null response reports HttpError code 1, and with no listener nothing
 * happens.
 */
public class InputStreamRequest extends HttpRequest<InputStream> {

    public InputStreamRequest(String url, HttpListener listener) {
        // Passes method 0 to the three-argument constructor.
        this(0, url, listener);
    }

    public InputStreamRequest(int method, String url, HttpListener listener) {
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
        InputStream is = response.body().byteStream();
        mListener.onResponse(is);
    }
}
