/*
 * Builds executors whose threads all come from HolmesThreadFactory. Those threads are named from
 * pool and thread counters and set to non-daemon, normal priority.
 */
package com.qihoo.antispam.holmes.cloud;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactory {

    public static ExecutorService newSingleThreadExecutor() {
        // At most one thread with an unbounded queue, so tasks run one at a time in submission
        // order. With no core threads, an idle worker ends after 60 ms and a new one is started
        // for later work.
        return new ThreadPoolExecutor(0, 1,
                60L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(), new HolmesThreadFactory());
    }

    public static ExecutorService newCachedThreadPool() {
        // No queueing: each task goes to an idle thread or a new one, and idle threads are kept
        // for 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new HolmesThreadFactory());
    }

    public static ScheduledExecutorService newScheduledThreadPool() {
        // A single core thread runs every scheduled task.
        return new ScheduledThreadPoolExecutor(1, new HolmesThreadFactory());
    }

    public static class HolmesThreadFactory implements ThreadFactory {
        /**
         * Static, so each new factory takes the next pool number; the first factory names its
         * threads holmes-pool-1-thread-1, holmes-pool-1-thread-2 and so on.
         */
        private static final AtomicInteger poolCount = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadCount = new AtomicInteger(1);
        private final String namePrefix;

        public HolmesThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "holmes-pool-" + poolCount.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 keeps the VM default. The daemon flag and priority are reset
            // because a new thread inherits them from the thread that creates it.
            Thread t = new Thread(group, r, namePrefix + threadCount.getAndIncrement(), 0);
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
