/*
 * Stand-in for BigImageViewPager (not on Maven Central): the one preview being set up, under the
 * field names its callers use: a the context, b the images, c the index shown first, k/l two
 * display switches, i whether the download button shows, n the load strategy, s the time of the
 * last opening; d sets the context, e the images by address, f opens the preview (some callers
 * name d, n and e setContext, setLoadStrategy and setImageList).
 */
package cc.shinichi.library;

import android.content.Context;
import android.content.Intent;
import cc.shinichi.library.view.ImagePreviewActivity;
import cc.shinichi.library.bean.ImageInfo;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ImagePreview {
    public enum LoadStrategy { Default, AlwaysThumb, AlwaysOrigin, NetworkAuto, Auto }

    private static final ImagePreview INSTANCE = new ImagePreview();

    public WeakReference<Context> a;
    public List<ImageInfo> b;
    public int c;
    public boolean i;
    public boolean k;
    public boolean l;
    public LoadStrategy n = LoadStrategy.Default;
    public long s;

    public static ImagePreview a() {
        return INSTANCE;
    }

    public ImagePreview d(Context context) {
        a = new WeakReference<>(context);
        return this;
    }

    /** The images, each address serving as both its thumbnail and its original. */
    public ImagePreview e(List<String> urls) {
        b = new ArrayList<>();
        for (String url : urls) {
            ImageInfo info = new ImageInfo();
            info.a = url;
            info.b = url;
            b.add(info);
        }
        return this;
    }

    public void f() {
        Context context = a == null ? null : a.get();
        if (context == null) return;
        s = System.currentTimeMillis();
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public ImagePreview setContext(Context context) {
        return d(context);
    }

    public ImagePreview setLoadStrategy(LoadStrategy strategy) {
        n = strategy;
        return this;
    }

    public ImagePreview setImageList(List<String> urls) {
        return e(urls);
    }

    /** Forgets the preview set up. */
    public void c() {
        a = null;
        b = null;
        c = 0;
        n = LoadStrategy.Default;
    }
}
