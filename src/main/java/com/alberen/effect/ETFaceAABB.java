/*
 * Holds a 2D axis-aligned box as min/max X and Y floats. computeX and computeY grow it point by
 * point, and clamp limits it to the 0..1 normalized range. reset prepares it for accumulation,
 * while setDefault marks an empty zero box.
 */
package com.alberen.effect;

import com.nativecore.utils.LogDebug;

public class ETFaceAABB {
    public static final float MAX_VALUE = 1000.f;
    public static final float MIN_VALUE = -1000.f;
    public static final float NORMALIZE_MAX_VALUE = 1.f;
    public static final float NORMALIZE_MIN_VALUE = 0.f;

    private static final String TAG = "ETFaceAABB";

    /**
     * Min starts above and max below the expected coordinates, so the first accumulated point sets
     * both ends.
     */
    private float m_minX = MAX_VALUE;
    private float m_minY = MAX_VALUE;

    private float m_maxX = MIN_VALUE;
    private float m_maxY = MIN_VALUE;
    /**
     * Pins v into [0, 1]: 1.3 becomes 1 and -0.2 becomes 0.
     */
    private float priClamp(float v) {
        if ( v > NORMALIZE_MAX_VALUE ) {
            return  NORMALIZE_MAX_VALUE;
        }
        else if (v < NORMALIZE_MIN_VALUE ) {
            return  NORMALIZE_MIN_VALUE;
        }
        return v;
    }
    public ETFaceAABB() {

    }

    public void clamp( ) {
        m_minX = priClamp( m_minX );
        m_minY = priClamp( m_minY );
        m_maxX = priClamp( m_maxX );
        m_maxY = priClamp( m_maxY );
    }

    /**
     * Inclusive comparisons let one point update both ends: after reset, computeX(0.3) sets both
     * minX and maxX to 0.3. Inputs are expected within the ±1000 sentinel range.
     */
    public void computeX( float x ) {
        if( m_minX >= x ) {
            m_minX = x;
        }
        if( m_maxX <= x ) {
            m_maxX = x;
        }
    }
    public void computeY( float y ) {
        if ( m_minY >= y ) {
            m_minY = y;
        }

        if ( m_maxY <= y ) {
            m_maxY = y;
        }
    }

    public void copy( ETFaceAABB other ) {
        this.setMinX( other.getMinX() );
        this.setMinY( other.getMinY() );
        this.setMaxX( other.getMaxX() );
        this.setMaxY( other.getMaxY() );
    }

    public float getMaxX() {
        return m_maxX;
    }

    public float getMaxY() {
        return m_maxY;
    }

    public float getMinX() {
        return m_minX;
    }

    public float getMinY() {
        return m_minY;
    }

    public void printLog( String tag) {
        LogDebug.i(TAG, tag + " minX " + m_minX + " maxX " + m_maxX +" minY " + m_minY + " maxY " + m_maxY);
    }

    public void reset() {
        m_minX = MAX_VALUE;
        m_minY = MAX_VALUE;

        m_maxX = MIN_VALUE;
        m_maxY = MIN_VALUE;
    }

    /**
     * All-zero box used as the fallback for no face or an error; unlike reset, it leaves the box
     * unready for accumulation.
     */
    public void setDefault() {
        m_minX = 0.f;
        m_minY = 0.f;

        m_maxX = 0.f;
        m_maxY = 0.f;
    }

    public void setMaxX(float v) {
        this.m_maxX = v;
    }

    public void setMaxY(float v) {
        this.m_maxY = v;
    }

    public void setMinX(float v) {
        this.m_minX = v;
    }

    public void setMinY(float v) {
        this.m_minY = v;
    }
}
