/*
 * Shares one lazily created renderer among integer window ids and counts them in two synchronized
 * string sets. `getInstance` initialises the renderer when no window holds it, or registers
 * another window and calls `onForeground`. `releaseInstance` calls `onBackground` and drops the
 * window, and it releases the renderer when the last window leaves. `mSyncWindwosSet` records the
 * windows holding the renderer, while `syncSet` records the ids added through first registration
 * or `onForeground`.
 */
package com.bralefen.proom.effect;

import com.bralefen.utils.LivingLog;
import com.bribenor.BaseGLRenderer;
import com.bribenor.BaseGLThread;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public  class SingleBaseGlRenderer extends BaseGLRenderer {

	private static final String TAG = "VideoRenderPlugin";
	private static SingleBaseGlRenderer mSingleBaseGlRenderer;

	private static BaseGLThread.BaseGLThreadListener mBaseGlThreadListener = new BaseGLThread.BaseGLThreadListener() {

		@Override
		public void onGLThreadExiting() {}
	};

	private Set<String> set = new HashSet<String>();
	private Set<String> syncSet = Collections.synchronizedSet(set);

	private Set<String> mWindowsSet = new HashSet<String>();
	private Set<String> mSyncWindwosSet = Collections.synchronizedSet(mWindowsSet);

	/**
	 * Returns null if `init` fails. After a release the static reference stays set, so the next
	 * call finds the window set empty and runs `init` again on the same object.
	 */
	public static SingleBaseGlRenderer getInstance(int windwos){
		if (mSingleBaseGlRenderer == null) {
			mSingleBaseGlRenderer = new SingleBaseGlRenderer();
		}

		LivingLog.d(TAG, "SingleBaseGlRender: " + mSingleBaseGlRenderer + ", hashcode: " + mSingleBaseGlRenderer.hashCode());

		// An empty window set marks the renderer as uninitialised. Example: `getInstance(1)` calls
		// `init` and records "1"; `getInstance(2)` then only adds "2" and foregrounds it.
		if (mSingleBaseGlRenderer.mSyncWindwosSet.isEmpty()) {
			int[] resources = new int[]{15, 0};

			resources[1] = resources[0];
			int init = mSingleBaseGlRenderer.init(true, mBaseGlThreadListener, null);
			if (init < 0) {
				mSingleBaseGlRenderer.release();
				mSingleBaseGlRenderer = null;
			}else {
				mSingleBaseGlRenderer.mSyncWindwosSet.add(String.valueOf(windwos));
				mSingleBaseGlRenderer.syncSet.add(String.valueOf(windwos));
			}
		} else {
			// `add` returns false for an id already present, so repeating `getInstance(2)` neither
			// re-adds it nor calls `onForeground` again.
			if (mSingleBaseGlRenderer.mSyncWindwosSet.add(String.valueOf(windwos))){
				mSingleBaseGlRenderer.onForeground(windwos);
			}
		}
		return mSingleBaseGlRenderer;
	}
	

	public static void releaseInstance(int windwos) {
		if (mSingleBaseGlRenderer != null) {
			mSingleBaseGlRenderer.onBackground(windwos);
			boolean data = mSingleBaseGlRenderer.mSyncWindwosSet.remove(String.valueOf(windwos));
			// Ids that were never registered are ignored, so they cannot trigger a release.
			// Releasing 1 and then 2 from {"1","2"} releases only on the second call.
			if (data) {
				if (mSingleBaseGlRenderer.mSyncWindwosSet.isEmpty()) {
					mSingleBaseGlRenderer.syncSet.clear();
					mSingleBaseGlRenderer.release();
				}
			}
		}
	}

	@Override
	public void queueEvent(Runnable task) {

		super.queueEvent(task);
	}

	public void onBackground(int windwos) {
		boolean remove = syncSet.remove(String.valueOf(windwos));
		if (remove) {
			syncSet.size();
		}
	}

	public void onForeground(int windwos) {
		syncSet.isEmpty();
		syncSet.add(String.valueOf(windwos));
	}

}
