/*
 * Stand-in for Matisse (not on Maven Central): the picker's page. It lets the system picker choose
 * a file of the type it was started with and answers with the file's path in
 * "extra_result_selection_path" (and as the result's file Uri); a file the picker hands over as
 * content is copied to the cache. A picked video also comes back as a GLImage (path, size, length)
 * under "extra_result_items", the form the video pickers' callers read.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import com.netease.nim.uikit.common.media.model.GLImage;

public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType(getIntent().getType()), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri picked = data == null ? null : data.getData();
        if (resultCode != RESULT_OK || picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        try {
            paths.add(pathOf(picked));
        } catch (IOException e) {
            // An unreadable file answers an empty selection; the caller says it was not found.
        }
        Intent result = new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths);
        if (!paths.isEmpty() && getIntent().getType() != null && getIntent().getType().startsWith("video/")) {
            ArrayList<GLImage> items = new ArrayList<>();
            items.add(new GLImage(paths.get(0), new File(paths.get(0)).length(), durationOf(paths.get(0))));
            result.putExtra(EXTRA_RESULT_ITEMS, items);
        }
        setResult(RESULT_OK, paths.isEmpty() ? result : result.setData(Uri.fromFile(new File(paths.get(0)))));
        finish();
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0L : Long.parseLong(ms);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    private String pathOf(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File copy = new File(getCacheDir(), "picked-" + System.currentTimeMillis() + (extension == null ? "" : "." + extension));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no content at " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
