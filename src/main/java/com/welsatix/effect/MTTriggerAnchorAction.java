/*
 * Moves an anchor from the fixed point (0.5, 0.5) to a focus point supplied for "trigger" and back
 * again, while the scale goes from 1 to 2 and back to 1, and reports both on each update.
 * buildTemplateGraph reads timing and trigger, then calls reset. waitTrigger polls onRequireAnchor
 * until it gets a non-null point and stores it. Then each update runs the base update and
 * getEffectAnchor works out and sends the current anchor and scale.
 */
package com.welsatix.effect;

import android.graphics.PointF;
import android.util.JsonReader;

import com.welsatix.math.MTMathUtils;
import com.welsatix.utils.MTLog;

import java.io.IOException;

/**
 * moves the anchor toward a triggered focus point and back, scaling along with it
 */
public class MTTriggerAnchorAction extends MTAction {
    private static final String TAG = "MTTriggerAnchorAction";
    public String trigger = "";
    /**
     * Null until the trigger supplies a point, and cleared by reset. With an empty trigger, reset
     * marks the action ready, so no point is fetched and getEffectAnchor returns null without
     * sending anything.
     */
    private PointF mFocusAnchor = null;

    public MTTriggerAnchorAction(MTActionManager manager) {
        super(manager);
        this.name = "MTTriggerAnchorAction_" + MTActionManager.getNameId();

    }

    @Override
    public int buildTemplateGraph(JsonReader reader) {
        MTLog.i(TAG, "buildTemplateGraph entry");
        try {
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "id":
                        this.id = reader.nextString();
                        break;
                    case "type":
                        this.type = reader.nextString();
                        break;
                    case "beginTime":
                        this.beginTime = reader.nextDouble();
                        break;
                    case "duration":
                        this.duration = reader.nextDouble();
                        if (this.duration < 0) {
                            // A negative duration is replaced by Float.MAX_VALUE.
                            this.duration = Float.MAX_VALUE;
                        }
                        break;
                    case "trigger":
                        this.trigger = reader.nextString();
                        break;
                    default:
                        MTLog.i(TAG, "name:" + name + "not parse");
                        reader.skipValue();
                        break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }
        //init status
        reset();

        return 0;
    }

    public PointF getEffectAnchor() {
        if (mFocusAnchor == null) {
            return null;
        }

        PointF retAnchor = null;
        double scale;

        PointF midAnchor = new PointF(0.5f, 0.5f);

        // The first 70% of duration moves toward the focus point; the rest moves back. Example:
        // duration 10 gives focusTime 7, so elapsed 3.5 gives localRate 0.5 on the way out and
        // elapsed 8.5 gives (8.5 - 7) / 3 = 0.5 on the way back.
        double focusTime = this.duration * 0.7d;
        if (this.elapsed <= focusTime) {
            double localRate = this.elapsed / focusTime;
            retAnchor = MTMathUtils.interpLinearValueP(midAnchor, mFocusAnchor, (float)localRate);
            scale = MTMathUtils.interpLinearValue(1d, 2d, localRate);
            proc(retAnchor, scale);

        } else {
            // The rate here runs from 0 at focusTime to 1 at duration, with the endpoints swapped
            // so that the anchor returns to the middle point and the scale goes from 2 back to 1.
            double localRate = (this.elapsed - focusTime) / (this.duration - focusTime);
            retAnchor = MTMathUtils.interpLinearValueP(mFocusAnchor, midAnchor, (float)localRate);
            scale = MTMathUtils.interpLinearValue(2d, 1d, localRate);
            proc(retAnchor, scale);
        }
        return retAnchor;
    }

    public void proc(PointF anchor, double scale) {
        // No notice is sent without an anchor.
        if (anchor == null) {
            return;
        }

        MTLog.i(TAG, "20210319 proc real anchor, x:" + anchor.x + " ,y:" + anchor.y + ", time:" + this.elapsed);
        if (this.listener != null) {
            this.listener.onNotifyAnchor(anchor);
            this.listener.onNotifyScale(scale);
        }
    }

    @Override
    public void reset() {
        super.reset();
        this.isReady = this.trigger.isEmpty();
        // The old focus point is dropped, so the next run waits for a new one.
        mFocusAnchor = null;
    }

    @Override
    public void update(double delta) {

        MTLog.i(TAG, "update entry, is ready:" + this.isReady + ", time:" + this.elapsed);
        if (waitTrigger()) {
            return;
        }

        super.update(delta);

        // Unlike the effect trigger, nothing is sent on the frames after the action is done.
        if (isDone()) {
            return;
        }

        getEffectAnchor();
    }

    /**
     * wait trigger
     *
     * @return true while still waiting for the trigger
     */
    public boolean waitTrigger() {
        if (this.isReady) {
            return false;
        }

        MTLog.i(TAG, "wait trigger");
        if (this.listener != null) {
            PointF anchor = this.listener.onRequireAnchor(this.trigger);
            if (anchor != null) {
                // The returned PointF reference is kept as the target for the rest of the run.
                mFocusAnchor = anchor;
                this.isReady = true;
                MTLog.i(TAG, "wait trigger anchor x:" + anchor.x + ", y:" + anchor.y);
                return false;
            }
        }
        return true;
    }
}
