package androidx.profileinstaller;

import java.util.concurrent.Executor;

public final class b_2 implements Executor {
    public static final b_2 b = new b_2(0);
    public static final b_2 c = new b_2(1);
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    /**
     * Both modes run the task synchronously on the calling thread; only the shared instances b and
     * c differ.
     */
    public final void execute(Runnable runnable) {
        switch (this.a) {
            case 0:
                runnable.run();
                return;
            default:
                runnable.run();
                return;
        }
    }
}
