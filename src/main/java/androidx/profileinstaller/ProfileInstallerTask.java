/*
 * Runnable that keeps a Context until run, then passes it to ProfileInstallerInitializer: kind 0
 * calls method b, and every other kind value calls method c.
 */
package androidx.profileinstaller;

import android.content.Context;

public final class ProfileInstallerTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileInstallerTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstallerInitializer.b(this.context);
                return;
            default:
                ProfileInstallerInitializer.c(this.context);
                return;
        }
    }
}
