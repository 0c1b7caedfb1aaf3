/*
 * Runs child actions one after another, each built from JSON by the factory from its "id". Pending
 * children wait in the inherited actions list. When the current child is done, update takes the
 * head with getNextAction, which moves it to freeActions, and updates only that child. isDone
 * holds once the queue is empty and the current child has finished. reset puts freeActions back at
 * the front and resets every child, so a finished sequence can play again.
 */
package com.welsatix.effect;

import android.util.JsonReader;

import com.welsatix.utils.MTLog;
import com.welsatix.utils.MTUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * for ordered action
 */
public class MTSequenceAction extends MTAction {
    private static final String TAG = "MTSequenceAction";
    /**
     * The child now being updated; null before the first update and after reset.
     */
    private MTAction curAction = null;
    /**
     * Children already taken from the queue, in the order taken, including the current one; reset
     * needs them to rebuild the original order.
     */
    private List<MTAction> freeActions = new ArrayList<>();

    public MTSequenceAction(MTActionManager manager) {
        super(manager);
        this.name = "MTSequenceAction_"+MTActionManager.getNameId();
    }

    /**
     * The "id" key must come first: once the factory builds the action, its buildTemplateGraph
     * reads the rest of this same object. Earlier keys, and every key when the factory returns
     * null, are skipped. Returns the child's code, or -65539 on IOException.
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
     * Stops at the first child that returns a nonzero code and returns that code.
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

    /**
     * Takes the head of the queue and records it in freeActions, or returns null when the queue is
     * empty.
     */
    private MTAction getNextAction(){
        MTAction action = null;
        if(this.actions.size()>0){
            action = this.actions.get(0);
            this.actions.remove(action);
            freeActions.add(action);
        }
        return action;
    }

    public void addAction(MTAction action){
        if (action != null) {
            // The child is renamed with this sequence's name as a prefix and takes the listener
            // held when it is added.
            action.setName(this.name +"_" + action.getName());
            action.setListener(getListener());
            this.actions.add(action);
        }
    }

    @Override
    public int buildGraph() {
        int ret = 0;
        // Returns -19 when serialInfo fails MTUtils.isValidString.
        if (!MTUtils.isValidString(this.serialInfo)) {
            return -19;
        }
        JsonReader reader = new JsonReader(new StringReader(this.serialInfo));
        try {
            // Only entering the object is guarded here; buildTemplateGraph's code is returned as
            // it is, and endObject is never called.
            reader.beginObject();
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }
        ret = buildTemplateGraph(reader);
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
                        if(this.duration<0){
                            // A negative duration is replaced by Float.MAX_VALUE.
                            this.duration= Float.MAX_VALUE;
                        }
                        break;
                    case "actions":
                        // An error in the child list is logged, and reading goes on with the
                        // remaining keys.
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


    /**
     * Returns the live pending queue, which shrinks as update takes children.
     */
    public List<MTAction> getActions() {
        return actions;
    }

    @Override
    public boolean isDone() {
        // With no children the sequence is done at once. With [A], it is not done before the first
        // update; after update takes A, it is done as soon as A is.
        if(this.actions.isEmpty()&&(curAction==null||curAction.isDone())){
            return true;
        }
        return false;
    }

    @Override
    public void reset() {
        curAction = null;
        // Taken children go back ahead of the untaken ones in their original order: with [A, B, C]
        // after A and B were taken, freeActions [A, B] and actions [C] become [A, B, C].
        actions.addAll(0, freeActions);
        freeActions.clear();
        // Every child is reset, including ones that never ran.
        for (MTAction action : actions){
            action.reset();
        }
    }

    /**
     * Replaces the pending queue only; freeActions is left as it is.
     */
    public void setActions(List<MTAction> actions) {
        this.actions = actions;
    }

    @Override
    public void stop() {
        // Stops both pending and taken children, which includes the current one.
        for (MTAction action : actions){
            action.stop();
        }
        for (MTAction action : freeActions){
            action.stop();
        }
    }

    @Override
    public void update(double delta) {
        if(isDone()){
            return;
        }

        // A new child is taken in the same call in which the last one is found done, so no frame
        // goes without an update.
        if(curAction ==null||curAction.isDone()){
            //reset next
            curAction = getNextAction();
        }
        // A newly taken child that is already done is not updated; the next call moves on past it.
        if(curAction!=null&&!curAction.isDone()){
            curAction.update(delta);
        }
    }
}
