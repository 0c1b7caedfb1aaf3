/*
 * Builds three 4x4 matrices for a surface size with android.opengl.Matrix: two look-at view
 * matrices at the same height above the z=0 plane, one aimed at the origin and one at the surface
 * centre, plus a 60-degree perspective projection. Call init before the getters, which hand out
 * the arrays themselves rather than copies.
 */
package com.mivono.matrix;

import android.opengl.Matrix;

public class DefaultCamera {
    private final static String TAG = "DefaultCamera";

    private float[] mOriginCameraMatrix = new float[16];
    private float[] mCenterCameraMatrix = new float[16];
    private float[] mPerspectiveMatrix = new float[16];

    public float[] getCenterCamera( )
    {
        return mCenterCameraMatrix;
    }

    public float[] getOriginCamera( )
    {
        return mOriginCameraMatrix;
    }

    public float[] getPerspectiveProj( )
    {
        return mPerspectiveMatrix;
    }

    public int init( int p_surWidth, int p_surHeight )
    {
        int t_result = pri_default_camera( p_surWidth, p_surHeight );
        // The projection is built only if the camera step returned a non-negative result.
        if ( t_result >= 0 )
        {
            t_result = pri_default_perspective( p_surWidth, p_surHeight );
        }

        return t_result;
    }

    private int pri_default_camera( int p_surWidth, int p_surHeight )
    {
        int t_result = 0;
        // Example: a 1157-pixel-high surface puts the eye at z ≈ 1000.3.
        float t_originZ = p_surHeight / 1.1566f;

        Matrix.setLookAtM(mOriginCameraMatrix, 0,
                0.0f, 0.0f, t_originZ,
                0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f);

        Matrix.setLookAtM(mCenterCameraMatrix, 0,
                p_surWidth / 2.0f, p_surHeight / 2.0f, t_originZ,
                p_surWidth / 2.0f, p_surHeight / 2.0f, 0.0f,
                0.0f, 1.0f, 0.0f);

        return t_result;
    }

    private int pri_default_perspective( int p_surWidth, int p_surHeight )
    {
        int t_result = 0;

        // For a 1157-pixel-high surface the far plane is about 1000.3 + 578.5 = 1578.8, so the z=0
        // plane, about 1000.3 from the eye, lies between the near and far planes.
        Matrix.perspectiveM(mPerspectiveMatrix, 0,
                60, p_surWidth / (float)p_surHeight,
                10, p_surHeight / 1.1566f + p_surHeight / 2.0f );

        return t_result;
    }
}
