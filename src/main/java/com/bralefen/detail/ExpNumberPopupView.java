/*
 * Draws rising, fading text bubbles onto a transparent TextureView from a background thread. Each
 * ExpNumberBean runs its own AnimatorSet. The animation moves the bean up to mid-height while it
 * fades in and grows, then on to the top while it fades out and shrinks. The draw thread only
 * reads the animated position, alpha and size. addZanXin queues a bean in a shared list and starts
 * a draw thread if none is held. That thread redraws every unfinished bean and ends itself,
 * clearing the list, once all beans are finished.
 */
package com.bralefen.detail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bralefen.detail.gift.model.GiftModel;
import com.bralefen.utils.DisplayUtils;
import com.bralefen.utils.LivingLog;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * 经验值气泡
 */
public class ExpNumberPopupView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ExpNumberPopupView";
    /**
     * Shared by addZanXin on the UI thread and the draw thread. Both lock on it, so adding a bean
     * and the draw thread's all-ended check and clear never interleave.
     */
    private final CopyOnWriteArrayList<ExpNumberBean> mExpNumberList;

    public class DrawThread extends Thread {
        public AtomicBoolean isRun;

        public DrawThread() {
            super("exp number draw thread");
            this.isRun = new AtomicBoolean(true);
        }

        /**
         * Each pass locks the canvas, wipes it, draws every bean not yet ended and posts the
         * frame. The 10 ms sleep keeps the loop to roughly 100 passes a second. An exception in a
         * pass is printed and the loop goes on.
         */
        public void run() {
            super.run();
            while (this.isRun.get()) {
                Canvas canvas = null;
                try {
                    canvas = ExpNumberPopupView.this.lockCanvas();
                    // Color 0 with CLEAR erases the previous frame, so only the current beans show
                    // over the transparent view.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    synchronized (mExpNumberList) {
                        boolean isAllEnd = true;
                        ArrayList<ExpNumberBean> arr_in = new ArrayList<ExpNumberBean>();
                        for (ExpNumberBean mission: mExpNumberList) {
                            if (!mission.isEnd()) {
                                isAllEnd = false;
                                mission.draw(canvas);
                            }
                        }
                        // An empty list also counts as all ended, so a thread started with nothing
                        // queued exits on its first pass. Nulling drawThread lets the next start()
                        // build a fresh thread, since a finished Thread cannot be restarted.
                        if (isAllEnd) {
                            isRun.set(false);
                            drawThread = null;
                            mExpNumberList.clear();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally{
                  // A locked canvas must be unlocked and posted even after an exception, or the
                  // surface stays locked.
                  if(canvas!=null){
                    ExpNumberPopupView.this.unlockCanvasAndPost(canvas);
                  }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null means no draw thread is held; start() takes null as the signal to create and start a
     * new one.
     */
    private AtomicReference<DrawThread> drawThread;

    public ExpNumberPopupView(Context context) {
        this(context, null);
    }

    public ExpNumberPopupView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpNumberPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mExpNumberList = new CopyOnWriteArrayList<ExpNumberBean>();
        setOpaque(false);
        setSurfaceTextureListener(this);
        // The thread is only created here; it is started once the surface texture becomes
        // available.
        this.drawThread = new AtomicReference<DrawThread>(new DrawThread());
    }

    /**
     * 增加分数气泡
     */
    public void addZanXin(final ExpNumberBean zanBean) {
        // Runs on the UI thread after 100 ms. The add and start() happen under the list lock, so
        // the draw thread cannot clear the list between them.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (mExpNumberList) {
                    mExpNumberList.add(zanBean);
                    LivingLog.e(TAG, " exp number list size: " + mExpNumberList.size());
                    start();
                }
            }
        }, 100);
    }

    public void destroy() {
        // Cancels the animations and drops the held thread; a running thread still exits only
        // after its beans report ended.
        stop();
        drawThread = null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // drawThread is null after destroy, after onSurfaceTextureDestroyed or after a thread
        // ended itself, so a fresh unstarted thread is built for the new surface.
        if (null == this.drawThread) {
            this.drawThread = new AtomicReference<DrawThread>(new DrawThread());
        }
        // A Thread may be started only once, so the held thread is started only if it is still new.
        if (this.drawThread.get().getState() == Thread.State.NEW) {
            this.drawThread.get().start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the loop at its next check and drops the reference. Returning true lets
        // TextureView release the surface texture itself.
        if (this.drawThread != null && this.drawThread.get() != null) {
            this.drawThread.get().isRun.set(false);
            this.drawThread = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    public void reset() {
        stop();
    }

    public void start() {
        // A thread is started only when none is held; while one runs, a newly added bean is picked
        // up on its next pass.
        if (this.drawThread == null) {
            this.drawThread = new AtomicReference<DrawThread>(new DrawThread());
            this.drawThread.get().start();
        }
    }

    public void stop() {
        if (this.drawThread != null && this.drawThread.get() != null) {
            // Cancelling an AnimatorSet runs its end listener, which marks the bean ended, so the
            // draw thread then finds all beans ended and stops.
            for (ExpNumberBean mission: mExpNumberList) {
                mission.stop();
            }
        }
    }

    public void onSendSuccess(GiftModel gift, JSONObject result) {

    }

    /**
     * One floating text item. Its animator callbacks write point, alpha and textSize, and the draw
     * thread reads them in draw().
     */
    public static class ExpNumberBean {
        private static final int DEFAULT_TEXT_SIZE = DisplayUtils.dip2px(16);
        public int alpha;
        public int textSize;
        public Paint textPaint;
        public Point startPoint;
        public Point endPoint;
        public Point point;
        /**
         * Atomic so that the end flag set by the animator listener is visible to the draw thread.
         */
        public AtomicBoolean isEnd;
        public String text;
        private View view;
        private AnimatorSet moveAnimSet;

        private boolean isEnd() {
            return isEnd.get();
        }

        public ExpNumberBean(ExpNumberPopupView view) {
            this.textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
            this.point = new Point();
            this.alpha = 0;
            this.isEnd = new AtomicBoolean(false);
            this.text = "";
            this.view = view;
            //随机上升高度
            int riseHigh = (int) (50 + (Math.random() * 100)) + view.getHeight();
            init(new Point(view.getWidth() / 2, riseHigh), new Point(view.getWidth() / 2, 0), riseHigh * 400 / view.getHeight());
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void init(Point startPoint, final Point endPoint, int duration) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            this.textSize = DEFAULT_TEXT_SIZE;
            this.point.x = startPoint.x;
            this.point.y = startPoint.y;
            this.moveAnimSet = new AnimatorSet();
            // First stage runs from the start y up to half the measured height. Alpha grows from 0
            // to 255 and the size from 0 to full, following the animated fraction.
            ValueAnimator moveAnim = ValueAnimator.ofInt(startPoint.y, view.getMeasuredHeight() / 2);
            moveAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    point.y = (Integer) animation.getAnimatedValue();
                    alpha = (int) (255 * animation.getAnimatedFraction());
                    textSize = (int) (DEFAULT_TEXT_SIZE * animation.getAnimatedFraction());
                }
            });
            moveAnim.setDuration(duration);
            moveAnim.setInterpolator(new AccelerateInterpolator());
            // Second stage starts after a 200 ms pause. Over 400 ms it moves from mid-height to
            // the end y while alpha and size shrink back to 0.
            ValueAnimator returnAnim = ValueAnimator.ofInt(view.getMeasuredHeight() / 2, endPoint.y);
            returnAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    point.y = (Integer) animation.getAnimatedValue();
                    alpha = (int) ((1 - animation.getAnimatedFraction()) * 255);
                    textSize = (int) (DEFAULT_TEXT_SIZE * (1 - animation.getAnimatedFraction()));
                }
            });
            returnAnim.setInterpolator(new DecelerateInterpolator());
            returnAnim.setStartDelay(200);
            returnAnim.setDuration(400);
            moveAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Marks the bean ended so the draw loop skips it and can count it as finished,
                    // and pins alpha and y to their final values.
                    isEnd.set(true);
                    alpha = 0;
                    point.y = endPoint.y;
                }
            });
            moveAnimSet.playSequentially(moveAnim, returnAnim);
            moveAnimSet.start();
        }

        public void draw(Canvas canvas) {
            // The paint is rebuilt each frame from the latest animated alpha and size. The text is
            // centred on point.x, with point.y as its baseline.
            textPaint.setColor(Color.parseColor("#FFDB44"));
            textPaint.setTypeface(Typeface.SANS_SERIF);
            textPaint.setAlpha(alpha);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(textSize);
            canvas.drawText(this.text, this.point.x, this.point.y, textPaint);
        }

        private void stop() {
            // The cancel is posted to the main looper because stop() may be called from any
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (moveAnimSet != null)
                        moveAnimSet.cancel();
                }
            });
        }
    }
}
