/*
 * Forwards processor events to the service. Activity and place changes are added to the service's
 * recorder and handed to the matching service handler. In debug mode each event writes a log line
 * through the service callback. An activity change also posts a notification with its name and
 * confidence. While the service is tracking, it looks up a place near the activity's location and
 * posts a traffic reminder for it.
 */
package com.qihoo.srautosdk;

import com.qihoo.activityrecog.QMotionActivity;
import com.qihoo.activityrecog.QUserPlace;

import java.util.List;

final class RecognitionEventListener implements RecognitionProcessor.ProcessorListener {
    private QSRAutoService service;
    public RecognitionEventListener(QSRAutoService qsrautoservice) {
        service = qsrautoservice;
    }
    @Override
    public final void onStepsUpdated(long l) {
        QSRAutoService.updateSteps(service, l);
    }
    @Override
    public final void onActivityChanged(QMotionActivity qmotionactivity, int i, int j) {
        QSRAutoService.updateActivity(service, qmotionactivity);
        QSRAutoService.getRecorder(service).addRecord(qmotionactivity);
        QSRAutoService.recordActivity(service, qmotionactivity, i, j);
        QSRAutoService qsrautoservice = service;
        // For example, an activity with confidence 70 gives "ACTIVITY: <name>  Confidence: 70".
        String s = (new StringBuilder("ACTIVITY: ")).append(qmotionactivity.getActivityName()).append("  Confidence: ").append(qmotionactivity.getConfidence()).toString();
        QSRAutoService.postNotification(qsrautoservice, 8192, s);
        if (QSRAutoService.isDebugMode(service)) {
            String s1 = (new StringBuilder("Activity:")).append(qmotionactivity.getActivityName()).append(", t:").append(qmotionactivity.getTime()).toString();
            QSRAutoService.getCallback(service).onLog(s1);
        }
        if (QSRAutoService.isTracking(service)) {
            QSRAutoService qsrautoservice1 = service;
            // The lookup result replaces the current place even when it is null, and a reminder is
            // posted only when a place was found.
            PlacePoint placepoint = QSRAutoService.findPlace(service, qmotionactivity.getLocation());
            QSRAutoService.setCurrentPlace(qsrautoservice1, placepoint);
            if (QSRAutoService.getCurrentPlace(service) != null) {
                // A home place gets a message asking to watch traffic to it before going home; any
                // other place gets a general advance traffic reminder under the same notification
                // code, and the return skips that second message.
                if (QSRAutoService.getCurrentPlace(service).getPlace().getType() == QUserPlace.kPlaceHome) {
                    QSRAutoService qsrautoservice2 = service;
                    String s2 = (new StringBuilder("回家前请关注到 ")).append(QSRAutoService.getCurrentPlace(service).getName()).append(" 的路况").toString();
                    QSRAutoService.postNotification(qsrautoservice2, 12288, s2);
                    return;
                }
                QSRAutoService qsrautoservice3 = service;
                String s3 = (new StringBuilder("请提前关注到 ")).append(QSRAutoService.getCurrentPlace(service).getName()).append(" 的路况").toString();
                QSRAutoService.postNotification(qsrautoservice3, 12288, s3);
            }
        }
    }
    @Override
    public final void onPlaceStatusChanged(QUserPlace quserplace) {
        // The false flag is the only difference from onPlaceUpdated, which passes true to
        // handlePlace.
        QSRAutoService.getRecorder(service).addRecord(quserplace);
        QSRAutoService.handlePlace(service, quserplace, false);
        if (QSRAutoService.isDebugMode(service)) {
            String s = QUserPlace.getPlaceTypeName(quserplace.getType());
            // The log reads "<type name>:Enter, t:<time>" or ":Exit", and any other status gets no
            // suffix.
            if (quserplace.getStatus() == QUserPlace.kStatusEnter)
                s = (new StringBuilder(String.valueOf(s))).append(":Enter").toString();
            if (quserplace.getStatus() == QUserPlace.kStatusExit)
                s = (new StringBuilder(String.valueOf(s))).append(":Exit").toString();
            String s1 = (new StringBuilder(String.valueOf(s))).append(", t:").append(quserplace.getTime()).toString();
            QSRAutoService.getCallback(service).onLog(s1);
        }
    }
    @Override
    public final void onActivitiesChanged(List list) {
        // The whole list is forwarded, but only its first element is logged, and an empty list
        // produces no log line.
        QSRAutoService.handleActivities(service, list);
        if (QSRAutoService.isDebugMode(service) && list.size() > 0) {
            QMotionActivity qmotionactivity = (QMotionActivity)list.get(0);
            String s = (new StringBuilder("Activity:")).append(qmotionactivity.getActivityName()).append(", t:").append(qmotionactivity.getTime()).toString();
            QSRAutoService.getCallback(service).onLog(s);
        }
    }
    @Override
    public final void onPlaceUpdated(QUserPlace quserplace) {
        QSRAutoService.getRecorder(service).addRecord(quserplace);
        QSRAutoService.handlePlace(service, quserplace, true);
        if (QSRAutoService.isDebugMode(service)) {
            String s = QUserPlace.getPlaceTypeName(quserplace.getType());
            if (quserplace.getStatus() == QUserPlace.kStatusEnter)
                s = (new StringBuilder(String.valueOf(s))).append(":Enter").toString();
            if (quserplace.getStatus() == QUserPlace.kStatusExit)
                s = (new StringBuilder(String.valueOf(s))).append(":Exit").toString();
            String s1 = (new StringBuilder(String.valueOf(s))).append(", t:").append(quserplace.getTime()).toString();
            QSRAutoService.getCallback(service).onLog(s1);
        }
    }
}
