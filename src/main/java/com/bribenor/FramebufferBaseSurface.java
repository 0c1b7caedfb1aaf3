/*
 * A source surface whose texture is the color attachment of a FramebufferCore, either passed in
 * (external, never released here) or created at the given size. When useTargetInterface is set, an
 * FBOInterface lets renderers draw into it as a target: before drawing it saves the current
 * framebuffer binding and binds this FBO, and afterwards it restores the binding and records in
 * mHasTexture whether valid content has ever been drawn. Resizes go through setSurfaceSize() to
 * the core, which reallocates its GL objects and so clears mHasTexture. GL objects are created at
 * init only when an EGL context exists; otherwise they are created from onInitGLResource().
 * readPixels() uses the same save, bind and restore pattern.
 */
package com.bribenor;

import com.hw.gles.EglCoreProxy;
import com.nativecore.utils.LogDebug;

import java.nio.IntBuffer;

/**
 * 绘制Texture的帧缓存基础表面
 */
public class FramebufferBaseSurface extends SourceBaseSurface
{
    /**
     * 目标渲染基础表面套接口
     */
    private class FBOInterface extends BaseSurface.TargetBaseSurfaceInterface
    {
        /**
         * Saved in beforeDrawSurface() so afterDrawSurface() can restore the caller's binding
         * instead of leaving this FBO bound.
         */
        public int mBindingFramebuffer; // 保存之前已经绑定的Framebuffer

        /**
         * 构造函数
         * @param autoRelease 传给父类构造函数的参数
         */
        public FBOInterface(boolean autoRelease) {
            super(autoRelease);
        }

        /**
         * 绘制表面之前的准备，绑定FBO
         * @return 0成功，-1失败
         */
        @Override
        public int beforeDrawSurface()
        {
            // 绑定当前FBO
            mBindingFramebuffer = BaseGLUtils.getBindingFramebuffer();
            // getFramebufferID() returns -1 off the core's thread and 0 before its GL objects
            // exist.
            BaseGLUtils.bindFramebuffer(mFramebufferCore.getFramebufferID());
            return 0;
        }
        /**
         * 绘制表面之后的处理，恢复之前绑定的FBO
         * @param onDrawSurfaceRet onDrawSurface()方法的返回值
         * @return 0成功，其它失败
         */
        @Override
        public int afterDrawSurface(int onDrawSurfaceRet)
        {
            // 解除绑定
            BaseGLUtils.bindFramebuffer(mBindingFramebuffer);
            mBindingFramebuffer = 0;

            // 计算返回值
            if(onDrawSurfaceRet == 0) {
                mHasTexture = true; // 绘制渲染到目标基础表面成功，就会设置有绑定纹理
                return 0; // 绘制渲染到目标基础表面成功，就直接返回0
            } else {
                // Returning 1 tells the caller that this draw failed but the texture still holds
                // content from an earlier successful draw.
                if(mHasTexture) return 1; // 本次绘制失败，但之前有成功绘制的纹理
                return onDrawSurfaceRet; // 绘制渲染到目标基础表面失败
            }
        }
    }


    // 调试用的LOG标签
    private static final String TAG = "BaseRender.FramebufferBaseSurface";

    public FramebufferCore mFramebufferCore; // 帧缓存核心
    /**
     * Read in release() only when mFramebufferCore is non-null, and init() sets both together.
     */
    private Boolean mExternalCore; // 是否外部的帧缓存核心
    private SourceBaseSurface mBoundSourceBaseSurface; // 绑定这个帧缓存基础表面的源基础表面
    /**
     * Cleared whenever the texture is reallocated or deleted, because its content is then gone.
     */
    private boolean mHasTexture; // 是否有绑定纹理


    /**
     * 构造函数
     */
    public FramebufferBaseSurface()
    {
        // Defaults: installs the target interface and enables thread switching.
        this(true);
    }
    public FramebufferBaseSurface(boolean useTargetInterface)
    {
        this(useTargetInterface, true);
    }
    public FramebufferBaseSurface(boolean useTargetInterface, boolean enableThreadSwitch)
    {
        // The same flag is passed to FBOInterface as its constructor argument.
        super(enableThreadSwitch);
        if(useTargetInterface) {
            setTargetBaseSurfaceInterface(new FBOInterface(enableThreadSwitch));
        }
    }

    /**
     * 初始化（初始化这个基础表面下基础渲染器的默认基础表面尺寸为这个基础表面的尺寸）
     * @param framebufferCore 帧缓存核心，若不为null就使用这个帧缓存核心，否则按width、height创建
     * @param width 初始化时使用自动创建的帧缓冲核心时的尺寸宽（单位：像素）
     * @param height 初始化时使用自动创建的帧缓冲核心时的尺寸高（单位：像素）
     * @return 0成功，-1失败
     */
    public int init(FramebufferCore framebufferCore, int width, int height)
    {
        // 判断参数
        if(framebufferCore != null) {
            // 判断工作线程
            if(framebufferCore.getWorkThread() != Thread.currentThread()) {
                // The core's getters return -1 or refuse work off their own thread, so an external
                // core must belong to the calling thread.
                LogDebug.e(TAG, "init() error! (framebufferCore.getWorkThread() != Thread.currentThread())");
                return -1;
            }

            // 判断尺寸
            if(framebufferCore.getFramebufferWidth() < 0 || framebufferCore.getFramebufferHeight() < 0) {
                LogDebug.e(TAG, "init() error! framebufferCore.getFramebufferWidth() = " + framebufferCore.getFramebufferWidth() + ", framebufferCore.getmFramebufferHeight() = " + framebufferCore.getFramebufferHeight());
                return -1;
            }

        } else {
            // 判断参数
            if(width < 0 || height < 0) {
                // Zero sizes pass; only negative sizes are rejected.
                LogDebug.e(TAG, "init() error! width = " + width + ", height = " + height);
                return -1;
            }
        }

        // 调用父类初始化
        if(super.init() < 0) return -1;

        // 根据参数获取帧缓存核心
        if(framebufferCore != null) {
            // 使用外部的帧缓冲核心
            mExternalCore = true;
            mFramebufferCore = framebufferCore;
            // setSurfaceSize() is overridden to resize the core, so mFramebufferCore must be
            // assigned first. The size equals the core's own size, so nothing is reallocated.
            setSurfaceSize(framebufferCore.getFramebufferWidth(), framebufferCore.getFramebufferHeight());

        } else {
            // 创建自己的帧缓冲核心
            mExternalCore = false;
            mFramebufferCore = new FramebufferCore();
            mFramebufferCore.init(width, height);
            // The new core already has this size from init(), so setFramebufferSize() sees no
            // change.
            setSurfaceSize(width, height);
        }

        mHasTexture = false;

        // 如果有EGL环境就初始化GL资源
        if(EglCoreProxy.haveEGLContext()) {
            // Without a context, GL objects wait for onInitGLResource().
            initGLResource();
        }

        // 初始化完成！
        return 0;
    }

    /**
     * 获取TEXTURE类型
     * @return TEXTURE类型
     */
    @Override
    public BaseGLUtils.TextureType getTextureType()
    {
        return BaseGLUtils.TextureType.TEXTURE_2D;
    }

    /**
     * 获取TEXTURE ID
     * @return TEXTURE ID
     */
    @Override
    public int getTextureID()
    {
        // Returns -1 off the core's thread and 0 before GL objects exist.
        return mFramebufferCore.getTextureID();
    }

    /**
     * 绘制表面
     * @param surfaceTimestamp 目标基础表面的时间戳（纳秒单位）
     * @return 0成功，-1失败
     */
    @Override
    public int onDrawSurface(long surfaceTimestamp)
    {
        // 目标渲染基础表面套接口
        BaseSurface.TargetBaseSurfaceInterface targetInterface = getTargetBaseSurfaceInterface();

        // 绘制渲染到目标基础表面
        return targetInterface.drawSurfaceOnTarget(targetInterface, surfaceTimestamp);
    }

    /**
     * 创建一个默认的基础渲染器
     * @return 默认的基础渲染器
     */
    @Override
    public BaseRender newDefaultBaseRender()
    {
        return new SquareTexturesBaseRender();
    }


    /**
     * 初始化GL资源
     */
    @Override
    public void onInitGLResource()
    {
        initGLResource();
    }

    /**
     * 释放GL资源
     */
    @Override
    public void onReleaseGLResource()
    {
        // 释放帧缓存核心GL资源
        mFramebufferCore.releaseGLResource();
        // The texture was deleted, so any drawn content is lost.
        mHasTexture = false;
    }


    /**
     * 从帧缓存读取像素
     * @param x 读取范围的X坐标位置
     * @param y 读取范围的Y坐标位置
     * @param width 读取范围的宽度值，必须大于零
     * @param height 读取范围的高度值，必须大于零
     * @param pixels 读取缓冲空间，不能为null
     * @return 0成功，-1失败
     */
    public int readPixels(int x, int y, int width, int height, IntBuffer pixels)
    {
        int bindingFramebuffer;

        // 判断参数
        if(width <= 0 || height <= 0 || pixels == null) {
            LogDebug.e(TAG, "readPixels() error! width = " + width + ", height = " + height + ", pixels = " + pixels);
            return -1;
        }

        // 判断工作线程
        if(getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "readPixels() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        // 绑定当前FBO
        bindingFramebuffer = BaseGLUtils.getBindingFramebuffer();
        // Binds this FBO only for the read and then restores the previous binding, so the caller's
        // GL state is unchanged.
        BaseGLUtils.bindFramebuffer(mFramebufferCore.getFramebufferID());

        // 从绑定当前FBO提取像素
        BaseGLUtils.readPixels(x, y, width, height, pixels);

        // 解除绑定
        BaseGLUtils.bindFramebuffer(bindingFramebuffer);

        // 成功！
        return 0;
    }

    /**
     * 释放资源
     */
    @Override
    public void release()
    {
        // 判断工作线程
        if(getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        // 释放帧缓存核心
        if(mFramebufferCore != null) {
            // 根据不是外部核心就释放
            if(!mExternalCore) {
                // An external core belongs to the caller, so only the reference is dropped.
                mFramebufferCore.release();
            }

            mFramebufferCore = null;
        }

        // 删除对绑定目标基础表面的绑定
        if(mBoundSourceBaseSurface != null) {
            // Clears the source surface's back-reference so it no longer points at this released
            // surface.
            mBoundSourceBaseSurface.setBoundTargetFramebuffer(null);
            mBoundSourceBaseSurface = null;
        }

        // 调用父类释放处理
        super.release();
    }

    /**
     * 初始化GL资源
     */
    private void initGLResource()
    {
        // 调用帧缓存核心初始化GL资源
        mFramebufferCore.initGLResource();
    }

    /**
     * 设置绑定这个帧缓存基础表面的源基础表面
     * @param targetFramebuffer 绑定这个帧缓存基础表面的源基础表面，null表示删除绑定
     * @return 0成功，-1失败
     */
    public int setBoundSourceBaseSurface(SourceBaseSurface targetFramebuffer)
    {
        // 判断参数
        if(targetFramebuffer != null && mBoundSourceBaseSurface != null && targetFramebuffer != mBoundSourceBaseSurface) {
            // Only one source may bind at a time. Rebinding the same source or passing null to
            // unbind is allowed.
            LogDebug.e(TAG, "setBoundSourceBaseSurface() error! (baseSurface != null && mBoundSourceBaseSurface != null && baseSurface != mBoundSourceBaseSurface)");
            return -1;
        }

        // 设置绑定目标基础表面
        mBoundSourceBaseSurface = targetFramebuffer;

        // 调用成功！
        return 0;
    }

    /**
     * 设置表面尺寸
     * @param surfaceWidth 表面宽度（单位：像素）
     * @param surfaceHeight 表面高度（单位：像素）
     * @return 0成功，-1失败
     */
    @Override
    public int setSurfaceSize(int surfaceWidth, int surfaceHeight)
    {
        int ret;

        // 调用父类设置表面尺寸
        ret = super.setSurfaceSize(surfaceWidth, surfaceHeight);
        // A non-zero result from the parent is returned before the core is touched.
        if(ret != 0) return ret;

        // 设置帧缓存尺寸
        mFramebufferCore.setFramebufferSize(surfaceWidth, surfaceHeight);
        // A changed size reallocates the texture, so earlier content is no longer valid.
        mHasTexture = false;

        // 设置表面尺寸成功！
        return 0;
    }

}
