package com.bribenor.BaseFilter;

/** Stand-in for the render framework's Gaussian blur filter: keeps the blur size and passes. */
public class GPUImageGaussianBlurFilter extends BaseFilter {
    private float mBlurSize;
    private final int mPasses;

    public GPUImageGaussianBlurFilter(float blurSize, int passes, Object framebuffers) {
        super(DEFAULT_VERTEX_SHADER, "gaussian-blur");
        mBlurSize = blurSize;
        mPasses = passes;
    }

    public void setBlurSize(float blurSize) {
        mBlurSize = blurSize;
    }

    public float getBlurSize() {
        return mBlurSize;
    }

    public int getPasses() {
        return mPasses;
    }
}
