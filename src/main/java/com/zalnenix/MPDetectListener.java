/*
 * An empty interface: it declares no methods, so implementing it requires nothing.
 */
package com.zalnenix;

public interface MPDetectListener {
}
