/*
 * Stand-in for ByteDance APM's activity tracing (an analytics service, not served): traces
 * nothing.
 */
package com.bytedance.apm.agent.v2.instrumentation;

public final class ActivityAgent {
    private ActivityAgent() {
    }

    public static void onTrace(String activity, String method, boolean begin) {
    }
}
