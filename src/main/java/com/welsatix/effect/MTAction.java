/*
 * A timed action that a manager parses from a JSON template and advances on each frame. Subclasses
 * override the parsing and update hooks. buildTemplateGraph fills id, type, duration and beginTime
 * from an object the caller has already opened. update accumulates elapsed seconds, and isDone
 * compares that total with duration. stop freezes the timing, and reset restarts it from the next
 * update.
 */
package com.welsatix.effect;

import android.util.JsonReader;

import com.welsatix.utils.MTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MTAction {

    private final static String TAG="MTAction";

    /**
     * Tolerance added to elapsed in isDone, so floating-point drift does not leave an action one
     * tick short of finishing.
     */
    public final static float FLT_EPSILON=0.00000011920928955078125f;

    public String id="";
    public String type="";
    public double beginTime=0;
    /**
     * With this default, an action that has no duration field finishes on its first tick, because
     * 0 + FLT_EPSILON >= FLT_EPSILON.
     */
    public double duration=FLT_EPSILON;
    public List<MTAction> actions=new ArrayList<>();
    public String name="";
    public double elapsed=0;
    public boolean isFirstTick=true;
    public boolean isReady=true;
    public MTActionManager manager=null;
    public MTActionTargetListener listener;
    public String serialInfo="";

    public MTAction(MTActionManager manager)
    {
        this.manager=manager;
        // Each action takes a unique suffix from the manager's shared static counter, and
        // addAction later prefixes the manager's name.
        this.name="MTAction_"+MTActionManager.getNameId();
    }

    public int buildGraph()
    {
        return 0;
    }

    /**
     * Reads name/value pairs until the enclosing object has no more and never calls endObject, so
     * the caller must have opened the object and must close it. Unknown names are skipped. Returns
     * 0, or -65539 when the reader throws IOException.
     */
    public int buildTemplateGraph(JsonReader reader)
    {
        MTLog.i(TAG, "buildTemplateGraph entry");

        String key = "";
        try {
            while (reader.hasNext()) {

                key = reader.nextName();

                switch (key) {
                    case "type": {
                        this.type = reader.nextString();
                        break;
                    }
                    case "id": {
                        this.id = reader.nextString();
                        break;
                    }
                    case "duration": {
                        this.duration = reader.nextDouble();
                        // A negative duration becomes unbounded, so isDone stays false for any
                        // realistic elapsed time.
                        if (this.duration < 0.0) this.duration = Float.MAX_VALUE;
                        break;
                    }
                    case "beginTime": {
                        this.beginTime = reader.nextDouble();
                        break;
                    }
                    default: {
                        MTLog.i(TAG, "name not parse");
                        reader.skipValue();
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            // fatal parse error
            return -65539;
        }
        return 0;
    }

    public void stop()
    {
        // Once this flag is cleared, update returns at once and elapsed stops advancing. reset
        // does not set the flag back.
        isReady=false;
    }

    public void updateStart()
    {

    }

    public void update(double dt)
    {
        if(!isReady) return;
        // The first tick only zeroes elapsed and discards dt, so timing starts from the first
        // update. For example, ticks with dt 0.5 and then 0.5 leave elapsed at 0.5.
        if (this.isFirstTick) {
            this.isFirstTick = false;
            this.elapsed = 0;
        }
        else
            this.elapsed += dt;
    }

    public void reset()
    {
        this.elapsed = 0;
        this.isFirstTick = true;
    }

    public boolean isDone() {
        // Example: with duration 2.0, an elapsed of 1.9999999 counts as done, because adding the
        // epsilon lifts the sum to at least 2.0.
        return (this.elapsed + FLT_EPSILON) >= duration;
    }

    public void setManager(MTActionManager mManager) {
        this.manager=mManager;
    }

    public MTActionManager getManager(){return this.manager;}

    public String getType(){return this.type;}

    public String getSerialInfo(){return this.serialInfo;}

    public String getName(){return this.name;}

    public String getId() {
        return this.id;
    }

    public double getBeginTime() { return this.beginTime;}

    public double getDuration() {return this.duration;}

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id=id;
    }

    public void setSerialInfo(String serialInfo) {this.serialInfo=serialInfo;}

    public void setType(String type) {this.type=type;}

    public void setBeginTime(Double beginTime) { this.beginTime=beginTime;}

    public void setDuration(Double duration) { this.duration=duration;}

    public MTActionTargetListener getListener() {
        return listener;
    }

    public void setListener(MTActionTargetListener listener) {
        this.listener=listener;
    }
}
