package com.bralefen.network.Request;

import com.bralefen.network.HttpError;

/**
 * Result of a model request: onAsyncResponse on the network thread, then onResponse or onFailure on
 * the main thread. errno is the server's, or -1 / 1 / 2 for transport, HTTP and parse failures.
 */
public interface ModelRequestListener<T> {
    void onFailure(HttpError e, int errno, String msg, T model);

    void onAsyncResponse(T model);

    void onResponse(T model);
}
