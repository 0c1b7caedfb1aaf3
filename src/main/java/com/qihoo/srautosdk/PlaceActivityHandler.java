/*
 * Handles each detected result and routes it by category. Without a fix it appends "time,type;" to
 * the processor's shared buffer, and with a fix it clears that buffer. A place (category 1) gets a
 * location and a confidence score and is dropped if it falls below the processor's threshold.
 * Otherwise it gains address, indoor fields and a step count and goes to each listener's
 * onPlaceStatusChanged. A motion activity (category 0) always feeds the step counter, but only a
 * change of type gets a location, adjusted confidence and extra fields, is sent to
 * onActivityChanged, and is recorded as the last activity.
 */
package com.qihoo.srautosdk;

import android.location.Location;

import com.qihoo.activityrecog.QDetectedResult;
import com.qihoo.activityrecog.QMotionActivity;
import com.qihoo.activityrecog.QUserPlace;
import com.norbelix.mobile.lbs.location.QHLocation;

import java.util.Iterator;

final class PlaceActivityHandler implements FragmentClickListener.ActivityCallback {
	private RecognitionProcessor processor;
	public PlaceActivityHandler(RecognitionProcessor recognitionprocessor) {
		processor = recognitionprocessor;
	}
	@Override
	public final void onResult(QDetectedResult qdetectedresult, QHLocation qhlocation, int i, String indoorLocation, String indoorPoi, String indoorScene, String categorizedAp) {
		StringBuilder stringbuilder = RecognitionProcessor.getBuilder(processor);
		// For example, a result at time 1000 with type 2 appends "1000,2;", and entries accumulate
		// until a result arrives with a fix.
		if (qhlocation == null)
			stringbuilder.append((new StringBuilder(String.valueOf(qdetectedresult.getTime()))).append(",").append(qdetectedresult.getType()).append(";").toString());
		else
			RecognitionProcessor.getBuilder(processor).delete(0, RecognitionProcessor.getBuilder(processor).length());

		if (qdetectedresult.getCategory() == 1) {
			QUserPlace quserplace = (QUserPlace)qdetectedresult;
			// A place without its own location starts at 50, and an indoor location string lifts
			// it to 76.
			if (quserplace.getLocation() == null)
				quserplace.setConfidence(50);
			if (quserplace.getLocation() == null && indoorLocation != null && !indoorLocation.isEmpty()) {
				Location location = RecognitionProcessor.toLocation(processor, indoorLocation);
				quserplace.setLocation(location);
				quserplace.setConfidence(76);
			}
			// Reached only when neither the place nor the indoor string supplied a location: the
			// base is 50 for a parked car and 70 otherwise, plus 10 for accuracy strictly between
			// 0 and 60. For example, a home fix with accuracy 25 gives 80, and a parked car with
			// accuracy 0 stays at 50.
			if (quserplace.getLocation() == null && qhlocation != null) {
				Location location1 = RecognitionProcessor.toLocation(processor, qhlocation);
				quserplace.setLocation(location1);
				int confidence = 50;
				if (quserplace.getType() != QUserPlace.kPlaceParkedCar)
					confidence = 70;
				// an accurate fix raises the confidence
				if (location1.getAccuracy() > 0.0D && location1.getAccuracy() < 60D)
					confidence += 10;
				quserplace.setConfidence(confidence);
			}
			// A place that already had a location keeps its own confidence for this check; places
			// below the threshold never reach the listeners.
			if (quserplace.getConfidence() < RecognitionProcessor.getConfidenceThreshold(processor))
				return;
			if (qhlocation != null && qhlocation.getAddress() != null)
				quserplace.setAddress(qhlocation.getAddress().b().toString());
			if (indoorLocation != null && !indoorLocation.isEmpty())
				quserplace.setIndoorLocation(indoorLocation);
			if (indoorPoi != null && !indoorPoi.isEmpty())
				quserplace.setIndoorPOI(indoorPoi);
			if (indoorScene != null && !indoorScene.isEmpty())
				quserplace.setIndoorScene(indoorScene);
			if (categorizedAp != null && !categorizedAp.isEmpty())
				quserplace.setCategorizedAp(categorizedAp);
			// The step count is looked up for the place's own time, so the day of that time
			// decides which count is used.
			quserplace.setStepsNum(RecognitionProcessor.getStepsSince(processor, quserplace.getTime()));
			// Listeners are called in list order; the do/while with break is a plain iteration.
			Iterator iterator = RecognitionProcessor.getListeners(processor).iterator();
			do {
				if (!iterator.hasNext())
					break;
				RecognitionProcessor.ProcessorListener processorlistener = (RecognitionProcessor.ProcessorListener)iterator.next();
				processorlistener.onPlaceStatusChanged(quserplace);
			} while (true);
			if (RecognitionProcessor.getStepCounter(processor).isDebugMode() && quserplace.getLocation() != null) {
				Location location2 = quserplace.getLocation();
				String s4 = (new StringBuilder("Place Changed, longitude: ")).append(location2.getLongitude()).append(", latitude: ").append(location2.getLatitude()).append(", accuracy: ").append(location2.getAccuracy()).toString();
				RecognitionProcessor.getStepCounter(processor).writeLog(s4);
			}
		} else if (qdetectedresult.getCategory() == 0) {
			QMotionActivity qmotionactivity = (QMotionActivity)qdetectedresult;
			RecognitionProcessor.getStepCounter(processor).recordActivity(qmotionactivity);
			// On the first call the last activity is null, so the activity passes; later, only a
			// change of type passes, and repeats of the same type only update the step counter.
			if (RecognitionProcessor.getLastActivity(processor) == null || RecognitionProcessor.getLastActivity(processor).getType() != qmotionactivity.getType()) {
				if (qmotionactivity.getLocation() == null && indoorLocation != null && !indoorLocation.isEmpty()) {
					Location location3 = RecognitionProcessor.toLocation(processor, indoorLocation);
					qmotionactivity.setLocation(location3);
				}
				// Confidence drops by 30 for accuracy over 300 and by 10 for accuracy over 100,
				// floored at 50. For example, 75 at accuracy 350 gives 45 and then 50, and 75 at
				// accuracy 150 gives 65. An activity that already had a location skips this
				// adjustment.
				if (qmotionactivity.getLocation() == null && qhlocation != null) {
					Location location4 = RecognitionProcessor.toLocation(processor, qhlocation);
					qmotionactivity.setLocation(location4);
					int confidence = qmotionactivity.getConfidence();
					// a coarse fix lowers the confidence, but not below 50
					if (location4.getAccuracy() > 300D)
						confidence -= 30;
					else
					if (location4.getAccuracy() > 100D)
						confidence -= 10;
					if (confidence < 50)
						confidence = 50;
					qmotionactivity.setConfidence(confidence);
				}
				// Type 6 is raised to at least 60 whatever path set its confidence.
				if (qmotionactivity.getConfidence() < 60 && qmotionactivity.getType() == 6)
					qmotionactivity.setConfidence(60);
				if (qhlocation != null && qhlocation.getAddress() != null)
					qmotionactivity.setAddress(qhlocation.getAddress().b().toString());
				if (indoorLocation != null && !indoorLocation.isEmpty())
					qmotionactivity.setIndoorLocation(indoorLocation);
				if (indoorPoi != null && !indoorPoi.isEmpty())
					qmotionactivity.setIndoorPOI(indoorPoi);
				if (indoorScene != null && !indoorScene.isEmpty())
					qmotionactivity.setIndoorScene(indoorScene);
				if (categorizedAp != null && !categorizedAp.isEmpty())
					qmotionactivity.setCategorizedAp(categorizedAp);
				// Listeners are notified before recording, so a failure while recording does not
				// stop notification.
				Iterator iterator1 = RecognitionProcessor.getListeners(processor).iterator();
				do {
					if (!iterator1.hasNext())
						break;
					RecognitionProcessor.ProcessorListener processorlistener1 = (RecognitionProcessor.ProcessorListener)iterator1.next();
					processorlistener1.onActivityChanged(qmotionactivity, RecognitionProcessor.getStartTime(processor), RecognitionProcessor.getEndTime(processor));
				} while (true);
				try {
					RecognitionProcessor.recordActivity(processor, qmotionactivity, i);
					// The same instance is stored, so the next call's type comparison uses this
					// object.
					RecognitionProcessor.setLastActivity(processor, qmotionactivity);
				} catch(Exception e) {
					e.printStackTrace();
				}
				if (RecognitionProcessor.getStepCounter(processor).isDebugMode() && qmotionactivity.getLocation() != null) {
					Location location5 = qmotionactivity.getLocation();
					String s5 = (new StringBuilder("Activity Changed, longitude: ")).append(location5.getLongitude()).append(", latitude: ").append(location5.getLatitude()).append(", accuracy: ").append(location5.getAccuracy()).toString();
					RecognitionProcessor.getStepCounter(processor).writeLog(s5);
				}
			}
		}
	}
}
