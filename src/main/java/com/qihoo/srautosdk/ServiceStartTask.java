/*
 * Runnable that, when run, passes the intent captured at construction to the service's intent
 * handler, on whatever thread executes it.
 */
package com.qihoo.srautosdk;

import android.content.Intent;

final class ServiceStartTask implements Runnable {
	private QSRAutoService service;

	private Intent intent;
	public ServiceStartTask(QSRAutoService service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}
	@Override
	public final void run() {
		QSRAutoService.handleIntent(service, intent);
	}
}
