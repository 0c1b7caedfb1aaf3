/*
 * Final class with no members, so it holds no state or behavior.
 */
package com.bytedance.apm.util;

public final class NetworkInfo {
}
