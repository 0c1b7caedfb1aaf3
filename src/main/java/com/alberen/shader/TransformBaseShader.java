/*
 * Builds a vertex matrix for the base rect shader from either an offset or a scale about a point.
 * Coordinates are first divided by the sizes set through setScale(x, y). Each result goes into
 * m_outMat, built with m_inMat as input, and is then sent to the rect shader.
 */
package com.alberen.shader;

import com.badlogic.gdx.math.Matrix4;

public class TransformBaseShader extends BaseRectShaderFBO {
    private static final String TAG = "TransformBaseShader";
    private float m_scaleX = 1.0f; //屏幕控件尺寸
    private float m_scaleY = 1.0f;
    public Matrix4 m_tmpMat1 = new Matrix4();
    public Matrix4 m_scaleMat = new Matrix4();
    public Matrix4 m_tmpMat2 = new Matrix4();
    public Matrix4 m_inMat = new Matrix4();
    public Matrix4 m_outMat = new Matrix4();

    private void priGetPosition(float x, float y, Matrix4 mat_in, Matrix4 mat_out)
    {
        // For example, with a width of 1080, x = 270 becomes 270 * 2 / 1080 = 0.5. A zero size
        // gives an infinite value.
        float w = m_scaleX;
        float h = m_scaleY;
        x = x * 2.0f / w;
        y = y * 2.0f / h;

        m_tmpMat1.h();
        m_tmpMat1.s(x, y, 0.0f);
        mat_out.o(m_tmpMat1.a_5);
        Matrix4.l(mat_out.a_5, mat_in.a_5);
    }

    private void priGetScale(float x, float y, float scale, Matrix4 mat_in, Matrix4 mat_out)
    {
        float w = m_scaleX;
        float h = m_scaleY;
        // Half is subtracted first. For example, x = 0.75 with width 1 gives 0.5.
        x = (x - 0.5f) * 2.0f / w;
        y = (y - 0.5f) * 2.0f / h;

        m_tmpMat1.h(); //先将中心(x,y)回到中间，缩放后再返回去
        m_tmpMat1.s(-x, -y, 0.0f);
        m_scaleMat.h();
        // Multiplies entries 0, 5 and 10 of the scale matrix array by scale.
        m_scaleMat.a_5[0] *= scale;
        m_scaleMat.a_5[5] *= scale;
        m_scaleMat.a_5[10] *= scale;
        m_scaleMat.k(m_tmpMat1);

        m_tmpMat2.h(); //从中心(x,y)回到原来的位置
        m_tmpMat2.s(x, y, 0.0f);
        m_tmpMat2.k(m_scaleMat);

        mat_out.o(m_tmpMat2.a_5);
        Matrix4.l(mat_out.a_5, mat_in.a_5);
    }

    private void priSetVertexMatrix(boolean added)
    {
        // When added is true, m_outMat's array is passed to m_inMat.o. m_inMat is the mat_in used
        // by both setters.
        if (added)
            m_inMat.o(m_outMat.a_5);
        super.getBaseRectShader().setVertexMat(m_outMat.a_5);
    }


    public void setPosition(float x, float y, boolean added)
    {
        priGetPosition(x, y, m_inMat, m_outMat);
        priSetVertexMatrix(added);
    }


    public void setScale(float x, float y)
    {
        m_scaleX = x;
        m_scaleY = y;
    }

    public void setScale(float x, float y, float scale, boolean added)
    {
        priGetScale(x, y, scale, m_inMat, m_outMat);
        priSetVertexMatrix(added);
    }
}
