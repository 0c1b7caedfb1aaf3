package com.bytedance.apm.util;

/**
 * Declares no members, so the anonymous default in LogUtils2 overrides nothing.
 */
public interface LogSink {
}
