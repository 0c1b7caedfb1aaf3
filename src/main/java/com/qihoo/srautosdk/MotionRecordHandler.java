/*
 * Handles detected results that belong to the motion category and ignores every other category
 * apart from clearing the buffer. For a motion result it feeds the step counter and attaches a
 * location, preferring the indoor location string over the outdoor fix. It sets the address and
 * the indoor fields, using empty strings when they are absent. It records the activity with the
 * processor only for types 3 and 15, or while a current place exists that has not exited, and in
 * debug mode it logs the location.
 */
package com.qihoo.srautosdk;

import android.location.Location;

import com.qihoo.activityrecog.QDetectedResult;
import com.qihoo.activityrecog.QMotionActivity;
import com.qihoo.activityrecog.QUserPlace;
import com.norbelix.mobile.lbs.location.QHLocation;

final class MotionRecordHandler implements FragmentClickListener.ActivityCallback {
    private RecognitionProcessor processor;
    public MotionRecordHandler(RecognitionProcessor recognitionprocessor) {
        processor = recognitionprocessor;
    }
    @Override
    public final void onResult(QDetectedResult qdetectedresult, QHLocation qhlocation, int i, String indoorLocation, String indoorPoi, String indoorScene, String categorizedAp) {
        // A non-null fix clears the processor's shared string buffer, which PlaceActivityHandler
        // appends to when no fix arrives.
        if (qhlocation != null)
            RecognitionProcessor.getBuilder(processor).delete(0, RecognitionProcessor.getBuilder(processor).length());

        // Category 0 marks a motion activity, and the cast below relies on that.
        if (qdetectedresult.getCategory() == 0) {
            QMotionActivity qmotionactivity = (QMotionActivity)qdetectedresult;
            RecognitionProcessor.getStepCounter(processor).recordActivity(qmotionactivity);
			
            // The indoor location string wins over the fix; with neither, the activity keeps
            // whatever location it already carried.
            if (indoorLocation != null && !indoorLocation.isEmpty()) {
                Location location = RecognitionProcessor.toLocation(processor, indoorLocation);
                qmotionactivity.setLocation(location);
            } else if (qhlocation != null) {
                Location location1 = RecognitionProcessor.toLocation(processor, qhlocation);
                qmotionactivity.setLocation(location1);
            }
			
            // Every optional field is set explicitly, using an empty string when its input is null
            // or empty.
            if (qhlocation != null && qhlocation.getAddress() != null)
                qmotionactivity.setAddress(qhlocation.getAddress().b().toString());
            else
                qmotionactivity.setAddress("");
				
            if (indoorLocation != null && !indoorLocation.isEmpty())
                qmotionactivity.setIndoorLocation(indoorLocation);
            else
                qmotionactivity.setIndoorLocation("");
				
            if (indoorPoi != null && !indoorPoi.isEmpty())
                qmotionactivity.setIndoorPOI(indoorPoi);
            else
                qmotionactivity.setIndoorPOI("");
				
            if (indoorScene != null && !indoorScene.isEmpty())
                qmotionactivity.setIndoorScene(indoorScene);
            else
                qmotionactivity.setIndoorScene("");
			
            if (categorizedAp != null && !categorizedAp.isEmpty())
                qmotionactivity.setCategorizedAp(categorizedAp);
            else
                qmotionactivity.setCategorizedAp("");

            // Types 3 and 15 always pass; any other type is dropped when there is no current place
            // or the current place's status is exit.
            if (qmotionactivity.getType() != 3 && qmotionactivity.getType() != 15 && (RecognitionProcessor.getCurrentPlace(processor) == null || RecognitionProcessor.getCurrentPlace(processor).getStatus() == QUserPlace.kStatusExit))
                return;
            try {
                // The last activity is set to a new object built from this one, whereas
                // PlaceActivityHandler stores the same instance; exceptions from either call are
                // printed and swallowed, so the debug log below still runs.
                RecognitionProcessor.recordActivity(processor, qmotionactivity, i);
                RecognitionProcessor.setLastActivity(processor, new QMotionActivity(qmotionactivity));
            } catch(Exception ex) {
                ex.printStackTrace();
            }
            if (RecognitionProcessor.getStepCounter(processor).isDebugMode() && qmotionactivity.getLocation() != null) {
                Location location = qmotionactivity.getLocation();
                String s4 = (new StringBuilder("Moving, longitude: ")).append(location.getLongitude()).append(", latitude: ").append(location.getLatitude()).append(", accuracy: ").append(location.getAccuracy()).toString();
                RecognitionProcessor.getStepCounter(processor).writeLog(s4);
            }
        }
    }
}
