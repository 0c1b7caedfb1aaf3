/*
 * A listener for a JSON request: on a response, it hands the category arrays of the data object to
 * ExploreTagManager.parseCategories, the my_categories array first and the other_categories array
 * second. One local variable holds each array in turn.
 */
package com.elnoro.baselibrary.utils.exploretag;

import com.bralefen.network.HttpError;
import com.bralefen.network.Request.JsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses my_categories and other_categories from the response's data object; neither parsed list
 * is kept.
 */
class CategoriesRequestListener implements JsonRequestListener {
    CategoriesRequestListener() {
    }

    public void onResponse(JSONObject response) {
        response.optInt("errno");
        JSONObject dataObj = response.optJSONObject("data");
        // With org.json, optJSONArray gives null when the key is missing or does not hold an
        // array, and that null is passed on to parseCategories.
        JSONArray array = dataObj.optJSONArray("my_categories");
        ExploreTagManager.parseCategories(array);
        array = dataObj.optJSONArray("other_categories");
        ExploreTagManager.parseCategories(array);
        throw null;
    }

    public void onFailure(HttpError error, int errno, String msg, JSONObject jsonError) {
        throw null;
    }
}
