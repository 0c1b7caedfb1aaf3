/*
 * Stand-in for the NIM UIKit's picked media item (the UIKit fork is not in the build): a picked
 * file's path, its size in bytes and, for a video, its length in milliseconds. The picker page
 * (MatisseActivity's stand-in) hands a video back as one of these under "extra_result_items".
 */
package com.netease.nim.uikit.common.media.model;

import java.io.Serializable;

public class GLImage implements Serializable {
    private String path;
    private final long size;
    private final long duration;

    public GLImage(String path, long size, long duration) {
        this.path = path;
        this.size = size;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }
}
