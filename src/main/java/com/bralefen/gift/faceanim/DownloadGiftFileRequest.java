/*
 * Download request that writes into a temporary file named from a path prefix and turns caching
 * off.
 */
package com.bralefen.gift.faceanim;

import com.bralefen.network.Request.DownloadFileRequest;

import java.io.File;

public class DownloadGiftFileRequest extends DownloadFileRequest {
    private String path;

    public DownloadGiftFileRequest(String dirPath, String url, DownloadGiftFileListener l) {
        super(url, l);
        path = dirPath;
        setNoCache(true);
    }

    @Override
    public File getFile() {
        // The suffix is appended directly, so dirPath "/a/gift" gives "/a/gift.zip.tmp".
        return new File(path + ".zip.tmp");
    }

    @Override
    public void onDownloadProgress(long writed, long fileLength, boolean finished) {

    }
}
