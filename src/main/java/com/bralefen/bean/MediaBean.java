/*
 * Holds one media item's type, thumb, size and url. isVideo matches "video" case-sensitively, and
 * the banner, normal and detail getters each return url unchanged.
 */
package com.bralefen.bean;

public class MediaBean {

    public String type;
    public String thumb;
    public String cate;

    public String url;
    public long duration;
    public int width;
    public int height;

    public boolean isVideo() {
        return "video".equals(type);
    }

    public String getBannerShowUrl() {
        return url;
    }

    public String getNormalShowUrl() {
        return url;
    }

    public String getDetailShowUrl() {
        return url;
    }
}
