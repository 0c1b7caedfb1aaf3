/*
 * Single-method interface for one unit of work that UserJoinTaskManager queues and runs.
 */
package com.bralefen.gift.Task;

public interface SyncTask {
    void doTask();
}
