package com.bralefen.network;

/**
 * Result of an HttpRequest, called on the main thread.
 */
public interface HttpListener<T> {
    void onResponse(T result);

    void onFailure(HttpError error);
}
