/*
 * HttpListener for downloaded files that also carries a path and a version string; both callback
 * bodies are empty.
 */
package com.bralefen.gift.faceanim;

import com.bralefen.network.HttpError;
import com.bralefen.network.HttpListener;

import java.io.File;

public class DownloadGiftFileListener implements HttpListener<File> {
    private String path;
    private String ver;

    /**
     * Both values are stored as given and returned unchanged by getPath and getVer.
     */
    public DownloadGiftFileListener(String path, String ver) {
        this.path = path;
        this.ver = ver;
    }

    public String getPath() {
        return path;
    }

    public String getVer() {
        return ver;
    }

    @Override
    public  void onFailure(HttpError error) {

    }

    @Override
    public   void onResponse(File result) {

    }
}
