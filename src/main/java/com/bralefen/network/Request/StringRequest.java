/*
 * Delivers the body text of a reply to an HttpListener on the main thread. With no listener,
 * onResponse does nothing. A null or unsuccessful reply fails with code 1, and a body that
 * parseString cannot read fails with code 2. SecurityPostStringRequest replaces parseString to
 * decrypt the text.
 */
package com.bralefen.network.Request;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;
import com.bralefen.network.HttpRequest;

import java.io.IOException;

import okhttp3.Response;

public class StringRequest extends HttpRequest<String> {

    public StringRequest(String url, HttpListener listener) {
        this(0, url, listener);
    }

    public StringRequest(int method, String url, HttpListener listener) {
        super(method, url, listener);
    }

    @Override
    public void onFailure(final HttpError e) {
        // Without a listener, failures are dropped. With one, they are posted to the main thread.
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

    @Override
    public void onResponse(Response response) {
        if (mListener == null) {
            return;
        }
        if (response == null) {
            onFailure(new HttpError("", 1));
            return;
        }
        if (!response.isSuccessful()) {
            onFailure(new HttpError("", 1));
            return;
        }
        String data = parseString(response);
        if (data == null) {
            onFailure(new HttpError("", 2));
            return;
        }
        onResponse(data);
    }

    /**
     * An IOException while reading yields null, which onResponse reports as code 2.
     */
    public String parseString(Response response) {
        if (response == null){
            return null;
        }
        try {
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Expects mListener to be set. onResponse(Response) calls it only after checking that.
     */
    public void onResponse(final String str) {
        postOnMain(new Runnable() {

            @Override
            public void run() {
                mListener.onResponse(str);
            }

        });
    }

}
