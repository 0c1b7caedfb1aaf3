package com.bytedance.apm.util;

/**
 * Declares no members, so the anonymous default in LogUtils overrides nothing.
 */
public interface LogSink {
}
