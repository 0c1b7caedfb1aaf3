/*
 * Holds one public boolean flag, clearMessageWithoutSystem, as a plain event payload.
 */
package com.bralefen.detail;

public class ProomViewEvent {

    public boolean clearMessageWithoutSystem;
}
