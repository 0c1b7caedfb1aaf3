/*
 * Draws rising gift icons, and optionally a full-screen shower of falling bitmaps, on a
 * translucent SurfaceView kept on top of the window. A loop scheduled on the RxJava computation
 * scheduler calls myDraw, sleeping 10 ms between frames. Each frame wipes the canvas, moves, fades
 * and prunes the entries in the shared gifts and list collections, and, while playParticle is set,
 * draws the active particles. The click methods load a thumbnail asynchronously, queue a
 * PathObjGift and restart the loop; playFullParticleAnim seeds the particles and later reports
 * back through the finish callback. flag, playParticle and canDraw decide whether the loop keeps
 * running, and the surface and visibility callbacks set canDraw.
 */
package com.bralefen.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.graphics.drawable.ParticleMath;

import com.bralefen.R;
import com.bralefen.base.WeakHandler;
import com.bralefen.detail.gift.GiftThumbnailManager;
import com.bralefen.utils.DisplayUtils;
import com.elnoro.baselibrary.BaseApp;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class VoteSurface extends SurfaceView implements SurfaceHolder.Callback,
		Runnable, WeakHandler.IHandler {
	/**
	 * Values a caller can pass as coming_from; the value is stored in mFullScreenType and handed
	 * back unchanged in finishFullParticle.
	 */
	public static final int FULL_SCREEN_ANIM = 0;
	public static final int FULL_SCREEN_REDPACKAGE = 1;
	/**
	 * Milliseconds; once this much time has passed since seeding, drawParticlePath zeroes
	 * mStartParticleTime, while particles still on screen keep drawing until the list empties.
	 */
	public static final int FULLPARTICLE_ANIM_DELAY = 6 * 1000; // 全屏动画时长

	public int screenW;
	public int screenH;

	/**
	 * Zero means no timed particle run is in progress.
	 */
	private long mStartParticleTime;

	private long mParticleDuration;
	/**
	 * Blocks a second playFullParticleAnim until drawParticlePath or clearParticlePath resets it.
	 */
	public boolean isPlayingFullParticle = false;
	/**
	 * Both lists are synchronized because callbacks add to them and lifecycle methods clear them
	 * while the scheduler thread reads and removes entries by index.
	 */
	private List<PathObj> list = Collections
			.synchronizedList(new ArrayList<PathObj>());
	private List<PathObjGift> gifts = Collections
			.synchronizedList(new ArrayList<PathObjGift>());
	private Random random = new Random();
	/**
	 * Handle of the scheduled run(); startThread schedules again when it is null or disposed.
	 */
	private Disposable task;
	/**
	 * Guards flag and looping together, so startThread's check and run()'s exit test cannot
	 * interleave.
	 */
	private final Object loopLock = new Object();
	private boolean looping = false;
	/**
	 * run() exits only when both this and playParticle are false; it is cleared when both lists
	 * are empty, on surface loss, on releaseRoom and on detach.
	 */
	private boolean flag;
	private long start_time = 0;

	/**
	 * True between surfaceCreated or becoming visible and surfaceDestroyed or being hidden; myDraw
	 * ends the loop while it is false.
	 */
	private boolean canDraw = false;

	private int mPraiseBottom = 0;
	/**
	 * Holds 190 dp in pixels; PathObj places its horizontal lane at screenW minus this value.
	 */
	private int mDip40ForPx = 0;
	/**
	 * Also the endY of every PathObj, which stops rendering once it rises above this y.
	 */
	private int mDip150Px = 0; // 爱心aa的y轴
	private int mDip16Px = 0; // 爱心aa的x
	/**
	 * Default gift icon size in pixels, used both as the thumbnail request size and as the drawn
	 * size.
	 */
	private int mGiftViewWidthHeight = 0;

	/**
	 * This view's y in window coordinates, measured by the first PathObjGift and cached; 0 means
	 * not yet measured, so it is measured again when it really is 0.
	 */
	private int mYCoordinate = 0;

	/**
	 * 350 dp in pixels; passed to PathObjGift to pick its speed, and its negative is the
	 * particles' first start row.
	 */
	private int mViewHeight = 0;

	public boolean praiseShow = true; // 赞的点击事件

	private WeakHandler weakHandler = new WeakHandler(this);

	@Override
	public void handleMessage(Message msg) {

	}

	/**
	 * Every constructor ends in init(), so the surface callback and pixel sizes are ready
	 * whichever one is used.
	 */
	public VoteSurface(Context context) {
		super(context);
		init();
	}

	public VoteSurface(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public VoteSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private boolean isLand = false;

	/**
	 * Only screenW is refreshed here; createParticle reads the screen height each time, so it
	 * needs no cached copy.
	 */
	public void configurationChanged(boolean isLand) {
		this.isLand = isLand;
		DisplayMetrics dm = BaseApp.getMApplication().getResources()
				.getDisplayMetrics();
		screenW = dm.widthPixels;
	}

	/**
	 * Converts the dp constants once. The translucent format together with the per-frame CLEAR
	 * lets views underneath show through wherever nothing is drawn.
	 */
	private void init() {

		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.TRANSLUCENT); // translucent半透明

		mDip40ForPx = DisplayUtils.dip2px(190);
		mDip150Px = DisplayUtils.dip2px(150);
		mDip16Px = DisplayUtils.dip2px(16);
		screenW = DisplayUtils.getWidth();
		mViewHeight = DisplayUtils.dip2px(350);
		mPraiseBottom = DisplayUtils.dip2px(52);
		mGiftViewWidthHeight = getResources().getDimensionPixelOffset(R.dimen.gift_item_width_height);

		setFocusable(true);
		// 最核心的一点便是设置这个SurfaceView为顶端
		setZOrderOnTop(true);

		// The surface does not exist yet, so the first myDraw sees canDraw false, clears flag and
		// ends the loop; surfaceCreated starts it again.
		startThread();
	}

	private void startThread() {
		try {
		// A new loop is scheduled only when the old one has left run() or its task is gone or
		// disposed, so repeated calls while it runs add no second loop.
		synchronized (loopLock) {
			// flag is set before scheduling so that run() sees true on its first exit test
			// instead of exiting at once.
			flag = true;
			if (!looping || task == null || task.isDisposed()) {
				task = Schedulers.computation().scheduleDirect(this);
				looping = true;
			}
		}
		} catch (Exception e) {
			// A scheduling failure is only printed, and looping keeps its previous value, so the
			// next call passes the same check and tries to schedule again.
			e.printStackTrace();
		}
	}

	/**
	 * The loop is restarted so the next frame wipes the leftover icons; with both lists empty,
	 * drawQpath then clears flag and the loop ends unless particles are playing.
	 */
	public void clear() {
		if (list != null) {
			list.clear();
		}
		if (gifts != null) {
			gifts.clear();
		}
		startThread();
	}

	/**
	 * Only the PathObj list is cleared; gift icons keep flying and the loop is left as it is.
	 */
	public void clearPraise() {
		list.clear();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		canDraw = true;
		startThread();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Uses the same monitor as a frame in myDraw, so it waits for a frame in progress to post
		// before clearing the lists. Particles are dropped by myDraw's canDraw check instead.
		synchronized (this) {
			flag = false;
			canDraw = false;
			list.clear();
			gifts.clear();
		}
	}

	/**
	 * Order matters: setVisibility(VISIBLE) sets praiseShow to true, and the following line
	 * overrides it, so the view ends visible with praiseShow false.
	 */
	public void resetAsGame(boolean isLand) {
		clear();
		configurationChanged(isLand);
		setVisibility(View.VISIBLE);
		praiseShow = false;
	}

	/**
	 * Unlike resetAsGame, this leaves the visibility unchanged.
	 */
	public void resetAsLive(boolean isLand) {
		clear();
		configurationChanged(isLand);
		praiseShow = true;
	}

	/**
	 * Particles are not stopped, and a playing particle show keeps run() alive because run() also
	 * checks playParticle.
	 */
	public void releaseRoom() {
		list.clear();
		gifts.clear();
		flag = false;
	}

	/**
	 * With the callback dropped, a show that ends later reports nothing.
	 */
	public void destroy() {
		releaseRoom();
		mPlayFullParticleAnimCallBack = null;
	}

	public void click(Bitmap bitmap) {
	}

	/**
	 * location must already be in window coordinates, because PathObjGift subtracts this view's
	 * window y from it. Empty URLs and failed loads are ignored.
	 */
	public void clickBackpackItem(String picUrl, final int[] location) {
		if (TextUtils.isEmpty(picUrl)) {
			return;
		}
		GiftThumbnailManager.getInstance().getBitmap(picUrl,
				new GiftThumbnailManager.GetResultCallBack() {

					@Override
					public void success(String url, Bitmap bitmap) {
						if (bitmap != null) {
							gifts.add(new PathObjGift(mViewHeight, bitmap, location,
									mGiftViewWidthHeight));
							startThread();
						}
					}

					@Override
					public void fail(String url) {
					}
				}, mGiftViewWidthHeight);
	}

	public void clickGift(String picUrl, View view) {
		if (view == null || TextUtils.isEmpty(picUrl)) {
			return;
		}
		// The position is captured before the asynchronous load, so the icon starts where the view
		// was at the moment of the tap, even if it moves before the bitmap arrives.
		final int[] location = new int[2];
		view.getLocationInWindow(location);
		GiftThumbnailManager.getInstance().getBitmap(picUrl,
				new GiftThumbnailManager.GetResultCallBack() {

					@Override
					public void success(String url, Bitmap bitmap) {
						if (bitmap != null) {
							gifts.add(new PathObjGift(mViewHeight, bitmap, location,
									mGiftViewWidthHeight));
							startThread();
						}
					}

					@Override
					public void fail(String url) {
					}
				}, mGiftViewWidthHeight);
	}

	/**
	 * Same as clickGift, except that widthAndHeight sets both the requested and the drawn size
	 * instead of the dimension resource.
	 */
	public void clickFastGift(String picUrl, View view, final int widthAndHeight) {
		if (view == null || TextUtils.isEmpty(picUrl)) {
			return;
		}
		final int[] location = new int[2];
		view.getLocationInWindow(location);
		GiftThumbnailManager.getInstance().getBitmap(picUrl,
				new GiftThumbnailManager.GetResultCallBack() {

					@Override
					public void success(String url, Bitmap bitmap) {
						if (bitmap != null) {
							gifts.add(new PathObjGift(mViewHeight, bitmap, location,
									widthAndHeight));
							startThread();
						}
					}

					@Override
					public void fail(String url) {
					}
				}, widthAndHeight);
	}

	@Override
	public void run() {
		// An interrupted sleep is only printed and the loop goes on, so only the exit test under
		// loopLock can end it.
		while (true) {
			synchronized (loopLock) {
				if (!flag && !playParticle) {
					looping = false;
					return;
				}
			}
			myDraw();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Calling getDstRect advances an entry's motion, so each entry moves exactly one step per
	 * frame. Gifts are drawn first, so PathObj entries appear on top of them.
	 */
	public void drawQpath(Canvas canvas) {
		if (list.size() <= 0 && gifts.size() <= 0) {
			// Checked at the start of the frame; an entry added later calls startThread, which
			// sets flag again.
			flag = false;
		}

		for (int i = 0; i < gifts.size(); i++) {
			try {
				PathObjGift path = gifts.get(i);
				if (path.getAlpha() <= 0) {
					gifts.remove(i);
					// Decrementing after a removal keeps the index on the element that shifted
					// into this slot.
					i--;
					continue;
				}
				Rect src = path.getSrcRect();
				Rect dst = path.getDstRect();
				// A null rect means the icon rose past its endY; a missing or recycled bitmap is
				// also dropped rather than drawn.
				if (dst != null) {
					if (path.getBitmap() != null
							&& (!path.getBitmap().isRecycled())) {
						canvas.drawBitmap(path.getBitmap(), src, dst,
								path.getPaint());
					} else {
						gifts.remove(i);
						i--;
					}
				} else {
					gifts.remove(i);
					i--;
				}
			} catch (Exception e) {
				// Any failure while drawing one entry drops only that entry, and the frame
				// continues.
				gifts.remove(i);
				i--;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			try {
				PathObj path = list.get(i);
				if (path.getAlpha() <= 0) {
					list.remove(i);
					i--;
					continue;
				}
				Rect src = path.getSrcRect();
				Rect dst = path.getDstRect();
				if (dst != null) {
					canvas.drawBitmap(path.getBitmap(), src, dst,
							path.getPaint());
				} else {
					list.remove(i);
					i--;
				}
			} catch (Exception e) {
				list.remove(i);
				i--;
			}
		}
	}

	private int mFullScreenType = FULL_SCREEN_ANIM;

	/**
	 * Stops startParticleAnim from seeding a second set while a set is still active.
	 */
	private boolean doParticalAnim = false;
	/**
	 * Keeps the loop running and makes myDraw call drawParticlePath.
	 */
	public boolean playParticle = false;
	/**
	 * finishFullParticle runs on the drawing thread while myDraw holds this view's lock, so it
	 * should not block.
	 */
	public static interface playFullParticleAnimCallBack {
		public void finishFullParticle(int coming_from);
	}

	public playFullParticleAnimCallBack mPlayFullParticleAnimCallBack = null;

	public void setonFullScreenAnimListener(
			playFullParticleAnimCallBack pFAniml) {
		mPlayFullParticleAnimCallBack = pFAniml;
	}

	/**
	 * 播放全屏动画
	 */
	public void playFullParticleAnim(Bitmap bmp, int coming_from) {
		// A call made while a show is playing is ignored, and its bitmap and type are dropped.
		// startParticleAnim already starts the loop; flag being true keeps it alive until
		// playParticle is set.
		if (!isPlayingFullParticle) {
			isPlayingFullParticle = true;
			mFullScreenType = coming_from;
			startParticleAnim(bmp, FULLPARTICLE_ANIM_DELAY);
			playParticle = true;
			startThread();
		}
	}

	/**
	 * The list size is taken before the loop, so when the last particle is removed the callback
	 * fires on the following frame; after that, playParticle is false and this method is not
	 * called again.
	 */
	public void drawParticlePath(Canvas canvas) {
		int num = mActiveParticles.size();
		if (num <= 0) {
			playParticle = false;
			isPlayingFullParticle = false;
			doParticalAnim = false;
			if (mPlayFullParticleAnimCallBack != null) {
				mPlayFullParticleAnimCallBack
						.finishFullParticle(mFullScreenType);
			}
		}

		// Once the duration has elapsed the timer is zeroed, and doParticalAnim is cleared only
		// when no particles remain at that point.
		if (mStartParticleTime > 0
				&& mParticleDuration < System.currentTimeMillis()
						- mStartParticleTime) {
			mStartParticleTime = 0;
		}

		if (mStartParticleTime <= 0 && doParticalAnim
				&& mActiveParticles.size() == 0) {
			doParticalAnim = false;
		}

		for (int i = 0; i < mActiveParticles.size(); i++) {
			try {
				Particle particle = mActiveParticles.get(i);
				if (particle.update()) {
					particle.draw(canvas);
				} else {
					// init() is called on the particle after it has been taken out of the list, so
					// it is not drawn again.
					mActiveParticles.remove(i);
					i--;
					particle.init();
				}
			} catch (Exception e) {
				e.printStackTrace();
				mActiveParticles.remove(i);
				i--;
			}
		}
	}

	public void myDraw() {
		// While the surface is gone or the view is hidden, any particle show is dropped and the
		// finish callback fires, so a caller is not left waiting. The loop then ends, and
		// surfaceCreated starts it again.
		if (!canDraw) {
			clearParticlePath();
			flag = false;
			return;
		}
		SurfaceHolder holder = getHolder();
		
		Canvas canvas = null;
		// Shared with surfaceDestroyed so the surface cannot be torn down while a frame is being
		// drawn.
		synchronized (this) {
			if (holder != null) {
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						// The surface is translucent, so the previous frame must be wiped to full
						// transparency before anything is redrawn.
						canvas.drawColor(Color.TRANSPARENT,
								PorterDuff.Mode.CLEAR);
						drawQpath(canvas);
						if (playParticle == true) {

							drawParticlePath(canvas);
						}
					}
				} catch (Exception e) {
				} finally {
					try {
						// The canvas is posted only if lockCanvas succeeded; drawing errors are
						// swallowed so the loop keeps running.
						if (canvas != null)
							holder.unlockCanvasAndPost(canvas);
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * 清除动画list
	 * 
	 */
	private void clearParticlePath() {
		// Reports the finish with the last stored type even when no show was running; it also
		// clears playParticle, which lets run() exit after myDraw clears flag.
		mActiveParticles.clear();
		playParticle = false;
		isPlayingFullParticle = false;
		doParticalAnim = false;
		if (mPlayFullParticleAnimCallBack != null) {
			mPlayFullParticleAnimCallBack.finishFullParticle(mFullScreenType);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clearing flag lets run() exit at its next test once no particle show is playing. task is
		// set to null only when it was still live.
		flag = false;
		try {
			if (task != null && !task.isDisposed()) {
				task.dispose();
				task = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// While hidden, the next frame drops the particles and ends the loop; becoming visible
		// restarts it.
		if (visibility != View.VISIBLE) {
			canDraw = false;
		} else {
			canDraw = true;
			startThread();
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		if (visibility == View.VISIBLE) {
			setPraiseShow(true);
		} else {
			setPraiseShow(false);
		}
	}

	public void setPraiseShow(boolean praiseShow) {
		this.praiseShow = praiseShow;
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * An icon that rises from the bottom of a lane near the right edge, wobbling sideways and
	 * fading. Example: screenW 1080, mDip40ForPx 570, width 300 and a 60-px-wide bitmap give leftX
	 * 540, rightX 780 and startX 660 plus mDip16Px.
	 */
	public class PathObj {
		private float currentX; // 当前X坐标
		private float currentY; // 当前的Y坐标

		private int leftX; // 左边边界X坐标范围
		private int rightX; // 右边边界X坐标范围

		private int xTime; // xChangeChangeTime
		private int xChangeTime = 0; // delta x 变化频率时间
		private float deltX; // 当前delta x

		private float speedY; // 当前y速度
		private float acceleratedSpeed = 0.5f; // 加速度
		private int speedMax = 3; // 最大速度

		private int startX = 0; // 其实X坐标
		private int startY = 0; // 起始Y坐标

		private int time; // 帧数
		private int scaleTime = 16; // 放大帧数

		private Rect src;
		private Rect dst;
		private Bitmap bitmap;
		private Paint paint;

		private int alpha = 255;
		private int alphaOffset = 2; // 透明度变化频率
		private int bitmapHeightDst;
		private int bitmapWidthDstHalf;
		private int endY = 0;

		public PathObj(int width, int height, Bitmap bitmap) {
			this.bitmap = bitmap;
			int bw = bitmap.getWidth();
			bitmapHeightDst = bitmap.getHeight();
			bitmapWidthDstHalf = bw / 2;

			// TODO 可以修改y轴位置
			int viewWidthHalf = width / 2;
			int centerX = screenW - mDip40ForPx + viewWidthHalf;

			startX = centerX + mDip16Px;
			startY = height;
			endY = mDip150Px;

			leftX = screenW - mDip40ForPx + bitmapWidthDstHalf;
			rightX = screenW - mDip40ForPx + width - bitmapWidthDstHalf;

			// Gives one of 2, 1, 0 or -1 pixels per frame; xTime sets how many frames pass before
			// the drift is re-rolled, from 30 to 59.
			deltX = 2 - random.nextInt(4);
			xTime = 30 + random.nextInt(30);

			currentY = startY;
			currentX = startX;

			src = new Rect(0, 0, bw, bitmapHeightDst);
			// Only the initial value; getDstRect overwrites all four edges on every frame.
			dst = new Rect(0, 0, bitmapWidthDstHalf, bitmapHeightDst / 2);

			paint = new Paint();
			paint.setAntiAlias(true);

			speedY = random.nextFloat(); // 0-1的随机数

			// alphaOffset is 2 in every branch; speedMax is 3 above 600 px and 2 otherwise.
			if (height > 600) {
				speedMax = 3;
				alphaOffset = 2;
			} else if (height > 500) {
				speedMax = 2;
				alphaOffset = 2;
			} else if (height > 350) {
				speedMax = 2;
				alphaOffset = 2;
			} else if (height > 300) {
				speedMax = 2;
				alphaOffset = 2;
			} else {
				speedMax = 2;
				alphaOffset = 2;
			}
		}

		public Rect getSrcRect() {
			return src;
		}

		/**
		 * Each call advances one frame. Speed starts in [0,1) and gains 0.5 per frame while below
		 * the maximum, so it can end up to 0.5 above it; for example 0.2 becomes 0.7, 1.2 and so
		 * on up to 3.2 when speedMax is 3.
		 */
		public Rect getDstRect() {

			// 更新Y
			currentY = currentY - speedY;

			// 更新速度
			if (speedY < speedMax) {
				speedY += acceleratedSpeed;
			}

			// 如果最后一朵爱心飞的超出屏幕高度的范围，停止渲染
			if (currentY < endY) {

				currentY = endY;

				return null;

			}

			// 根据动态变化的DeltaX发生偏移
			currentX += deltX;

			// 防止越界
			if (currentX > (rightX) || currentX < leftX) {
				// Outside the lane the drift flips direction; otherwise, after xTime frames, a new
				// drift in (-1, 1] is chosen.
				deltX = -deltX;
			} else if (xChangeTime > xTime) {
				deltX = 1.0f - random.nextFloat() * 2.0f;
				xChangeTime = 0;
			}
			xChangeTime++;

			// Grows in over the first 16 frames: at time 0 the rect has zero size, and at time 8
			// it is half size, anchored at the bottom centre.
			if (time < scaleTime) {
				float scale = (float) time / scaleTime;
				dst.left = (int) (currentX - bitmapWidthDstHalf * scale);
				dst.right = (int) (currentX + bitmapWidthDstHalf * scale);
				dst.top = (int) (currentY - bitmapHeightDst * scale);
				dst.bottom = (int) (currentY);
			} else {
				dst.left = (int) (currentX - bitmapWidthDstHalf);
				dst.right = (int) (currentX + bitmapWidthDstHalf);
				dst.top = (int) (currentY - bitmapHeightDst);
				dst.bottom = (int) (currentY);
			}

			time++;

			alpha();
			return dst;
		}

		/**
		 * Fades by alphaOffset per frame while above the bitmap height, so at 2 per frame full
		 * opacity of 255 reaches 0 on the 128th frame, and drawQpath then drops the entry; at or
		 * below that height it vanishes at once.
		 */
		private int alpha() {
			if ((int) currentY > bitmapHeightDst) {
				alpha -= alphaOffset;
				if (alpha < 0) {
					alpha = 0;
				}
				paint.setAlpha(alpha);
			} else if ((int) currentY <= bitmapHeightDst) {
				// 收尾
				alpha = 0;
				paint.setAlpha(alpha);
			}
			return 0;
		}

		public int getAlpha() {
			return alpha;
		}

		public int getTime() {
			return time;
		}

		public Paint getPaint() {
			return paint;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	/**
	 * An icon that starts over a tapped view and rises straight to the top of this view, fading as
	 * it goes.
	 */
	public class PathObjGift {
		private float currentX; // 当前X坐标
		private float currentY; // 当前的Y坐标

		private int leftX; // 左边边界X坐标范围
		private int rightX; // 右边边界X坐标范围

		private float deltX; // 当前delta x

		private float speedY; // 当前y速度
		private float acceleratedSpeed = 0.5f; // 加速度
		private int speedMax = 5; // 最大速度

		private int startX = 0; // 其实X坐标
		private int startY = 0; // 起始Y坐标

		private int time; // 帧数

		private Rect src;
		private Rect dst;
		private Bitmap bitmap;
		private Paint paint;

		private int alpha = 255;
		private int alphaOffset = 2; // 透明度变化频率
		private int bitmapHeightDst;
		private int bitmapWidthDstHalf;
		private int endY = 0;

		public PathObjGift(int height, Bitmap bitmap, int[] location,
				int widthAndHeight) {
			this.bitmap = bitmap;
			bitmapHeightDst = widthAndHeight;
			bitmapWidthDstHalf = widthAndHeight / 2;
			
			// Measured only once per view; later gifts reuse the cached y.
			if (mYCoordinate == 0) {
				int[] myLocation = new int[2];
				getLocationInWindow(myLocation);
				mYCoordinate = myLocation[1];
			}

			startX = location[0] + bitmapWidthDstHalf;
			// Converts the tapped view's window y into this view's coordinates. Example: view at
			// window (100, 1500), this view at y 900, size 120 gives startX 160 and startY 720, so
			// the icon's top starts near y 600.
			startY = location[1] - mYCoordinate + bitmapHeightDst;
			endY = 0;

			// deltX is never assigned in this class, so it stays 0 and x does not change; these
			// bounds only matter if it is non-zero.
			leftX = startX - bitmapWidthDstHalf;
			rightX = startX + bitmapWidthDstHalf;

			currentY = startY;
			currentX = startX;

			// Covers a widthAndHeight square of the bitmap, the size requested from the thumbnail
			// loader.
			src = new Rect(0, 0, bitmapHeightDst, bitmapHeightDst);
			dst = new Rect(0, 0, bitmapWidthDstHalf, bitmapHeightDst / 2);

			paint = new Paint();
			paint.setAntiAlias(true);
			// Set to 5 before the branch below, so when height is 600 or less speedY starts above
			// the lowered speedMax of 4 and never accelerates.
			speedY = speedMax;

			if (height > 600) {

			} else if (height > 500) {
				speedMax = 4;
				alphaOffset = 2;
			} else if (height > 350) {
				speedMax = 4;
				alphaOffset = 2;
			} else if (height > 300) {
				speedMax = 4;
				alphaOffset = 2;
			} else {
				speedMax = 4;
				alphaOffset = 2;
			}
		}

		public Rect getSrcRect() {
			return src;
		}

		/**
		 * endY is 0, so the icon is removed once its bottom edge passes the top of this view.
		 */
		public Rect getDstRect() {

			// 更新Y
			currentY = currentY - speedY;

			// 更新速度
			if (speedY < speedMax) {
				speedY += acceleratedSpeed;
			}

			// 如果最后一朵爱心飞的超出屏幕高度的范围，停止渲染
			if (currentY < endY) {
				currentY = endY;

				return null;
			}

			// 根据动态变化的DeltaX发生偏移
			currentX += deltX;

			if (currentX > (rightX) || currentX < leftX) {
				deltX = -deltX;
			}

			dst.left = (int) (currentX - bitmapWidthDstHalf);
			dst.right = (int) (currentX + bitmapWidthDstHalf);
			dst.top = (int) (currentY - bitmapHeightDst);
			dst.bottom = (int) (currentY);

			time++;

			alpha();
			return dst;
		}

		/**
		 * At 2 per frame the icon is gone after 128 frames; at 5 px per frame that is about 640 px
		 * of travel, unless it nears the top first.
		 */
		private int alpha() {
			if ((int) currentY > bitmapHeightDst) {
				alpha -= alphaOffset;
				if (alpha < 0) {
					alpha = 0;
				}
				paint.setAlpha(alpha);
			} else if ((int) currentY <= bitmapHeightDst) {
				// 收尾
				alpha = 0;
				paint.setAlpha(alpha);
			}
			return 0;
		}

		public int getAlpha() {
			return alpha;
		}

		public int getTime() {
			return time;
		}

		public Paint getPaint() {
			return paint;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}
	}

	/**
	 * Seeds three staggered rows of six columns above the top edge, at -mViewHeight, -0.3 and -0.6
	 * times it. Example: screenW 1080, 10 dp = 30 px, 100-px bitmap: itemWidth 180, scale max
	 * (180-30)/100*1.2 = 1.8, min 1.44.
	 */
	public void startParticleAnim(Bitmap bitmap, long du) {
		if (doParticalAnim) {
			return;
		}

		doParticalAnim = true;
		mParticleDuration = du;

		final int SCREEN_WIDTH = screenW;
		final int numberOfStreaks = 6;

		float itemWidth = SCREEN_WIDTH * 1.0f / numberOfStreaks;
		int itemWidthReduction = DisplayUtils.dip2px(10);

		int srcWidth = bitmap.getWidth();
		float baseScale = 1.2f;
		float baseScaleMax = (itemWidth - itemWidthReduction) / srcWidth * baseScale;
		float baseScaleMin = baseScaleMax * 0.8f;

		float baseSpeedRand = DisplayUtils.dip2px(2.5f);
		float baseSpeedMax = DisplayUtils.dip2px(1.5f);

		float baseRotateRand = DisplayUtils.dip2px(6f);
		float baseRotateMax = DisplayUtils.dip2px(5f);

		float baseStartY = -mViewHeight;

		for (int i = 0; i < numberOfStreaks; ++i) {
			// nextDouble lies in [0,1), so raising the value to the minimum keeps the scale in
			// [baseScaleMin, baseScaleMax).
			float scale = (float) random.nextDouble() * baseScaleMax;
			if (scale < baseScaleMin) {
				scale = baseScaleMin;
			}
			// Lies in (baseSpeedMax - baseSpeedRand, baseSpeedMax], which can be negative; an
			// exact 0 is replaced by the maximum.
			float maxY = baseSpeedMax - random.nextFloat() * baseSpeedRand;
			if (maxY == 0) {
				maxY = baseSpeedMax;
			}
			float alpha = random.nextFloat();
			// Only the first column of each row is skipped for a negative value, so each call adds
			// between 15 and 18 particles.
			if (i == 0 && maxY < 0) {
				continue;
			}

			float rotateRand = ParticleMath.belowMax(baseRotateRand, baseRotateMax,
					random.nextFloat(), baseRotateMax);

			Particle singleStreak = createParticle(bitmap, 0 + i * itemWidth
					+ random.nextInt(10), baseStartY - random.nextInt(10),
					scale, maxY, rotateRand, alpha);

			mActiveParticles.add(singleStreak);
		}

		float curStartY;

		curStartY = baseStartY * 0.3f;
		for (int i = 0; i < numberOfStreaks; ++i) {
			float scale = (float) random.nextDouble() * baseScaleMax;
			if (scale < baseScaleMin) {
				scale = baseScaleMin;
			}
			float maxY = baseSpeedMax - random.nextFloat() * baseSpeedRand;
			if (maxY == 0) {
				maxY = baseSpeedMax;
			}
			if (i == 0 && maxY < 0) {
				continue;
			}

			float alpha = random.nextFloat();

			float rotateRand = ParticleMath.belowMax(baseRotateRand, baseRotateMax,
					random.nextFloat(), baseRotateMax);

			Particle singleStreak = createParticle(bitmap, random.nextInt(5) + i
					* itemWidth, curStartY - random.nextInt(5), scale, maxY,
					rotateRand, alpha);

			mActiveParticles.add(singleStreak);
		}

		curStartY = baseStartY * 0.6f;
		for (int i = 0; i < numberOfStreaks; ++i) {
			float scale = (float) random.nextDouble() * baseScaleMax;
			if (scale < baseScaleMin) {
				scale = baseScaleMin;
			}
			float maxY = baseSpeedMax - random.nextFloat() * baseSpeedRand;
			if (maxY == 0) {
				maxY = baseSpeedMax;
			}
			if (i == 0 && maxY < 0) {
				continue;
			}

			float alpha = random.nextFloat();
			float rotateRand = ParticleMath.belowMax(baseRotateRand, baseRotateMax,
					random.nextFloat(), baseRotateMax);

			Particle singleStreak = createParticle(bitmap, random.nextInt(5) + i
					* itemWidth, curStartY - random.nextInt(5), scale, maxY,
					rotateRand, alpha);

			mActiveParticles.add(singleStreak);
		}

		Log.d("xyz-anim", "start partical anim, mActiveParticles size:" + mActiveParticles.size() 
				+ ", width:" + SCREEN_WIDTH + ", itemWidth:" + itemWidth);
		// Stamped after seeding, so the duration counts from when the particles exist.
		mStartParticleTime = System.currentTimeMillis();
		startThread();
	}

	/**
	 * Each particle gets the current screenW and display height as its bounds before configure
	 * sets its start, scale and speeds.
	 */
	private Particle createParticle(Bitmap image, float centerX,
			float startCenterY, float scale, float maxY, float rotateSpeed,
			float alpha) {

		Particle particle = new Particle(image, screenW,
				DisplayUtils.getHeight());
		particle.configure(centerX, startCenterY, scale, maxY, rotateSpeed,
				alpha);

		return particle;
	}

	private List<Particle> mParticles = new ArrayList<Particle>();
	/**
	 * Filled on the caller's thread by startParticleAnim and drained on the scheduler thread by
	 * drawParticlePath, hence the synchronized wrapper.
	 */
	private final List<Particle> mActiveParticles = Collections
			.synchronizedList(new ArrayList<Particle>());

}
