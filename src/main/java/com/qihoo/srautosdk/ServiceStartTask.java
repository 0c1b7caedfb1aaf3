package com.qihoo.srautosdk;

import android.content.Intent;

/**
 * Defers QSRAutoService.handleIntent for one intent to whatever runs this task.
 */
final class ServiceStartTask implements Runnable {
	private QSRAutoService service;

	private Intent intent;
	public ServiceStartTask(QSRAutoService qsrautoservice, Intent intent1) {
		service = qsrautoservice;
		intent = intent1;
	}
	@Override
	public final void run() {
		QSRAutoService.handleIntent(service, intent);
	}
}
