/*
 * Plays a numbered PNG sequence as a bitmap surface. init checks the frame range, sets up the base
 * surface and shows the first frame. Each onDrawSurface call then draws the current bitmap through
 * the base class and swaps in the next decoded frame, until the last index has been passed.
 */
package com.bribenor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hw.filter.LogAppender;
import com.nativecore.utils.LogDebug;

public class AnimationBaseSurface extends BitmapBaseSurface {
	private static final String TAG = "BaseRender.AnimationBaseSurface";
	
	private String mAnimationUrl; // not include idx and suffix
	private int mAnimationFirst;
	private int mAnimationDuration;
	
	private int mAnimationTimer;
	
	private Bitmap getNextBitmap() {
		Bitmap result = null;
		// The index counts up from mAnimationFirst, and mAnimationDuration is the last index,
		// inclusive. With first 3 and duration 5, successive calls load 3, 4 and 5, then return
		// null from then on.
		int index = mAnimationFirst + mAnimationTimer;
		if (index <= mAnimationDuration) {
			++mAnimationTimer;
			String url = mAnimationUrl + index + ".png";
			// decodeFile yields null for a missing or undecodable file, and callers skip null, so
			// the previous bitmap stays shown.
			result = BitmapFactory.decodeFile(url);
		}
		return result;
	}
	
	public int init(String animationUrl, int animationFirst, int animationDuration) {
		if (animationUrl == null || animationFirst > animationDuration) {
			LogAppender.appendAndLogError(new StringBuilder().append("init() error! animationUrl = ").append(animationUrl)
					.append(", animationFirst = ").append(animationFirst).append(", animationDuration = "),
					animationDuration, TAG);
			return -1;
		}
		if (super.init() < 0) {
			return -1;
		}
		
		mAnimationUrl = animationUrl;
		mAnimationFirst = animationFirst;
		mAnimationDuration = animationDuration;
		
		mAnimationTimer = 0;
		
		Bitmap nextBitmap = getNextBitmap();
		if (nextBitmap != null) {
			setBitmap(nextBitmap, true);
		}
		
		return 0;
	}
	
	@Override
	public int onDrawSurface(long timestamp) {
		// The surface draws before it advances, so the frame loaded here appears on the next call.
		int result = super.onDrawSurface(timestamp);
		
		Bitmap nextBitmap = getNextBitmap();
		if (nextBitmap != null) {
			setBitmap(nextBitmap, true);
		}
		
		return result;
	}
	
	@Override
	public void release() {
		// Only the surface's work thread may release it. A call from any other thread is logged
		// and ignored.
		if (getWorkThread() != Thread.currentThread()) {
			LogDebug.e(TAG, "release() error! (getWorkThread() != Thread.currentThread())");
			return;
		}
		
		mAnimationUrl = null;
		
		super.release();
	}
}
