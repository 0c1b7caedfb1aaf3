/*
 * Holds one value that a thread sets and others wait for, with an optional timeout in
 * milliseconds. setValue publishes under the lock and wakes all waiters, getValue returns at once
 * when a value is present and otherwise waits on the condition, and clear resets the holder so
 * later reads block again. While a debugger is attached the timeout is dropped, so a paused thread
 * doesn't time out. Each method first hands the call to PatchProxy and returns early with its
 * result when that is marked supported.
 */
package com.qihoo.antispam.holmes.util;

import android.os.Debug;

import com.qihoo.antispam.device2.Logger;
import com.qihoo.antispam.robust.ChangeQuickRedirect;
import com.qihoo.antispam.robust.PatchProxy;
import com.qihoo.antispam.robust.PatchProxyResult;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class BlockingResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so the unlocked fast path in getValue sees the latest write.
     */
    private volatile Object value;
    /**
     * Kept apart from value so that null can count as a set value.
     */
    private volatile boolean hasValue;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition ready = lock.newCondition();

    public void setValue(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 5, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // A non-null value implies hasValue is already true and waiters were already woken, so
        // replacing it needs no signal.
        if (value != null) {
            synchronized (this) {
                value = o;
            }
            return;
        }

        lock.lock();
        try {
            value = o;
            hasValue = true;
            ready.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6, new Class[0], void.class).isSupported) {
            return;
        }
        lock.lock();
        try {
            value = null;
            hasValue = false;
            ready.signalAll();
        } finally {
            lock.unlock();
        }
    }

    public Object getValue(Long timeout) throws InterruptedException, TimeoutException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{timeout}, this, changeQuickRedirect, false, 7,
                new Class[]{Long.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Lock-free fast path for the common case where the value is already set.
        if (hasValue) {
            return value;
        }

        if (Debug.isDebuggerConnected()) {
            Logger.log(null, "", "debugger connected.fore set timeout to null.");
            timeout = null;
        }

        lock.lock();
        try {
            // Checked again under the lock, because setValue may have run between the first check
            // and acquiring the lock.
            if (hasValue) {
                return value;
            }
            // For example, a timeout of 500 gives 500,000,000 ns; a null timeout waits without
            // limit.
            long nanos = timeout != null ? TimeUnit.MILLISECONDS.toNanos(timeout) : 0L;
            while (!hasValue) {
                if (timeout == null) {
                    ready.await();
                } else if (nanos <= 0L) {
                    throw new TimeoutException();
                } else {
                    // awaitNanos returns the time left, so a spurious wakeup loops back with a
                    // shorter wait and the overall deadline holds.
                    nanos = ready.awaitNanos(nanos);
                }
            }
            return value;
        } finally {
            lock.unlock();
        }
    }
}
