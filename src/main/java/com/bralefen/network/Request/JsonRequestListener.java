package com.bralefen.network.Request;

import com.bralefen.network.HttpError;

import org.json.JSONObject;

/**
 * Result of a JsonRequest on the main thread; onFailure gets the envelope when the server sent one.
 */
public interface JsonRequestListener {
    void onFailure(HttpError error, int errno, String msg, JSONObject jsonObj);

    void onResponse(JSONObject jsonObj);
}
