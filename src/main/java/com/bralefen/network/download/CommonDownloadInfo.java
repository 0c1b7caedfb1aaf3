/*
 * Describes one file download: the source url, the target path, an optional expected md5, and
 * whether and where to unzip the result.
 */
package com.bralefen.network.download;

import android.text.TextUtils;

/**
 * 普通文件
 */
public class CommonDownloadInfo {
    public String url;
    public String md5;
    public boolean shouldUnzip;//是否需要解压，zip文件使用
    public String unzipDestFile;//解压到指定文件夹，可以和原来url一个路径
    public String destFilePath;  //文件下载路径

    private CommonDownloadInfo() {

    }

    /**
     * True when url or destination path is null or empty; both download managers then drop the
     * request without any callback.
     */
    public boolean isInValid() {
        return TextUtils.isEmpty(url) || TextUtils.isEmpty(destFilePath);
    }

    public CommonDownloadInfo(String url, String destFilePath) {
        this.url = url;
        this.destFilePath = destFilePath;
    }
}
