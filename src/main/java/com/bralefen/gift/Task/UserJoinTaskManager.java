/*
 * Runs SyncTask items one at a time through a lazily created process-wide singleton. enqueue
 * starts a task at once only when none is current; otherwise it waits in the queue. A running task
 * stays current until scheduleNextTask clears it and polls the next one.
 */
package com.bralefen.gift.Task;

import com.bralefen.utils.LivingLog;

import java.util.ArrayDeque;

public class UserJoinTaskManager {
    private static final String TAG = "TaskManager";
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserJoinTaskManager sInstance = null;
    private ArrayDeque<SyncTask> mPendingQueue = new ArrayDeque<>();
    private SyncTask mCurrentTask;

    public static UserJoinTaskManager getInstance() {
        if (sInstance == null) {
            synchronized (UserJoinTaskManager.class) {
                if (sInstance == null) {
                    sInstance = new UserJoinTaskManager();
                }
            }
        }
        return sInstance;
    }

    private UserJoinTaskManager() {
    }

    private void coreExecute() {
        // poll returns null on an empty queue, leaving mCurrentTask null so the next enqueue
        // starts immediately.
        mCurrentTask = mPendingQueue.poll();
        if (mCurrentTask != null) {
            mCurrentTask.doTask();
        }
    }

    public void enqueue(SyncTask r) {
        mPendingQueue.offer(r);
        LivingLog.d(TAG, "[OneByOne] The mPendingQueue size = :" + mPendingQueue.size());
        // While a task is current, new tasks only queue.
        if (mCurrentTask == null) {
            coreExecute();
        }
    }

    public void scheduleNextTask(){
        mCurrentTask = null;
        coreExecute();
    }

    /**
     * Drops waiting tasks only; a current task still needs scheduleNextTask before new ones run.
     */
    public void clear(){
        mPendingQueue.clear();
    }
}
