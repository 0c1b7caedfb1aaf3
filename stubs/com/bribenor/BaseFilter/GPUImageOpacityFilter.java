package com.bribenor.BaseFilter;

import com.bribenor.BaseGLUtils;

/** Stand-in for the render framework's opacity filter: keeps the opacity it draws with. */
public class GPUImageOpacityFilter extends BaseFilter {
    private float mOpacity = 1.0f;

    public GPUImageOpacityFilter(BaseGLUtils.TextureType textureType) {
        super(DEFAULT_VERTEX_SHADER, "opacity", textureType);
    }

    public void setOpacity(float opacity) {
        mOpacity = opacity;
    }

    public float getOpacity() {
        return mOpacity;
    }
}
