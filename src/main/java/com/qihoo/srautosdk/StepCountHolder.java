/*
 * Lazily created singleton that holds the current step count. On creation it loads the count from
 * preferences, registers a receiver for step-count broadcasts that updates the count and its time,
 * and opens the step database. The StepsHandler in the handler field polls currentSteps to notify
 * the listener. Steps for a given time come from the cached count when the time falls on the same
 * day as the last update, and from the database otherwise.
 */
package com.qihoo.srautosdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.List;

final class StepCountHolder {
	private static final String PREFS_CURRENT_STEPS = "CurrentSteps";

	public static final String SENDSTEPSNUM_BROADCAST_TAG = "sendStepsnumBroadcast";
	public static final String ACTION_STEPSNUM_RECEIVER = "com.qihoo.srautosdk.broadcast.sendStepsnum";
	public static final String INTENT_STEPS_CURRENT = "com.qihoo.srautosdk.intent.getStepsnum";

	private Context context;
	private StepDatabase stepsStore;
	public Handler handler;
	public long lastNotifiedSteps = 0L;
	public long currentSteps = 0L;
	public long lastStepsTime = 0L;
	private long interval = 2000L;

	public StepsListener listener = null;
	public PreferenceStore preferences;
	public StepsReceiver receiver;
	public StepCounter logger;
	private static StepCountHolder instance;

	private StepCountHolder(Context context) {
		new SimpleDateFormat("yy_MM_dd ");
		receiver = new StepsReceiver();
		handler = new StepsHandler(this);
		this.context = context;
	}
	public static long getInterval(StepCountHolder stepcounter) {
		return stepcounter.interval;
	}
	/**
	 * Only the first call's context is kept; later calls return the existing instance and ignore
	 * their argument.
	 */
	public static StepCountHolder getInstance(Context context) {
		if (instance == null) {
			instance = new StepCountHolder(context);
			instance.preferences = PreferenceStore.getInstance(instance.context);
			instance.currentSteps = instance.preferences.getLong(PREFS_CURRENT_STEPS, 0L);

			IntentFilter intentfilter = new IntentFilter(ACTION_STEPSNUM_RECEIVER);
			// On Android 13 and later the receiver is registered as not exported, so it does not
			// receive broadcasts from other apps.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
				instance.context.registerReceiver(instance.receiver, intentfilter, Context.RECEIVER_NOT_EXPORTED);
			else
				instance.context.registerReceiver(instance.receiver, intentfilter);
			Log.d(SENDSTEPSNUM_BROADCAST_TAG, "registerReceiver");

			instance.stepsStore = StepDatabase.getInstance(instance.context);
		}
		return instance;
	}
	/**
	 * Count and time are reloaded from preferences on every call and overwrite the values the
	 * receiver set in memory.
	 */
	public final long getStepsSince(long l) {
		currentSteps = preferences.getLong(PREFS_CURRENT_STEPS, 0L);
		lastStepsTime = preferences.getLong("lastStepsTime", lastStepsTime);
		// When the requested time falls on the same day key as the last update and the count is
		// positive, the cached count is returned.
		if (stepsStore.dayKey(l).equals(stepsStore.dayKey(lastStepsTime)) && currentSteps > 0L)
			return currentSteps;

		// otherwise take the highest count recorded for that day
		long temp_l = 0;
		// The highest count recorded for that day is taken, e.g. records 1200, 3400 and 2100 give
		// 3400; no records give 0.
		List list = stepsStore.getRecords(stepsStore.dayKey(l));
		if (list != null && list.size() > 0) {
			for (StepRecord steprecord : (List<StepRecord>) list) {
				if (steprecord.getSteps() > temp_l)
					temp_l = steprecord.getSteps();
			}
		}
		return temp_l;
	}
	public final void setInterval(long l) {
		interval = l;
	}

	/**
	 * The receiver is unregistered only when this object is finalized.
	 */
	@Override
	public void finalize() throws Throwable
	{

		if(receiver != null)
		{
			context.unregisterReceiver(receiver);
			Log.d(SENDSTEPSNUM_BROADCAST_TAG, "unregisterReceiver");
		}
		super.finalize();
	}

	public final class StepsReceiver extends BroadcastReceiver {
		private StepCountHolder stepCounter;

		public StepsReceiver() {
			stepCounter = StepCountHolder.this;
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// A broadcast whose package is not exactly this app's is ignored, including one with
			// no package set.
			if (!TextUtils.equals(context.getPackageName(), intent.getPackage()))
				return;

			String actionStr = intent.getAction();
			if(actionStr.equals(ACTION_STEPSNUM_RECEIVER)){
				try{
					// A missing extra keeps the current count, yet the time is still refreshed;
					// the new count is not written to preferences here.
					long steps = intent.getLongExtra(INTENT_STEPS_CURRENT, stepCounter.currentSteps);
					Log.d(SENDSTEPSNUM_BROADCAST_TAG, "onReceive:"+steps);
					stepCounter.currentSteps = steps;
					stepCounter.lastStepsTime = System.currentTimeMillis();
				}catch(Exception e){

				}
			}
		}
	}

	public interface StepsListener {
		public abstract void onStepsChanged(long l);
	}
}
