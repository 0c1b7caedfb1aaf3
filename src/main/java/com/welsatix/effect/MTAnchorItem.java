package com.welsatix.effect;

import android.graphics.PointF;

/** One key of an anchor track: the anchor point at a time. */
public class MTAnchorItem {
    public PointF anchor = new PointF();
    private double time;

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public PointF getAnchor() {
        return anchor;
    }

    public void setAnchor(PointF anchor) {
        this.anchor = anchor;
    }
}
