package com.bytedance.apm.callback;

/**
 * Supplies a timestamp.
 */
public interface TimeSource {
    /**
     * No unit or clock is fixed by this contract.
     */
    long getTimestamp();
}
