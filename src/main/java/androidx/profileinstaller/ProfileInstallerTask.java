package androidx.profileinstaller;

import android.content.Context;

public final class ProfileInstallerTask implements Runnable {
    public final Context b;
    public final int a;

    public ProfileInstallerTask(Context context, int i) {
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
