package androidx.profileinstaller;

import com.bribenor.BaseGLRenderer;
import com.alberen.base.RenderManager;

public final class DeferredIntCall implements Runnable {
    public final Object b;
    public final Object d;
    public final int a;
    public final int c;

    public DeferredIntCall(BaseGLRenderer target, Object result, int i) {
        this.a = 1;
        this.b = target;
        this.d = result;
        this.c = i;
    }

    public DeferredIntCall(DeviceProfileWriter deviceProfileWriter, int op, Object result) {
        this.a = 0;
        this.b = deviceProfileWriter;
        this.c = op;
        this.d = result;
    }

    public DeferredIntCall(RenderManager renderManager, int isFirstStage, String gLWorkThread) {
        this.a = 2;
        this.b = renderManager;
        this.c = isFirstStage;
        this.d = gLWorkThread;
    }

    // Dispatches to the call chosen by the constructor that was used.
    public final void run() {
        // a is fixed by the constructor used: 0, 1 or 2; any other value would take the default
        // branch.
        switch (this.a) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.b, this.c, this.d);
                return;
            case 1:
                // This call takes the object before the int, unlike the other two branches.
                BaseGLRenderer.g((BaseGLRenderer) this.b, this.d, this.c);
                return;
            default:
                // Only the third constructor sets a to 2, and it stores a String in d.
                RenderManager.b((RenderManager) this.b, this.c, (String) this.d);
                return;
        }
    }
}
