package com.welsatix.math;

import android.graphics.PointF;

/** Stand-in for the effect engine's interpolation helpers. */
public class MTMathUtils {
    public static double interpLinearValue(double from, double to, double rate) {
        return from + (to - from) * rate;
    }

    public static PointF interpLinearValueP(PointF from, PointF to, float rate) {
        return new PointF(from.x + (to.x - from.x) * rate, from.y + (to.y - from.y) * rate);
    }

    /** The point at radius from x1 in the direction of x2. */
    public static PointF getRotatePoint(PointF x1, PointF x2, float radius) {
        float dx = x2.x - x1.x;
        float dy = x2.y - x1.y;
        float len = (float) Math.sqrt(dx * dx + dy * dy);
        if (len == 0) {
            return new PointF(x1.x, x1.y);
        }
        return new PointF(x1.x + dx / len * radius, x1.y + dy / len * radius);
    }
}
