package com.welsatix.effect;

import android.graphics.PointF;

/** What an action asks of and tells its target: anchors, audio pulse, scale and effects. */
public interface MTActionTargetListener {
    PointF onRequireAnchor(String trigger);

    double onRequireAudioPulse(String trigger);

    int onNotifyAnchor(PointF anchor);

    int onNotifyScale(double scale);

    int onNotifyEffect(String effectId);
}
