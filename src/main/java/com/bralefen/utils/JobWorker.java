/*
 * Runs work off the main thread on a shared fixed pool of four threads and hands Task callbacks
 * back to the main looper. A Task's run posts onStart, computes doInBackground on whichever thread
 * calls it, then posts onComplete with the result. submit and submit_IO send work to the pool,
 * while submitOnUiThread runs a Task on the main thread instead.
 */
package com.bralefen.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.bralefen.NamedThreadFactory;
import com.bralefen.thread.ThreadUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Works to post task to thread pool
 *
 */
public class JobWorker {
	/**
	 * cpu count
	 */
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
	/**
	 * core thread's count
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	/**
	 * pool max size
	 */
	private static final int MAXIMUM_POOL_SIZE = 4;
	/**
	 * pool keep alive time
	 */
	private static final int KEEP_ALIVE = 1;

	@Keep
	public static void execute(Runnable runnable) {
		ExecutorHolder.EXECUTOR_IO.execute(runnable);
	}

	/**
	 * Only the pool is shut down; after this, submit_IO drops tasks or returns null.
	 */
	public static void shutdown() {
		ExecutorHolder.EXECUTOR_IO.shutdown();
	}

	public static class ExecutorHolder {
		public static ExecutorService EXECUTOR_SINGLE = Executors.newSingleThreadExecutor(new NamedThreadFactory("JobWorker-single"));
		public static ExecutorService EXECUTOR_IO = Executors.newFixedThreadPool(MAXIMUM_POOL_SIZE, new NamedThreadFactory("JobWorker"));
		public static Handler HANDLER = new Handler(Looper.getMainLooper());
	}

	public static abstract class Task<T> implements Runnable {
		private boolean needCallback = true;

		public Task() {
			this(true);
		}
		
		public Task(boolean needCallback) {
			this.needCallback = needCallback;
		}

		@WorkerThread
		public T doInBackground() {
			return null;
		}

		@UiThread
		public void onStart() {
		}

		@UiThread
		public void onComplete(T t) {
		}

		@Override
		public final void run() {
			// Both posts go through one main-thread Handler, so onStart is queued before
			// onComplete and runs first.
			if (needCallback) {
				ExecutorHolder.HANDLER.post(new Runnable() {
					@Override
					public void run() {
						onStart();
					}
				});
			}
			T result = null;
			// An exception leaves result null, so onComplete still runs and receives null.
			try {
				result = doInBackground();
			} catch (Exception e) {
				e.printStackTrace();
			}
			final T t = result;
			if (needCallback) {
				ExecutorHolder.HANDLER.post(new Runnable() {
					@Override
					public void run() {
						onComplete(t);
					}
				});
			}
		}
	}

	public static <T> void submit(Task<T> task){
		submit_IO(task);
	}

	public static <T> void submitOnUiThread(Task<T> task){
		// On the main thread the task runs at once, doInBackground included; from any other thread
		// it is queued to run there.
		if(ThreadUtils.getCurThreadId() == Looper.getMainLooper().getThread().getId()){
			task.run();
		}else{
			ExecutorHolder.HANDLER.post(task);
		}
	}
	
	public static <T> void submit_IO(Task<T> task) {
		// Once shutdown has run, the Task is silently dropped and none of its callbacks fire.
		if (ExecutorHolder.EXECUTOR_IO.isShutdown()) {
			return;
		}

		ExecutorHolder.EXECUTOR_IO.submit(task);
	}
	
	public static Future submit_IO(Runnable runnable) {
		if (ExecutorHolder.EXECUTOR_IO.isShutdown()) {
			// Null here, rather than a Future, tells callers the runnable was never queued.
			return null;
		}
		return ExecutorHolder.EXECUTOR_IO.submit(runnable);
	}
}
