/*
 * Wraps one framebuffer object with one 2D texture of a recorded size, tied to the thread that
 * called init(). init() records the thread and size without GL calls. initGLResource() creates the
 * texture and then the framebuffer built on it, and releaseGLResource() deletes both. release()
 * deletes them, zeroes the size and clears the thread so init() can run again.
 * setFramebufferSize() records a new size and recreates existing GL objects to match. Every method
 * that touches GL objects refuses to run off the recorded thread.
 */
package com.bribenor;

import com.nativecore.utils.LogDebug;

/**
 * 帧缓存核心：一个FBO绑定一张2D纹理
 */
public class FramebufferCore
{
	private static final String TAG = "BaseRender.FramebufferCore"; // 调试用的LOG标签

	/**
	 * Single-element arrays from BaseGLUtils. Null means the GL objects have not been created.
	 */
	private int[] mFramebuffers;
	private int[] mTextures;
	private int mFramebufferWidth, mFramebufferHeight;
	private Thread mWorkThread; // 只允许在创建线程里运行处理

	public int getFramebufferHeight() {
		return mFramebufferHeight;
	}

	public int getFramebufferID()
    {
        // -1 marks a wrong-thread call, while 0 means the framebuffer has not been created yet.
        if(mWorkThread != Thread.currentThread()) {
            LogDebug.e(TAG, "getFramebufferID() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }
		if (mFramebuffers != null) {
			return mFramebuffers[0];
		}
		return 0;
    }

	public int getFramebufferWidth() {
		return mFramebufferWidth;
	}

	public int getTextureID()
        {
        if(mWorkThread != Thread.currentThread()) {
            LogDebug.e(TAG, "getTextureID() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }
		if (mTextures != null) {
			return mTextures[0];
		}
		return 0;
        }
	public Thread getWorkThread()
    {
		return mWorkThread;
    }
	public int init(int surfaceWidth, int surfaceHeight) {

		if (surfaceWidth < 0 || surfaceHeight < 0) {
			LogDebug.e(TAG, "init() error! width = " + surfaceWidth + ", height = " + surfaceHeight);
			return -1;
		}

		// init() succeeds only once until release() clears the thread.
		if (mWorkThread != null) {
			LogDebug.e(TAG, "init() error! (mWorkThread != null)");
			return -1;
		}

		mWorkThread = Thread.currentThread();

		mFramebufferWidth = surfaceWidth;
		mFramebufferHeight = surfaceHeight;

		return 0;
	}


    /**
     * 初始化GL资源
     */
    public void initGLResource()
    {
        // 判断线程
        if(mWorkThread != Thread.currentThread()) {
            LogDebug.e(TAG, "onInitGLResource() error! (mWorkThread != Thread.currentThread())");
            return;
        }

        // 创建TEXTURE
        if(mTextures == null) {
            // The texture is created first because genFramebuffers() is given the texture array.
            mTextures = BaseGLUtils.genTextures(1, BaseGLUtils.TextureType.TEXTURE_2D);
            // 按帧缓冲宽高分配纹理存储空间
            BaseGLUtils.texImage2D(mTextures[0], mFramebufferWidth, mFramebufferHeight, null);
        }
        // 创建帧缓冲
        if(mFramebuffers == null) {
            mFramebuffers = BaseGLUtils.genFramebuffers(mTextures, mFramebufferWidth, mFramebufferHeight);
        }
    }

	public void release() {

		// 判断线程
		if (mWorkThread != Thread.currentThread()) {
			LogDebug.e(TAG, "release() error! (mWorkThread != Thread.currentThread())");
			return;
		}

		// 释放GL资源
		releaseGLResource();

		// With mWorkThread cleared below, later GL calls on this core are refused until init()
		// runs again.
		mFramebufferWidth = 0;
		mFramebufferHeight = 0;

		// 设置当前工作线程为null
		mWorkThread = null;

	}


	public void releaseGLResource()
	{
		if (mWorkThread != Thread.currentThread()){
			LogDebug.e(TAG, "onReleaseGLResource() error! (mWorkThread != Thread.currentThread())");
			return;
		}

		// The framebuffer is deleted before the texture it was built on.
		if (mFramebuffers != null) {
			BaseGLUtils.deleteFramebuffers(mFramebuffers);
			mFramebuffers = null;
		}

		if (mTextures != null) {
			BaseGLUtils.deleteTextures(mTextures);
			mTextures = null;
		}
	}

	public int setFramebufferSize(int surfaceWidth, int surfaceHeight)
    {
        // 判断参数
        if (surfaceWidth < 0 || surfaceHeight < 0) {
            LogDebug.e(TAG, "setFramebufferSize() error! width = " + surfaceWidth + ", height = " + surfaceHeight);
            return -1;
        }

        // 判断工作线程
        if (mWorkThread != Thread.currentThread()) {
            LogDebug.e(TAG, "setFramebufferSize() error! (mWorkThread != Thread.currentThread())");
            return -1;
        }

        // 如果不是当前尺寸
        if (surfaceWidth != mFramebufferWidth || surfaceHeight != mFramebufferHeight) {
            // 设置当前尺寸宽高
            mFramebufferWidth = surfaceWidth;
            mFramebufferHeight = surfaceHeight;

            // 如果已经初始化了帧缓冲
            if (mFramebuffers != null) {
                // 重新创建帧缓冲
                releaseGLResource();
                // Recreated at the new size only when already created. Otherwise the size is just
                // recorded for a later initGLResource(). An unchanged size does nothing.
                initGLResource();
            }
        }

        // 设置新的帧缓冲尺寸成功！
        return 0;
    }
}
