/*
 * Declares no methods, so implementing it only supplies a type that other code can name.
 */
package com.bytedance.apm.callback;

public interface Reporter {
}
