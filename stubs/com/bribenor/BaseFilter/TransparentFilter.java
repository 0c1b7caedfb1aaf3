package com.bribenor.BaseFilter;

import com.bribenor.BaseGLUtils;

/** Stand-in for the render framework's alpha filter: keeps the alpha it draws with. */
public class TransparentFilter extends BaseFilter {
    private float mAlpha = 1.0f;

    public TransparentFilter(BaseGLUtils.TextureType textureType) {
        super(DEFAULT_VERTEX_SHADER, "transparent", textureType);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public float getAlpha() {
        return mAlpha;
    }
}
