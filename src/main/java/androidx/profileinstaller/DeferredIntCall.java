package androidx.profileinstaller;

import com.bribenor.BaseGLRenderer;
import com.alberen.base.RenderManager;

public final class DeferredIntCall implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;
    public final int number;

    public DeferredIntCall(BaseGLRenderer target, Object result, int i) {
        this.kind = 1;
        this.target = target;
        this.value = result;
        this.number = i;
    }

    public DeferredIntCall(DeviceProfileWriter deviceProfileWriter, int op, Object result) {
        this.kind = 0;
        this.target = deviceProfileWriter;
        this.number = op;
        this.value = result;
    }

    public DeferredIntCall(RenderManager renderManager, int isFirstStage, String gLWorkThread) {
        this.kind = 2;
        this.target = renderManager;
        this.number = isFirstStage;
        this.value = gLWorkThread;
    }

    // Dispatches to the call chosen by the constructor that was used.
    public final void run() {
        // kind is fixed by the constructor used: 0, 1 or 2; any other value would take the default
        // branch.
        switch (this.kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.number, this.value);
                return;
            case 1:
                // This call takes the object before the int, unlike the other two branches.
                BaseGLRenderer.g((BaseGLRenderer) this.target, this.value, this.number);
                return;
            default:
                // Only the third constructor sets kind to 2, and it stores a String in value.
                RenderManager.b((RenderManager) this.target, this.number, (String) this.value);
                return;
        }
    }
}
