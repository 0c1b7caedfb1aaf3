/*
 * Polling loop driven by message 100. Each time it runs, it notifies the holder's listener if the
 * count differs from the last notified value, then reposts itself after the holder's interval
 * (2000 ms unless changed). One initial message keeps the loop running.
 */
package com.qihoo.srautosdk;

import android.os.Handler;
import android.os.Message;

final class StepsHandler extends Handler {

    private StepCountHolder stepCounter;
    public StepsHandler(StepCountHolder stepcounter) {
        stepCounter = stepcounter;
    }
    @Override
    public final void handleMessage(Message message) {
        if (message.what == 100)
        {
            // Pending copies are removed first so that only one timer stays in flight even if the
            // message was posted twice.
            stepCounter.handler.removeMessages(100);
            // With no listener the loop keeps running, but lastNotifiedSteps stays unchanged.
            if (stepCounter.listener != null && stepCounter.lastNotifiedSteps != stepCounter.currentSteps) {
                stepCounter.lastNotifiedSteps = stepCounter.currentSteps;
                stepCounter.listener.onStepsChanged(stepCounter.currentSteps);
            }
            stepCounter.handler.sendEmptyMessageDelayed(100, StepCountHolder.getInterval(stepCounter));
        }
    }
}
