// Stand-in for the NetEase NIM SDK (not served): a video message's file (kept on this device).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment implements MsgAttachment {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Where the first frame is kept: next to the video. */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
