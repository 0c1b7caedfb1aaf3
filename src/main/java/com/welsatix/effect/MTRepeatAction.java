/*
 * Repeats an inner MTSequenceAction of child actions built from JSON, restarting it each time it
 * finishes. buildGraph wraps serialInfo in a JsonReader, enters the top-level object and calls
 * buildTemplateGraph, which reads the scalar keys and hands the "actions" array to
 * buildTemplateActions and buildTemplateActionObj. Each child is made by MTActionFactory from its
 * "id", added to seqAction, then left to parse the rest of its own object. At run time update
 * drives seqAction, resets it and bumps repeatIndex whenever a pass ends, and isDone compares
 * repeatIndex with repeatCount.
 */
package com.welsatix.effect;

import android.util.JsonReader;

import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

import java.io.IOException;
import java.io.StringReader;

public class MTRepeatAction extends MTAction  {
    private static final String TAG = "MTRepeatAction";
    /**
     * Zero makes isDone always return false, so update keeps restarting the sequence without end.
     */
    private int repeatCount = 0;
    /**
     * Counts the passes that update has seen finish; reset sets it back to zero.
     */
    private int repeatIndex = 0;
    /**
     * Children are held here rather than in the inherited actions list, so seqAction owns their
     * order and replay.
     */
    private MTSequenceAction seqAction = null;

    public MTRepeatAction(MTActionManager manager) {
        super(manager);
        this.name = "MTRepeatAction_"+ MTActionManager.getNameId();
        seqAction = new MTSequenceAction(manager);
    }

    /**
     * The "id" key must come first: once the factory builds the action, its buildTemplateGraph
     * consumes the remaining names of this same object. Keys before "id", and all keys when the
     * factory returns null, are logged and skipped. Returns the child's result code, or -65539 on
     * IOException.
     */
    private int buildTemplateActionObj(JsonReader reader) {
        int ret = 0;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name){
                    case "id":
                        MTAction theAction = MTActionFactory.createAction(reader.nextString(), this.manager);
                        if(theAction!=null){
                            // The child is added before it parses, so it gets the name prefix and
                            // listener even when its own parse then fails.
                            addAction(theAction);
                            ret = theAction.buildTemplateGraph(reader);
                        }
                        break;
                    default:
                        MTLog.i(TAG,"name not parse");
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
    }

    /**
     * Stops at the first child that returns a nonzero code and passes that code up.
     */
    private int buildTemplateActions(JsonReader reader) {
        int ret = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                ret = buildTemplateActionObj(reader);
                if(ret != 0){
                    MTLog.e(TAG, "buildTemplateActionObj err:"+ret);
                    break;
                }
            }
            reader.endArray();
        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
    }

    public void addAction(MTAction action){
        if (action != null) {
            // The child's name gets this action's name as a prefix, and the child takes the
            // listener held at the time it is added.
            action.setName(this.name +"_" + action.getName());
            action.setListener(getListener());
            seqAction.addAction(action);

        }
    }

    @Override
    public int buildGraph() {
        int ret = 0;
        // Returns -19 when serialInfo fails MTUtils.isValidString, without creating a reader.
        if (!MTUtils.isValidString(this.serialInfo)) {
            return -19;
        }
        JsonReader reader = new JsonReader(new StringReader(this.serialInfo));
        try {
            reader.beginObject();
            ret = buildTemplateGraph(reader);
            // endObject runs only after a successful parse; on error the code is returned with the
            // reader left inside the object.
            if (ret == 0) {
                reader.endObject();
            }
        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
    }

    @Override
    public int buildTemplateGraph(JsonReader reader) {
        MTLog.i(TAG,"buildTemplateGraph entry");
        int ret = 0;
        try {
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "id":
                        this.id= reader.nextString();
                        break;
                    case "type":
                        this.type= reader.nextString();
                        break;
                    case "duration":
                        this.duration= reader.nextDouble();
                        // A negative duration is replaced by Float.MAX_VALUE, meaning no practical
                        // time limit.
                        if(this.duration<0){
                            this.duration= Float.MAX_VALUE;
                        }
                        break;
                    case "repeatCount":
                        this.repeatCount = reader.nextInt();
                        break;
                    case "actions":
                        // A failing child list is logged but the loop goes on reading the
                        // remaining keys; the error code is still returned unless a later key
                        // resets it.
                        ret = buildTemplateActions(reader);
                        if(ret != 0){
                            MTLog.e(TAG, "build actions err:"+ret);
                        }
                        break;
                    default:
                        MTLog.i(TAG,"name not parse");
                        reader.skipValue();
                        break;
                }
            }
        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
    }


    public int getRepeatCount() {
        return repeatCount;
    }

    @Override
    public boolean isDone() {
        if(repeatCount==0)
            return false;
        // Only update increments repeatIndex, and only when it starts a fresh pass. So with
        // repeatCount 2, passes run while repeatIndex is 0, 1, 2 and 3, and this turns true once
        // the pass begun at index 3 finishes.
        return repeatIndex>repeatCount&&seqAction.isDone();
    }

    @Override
    public void reset() {
        // Resetting the sequence restores the children it consumed, so the next update starts
        // again from the first child with the count at zero.
        seqAction.reset();
        repeatIndex=0;
    }

    @Override
    public void setListener(MTActionTargetListener listener) {
        // seqAction is null until the constructor body assigns it, so the guard covers any call
        // made before then.
        if(seqAction!=null)
            seqAction.setListener(listener);
        this.listener = listener;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public void stop() {
        // Only the children are stopped; repeatIndex keeps its value until reset.
        seqAction.stop();
    }

    @Override
    public void update(double delta) {
        if(isDone()){
            return;
        }
        // When a pass has ended, the sequence is reset and counted, and the same call then updates
        // the restarted pass, so no frame passes without an update.
        if(seqAction.isDone()){
            //reset next
            seqAction.reset();
            repeatIndex++;
        }
        seqAction.update(delta);
    }
}
