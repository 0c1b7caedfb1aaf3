/*
 * Builds a normalized face bounding box from landmark points for one frame. computeAABB divides
 * each point by the frame size and lets the superclass accumulate extents. It then copies the
 * result into m_finalAABB, raises the box's top edge to cover the forehead, and clamps it into
 * 0..1; getAABB exposes that box. A missing face or invalid input leaves the all-zero default box
 * instead.
 */
package com.alberen.effect;

import android.graphics.PointF;

import com.nativecore.utils.LogDebug;

public class ETAcademyFaceMask extends ETBaseFaceMask {
    private static final float FORHEAD_SCALE = 0.5f;
    private static final float ENTEND_WIDTH = 1.20f;
    private static final float EXTEND_HEIGHT = 1.20f;

    private static final String TAG = "ETAcademyFaceMask";

    /**
     * Owned result box, reused across calls, so a reference obtained from getAABB sees each new
     * computation.
     */
    private ETFaceAABB m_finalAABB = null;

    public ETAcademyFaceMask() {
        this.m_finalAABB = new ETFaceAABB();
        this.m_finalAABB.setDefault();
    }

    /**
     * Resets the superclass accumulator first so points from a previous frame can't widen this
     * box; a point at (320, 240) in a 640x480 frame becomes (0.5, 0.5).
     */
    private int priComputeBaseAABB(PointF[] arrPoint, int width, int height) {
        super.reset();
        for(int i=0; i<arrPoint.length; ++i) {
            float x = arrPoint[i].x / width;
            float y = arrPoint[i].y / height;

            super.computeX(x);
            super.computeY(y);
        }
        return 0;
    }

    private int priExtendAABB() {
        float lenx = ( m_finalAABB.getMaxX() - m_finalAABB.getMinX() ) * 0.5f;
        float leny = ( m_finalAABB.getMaxY() - m_finalAABB.getMinY() ) * 0.5f;

        if (lenx <= 0.f || leny <= 0.f) {
            LogDebug.e(TAG,"lenx or leny <= 0.f" );
            return -1;
        }
        float maxX = m_finalAABB.getMaxX();
        float minX = m_finalAABB.getMinX();

        float midX =  ( maxX + minX ) * 0.5f;

        float maxY = m_finalAABB.getMaxY();
        float minY = m_finalAABB.getMinY();

        float midY = ( minY + maxY ) * 0.5f;

        lenx*=ENTEND_WIDTH;
        leny*=EXTEND_HEIGHT;

        m_finalAABB.setMinX(midX - lenx );
        m_finalAABB.setMaxX(midX + lenx );
        m_finalAABB.setMinY(midY - leny );
        m_finalAABB.setMaxY(midY + leny );
        return 0;
    }

    /**
     * Grows the box upward by half its height: with minY 0.4 and maxY 0.8, leny becomes 0.2 and
     * minY becomes 0.2; a zero-height box is only logged and left unchanged.
     */
    private int priExtendForehead() {
        float leny = m_finalAABB.getMaxY() - m_finalAABB.getMinY();
        if (leny <= 0.f) {
            LogDebug.e(TAG,"face length is <= 0.f" );
        } else {
            leny*=FORHEAD_SCALE;// upper side
            float minY = m_finalAABB.getMinY();
            minY-=leny;
            m_finalAABB.setMinY(minY);
        }
        return 0;
    }

    // points are normalized by width and height
    public int computeAABB(boolean hasFace, PointF[] arrPoint, int width, int height) {
        int ret = 0;
        if (width <= 0 || height <= 0) {
            ret = -1;
            LogDebug.e(TAG,"param width height scale is error" );
        } else {
            // The body always ends in break, so it runs once, and each break is an early exit to
            // the shared fallback below.
            do {
                if (!hasFace) {
                    LogDebug.i(TAG,"this is no face, use default");
                    m_finalAABB.setDefault();
                    break;
                }
                ret = this.priComputeBaseAABB(arrPoint, width, height );
                if ( ret < 0) {
                    LogDebug.e(TAG,"priComputeBaseAABB error");
                    break;
                }
                m_finalAABB.copy(super.getBaseAABB());
                m_finalAABB.printLog("computeAABB");
                ret = this.priExtendForehead();
                if ( ret < 0) {
                    break;
                }
                m_finalAABB.printLog("extendForeHead");

                // Clamping comes last because the forehead step can push minY below 0, e.g. minY
                // 0.1 with height 0.4 gives -0.1.
                m_finalAABB.clamp();
                break;
            } while (true);
        }

        // Both the size check and a failed step fall back to the zero box, so callers get no
        // half-computed box.
        if (ret < 0) {
            m_finalAABB.setDefault();
        }

        m_finalAABB.printLog("final");
        return ret;
    }

    public ETFaceAABB getAABB() {
        return this.m_finalAABB;
    }
}
