/*
 * Plays a keyframed scale curve and reports the current scale to the listener on each update. The
 * keyframes (time, scale) come from the "track" array, which buildTemplateGraph hands to
 * buildGraphTracks and buildGraphTrackItem, or are set directly with setTrack and addTrackItem.
 * update runs the base update, finds the pair of adjacent keyframes around elapsed and
 * interpolates between them, and once the action is done it resends the last keyframe's scale.
 * buildGraph does no parsing here; the data arrives through a reader passed in by a parent.
 */
package com.welsatix.effect;

import android.util.JsonReader;

import com.welsatix.math.MTMathUtils;
import com.welsatix.utils.MTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * scale effect
 */
public class MTScaleAction extends MTAction {
    private static final String TAG = "MTScaleAction";
    /**
     * Keyframes are kept in the order read, with no sorting, and update scans adjacent pairs in
     * that order, so times are expected to rise.
     */
    private List<MTFValueItem> track = new ArrayList<>();

    public MTScaleAction(MTActionManager manager) {
        super(manager);
        this.name = "MTScaleAction_" + MTActionManager.getNameId();
    }

    public void addTrackItem(MTFValueItem item){
        this.track.add(item);
    }

    @Override
    public int buildGraph() {
        // Returns success without reading serialInfo.
        return 0;
    }

    /**
     * Reads one keyframe object. A missing key keeps the default time 0 or scale 1.0, and the item
     * is added only after endObject succeeds, so an IOException leaves the track unchanged.
     */
    public int buildGraphTrackItem(JsonReader reader) {
        int ret = 0;
        try {
            MTFValueItem theFValueItem = new MTFValueItem();
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                switch (name) {
                    case "time":
                        theFValueItem.setTime(reader.nextDouble());
                        break;
                    case "scale":
                        theFValueItem.setScale(reader.nextDouble());
                        break;
                    default:
                        MTLog.i(TAG,"name not parse");
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();

            addTrackItem(theFValueItem);

        } catch (IOException e) {
            ret = -65539;
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
        }
        return ret;
    }

    /**
     * Stops at the first keyframe that returns a nonzero code and returns that code.
     */
    public int buildGraphTracks(JsonReader reader) {
        int ret = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                ret = buildGraphTrackItem(reader);
                if(ret != 0){
                    MTLog.e(TAG, "buildGraphTrackItem err:"+ret);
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
                    case "beginTime":
                        this.beginTime= reader.nextDouble();
                        break;
                    case "duration":
                        this.duration= reader.nextDouble();
                        // A negative duration is replaced by Float.MAX_VALUE, meaning no practical
                        // time limit.
                        if(this.duration<0){
                            this.duration= Float.MAX_VALUE;
                        }
                        break;
                    case "track":
                        ret = buildGraphTracks(reader);
                        if(ret != 0){
                            // Unlike the other keys, a failing track returns at once and leaves
                            // the remaining names of the object unread.
                            return ret;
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

    public List<MTFValueItem> getTrack() {
        return track;
    }

    /**
     * Sends the value to onNotifyScale; with no listener nothing is sent.
     */
    public void proc(double scale){
        MTLog.i(TAG,"20210319 proc real scale:"+scale+", time:"+this.elapsed);
        if(this.listener!=null){
            this.listener.onNotifyScale(scale);
        }
    }

    /**
     * Replaces the list reference, so later addTrackItem calls add to the list passed in here.
     */
    public void setTrack(List<MTFValueItem> track) {
        this.track = track;
    }

    @Override
    public void update(double delta) {
        // The base update runs before elapsed and isDone are read for this frame.
        super.update(delta);

        MTLog.i(TAG, "update entry, time:"+this.elapsed);
        // While done, each call resends the last keyframe's scale; an empty track sends nothing.
        if(isDone()){
            //do last frame
            if(this.track.size()>0)
                proc(this.track.get(this.track.size()-1).getScale());
            return;
        }
        double curTime = this.elapsed;

        // Starts at the second item so that each step compares a pair. With fewer than two
        // keyframes, or elapsed outside the first to last time, nothing is sent this frame. When
        // elapsed equals a shared keyframe time, the earlier pair wins because of the break.
        for (int i=1; i<this.track.size(); i++){
            MTFValueItem lastItem = this.track.get(i-1);
            MTFValueItem nextItem = this.track.get(i);

            if(curTime>=lastItem.getTime()&&curTime<=nextItem.getTime()){
                double realVal = lastItem.getScale();
                // Equal scales or a zero-length segment keep the earlier scale, which also avoids
                // dividing by zero. Example: keyframes (0, 1.0) and (2, 3.0) at elapsed 0.5 give
                // localRate (0.5 - 0) / (2 - 0) = 0.25, passed with both scales to
                // interpLinearValue.
                if(lastItem.getScale()!=nextItem.getScale()&&nextItem.getTime()!=lastItem.getTime()){
                    double localRate = (curTime -lastItem.getTime())/(nextItem.getTime() -lastItem.getTime());
                    realVal = MTMathUtils.interpLinearValue(lastItem.getScale(), nextItem.getScale(), localRate);
                }
                proc(realVal);
                break;
            }
        }
    }

    /**
     * One keyframe, defaulting to time 0 and scale 1.0 when built with no arguments.
     */
    public static class MTFValueItem {
        private double time =0;
        private double scale=1.0;

        public MTFValueItem() {
        }

        public MTFValueItem(double time, double scale) {
            this.time = time;
            this.scale = scale;
        }

        public double getScale() {
            return scale;
        }

        public double getTime() {
            return time;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setTime(double time) {
            this.time = time;
        }
    }
}
