package com.bribenor.BaseFilter;

import com.bribenor.BaseGLUtils;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in for the render framework's shader filter (GPUImage style; GL is a renderer): it keeps
 * its shaders, uniform values, output size and blending, and draws nothing.
 */
public class BaseFilter {
    public static final String DEFAULT_VERTEX_SHADER = "default-vertex";

    private final String mVertexShader;
    private final String mFragmentShader;
    private final BaseGLUtils.TextureType mTextureType;
    private boolean mInitialized;
    private int mOutputWidth;
    private int mOutputHeight;
    private boolean mTransparent;
    private BaseGLUtils.BlendSrcType mBlendSrcType = BaseGLUtils.BlendSrcType.BLEND_SRC_ALPHA;
    private final Map<String, Integer> mUniformLocations = new HashMap<>();
    protected final Map<Integer, Object> mUniformValues = new HashMap<>();
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();

    public BaseFilter(BaseGLUtils.TextureType textureType) {
        this(DEFAULT_VERTEX_SHADER, textureType.name(), textureType);
    }

    public BaseFilter(String vertexShader, String fragmentShader) {
        this(vertexShader, fragmentShader, BaseGLUtils.TextureType.TEXTURE_2D);
    }

    protected BaseFilter(String vertexShader, String fragmentShader, BaseGLUtils.TextureType textureType) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
        mTextureType = textureType;
    }

    public int init() {
        mInitialized = true;
        return 0;
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public void release() {
        mInitialized = false;
    }

    public BaseGLUtils.TextureType getTextureType() {
        return mTextureType;
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    /** Queues work (e.g. uniform changes) for the next draw. */
    public void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.add(runnable);
        }
    }

    public int onDraw(int textureId, FloatBuffer position, FloatBuffer textureCoordinate) {
        synchronized (mRunOnDraw) {
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
        return mInitialized && textureId > 0 ? 0 : -1;
    }

    /**
     * Hands out locations 1, 2, 3 and so on, in the order names are first asked for, with no
     * program to query, whereas GLES glGetUniformLocation gives -1 for a name that is not an
     * active uniform of the program.
     */
    public int getLocationOfUniform(String name) {
        Integer location = mUniformLocations.get(name);
        if (location == null) {
            location = mUniformLocations.size() + 1;
            mUniformLocations.put(name, location);
        }
        return location;
    }

    public int getVertexMatrixLocation() {
        return getLocationOfUniform("vertexMatrix");
    }

    public int getTextureMatrixLocation() {
        return getLocationOfUniform("textureMatrix");
    }

    public void setUniformMatrix4f(int location, float[] matrix) {
        mUniformValues.put(location, matrix.clone());
    }

    public void setFloat(int location, float value) {
        mUniformValues.put(location, value);
    }

    public void setFloatVec2(int location, float[] value) {
        mUniformValues.put(location, value.clone());
    }

    public void setTransparent(boolean transparent, BaseGLUtils.BlendSrcType blendSrcType) {
        mTransparent = transparent;
        mBlendSrcType = blendSrcType;
    }

    public boolean isTransparent() {
        return mTransparent;
    }
}
