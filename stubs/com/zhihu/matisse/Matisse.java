/* Stand-in for Matisse (not on Maven Central): the picker's entry, held by the activity asking. */
package com.zhihu.matisse;

import android.app.Activity;
import java.lang.ref.WeakReference;

public final class Matisse {
    final WeakReference<Activity> activity;

    public Matisse(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
