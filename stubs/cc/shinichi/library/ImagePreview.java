/*
 * Stand-in for BigImageViewPager (not on Maven Central): the one preview being set up, under the
 * field names its callers use: a the context, b the images, c the index shown first, k/l two
 * display switches, n the load strategy, s the time of the last opening.
 */
package cc.shinichi.library;

import android.content.Context;
import cc.shinichi.library.bean.ImageInfo;
import java.lang.ref.WeakReference;
import java.util.List;

public final class ImagePreview {
    public enum LoadStrategy { Default, AlwaysThumb, AlwaysOrigin, NetworkAuto, Auto }

    private static final ImagePreview INSTANCE = new ImagePreview();

    public WeakReference<Context> a;
    public List<ImageInfo> b;
    public int c;
    public boolean k;
    public boolean l;
    public LoadStrategy n = LoadStrategy.Default;
    public long s;

    public static ImagePreview a() {
        return INSTANCE;
    }

    /** Forgets the preview set up. */
    public void c() {
        a = null;
        b = null;
        c = 0;
        n = LoadStrategy.Default;
    }
}
