/*
 * Base for surfaces that show a sequence of still pictures. A subclass supplies each picture's
 * file path; this class decodes it on its own thread and draws it into a Surface that wraps the
 * base class's SurfaceTexture. init creates the surface and an unstarted DecodeThread, and
 * startDecodeThread sizes the buffer, sets the frame rate and starts the thread. A timer on that
 * thread requests one frame per period. The thread exits when the subclass returns no path or when
 * release asks it to.
 */
package com.bribenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.logging.StringBuilderFactory;
import com.hw.filter.LogAppender;
import com.nativecore.utils.LogDebug;
import com.utils.timer.BaseTimer;
import com.utils.timer.BaseTimerTask;

public abstract class PicturesBaseSurface extends SurfaceTextureBaseSurface {
    private static final String TAG = "BaseRender.PicturesBaseSurface";

    public static final int PICTURES_ERROR_CODE_OK = 0;
    public static final int PICTURES_ERROR_CODE_INIT_ERROR = -1;
    public static final int PICTURES_ERROR_CODE_BAT_CONFIG = -102;
    public static final int PICTURES_ERROR_CODE_FILE_NOT_EXIST = -101;
    public static final int PICTURES_ERROR_CODE_DECODE_ERROR = -103;

    /**
     * These are passed as the listener's state argument: ERROR comes with one of the error codes
     * above, EOF with 0.
     */
    public static final int PICTURES_STATE_EOF = 0;
    public static final int PICTURES_STATE_ERROR = -1;

    public interface PicturesBaseSurfaceListener {
        void onPicturesStateChanged(PicturesBaseSurface render, int state, int errCode);
    }

    private PicturesBaseSurfaceListener mListener;
    private DecodeThread mDecodeThread;
    private SurfaceTexture mSurface;
    /**
     * Zero means the decode thread has not been started since init; startDecodeThread refuses
     * while this is positive, because a Thread can be started only once.
     */
    private int mFrameRate;
    /**
     * Limits the EOF report to one per init.
     */
    private boolean mHasReportedEof;

    public abstract String getNextPictureUrl();

    public class DecodeThread extends Thread {
        private Surface mSurface;
        /**
         * mThreadLock guards the exit and request flags shared by the timer, the loop and release;
         * mSurfaceLock guards mSurface between drawing and setSurface.
         */
        private final Object mThreadLock = new Object();
        private final Object mSurfaceLock = new Object();
        private boolean mShouldExit;
        /**
         * Starts true, so release on a thread that was never started does not wait.
         */
        private boolean mExited = true;
        private boolean mRequestDecode;
        private BaseTimer mDecodeBaseTimer;

        @Override
        public void run() {
            try {
                mDecodeBaseTimer = new BaseTimer();
                // Fires at once, then every 1000 / mFrameRate ms, for example every 40 ms at 25
                // fps. It only raises a flag, so ticks that arrive during a decode merge into one
                // request.
                mDecodeBaseTimer.schedule(new BaseTimerTask() {
                    @Override
                    public void run() {
                        synchronized (mThreadLock) {
                            mRequestDecode = true;
                            mThreadLock.notifyAll();
                        }
                    }
                }, 0, 1000 / mFrameRate);

                guardedRun();
            } catch (InterruptedException e) {
                // fall thru and exit normally
                if (null != mDecodeBaseTimer) {
                    mDecodeBaseTimer.release();
                    mDecodeBaseTimer = null;
                }
            } finally {
                if (null != mDecodeBaseTimer) {
                    mDecodeBaseTimer.release();
                    mDecodeBaseTimer = null;
                }

                // Done in finally, so release is woken however the loop ends: by an exit request,
                // by the end of pictures or by an exception.
                synchronized (mThreadLock) {
                    mExited = true;
                    mThreadLock.notifyAll();
                }
            }
        }

        private void guardedRun() throws InterruptedException {
            Paint paint = new Paint();
            // SRC mode replaces destination pixels, alpha included, so transparent areas of a new
            // frame clear the previous frame instead of blending over it.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            // Holds the last path handled; when the same path comes back, decoding is skipped and
            // the shown frame stays as it is.
            String preUrl = "";
            while (true) {
                synchronized (mThreadLock) {
                    while (!mShouldExit) {
                        if (mRequestDecode) {
                            mRequestDecode = false;
                            break;
                        }

                        mThreadLock.wait();
                    }

                    // The wait loop can end either by a request or by the exit flag, so the flag
                    // is checked again here.
                    if (mShouldExit) {
                        return;
                    }
                }

                String url = getNextPictureUrl();
                // A null path ends the thread after one EOF report, which the listener receives on
                // this decode thread.
                if (null == url) {
                    if (null != mListener) {
                        if (!mHasReportedEof) {
                            mListener.onPicturesStateChanged(
                                    PicturesBaseSurface.this,
                                    PICTURES_STATE_EOF, 0);
                            mHasReportedEof = true;
                        }
                    }
                    return;
                }

                if (url.compareTo(preUrl) == 0) {
                    continue;
                }

                Bitmap decodeBitmap = BitmapFactory.decodeFile(url);
                // A failed decode is reported, but the loop goes on; preUrl is still updated, so
                // the same path is not retried on the next tick.
                if (null == decodeBitmap || decodeBitmap.isRecycled()) {
                    LogDebug.e(TAG, "guardedRun() error! (BitmapFactory.decodeFile("
                            + url + ") == null || isRecycled())");
                    if (null != mListener) {
                        mListener.onPicturesStateChanged(
                                PicturesBaseSurface.this,
                                PICTURES_STATE_ERROR,
                                PICTURES_ERROR_CODE_DECODE_ERROR
                        );
                    }
                } else {
                    synchronized (mSurfaceLock) {
                        // With no surface, the decoded bitmap is dropped and that frame is not
                        // shown.
                        if (null != mSurface) {
                            Canvas canvas = mSurface.lockCanvas(null);
                            // Draw exceptions are swallowed, so the locked canvas is still
                            // unlocked and posted.
                            try {
                                canvas.drawBitmap(decodeBitmap, 0.0f, 0.0f, paint);
                            } catch (RuntimeException ignored) {
                            }

                            mSurface.unlockCanvasAndPost(canvas);
                        }
                    }
                    // Each bitmap is recycled right after drawing, so its pixel memory is freed
                    // before the next decode.
                    decodeBitmap.recycle();
                }
                preUrl = url;
            }
        }

        /**
         * Blocks until run() has finished, and only then releases the Surface, so the thread
         * cannot draw on it afterwards.
         */
        public void release() {
            synchronized (mThreadLock) {
                mShouldExit = true;
                mThreadLock.notifyAll();

                while (!mExited) {
                    try {
                        mThreadLock.wait();
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and keeps waiting, because returning early
                        // would release the Surface while the thread may still be drawing.
                        Thread.currentThread().interrupt();
                    }
                }
            }

            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }

        @Override
        public void start() {
            // Cleared before the thread starts, so a release right after start waits for it.
            mExited = false;
            super.start();
        }

        public void setSurface(SurfaceTexture surface) {
            synchronized (mSurfaceLock) {
                // Each non-null texture gets a fresh Surface, and the previous Surface is
                // released; null only releases.
                if (null != surface) {
                    if (null != mSurface) {
                        mSurface.release();
                    }
                    mSurface = new Surface(surface);
                } else if (null != mSurface) {
                    mSurface.release();
                    mSurface = null;
                }
            }
        }
    }

    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
            mSurface = surfaceTexture;
            if (null != mDecodeThread) {
                // This callback and startDecodeThread both size the buffer and hand over the
                // texture, so either order of arrival works.
                mSurface.setDefaultBufferSize(getSurfaceWidth(), getSurfaceHeight());
                mDecodeThread.setSurface(mSurface);
            }
        }

        @Override
        public void onSurfaceTextureUpdating(SurfaceTexture surfaceTexture) {
        }

        @Override
        public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Detaching makes the decode thread skip drawing until a new texture arrives.
            if (mDecodeThread != null) {
                mDecodeThread.setSurface(null);
            }
            mSurface = null;
            return true;
        }
    };

    public int init(PicturesBaseSurfaceListener listener) {
        if (null == listener) {
            LogDebug.e(TAG, "init() error! (listener == null)");
            return -1;
        }

        // Registers this class's listener, so texture creation and destruction reach the decode
        // thread.
        if (super.init(null, mSurfaceTextureListener) < 0) {
            return -1;
        }

        mListener = listener;
        mHasReportedEof = false;
        mFrameRate = 0;
        mDecodeThread = new DecodeThread();
        return 0;
    }

    @Override
    public void release() {
        // The decode thread is stopped and joined before the base surface is released.
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
            return;
        }

        if (null != mDecodeThread) {
            mDecodeThread.release();
            mDecodeThread = null;
        }
        mSurface = null;
        mListener = null;
        super.release();
    }

    public int startDecodeThread(int textureWidth, int textureHeight,
                                 int frameRate) {
        if (getWorkThread() != Thread.currentThread()) {
            LogDebug.e(TAG,
                    "startDecodeThread() error! (getWorkThread() != Thread.currentThread())");
            return -1;
        }

        if (textureWidth <= 0 || textureHeight <= 0 || frameRate <= 0) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("startDecodeThread() error! surfaceWidth = ").append(textureWidth)
                    .append(", surfaceHeight = ").append(textureHeight).append("frameRate = "), frameRate, TAG);
            return -1;
        }

        // Rejects a call before init, after release, or after an earlier successful start.
        if (null == mDecodeThread || (mFrameRate > 0)) {
            LogAppender.appendAndLogError(StringBuilderFactory.create("startDecodeThread() error! mDecodeThread = ")
                    .append(mDecodeThread).append(", mFrameRate = "), mFrameRate, TAG);
            return -1;
        }

        setSurfaceSize(textureWidth, textureHeight);
        mFrameRate = frameRate;
        if (null != mSurface) {
            mSurface.setDefaultBufferSize(textureWidth, textureHeight);
            mDecodeThread.setSurface(mSurface);
        }
        mDecodeThread.start();
        return 0;
    }
}
