/*
 * Carries one content string as the payload, stored as JSON under a single content key;
 * bindExtendData requires that key and throws JSONException when it is missing.
 */
package com.bralefen.imchat.newVersion.message;

import org.json.JSONException;
import org.json.JSONObject;

public class TextMessage extends XMessage {

    public String content;

    @Override
    public void bindExtendData(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        content = json.getString("content");
    }

    @Override
    public String generateExtendData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("content", content);
        return json.toString();
    }

    @Override
    public String toString() {
        return super.toString() + "Content = " + content;
    }
}
