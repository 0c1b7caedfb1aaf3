/*
 * Public static rate thresholds, each starting at 3 and open to reassignment.
 */
package com.bytedance.apm.battery2;

public final class BatteryThresholds {
    public static int normalRate = 3;
    public static int fastRate = 3;
    public static int slowRate = 3;
}
