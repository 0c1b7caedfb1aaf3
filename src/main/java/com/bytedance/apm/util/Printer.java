/*
 * Declares no methods, so implementing it only supplies a type to name.
 */
package com.bytedance.apm.util;

public interface Printer {
}
