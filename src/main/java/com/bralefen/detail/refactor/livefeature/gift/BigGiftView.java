/*
 * Plays one large gift image across the screen and tells its owner when to load the next one.
 * doGiftAnim loads the image, stores the resulting bitmap in draweeBitmap, and then, on the UI
 * thread, sets the image and calls doAnim. doAnim measures the view and hands its size to moveCar,
 * which plays three phases in order: fly in, hold and fly out. The capture callback fires when the
 * hold begins. When the set ends the view is parked off-screen and hidden, the next-gift listener
 * is called and the bitmap is recycled. A failed load also calls the next-gift listener, so gifts
 * can be chained through loadNextBigGift.
 */
package com.bralefen.detail.refactor.livefeature.gift;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.engine.imageloader.FrescoImageLoader;
import com.engine.logfile.LogManagerLite;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.bralefen.R;
import com.bralefen.animation.core.FloatArrayEvaluator;
import com.bralefen.animation.core.SimpleListener;
import com.bralefen.gift.anim.AnimCaptureCallback;
import com.bralefen.thread.ThreadUtils;
import com.bralefen.utils.LivingLog;

public class BigGiftView extends RelativeLayout {
    /**
     * Called at most once per run, when the hold phase begins.
     */
    private AnimCaptureCallback caputreListener;
    /**
     * Bitmap held by this view. It is recycled when the animation ends, on detach, or just before
     * a newly loaded one replaces it.
     */
    private Bitmap draweeBitmap;
    private SimpleDraweeView giftView;
    private LoadNextBigGiftListener loadNextBigGiftListener;
    private String mGiftId;
    /**
     * Hold duration in ms. Every constructor sets it to 5000.
     */
    private int pauseTime;
    private int screenH;
    private int screenW;
    /**
     * startX and startY are where each fly-in begins and where the view is put back when a run
     * ends.
     */
    private int startX;
    private int startY;

    /**
     * Invoked when a gift finishes its animation or its image fails to load, so that the owner can
     * start the next gift.
     */
    public interface LoadNextBigGiftListener {
        void loadNextBigGift();
    }

    public BigGiftView(Context context) {
        super(context);
        this.pauseTime = 5000;
        initView(context);
    }

    /**
     * Measures with unspecified specs to get the content size before layout, then starts
     * just off the right edge at the top.
     */
    private void doAnim() {
        // Screen size is read again on every run, so a change in orientation is picked up.
        this.screenW = getResources().getDisplayMetrics().widthPixels;
        this.screenH = getResources().getDisplayMetrics().heightPixels;
        this.startX = this.screenW;
        this.startY = 0;
        measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        LivingLog.d("dev-app", "gift width:" + measuredWidth + ", height:" + measuredHeight);
        setX(this.startX);
        setY(this.startY);
        moveCar(measuredWidth, measuredHeight);
    }

    /**
     * Parks the view just past the right edge and keeps it invisible until an image is ready.
     * inflate attaches the layout into this view.
     */
    private void initView(Context context) {
        this.screenW = getResources().getDisplayMetrics().widthPixels;
        setX(this.screenW);
        inflate(context, R.layout.big_gift_view, this);
        this.giftView = findViewById(R.id.big_gift_image);
        setVisibility(View.INVISIBLE);
    }

    /**
     * giftWidth and giftHeight are the measured width and height. First a 2 s decelerating move from the right
     * edge at scale 0.2 to centred at scale 1. Then a hold for pauseTime. Then a 500 ms
     * accelerating move to (-giftWidth, tan - giftHeight) at scale 0.2, fully off the left edge.
     */
    private void moveCar(final int giftWidth, final int giftHeight) {
        setVisibility(View.VISIBLE);
        // Horizontally centred X. Example: screen 1080, gift 600 gives centerX = 240.
        float centerX = (this.screenW - giftWidth) * 0.5f;
        // Y drops along a fixed-angle line over the horizontal distance travelled, screenW - centerX.
        float tan = this.startY + ((float) (Math.tan(0.47123889803846897d) * (this.screenW - centerX)));
        // In landscape the angled Y is replaced by vertical centring of the big_gift_size
        // dimension. A height of 1080 with a size of 600 gives 240.
        if (this.screenW > this.screenH) {
            tan = (this.screenH - getResources().getDimensionPixelOffset(R.dimen.big_gift_size)) / 2;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Each value is read as x, y and scale. Position moves the whole view, while scale applies
        // only to the image.
        ValueAnimator flyInAnimator = ValueAnimator.ofObject(new FloatArrayEvaluator(), new float[]{this.startX, this.startY, 0.2f}, new float[]{centerX, tan, 1.0f});
        flyInAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
        flyInAnimator.setDuration(2000L);
        flyInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float[] values = (float[]) valueAnimator.getAnimatedValue();
                BigGiftView.this.setX(values[0]);
                BigGiftView.this.setY(values[1]);
                BigGiftView.this.giftView.setScaleX(values[2]);
                BigGiftView.this.giftView.setScaleY(values[2]);
            }
        });
        // The 0 to 3 values are never read. This animator only provides a pauseTime-long gap
        // between the fly-in and the fly-out.
        ValueAnimator holdAnimator = ValueAnimator.ofInt(0, 3);
        holdAnimator.addListener(new SimpleListener() {
            // Keeps the capture callback to a single call for this animator.
            public boolean isPause = false;

            @Override
            public void onAnimationStart(Animator animator) {
                if (!this.isPause) {
                    LivingLog.d("dev-gift", "big gift, pause");
                    if (BigGiftView.this.caputreListener != null) {
                        BigGiftView.this.caputreListener.onAnimCapture();
                    }
                    this.isPause = true;
                }
            }
        });
        holdAnimator.setDuration(this.pauseTime);
        // Ending at x = -giftWidth puts the right edge at 0, and Y rises by giftHeight from the
        // hold position. With centerX 240 and a width of 600, x goes from 240 to -600.
        ValueAnimator flyOutAnimator = ValueAnimator.ofObject(new FloatArrayEvaluator(), new float[]{centerX, tan, 1.0f}, new float[]{0 - giftWidth, tan - giftHeight, 0.2f});
        flyOutAnimator.setInterpolator(new AccelerateInterpolator(2.0f));
        flyOutAnimator.setDuration(500L);
        flyOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float[] values = (float[]) valueAnimator.getAnimatedValue();
                BigGiftView.this.setX(values[0]);
                BigGiftView.this.setY(values[1]);
                BigGiftView.this.giftView.setScaleX(values[2]);
                BigGiftView.this.giftView.setScaleY(values[2]);
            }
        });
        animatorSet.playSequentially(flyInAnimator, holdAnimator, flyOutAnimator);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animator) {
                // Android calls onAnimationEnd after onAnimationCancel, so a cancelled run still
                // resets its position and asks for the next gift.
                BigGiftView.this.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The next-gift listener is called before the bitmap is recycled. A new load
                // recycles any bitmap it finds still held before storing its own.
                BigGiftView.this.setX(BigGiftView.this.startX);
                BigGiftView.this.setY(BigGiftView.this.startY);
                BigGiftView.this.setVisibility(View.INVISIBLE);
                if (BigGiftView.this.loadNextBigGiftListener != null) {
                    BigGiftView.this.loadNextBigGiftListener.loadNextBigGift();
                }
                if (BigGiftView.this.draweeBitmap != null) {
                    BigGiftView.this.draweeBitmap.recycle();
                    BigGiftView.this.draweeBitmap = null;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
                BigGiftView.this.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Loads the image at url. On success it shows a copy and animates on the UI thread. On failure
     * it logs, reports code 10 and moves to the next gift so the sequence continues.
     */
    public void doGiftAnim(final String url, String giftId, long amount) {
        this.mGiftId = giftId;
        // Sets the screen width and parks the view off the right edge before the image arrives.
        GiftUtil.changeCurrentEventUrl(url);
        this.screenW = getResources().getDisplayMetrics().widthPixels;
        setX(this.screenW);
        // No load is started when the image view is missing, and then neither listener is called.
        if (this.giftView != null) {
            FrescoImageLoader.getInstance().loadBitmap(url, new BaseBitmapDataSubscriber() {
                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    LogManagerLite.getInstance().log("big anim pic load error, url:" + url);
                    // Code 10 is the failure code this method reports for a failed big-image load.
                    GiftUtil.giftFailureEvent(10, url);
                    if (BigGiftView.this.loadNextBigGiftListener != null) {
                        BigGiftView.this.loadNextBigGiftListener.loadNextBigGift();
                    }
                }

                @Override
                public void onNewResultImpl(Bitmap bitmap) {
                    // Any bitmap left from an earlier load is recycled before it is replaced.
                    if (BigGiftView.this.draweeBitmap != null) {
                        BigGiftView.this.draweeBitmap.recycle();
                        BigGiftView.this.draweeBitmap = null;
                    }
                    // When the result is null the field stays null, and a null image is set before
                    // the animation runs.
                    if (bitmap != null) {
                        BigGiftView.this.draweeBitmap = Bitmap.createBitmap(bitmap);
                    }
                    // The load callback may arrive off the UI thread, and the image and animation
                    // calls must run on it.
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            BigGiftView.this.giftView.setImageBitmap(BigGiftView.this.draweeBitmap);
                            BigGiftView.this.doAnim();
                        }
                    });
                }
            });
        }
    }

    /**
     * After this, finished or failed loads no longer chain to a next gift or fire the capture
     * callback. Animations that are already running still play out.
     */
    public void onDestroy() {
        this.loadNextBigGiftListener = null;
        this.caputreListener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the held bitmap and clears the reference so later steps skip it.
        if (this.draweeBitmap != null) {
            this.draweeBitmap.recycle();
            this.draweeBitmap = null;
        }
    }

    /**
     * Clears only the image controller and leaves the position, the animation and draweeBitmap as
     * they are.
     */
    public void reset() {
        SimpleDraweeView simpleDraweeView = this.giftView;
        if (simpleDraweeView != null) {
            simpleDraweeView.setController(null);
        }
    }

    public void setCaputreListener(AnimCaptureCallback animCaptureCallback) {
        this.caputreListener = animCaptureCallback;
    }

    public void setLoadNextBigGiftListener(LoadNextBigGiftListener loadNextBigGiftListener) {
        this.loadNextBigGiftListener = loadNextBigGiftListener;
    }

    public BigGiftView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.pauseTime = 5000;
        initView(context);
    }

    public BigGiftView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.pauseTime = 5000;
        initView(context);
    }
}
