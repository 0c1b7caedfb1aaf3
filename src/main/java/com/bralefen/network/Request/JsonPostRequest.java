package com.bralefen.network.Request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Json Object 的Post 请求
 */

public class JsonPostRequest extends JsonRequest {

    private String jsonBody = "";

    /**
     * Passes method 1 to JsonRequest, and the given string replaces the empty default body.
     */
    public JsonPostRequest(String url, JsonRequestListener listener, String jsonBody) {
        super(1, url, listener);
        this.jsonBody = jsonBody;
    }


    @Override
    public RequestBody getRequestBody() {
        // Sends jsonBody unchanged as UTF-8 JSON, creating a fresh RequestBody on each call.
        return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonBody);
    }
}
