package com.bralefen.network.Request;

import com.bralefen.network.HttpListener;

/**
 * A download listener that also gets the written file on the network thread, before onResponse.
 */
public interface FileRequestListener<T> extends HttpListener<T> {
    void onAsyncResponse(T result);
}
