package androidx.profileinstaller;

import android.content.Context;

public final class g_2 implements Runnable {
    public final Context b;
    public final int a;

    public g_2(Context context, int i) {
        this.a = i;
        this.b = context;
    }

    /**
     * Mode 0 takes the first branch and any other value the default; the context is held until
     * run.
     */
    public final void run() {
        switch (this.a) {
            case 0:
                ProfileInstallerInitializer.b(this.b);
                return;
            default:
                ProfileInstallerInitializer.c(this.b);
                return;
        }
    }
}
