/*
 * Holds a context, an enabled flag set to true on construction, and a replaceable frame-render
 * callback; no method here invokes that callback.
 */
package io.agora.framework;

import android.content.Context;

public class PreprocessorFaceUnity {
    private static final String TAG = "PreprocessorFaceUnity";

    private boolean mEnabled;
    private Context mContext;
    private PreProcessorRender preProcessorRender;

    public static volatile boolean needCapture = false;//是否需要截图
    public PreprocessorFaceUnity(Context context) {
        mContext = context;
        mEnabled = true;
    }

    public void setPreProcessorRender(PreProcessorRender preProcessorRender){
        this.preProcessorRender = preProcessorRender;
    }

    /**
     * Takes a frame's image bytes with its width, height and frame id, and returns an int.
     */
    public interface PreProcessorRender {
        int onDrawFrame(byte[] img, int w, int h, int mFrameId);
    }
}
