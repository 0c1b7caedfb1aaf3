// Stand-in for the NetEase NIM SDK (not served): a video message's file (kept on this device).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment implements MsgAttachment {
    private String path;
    private int width;
    private int height;
    /** Length in milliseconds. */
    private long duration;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The first frame shown before the video plays. */
    public String getThumbPath() {
        return getThumbPathForSave();
    }

    /** Where the first frame is kept: next to the video. */
    public String getThumbPathForSave() {
        return path == null ? null : path + ".thumb.jpg";
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("w", width).put("h", height).put("dur", duration).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
