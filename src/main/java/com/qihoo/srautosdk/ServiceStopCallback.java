/*
 * On a stop request, flushes the service callback and then stops the service with an explicit
 * intent naming this package and the service class. The stop happens only when the service reports
 * no active session.
 */
package com.qihoo.srautosdk;

import android.content.Intent;

final class ServiceStopCallback implements QSRAutoService.AutoServiceListener {

    private QSRAutoService service;
    public ServiceStopCallback(QSRAutoService qsrautoservice) {
        service = qsrautoservice;
    }
    @Override
    public final void onStopRequested() {
        QSRAutoService.getCallback(service).flush();
        if (!QSRAutoService.hasActiveSession(service)) {
            Intent intent = new Intent();
            intent.setAction("com.qihoo.srautosdk.QSRAutoService");
            intent.setClassName(service.getPackageName(), "com.qihoo.srautosdk.QSRAutoService");
            service.stopService(intent);
        }
    }
}
