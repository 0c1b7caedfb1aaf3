package com.elnoro.baselibrary.utils.exploretag;

import com.bralefen.network.HttpError;
import com.bralefen.network.Request.JsonRequestListener;

import org.json.JSONObject;

/**
 * Listener whose callbacks both do nothing, so the outcome of its request is ignored.
 */
class ExploreTagManager$2 implements JsonRequestListener {
    ExploreTagManager$2() {
    }

    public void onResponse(JSONObject response) {
    }

    public void onFailure(HttpError error, int errno, String msg, JSONObject jsonError) {
    }
}
