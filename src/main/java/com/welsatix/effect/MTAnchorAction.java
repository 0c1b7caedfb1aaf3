/*
 * Plays a keyframed anchor animation. The template's "track" array lists points with times, and
 * each update sends the anchor for the current elapsed time to the listener. buildTemplateGraph
 * parses the base fields plus the track, going through buildGraphTracks, buildGraphTrackItem and
 * buildAnchor and appending items in JSON order. update relies on the base class for timing. It
 * then either sends the last keyframe's anchor once the action is done, or interpolates between
 * the pair of keyframes whose times bracket elapsed. proc is the one place that forwards an anchor
 * to the listener.
 */
package com.welsatix.effect;

import android.graphics.PointF;
import android.util.JsonReader;

import com.welsatix.math.MTMathUtils;
import com.welsatix.utils.MTLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MTAnchorAction extends MTAction {
    private final static String TAG = "MTAnchorAction";

    private List<MTAnchorItem> track = new ArrayList<>();

    public void addTrackItem(MTAnchorItem trackItem) {
        track.add(trackItem);
    }

    public MTAnchorAction(MTActionManager mTActionManager) {
        super(mTActionManager);
        // Replaces the name set by the base constructor, so each new instance takes two ids from
        // the shared counter.
        this.name = "MTAnchorAction_" + MTActionManager.getNameId();
    }

    public void setTrack(List<MTAnchorItem> track) {
        this.track = track;
    }

    public List<MTAnchorItem> getTrack() {
        return this.track;
    }

    /**
     * Parses one keyframe object. The item is appended even when "anchor" or "time" is absent,
     * leaving that field as MTAnchorItem's constructor set it. Returns buildAnchor's result, 0
     * when there is no anchor, or -65539 on IOException.
     */
    public int buildGraphTrackItem(JsonReader reader) {
        MTAnchorItem trackItem = new MTAnchorItem();
        String key = "";
        int ret = 0;

        try {
            reader.beginObject();
            while (reader.hasNext()) {
                key = reader.nextName();

                switch (key) {
                    case "anchor": {
                        ret = buildAnchor(reader, trackItem);
                        break;
                    }
                    case "time": {
                        trackItem.setTime(reader.nextDouble());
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
            addTrackItem(trackItem);
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }

        return ret;
    }

    /**
     * Reads the track array in order, and the first keyframe that fails stops reading and has its
     * code returned.
     */
    public int buildGraphTracks(JsonReader reader) {
        int ret = 0;

        try {
            reader.beginArray();
            while(reader.hasNext()) {
                ret = buildGraphTrackItem(reader);
                if(ret != 0)
                {
                    MTLog.e(TAG, "buildGraphTrackItem err:"+ret);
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

    /**
     * Reads every number in the array but uses only the first two, as x and y, narrowed to float.
     * For example, [0.5, 0.25, 9] yields the point (0.5, 0.25).
     */
    public int buildAnchor(JsonReader reader, MTAnchorItem trackItem) {
        List<Double> xy = new ArrayList<>();
        double elem = 0;
        try {
            reader.beginArray();
            while (reader.hasNext()) {
                elem = reader.nextDouble();
                xy.add(elem);
            }

            reader.endArray();

            PointF anchor = new PointF((float) xy.get(0).doubleValue(), (float) xy.get(1).doubleValue());
            trackItem.setAnchor(anchor);
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }

        return 0;
    }

    @Override
    public int buildGraph() {
        return 0;
    }

    @Override
    public int buildTemplateGraph(JsonReader reader)
    {
        MTLog.i(TAG, "buildTemplateGraph entry");

        String key = "";
        try {
            // Like the base parser, this reads until the already opened object runs out and leaves
            // endObject to the caller.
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
                        if (this.duration < 0.0) this.duration = Float.MAX_VALUE;
                        break;
                    }
                    case "beginTime": {
                        this.beginTime = reader.nextDouble();
                        break;
                    }
                    case "track": {
                        int ret = buildGraphTracks(reader);
                        if (ret != 0) {
                            MTLog.e(TAG, "buildGraphTracks err:" + ret);
                            // A track error returns at once, leaving any later fields of this
                            // object unread.
                            return ret;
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
        } catch (IOException e) {
            e.printStackTrace();
            MTLog.e(TAG, "parseJson: error fatal");
            return -65539;
        }
        return 0;
    }

    @Override
    public void update(double dt) {
        super.update(dt);
        MTLog.i(TAG, "update entry, time:" + this.elapsed);
        // Once the action is done, every update keeps sending the final keyframe's anchor, so the
        // end position is held.
        if (isDone()) {
            if (track.size() > 0)
                proc((track.get(track.size() - 1)).getAnchor());
            return;
        }
        double ptime = this.elapsed;
        // Takes the first consecutive pair, in list order, whose times contain elapsed. If elapsed
        // lies before the first keyframe, or past the last one while the action is not yet done,
        // nothing is sent.
        for (int idx = 1; idx < track.size(); idx++) {
            MTAnchorItem p = track.get(idx - 1);
            MTAnchorItem q = track.get(idx);
            if (ptime >= p.getTime() && ptime <= q.getTime()) {
                // The fraction of the way from p to q. For example, p at 1.0 s, q at 3.0 s and
                // elapsed 1.5 give t = 0.25. Keyframes with equal times give 0 instead of dividing
                // by zero.
                float t = q.getTime() != p.getTime() ? (float) ((ptime - p.getTime()) / (q.getTime() - p.getTime())) : 0f;
                PointF anchor = MTMathUtils.interpLinearValueP(p.anchor, q.anchor, t);
                proc(anchor);
                break;
            }
        }
    }

    public void proc(PointF anchor) {
        // A null anchor is dropped, and the listener is not notified.
        if (anchor == null)
            return;

        MTLog.i(TAG, "20210319 proc real anchor, x:" + anchor.x + " ,y:" + anchor.y+", time:"+elapsed);
        if (this.listener != null)
            (this.listener).onNotifyAnchor(anchor);
        return;
    }
}
