package com.bralefen.imchat.newVersion.message;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageMessage extends XMessage {
    public String thumb;
    public String imageURL;
    public int width;
    public int height;
    /**
     * progress is not written to or read from the extend data.
     */
    public int progress;

    @Override
    public void bindExtendData(String data) throws JSONException {
        // width and height are required (getInt throws JSONException if one is missing); a missing thumb
        // or imageURL reads as null, so data should match the keys generateExtendData writes.
        JSONObject json = new JSONObject(data);
        thumb = json.isNull("thumb") ? null : json.getString("thumb");
        imageURL = json.isNull("imageURL") ? null : json.getString("imageURL");
        width = json.getInt("width");
        height = json.getInt("height");
    }

    @Override
    public String generateExtendData() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("thumb", thumb);
        json.put("imageURL", imageURL);
        json.put("width", width);
        json.put("height", height);
        return json.toString();
    }

    @Override
    public String toString() {
        return super.toString() + "\n" + imageURL;
    }


}
