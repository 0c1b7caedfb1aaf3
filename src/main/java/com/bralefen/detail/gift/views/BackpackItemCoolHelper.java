/*
 * Keeps a server timestamp that only moves forward for backpack item cooldowns, and runs a
 * once-per-second poll that asks the pager view's BackpackData which items are cooling, refreshing
 * the view when any are. performPolling starts the poll, replacing any earlier one, and
 * stopPolling ends it. The view and the static completion listener are both held weakly, so either
 * may disappear, and the code checks for that before use. notifyItemCoolCompleteListener reaches
 * the listener registered last, until onDestroy clears it.
 */
package com.bralefen.detail.gift.views;

import com.bralefen.detail.gift.model.backpack.BackpackData;
import com.bralefen.detail.gift.model.backpack.BackpackItem;
import com.bralefen.utils.JobWorker;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

@Deprecated
public class BackpackItemCoolHelper {

	/**
	 * 时间戳的同步机制
	 * 1. 跟随服务器返回数据进行同步
	 * 2. 轮询timer机制同步
	 */

	private final AtomicLong mCurrentServerTimeStamp = new AtomicLong();
	/**
	 * volatile because the timer thread reads it; the timer task checks both the field and its
	 * referent for null before each use.
	 */
	private volatile WeakReference<BackpackPagerView> mBackpackPagerViewRef;
	private Timer timer;
	private TimerTask timerTask;

	public static interface BackpackItemCoolCompleteListener{
		public void onItemCoolComplete(BackpackItem item);
	}
	/**
	 * Static, so all helpers share one listener; registering a new one clears and replaces the old
	 * reference.
	 */
	private volatile static WeakReference<BackpackItemCoolCompleteListener> sBackpackItemCompleteListenerRef;

	public BackpackItemCoolHelper(final BackpackPagerView backpackPagerView) {
		if(backpackPagerView == null){
			return;
		}
		mBackpackPagerViewRef = new WeakReference<>(backpackPagerView);
	}

	public static void notifyItemCoolCompleteListener(final BackpackItem item){
		if(sBackpackItemCompleteListenerRef != null){
			final BackpackItemCoolCompleteListener listener = sBackpackItemCompleteListenerRef.get();
			if(listener != null){
				listener.onItemCoolComplete(item);
			}
		}
	}

	/**
	 * Clears the referent instead of nulling the field, so later notify calls find no listener and
	 * do nothing until another registration.
	 */
	public static void onDestroy(){
		if(sBackpackItemCompleteListenerRef != null){
			sBackpackItemCompleteListenerRef.clear();
		}
	}

	public static void registerItemCoolCompleteListener(final BackpackItemCoolCompleteListener backpackItemCoolCompleteListener){
		if(backpackItemCoolCompleteListener == null){
			return;
		}
		if(sBackpackItemCompleteListenerRef != null){
			sBackpackItemCompleteListenerRef.clear();
		}
		sBackpackItemCompleteListenerRef = new WeakReference<>(backpackItemCoolCompleteListener);
	}

	public long getCurrentServerTimeStamp() {
		return mCurrentServerTimeStamp.get();
	}

	private class SyncBackpackItemCoolTimeTask extends JobWorker.Task<Object>{
		@Override
		public void onComplete(Object o) {
			if(mBackpackPagerViewRef != null && mBackpackPagerViewRef.get() != null){
				mBackpackPagerViewRef.get().updateBackpackCooling();
			}
		}
	}

	public void performPolling(){
		/**
		 * 保证执行的时候, 至少能够刷新一次最新的时间戳
		 */
		final BackpackData backpackData = mBackpackPagerViewRef.get().getBackpackData();
		if(backpackData != null){
			// Math.max keeps the timestamp from going backwards: if it is 1005 and the data
			// reports 1000, it stays 1005.
			mCurrentServerTimeStamp.set(Math.max(mCurrentServerTimeStamp.get(), backpackData.time));
		}
		// Cancelling the earlier timer lets repeated calls, such as one per bundleData, leave a
		// single poll running instead of stacking them.
		if(timer != null){
			timer.cancel();
			timer = null;
		}

		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}

		if(timer == null){
			timer = new Timer();
		}
		timerTask = new TimerTask() {

			@Override
			public void run() {
				if(mBackpackPagerViewRef != null && mBackpackPagerViewRef.get() != null){
					BackpackData backpackData = mBackpackPagerViewRef.get().getBackpackData();
					if(backpackData == null){
						return;
					}
					mCurrentServerTimeStamp.set(Math.max(mCurrentServerTimeStamp.get(), backpackData.time));
					List<BackpackItem> portList = backpackData.cdCoolItems(BackpackItemCoolHelper.this);
					if(portList != null && portList.isEmpty() == false){
						//需要同步时间戳,刷新界面
						JobWorker.submitOnUiThread(new SyncBackpackItemCoolTimeTask());
						// Moves the timestamp on by one on each tick that found cooling items; a
						// later data time pulls it further only if it is larger.
						mCurrentServerTimeStamp.incrementAndGet();
					}
				}

			}
		};
		// First run comes at once, then every 1000 ms on the Timer's own background thread, which
		// is why the view refresh is handed to JobWorker.
		timer.schedule(timerTask, 0, 1000);
	}

	/**
	 * Nulling both lets the next performPolling build fresh ones; it does nothing harmful when no
	 * poll is running.
	 */
	public void stopPolling(){
		if(timer != null){
			timer.cancel();
		}
		if(timerTask != null){
			timerTask.cancel();
		}
		timer = null;
		timerTask = null;
	}
}
