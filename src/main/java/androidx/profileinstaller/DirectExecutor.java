/*
 * Runs each submitted task at once on the calling thread; every kind value, including the 0 and 1
 * of the shared instances, ends in the same runnable.run() call.
 */
package androidx.profileinstaller;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor b = new DirectExecutor(0);
    public static final DirectExecutor c = new DirectExecutor(1);
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
