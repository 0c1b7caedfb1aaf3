/*
 * Loads an action template from a file and drives the resulting actions in wall-clock time. init
 * reads the JSON, and buildTemplateGraph walks its top-level object. Each element of "actions" is
 * an object whose "id" value picks a type through MTActionFactory, and the new action then parses
 * the object's remaining fields itself. addAction renames each action under the manager's name and
 * hands it the manager's listener. update advances every action by the seconds since the previous
 * call, and done stops them all.
 */
package com.welsatix.effect;

import android.util.JsonReader;

import com.welsatix.utils.MTFileUtils;
import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class MTActionManager {
    private static final String TAG = "MTActionManager";


    private double startTime = 0;
    private double preTime = 0;
    private List<MTAction> actions;
    private MTActionTargetListener listener;
    /**
     * Static and shared by every manager and action, so names stay unique across instances.
     * getNameId guards it with a class-level lock.
     */
    private static int mNameId = 0;
    public String name = "";
    public String id = "";
    public double duration = 0;


    static synchronized public int getNameId() {
        // Returns the value before incrementing it, so the first id handed out is 0.
        int id = mNameId;
        mNameId++;
        return id;
    }

    public int init(String path, MTActionTargetListener listener) {
        if (!MTUtils.isValidString(path))
            return -19;

        MTLog.i(TAG, "init entry, path:" + path);
        // The listener and the action list must be in place before parsing starts, because
        // addAction copies the listener into each action and appends to the list as objects are
        // read.
        this.listener = listener;
        this.name = "MTActionManager_" + getNameId();
        actions = new ArrayList<>();
        String jsonTemplate = MTFileUtils.readFile(path);

        int ret = this.buildTemplateGraph(jsonTemplate);
        if (ret != 0)
            return ret;

        // Set after parsing, so the first update's dt does not include the time spent reading the
        // file.
        this.startTime = getCurrentTime();

        this.preTime = this.startTime;

        return 0;
    }

    public void done() {
        for (MTAction temAction : actions) {
            temAction.stop();
        }
    }

    public int update() {
        MTLog.i(TAG, "update entry");
        double currentTime = getCurrentTime();
        // Wall-clock delta in seconds. For example, calls at 100.0 and 100.033 give a dt of 0.033.
        // Each action discards the first delta it receives.
        double dt = currentTime - preTime;
        preTime = currentTime;

        for (MTAction action : actions) {
            action.update(dt);
        }
        return 0;
    }

    public double getCurrentTime() {
        // Converts milliseconds to fractional seconds, so 1500 ms becomes 1.5.
        return (double) System.currentTimeMillis() / 1000;
    }

    public void addAction(MTAction action) {
        if (action != null) {
            // Example: manager "MTActionManager_3" and action "MTAnchorAction_7" give
            // "MTActionManager_3_MTAnchorAction_7".
            String newName = this.name + "_" + action.getName();
            action.setName(newName);
            // The listener is copied when the action is added, so a later setListener on the
            // manager does not reach actions already added.
            action.setListener(this.getListener());
            actions.add(action);
        }
    }

    private int buildTemplateActionObj(JsonReader reader)
    {
        MTAction mTAction;
        String key = "";
        int ret = 0;

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                key = reader.nextName();

                switch (key) {
                    case "id": {
                        // The "id" value is the factory type, not the action's own id. Fields
                        // before "id" go through the default branch here. Fields after it are
                        // consumed by the action's buildTemplateGraph, which leaves closing the
                        // object to endObject below. If the type is unknown, the remaining fields
                        // are skipped by the default branch.
                        mTAction = MTActionFactory.createAction(reader.nextString(), this);
                        if (mTAction != null) {
                            addAction(mTAction);
                            ret = mTAction.buildTemplateGraph(reader);
                        }
                        break;
                    }
                    default: {
                        MTLog.i(TAG, "name not parse");
                        reader.skipValue();
                        break;
                    }
                }
            }
            reader.endObject();
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return  -65539;
        }

        // Returns the parse result of the last action created in this object, or 0 if no action
        // was created.
        return ret;
    }

    private int buildTemplateActions(JsonReader reader)
    {
        int ret = 0;

        try {
            reader.beginArray();
            while(reader.hasNext()) {
                ret = buildTemplateActionObj(reader);
                // The first failing element stops the loop, and its code is returned.
                if(ret != 0)
                {
                    MTLog.e(TAG, "buildTemplateActionObj err:"+ret);
                    break;
                }
            }
            reader.endArray();

        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return  -65539;
        }

        return ret;
    }

    public int buildTemplateGraph(String json) {
        String key = "";
        int ret = 0;

        if(!MTUtils.isValidString(json))
            return -19;

        MTLog.i(TAG, "buildTemplateGraph entry");

        JsonReader reader;
        reader = new JsonReader(new StringReader(json));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                key = reader.nextName();

                switch (key) {
                    case "id": {
                        this.id = reader.nextString();
                        break;
                    }
                    case "duration": {
                        this.duration = reader.nextDouble();
                        if (this.duration < 0.0) this.duration = Float.MAX_VALUE;
                        break;
                    }
                    case "actions": {
                        ret = buildTemplateActions(reader);
                        // An actions error is only logged, and the remaining top-level fields are
                        // still read. The error code is returned unless a later "actions" key
                        // overwrites it.
                        if(ret!=0)
                            MTLog.e(TAG, "build actions err:"+ret);
                        break;
                    }
                    default: {
                        MTLog.i(TAG, "name not parse");
                        reader.skipValue();
                        break;
                    }
                }
            }
            reader.endObject();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }

        return ret;
    }

    public List<MTAction> getActions() {
        return actions;
    }

    public MTActionTargetListener getListener() {
        return listener;
    }

    public void setListener(MTActionTargetListener listener) {
        this.listener = listener;
    }

    public void setActions(List<MTAction> actions) {
        this.actions = actions;
    }
}
