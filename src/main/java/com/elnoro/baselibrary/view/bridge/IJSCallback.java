package com.elnoro.baselibrary.view.bridge;

import org.json.JSONObject;

/**
 * The app's way back into the page: runs a page function with a JSON argument.
 */
public interface IJSCallback {
    void callJavascript(String methodName, JSONObject jsonObject);
}
