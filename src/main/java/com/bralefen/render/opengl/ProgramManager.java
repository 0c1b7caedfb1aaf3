/*
 * Lazily creates and caches one shader program per texture format. The first constant of the SDK's
 * TextureFormat enum gets a ProgramTexture2d and the second gets a ProgramTextureOES. Any other
 * format gets null, so callers must check the result. Repeated calls return the same instance
 * until release.
 */
package com.bralefen.render.opengl;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;

public class ProgramManager {

    private ProgramTexture2d mProgramTexture2D;
    private ProgramTextureOES mProgramTextureOES;

    public Program getProgram(BytedEffectConstants.TextureFormat textureFormat) {
        // Texture formats are matched by their position in the SDK enum
        switch (textureFormat.ordinal()) {
            case 0:
                if (mProgramTexture2D == null) {
                    mProgramTexture2D = new ProgramTexture2d();
                }
                return mProgramTexture2D;
            case 1:
                if (mProgramTextureOES == null) {
                    mProgramTextureOES = new ProgramTextureOES();
                }
                return mProgramTextureOES;
            default:
                return null;
        }
    }

    public void release() {
        // Nulling each field after release makes the next getProgram build a new program rather
        // than hand back a released one.
        if (mProgramTexture2D != null) {
            mProgramTexture2D.release();
            mProgramTexture2D = null;
        }
        if (mProgramTextureOES != null) {
            mProgramTextureOES.release();
            mProgramTextureOES = null;
        }
    }
}
