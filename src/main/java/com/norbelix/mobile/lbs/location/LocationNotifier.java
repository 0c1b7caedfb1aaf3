/*
 * Delivers one result to the owning task's listener: null reports the task's error code as read at
 * run time, otherwise motion info is added first; throwables are only printed.
 */
package com.norbelix.mobile.lbs.location;

final class LocationNotifier implements Runnable {
	public LocationTask owner;
	public QHLocation location;

	@Override
	public final void run() {
		try {
			if (location == null) {
				owner.listener.onLocationError(owner.errorCode);
				return;
			}
			owner.fillMotionInfo(location);
			owner.listener.onReceiveLocation(location);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public LocationNotifier(LocationTask owner, QHLocation location) {
		this.owner = owner;
		this.location = location;
	}
}
