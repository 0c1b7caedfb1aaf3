/*
 * Decodes a list of image files into bitmap-backed source surfaces at init, then attaches one
 * floating-heart renderer per showFloatHeart() call to a target surface. Each renderer runs a
 * frame-counted animation: for mState1Duration frames the heart grows from zero to its maximum
 * size, then for mState2Duration frames it stays at full size while its percentage fades.
 * Throughout, it climbs through the view and sways sideways at random speeds. When the timer
 * reaches the total, the listener is called. The durations and listener are manager fields read by
 * every renderer. Created renderers are kept in mBaseRenderQueue so that setVisibleOnTarget(),
 * releaseBaseRender() and release() can reach them on the work thread.
 */
package com.bribenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.nativecore.utils.LogDebug;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * 浮动心形的渲染源表面管理纹理源列表
 */
public class FloatHeartSourcesManager extends SourceBaseSurfacesManager
{
    // Debug LogCat TAG
    private static final String TAG = "BaseRender.FloatHeartTexturesManager";

    /**
     * 显示浮动心形的流程所用监听器接口。
     * 浮动心形流程为：从小渐变变大的前状态，渐变变透明的后状态。
     */
    public interface FloatHeartBaseRenderListener
    {
        /**
         * 完成显示浮动心形
         * @param floatHeartBaseRender 浮动心形的渲染器实例
         */
        void onFinishShowingFloatHeart(BaseRender floatHeartBaseRender);
    }


    /**
     * 浮动心形的渲染器
     */
    public class FloatHeartBaseRender extends BaseFilterBaseRender
    {
        private int mViewX; // 在表面上的X坐标位置（单位：像素）
        private int mViewY; // 在表面上的Y坐标位置（单位：像素）
        private int mViewWidth; // 在表面上的显示宽度（单位：像素）
        private int mViewHeight; // 在表面上的显示高度（单位：像素）
        private int mMaxFloatHeartWidth; // 最大的浮动心形绘制宽度（单位：像素）
        private int mMaxFloatHeartHeight; // 最大的浮动心形绘制高度（单位：像素）
        /**
         * Starts at the view's horizontal centre, moves by mRandSpeed every drawn frame, and is
         * clamped so the full maximum width stays inside the view.
         */
        private int mFloatHeartX; // 心形的中心值X坐标位置（单位：像素）
        /**
         * Counts drawn frames from 0. The frame index alone decides size, height, fade and when
         * speeds are re-rolled.
         */
        private int mTimer; // 定时器（单位：1帧时间）
        public int mRandSpeed; // 用于X坐标晃动的随机移动速度
        public Random mRandom = new Random(); // 用于X坐标移动的随机产生值

        /**
         * 构造函数
         * @param viewX 在表面上的X坐标位置（单位：像素）
         * @param viewY 在表面上的Y坐标位置（单位：像素）
         * @param viewWidth 在表面上的显示宽度（单位：像素）
         * @param viewHeight 在表面上的显示高度（单位：像素）
         * @param maxFloatHeartWidth 最大的浮动心形绘制宽度（单位：像素）
         * @param maxFloatHeartHeight 最大的浮动心形绘制高度（单位：像素）
         */
        public FloatHeartBaseRender(int viewX, int viewY, int viewWidth, int viewHeight, int maxFloatHeartWidth, int maxFloatHeartHeight)
        {
            super(148);
            mViewX = viewX;
            mViewY = viewY;
            mViewWidth = viewWidth;
            mViewHeight = viewHeight;
            mMaxFloatHeartWidth = maxFloatHeartWidth;
            mMaxFloatHeartHeight = maxFloatHeartHeight;
            // Centre of the view, e.g. viewX 100 and viewWidth 200 give 200.
            mFloatHeartX = viewWidth / 2 + viewX;
            mTimer = 0;
            mRandSpeed = 0;
        }


        /**
         * 绘制渲染到目标表面（每帧运行一次）
         * @param surfaceTimestamp 目标基础表面的时间戳（纳秒单位）
         */
        @Override
        public void onDrawTargetSurface(long surfaceTimestamp)
        {
            // 设置浮动心形从小变大的尺寸、缓慢上升位置，以及从有转无透明渐变的百分比
            int y = mViewY; // 在表面上的Y坐标位置（单位：像素）
            // Vertical offset grows linearly over the whole life from mViewY to mViewY +
            // viewHeight - maxHeight. For example, a view height of 400, a maximum of 100 and
            // durations of 30 and 30 give +150 at frame 30. Multiplying before dividing keeps
            // integer precision.
            y += (mViewHeight - mMaxFloatHeartHeight) * mTimer / (mState1Duration + mState2Duration);
            // Growing phase: the size is max * timer / state1, so it is zero on frame 0. The x
            // position subtracts half that size to stay centred, e.g. a maximum of 80, state1 of
            // 20 and timer 10 give a width of 40 at centre - 20.
            if(mTimer < mState1Duration) {
                // 浮动心形从小变大的形态
                setViewport(DisplayMode.FULL, mFloatHeartX - mMaxFloatHeartWidth * mTimer / mState1Duration / 2, y, mMaxFloatHeartWidth * mTimer / mState1Duration, mMaxFloatHeartHeight * mTimer / mState1Duration);

            } else if(mTimer < mState1Duration + mState2Duration) {
                // 浮动心形显示形态
                setViewport(DisplayMode.FULL, mFloatHeartX - mMaxFloatHeartWidth / 2, y, mMaxFloatHeartWidth, mMaxFloatHeartHeight);
                // Fades from 100 on the first frame of the second state down to 100/state2 on its
                // last. For example, with state2 of 50, timer = state1 + 25 gives 50.
                setPercentage((mState1Duration + mState2Duration - mTimer) * 100 / mState2Duration);

            } else {
                // 已经完成浮动心形流程，不再绘制
                return;
            }

            // 调用父类绘制渲染到目标表面的处理
            super.onDrawTargetSurface(surfaceTimestamp);

            // 在开始、前状态结束和后状态一半时重新计算随机的X坐标移动速度
            if(mTimer == 0 || mTimer == mState1Duration || mTimer == mState1Duration + mState2Duration / 2) {
                // A new random speed is picked on frame 0, on the first frame of the second state,
                // and at its midpoint.
                int minSpeed, maxSpeed; // 控制X坐标随机移动的最小速度和最大速度

                // The number of frames until the next re-roll: all of the first state at the
                // start, otherwise half of the second state.
                final int framesPerState; // 计算速度所用的帧数
                if(mTimer == 0) framesPerState = mState1Duration;
                else framesPerState = mState2Duration / 2;

                // 根据到左右边界的距离计算速度范围（限制在-10到10之间）
                minSpeed = (mViewX + mMaxFloatHeartWidth / 2 - mFloatHeartX) / framesPerState;
                // minSpeed is the per-frame step that would reach the left limit within
                // framesPerState frames. For example, viewX 0, a maximum width of 80, centre 200
                // and 20 frames give (40 - 200) / 20 = -8. It is capped at -10.
                if(minSpeed < -10) minSpeed = -10;
                // The same for the right limit: a view width of 400 gives (400 - 40 - 200) / 20 =
                // 8, capped at 10. The speed is then drawn uniformly from [-8, 8] inclusive.
                maxSpeed = (mViewX + mViewWidth - mMaxFloatHeartWidth / 2 - mFloatHeartX) / framesPerState;
                if(maxSpeed > 10) maxSpeed = 10;

                // 计算随机移动速度（速度范围为空时不移动）
                if(maxSpeed > minSpeed) mRandSpeed = minSpeed + mRandom.nextInt(maxSpeed - minSpeed + 1);
                else mRandSpeed = 0;
            }

            // 浮动心形按左右晃动移动X坐标
            mFloatHeartX += mRandSpeed;

            // 调整心形中心X坐标，在父基础视图显示范围内
            if(mFloatHeartX + mMaxFloatHeartWidth / 2 >= mViewX + mViewWidth) mFloatHeartX = mViewX + mViewWidth - mMaxFloatHeartWidth / 2;
            // Clamping uses the maximum width even while the heart is still small, so it never
            // drifts out once fully grown.
            if(mFloatHeartX - mMaxFloatHeartWidth / 2 < mViewX) mFloatHeartX = mViewX + mMaxFloatHeartWidth / 2;

            // 递增定时器，若到了结束时间就回调到监听器
            ++ mTimer;
            // Once the timer reaches the total, later calls take the early return before
            // incrementing, so the listener fires exactly once per renderer.
            if(mTimer >= mState1Duration + mState2Duration) {
                if(mListener != null) mListener.onFinishShowingFloatHeart(this);
            }
        }

    }

    // 纹理Bitmap的引用列表
    private Bitmap[] mBitmaps;

    // 浮动心形前状态和后状态的时长（单位：帧数）
    private int mState1Duration, mState2Duration;

    // 浮动心形流程的监听器
    private FloatHeartBaseRenderListener mListener;

    // 浮动心形渲染器队列（在release()中统一释放）
    private ArrayList<BaseRender> mBaseRenderQueue = new ArrayList<>();


    /**
     * 初始化
     * @param imageUrls 图片文件路径列表的引用
     * @param showingFloatHeatLastingTime 浮动心形从小变大的前状态持续时长（单位：帧数）
     * @param hidingFloatHeartLastingTime 浮动心形渐变透明的后状态持续时长（单位：帧数）
     * @param listener 显示浮动心形的流程所用监听器
     * @return 0成功，-1失败
     */
    public int init(String[] imageUrls, int showingFloatHeatLastingTime, int hidingFloatHeartLastingTime, FloatHeartBaseRenderListener listener)
    {
        int i;

        // 判断输入参数
        if(imageUrls == null || imageUrls.length <= 0 || listener == null) {
            LogDebug.e(TAG, "init() error! (imageUrls == null || imageUrls.length <= 0 || listener == null)");
            return -1;
        }

        // 调用父类初始化
        if(super.init() < 0) return -1;

        // 创建纹理源列表
        mSourceBaseSurfaces = new SourceBaseSurface[imageUrls.length];
        // Bitmaps are kept next to their surfaces so that release() can recycle them.
        mBitmaps = new Bitmap[imageUrls.length];
        for(i = 0; i < imageUrls.length; ++ i) {
            // 加载图片创建BitmapBaseSurface
            BitmapBaseSurface baseBitmap;
            Bitmap bitmap;

            // A decode failure returns null. release() then recycles the bitmaps stored so far and
            // releases the parent.
            bitmap = BitmapFactory.decodeFile(imageUrls[i]);
            if(bitmap == null) {
                LogDebug.e(TAG, "init() error! (BitmapFactory.decodeFile() == null)");
                release();
                return -1;
            }

            baseBitmap = new BitmapBaseSurface();
            baseBitmap.init(bitmap, false);
            mBitmaps[i] = bitmap;

            mSourceBaseSurfaces[i] = baseBitmap;
        }

        // Stored on the manager and read by every renderer on every frame.
        mState1Duration = showingFloatHeatLastingTime;
        mState2Duration = hidingFloatHeartLastingTime;

        mListener = listener;

        // 初始化成功
        return 0;
    }

    /**
     * 释放资源
     */
    @Override
    public void release()
    {
        int i;

        // 判断工作线程
        if(getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        // Drains the queue from the head. The removal inside releaseBaseRender() then finds
        // nothing. Renderers are released before the bitmaps are recycled and before the parent
        // release.
        while(!mBaseRenderQueue.isEmpty()) {
            BaseRender baseRender = mBaseRenderQueue.remove(0);
            if(baseRender == null) continue;
            releaseBaseRender(baseRender);
        }

        // 释放比特图列表
        if(mBitmaps != null) {
            for(i = 0; i < mBitmaps.length; ++ i) {
                if(mBitmaps[i] != null) {
                    mBitmaps[i].recycle();
                    mBitmaps[i] = null;
                }
            }
            mBitmaps = null;
        }

        // 释放监听器
        mListener = null;

        // 调用父类释放
        super.release();
    }

    /**
     * 释放单个浮动心形渲染器
     * @param baseRender 浮动心形的渲染器实例
     */
    public void releaseBaseRender(BaseRender baseRender)
    {
        // 从队列删除并且释放处理
        if(baseRender != null) {
            // Removing a renderer that is not queued leaves the queue unchanged. The renderer is
            // released either way.
            mBaseRenderQueue.remove(baseRender);
            baseRender.release();
        }
    }

    /**
     * 设置指定目标基础表面上的浮动心形渲染器是否可见
     * @param targetSurface 目标基础表面
     * @param visible true设置为可见，false设置为隐藏
     * @return 0成功，-1失败
     */
    public int setVisibleOnTarget(BaseSurface targetSurface, boolean visible)
    {
        // 判断工作线程
        if(getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "setVisible() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        // 设置浮动心形管理器的渲染器中是否显示
        Iterator<BaseRender> iterator = mBaseRenderQueue.iterator();
        // Only renderers drawing to targetSurface are changed. The call returns 0 even if none
        // match.
        while(iterator.hasNext()) {
            // 取出渲染器实例
            BaseRender baseRender = iterator.next();
            if(baseRender == null) continue;

            // 如果不是指定表面就不设置
            if(!baseRender.isTargetSurface(targetSurface)) continue;

            // 设置是否显示
            baseRender.setVisible(visible);
        }

        // 调用成功！
        return 0;
    }

    /**
     * 在指定目标表面显示浮动心形，完成后通过监听器回调通知
     * @param textureIndex 列表中纹理的索引，对应imageUrls参数数组的索引
     * @param targetSurface 目标渲染基础表面，必须和本管理器在同一工作线程中
     * @param viewX 在表面上的X坐标位置（单位：像素）
     * @param viewY 在表面上的Y坐标位置（单位：像素）
     * @param viewWidth 在表面上的显示宽度（单位：像素）
     * @param viewHeight 在表面上的显示高度（单位：像素）
     * @param maxFloatHeartWidth 最大的浮动心形绘制宽度（单位：像素）
     * @param maxFloatHeartHeight 最大的浮动心形绘制高度（单位：像素）
     * @return 渲染器实例，失败返回null
     */
    public BaseRender showFloatHeart(int textureIndex, BaseSurface targetSurface, int viewX, int viewY, int viewWidth, int viewHeight, int maxFloatHeartWidth, int maxFloatHeartHeight)
    {
        SourceBaseSurface sourceBaseSurface; // 输入的源基础表面
        BaseSurface.TargetBaseSurfaceInterface targetInterface; // 目标渲染基础表面套接口
        BaseRender baseRender; // 创建的渲染器实例

        // 判断工作线程
        if(getWorkThread() != Thread.currentThread() || mSourceBaseSurfaces == null) {
            // mSourceBaseSurfaces is null before a successful init().
            LogDebug.e(TAG, "showFloatHeart() error! (getWorkThread() != Thread.currentThread() || mSourceBaseSurfaces == null)");
            return null;
        }

        // 判断参数
        if(textureIndex < 0 || textureIndex >= mSourceBaseSurfaces.length) {
            LogDebug.e(TAG, "showFloatHeart() error! index = " + textureIndex + ", mSourceBaseSurfaces.length = " + mSourceBaseSurfaces.length);
            return null;
        }
        // The target must use the manager's work thread, because the renderer draws there while
        // the manager edits its queue on its own thread.
        if(targetSurface == null || targetSurface.getWorkThread() != getWorkThread()) {
            LogDebug.e(TAG, "showFloatHeart() error! (targetSurface == null || targetSurface.getWorkThread() != getWorkThread())");
            return null;
        }
        // The heart must fit in the view. This keeps the vertical travel (viewHeight - maxHeight)
        // non-negative and leaves room for the horizontal clamping.
        if(maxFloatHeartWidth > viewWidth || maxFloatHeartHeight > viewHeight) {
            LogDebug.e(TAG, "showFloatHeart() error! viewWidth = " + viewWidth + ", viewHeight = " + viewHeight + ", maxFloatHeartWidth = " + maxFloatHeartWidth + ", maxFloatHeartHeight = " + maxFloatHeartHeight);
            return null;
        }

        // 获取输入的源基础表面
        sourceBaseSurface = mSourceBaseSurfaces[textureIndex];

        // 获取目标渲染基础表面套接口
        targetInterface = targetSurface.getTargetBaseSurfaceInterface();
        if(targetInterface == null) {
            LogDebug.e(TAG, "showFloatHeart() error! (targetInterface == null)");
            return null;
        }

        // 创建渲染器
        baseRender = targetInterface.addSourceRender(null, new SourceBaseSurface[]{sourceBaseSurface}, new FloatHeartBaseRender(viewX, viewY, viewWidth, viewHeight, maxFloatHeartWidth, maxFloatHeartHeight), true);

        // 加入到浮动心形渲染器实例列表
        if(baseRender != null) mBaseRenderQueue.add(baseRender);

        // 创建成功
        return baseRender;
    }

}
