package com.utils.timer;

/** Stand-in for the media core's timer task: the work a BaseTimer runs each period. */
public abstract class BaseTimerTask implements Runnable {
}
