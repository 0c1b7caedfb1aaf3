/*
 * Implements the memberless Listener interface, so it adds no behaviour.
 */
package com.norbelix.mobile.lbs.location;

final class NoOpListener implements ReceiverHolder.Listener {
}
