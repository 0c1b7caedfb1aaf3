package com.elnoro.baselibrary.utils.exploretag;

import com.bralefen.network.HttpError;
import com.bralefen.network.Request.JsonRequestListener;

import org.json.JSONObject;

/**
 * Listener whose callbacks both do nothing, so the outcome of its request is ignored.
 */
class IgnoredRequestListener implements JsonRequestListener {
    IgnoredRequestListener() {
    }

    public void onResponse(JSONObject response) {
    }

    public void onFailure(HttpError error, int errno, String msg, JSONObject jsonError) {
    }
}
