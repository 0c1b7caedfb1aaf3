/*
 * Sends an effect id, picked at random from a configured list, to the listener, and can first wait
 * for an audio pulse named by "trigger". buildTemplateGraph reads timing, the trigger and the
 * effect ids, given as one string or as an array, then calls reset, which sets up the wait only
 * when trigger is non-empty. Each update polls waitTrigger; once ready, the base update runs, the
 * first active frame sends one random id, and while done an empty id is sent on each call.
 */
package com.welsatix.effect;

import android.util.JsonReader;
import android.util.JsonToken;

import com.welsatix.utils.MTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * notifies a randomly chosen effectId, optionally after an audio pulse trigger
 */
public class MTTriggerAction extends MTAction {
    private static final String TAG = "MTTriggerAction";
    /**
     * An empty trigger means no wait: reset marks the action ready at once.
     */
    public String trigger = "";
    /**
     * getEffectId needs at least one id; with an empty list the modulo by zero throws
     * ArithmeticException.
     */
    public List<String> effectIds = new ArrayList<>();
    /**
     * Counts proc calls since reset; update sends a random id only while this is zero, so only
     * once per run.
     */
    private int procFrameNum = 0;

    public MTTriggerAction(MTActionManager manager) {
        super(manager);
        this.name = "MTTriggerAction_" + MTActionManager.getNameId();
    }

    /**
     * Every element must be a string, or nextString throws and -65539 is returned.
     */
    public int buildEffectIds(JsonReader reader) {
        int ret = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                String name = reader.nextString();
                this.effectIds.add(name);
            }
            reader.endArray();
        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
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
                            this.duration = Float.MAX_VALUE;
                        }
                        break;
                    case "trigger":
                        this.trigger = reader.nextString();
                        break;
                    case "effectId":
                        // Peeking first lets "effectId" be a single string or an array; the code
                        // returned by buildEffectIds is not checked.
                        if (JsonToken.BEGIN_ARRAY == reader.peek()) {
                            buildEffectIds(reader);
                        } else {
                            this.effectIds.add(reader.nextString());
                        }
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

    public String getEffectId() {
        // The AND clears the sign bit so the remainder cannot be negative. Example: nextInt -7
        // becomes 2147483641, and 2147483641 % 3 gives index 1 for three ids.
        int ind = (new Random().nextInt() & Integer.MAX_VALUE) % this.effectIds.size();
        return this.effectIds.get(ind);
    }

    public void proc(String effectId) {
        MTLog.i(TAG, "20210319 proc real effectId:" + effectId + ", time:" + this.elapsed);
        if (this.listener != null) {
            this.listener.onNotifyEffect(effectId);
        }
        // The final empty-id notice is also counted here.
        procFrameNum++;
    }

    @Override
    public void reset() {
        super.reset();
        // isReady is false only when a trigger name is set, so the action then waits again after
        // each reset.
        this.isReady = this.trigger.isEmpty();
        this.procFrameNum = 0;
    }

    @Override
    public void update(double delta) {
        MTLog.i(TAG, "update entry, is ready:" + this.isReady + ", time:" + this.elapsed);
        // While waiting, return before the base update runs, so nothing advances until the pulse
        // arrives.
        if (waitTrigger()) {
            return;
        }

        super.update(delta);

        // Once done, an empty id is sent on every call.
        if (isDone()) {
            //do last frame
            proc("");
            return;
        }
        if (procFrameNum == 0) {
            proc(getEffectId());
        }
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
            double pulse = this.listener.onRequireAudioPulse(this.trigger);
            // Only a positive pulse ends the wait; zero or a negative value keeps waiting, and
            // with no listener the wait never ends.
            if (pulse > 0) {
                this.isReady = true;
                MTLog.i(TAG, "wait trigger pulse:" + pulse);
                return false;
            }
        }
        return true;
    }
}
