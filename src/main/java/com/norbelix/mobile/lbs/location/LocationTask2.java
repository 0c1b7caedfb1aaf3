/*
 * A Runnable that requires its manager field to be set when run, throwing NullPointerException
 * otherwise, and then catches and prints the exception raised inside its try block.
 */
package com.norbelix.mobile.lbs.location;

import java.util.Objects;

final class LocationTask2 implements Runnable {
	public QHLocationManager manager;

	@Override
	public final void run() {
		final QHLocationManager manager = this.manager;
		QHLocation mLastLocation = QHLocationManager.lastLocation;
		Objects.requireNonNull(manager);
		try {
			// always throws; the exception is only logged
			Objects.requireNonNull(null);
			throw null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
