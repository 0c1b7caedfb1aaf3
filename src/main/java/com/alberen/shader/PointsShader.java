/*
 * Draws a fixed number of 3D points as opaque green GL point sprites through one GLES 2.0 program
 * and one vertex buffer. init must run first, with a current GL context: it sizes the buffer for
 * its point count, compiles the program, looks up its locations and allocates a matching CPU-side
 * buffer. update stores a pose and uploads the first three floats of each input record. draw then
 * multiplies the perspective by that pose and draws the points.
 */
package com.alberen.shader;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.renroza.GlUtil;

import app.buffer.NativeFloatBuffers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

// A set of square points in 3D.
public class PointsShader {
  private static final String TAG = "PointsShader";

  private static final int BYTES_PER_FLOAT = 4;
  private static final int FLOATS_PER_POINT = 3; // X,Y,Z.
  /**
   * Three floats of four bytes each make 12 bytes per point, which is also the stride of the
   * packed buffer.
   */
  private static final int BYTES_PER_POINT = BYTES_PER_FLOAT * FLOATS_PER_POINT;

  private int mProgram = 0;
  private int vbo;
  private int m_vbobuffers[] = new int[1];

  private int vboSize;
  private int numPoints = 0;

  private FloatBuffer m_point = null;
  private float m_pointSize = 10.0f;

  private int positionAttribute;
  private int modelViewProjectionUniform;
  private int colorUniform;
  private int pointSizeUniform;

  /**
   * Stays all zeros until update copies a pose in, so draw uses the pose from the latest update.
   */
  private float[] m_poseMatrix = new float[16];
  /**
   * Set to identity in init and replaced by setPerspective.
   */
  private float[] mPerspectiveMatrix = new float[16];
  public float[] modelViewProjection = new float[16];

  private static final String POINT_VERTEX_SHADER =
      "uniform mat4 u_ModelViewProjection;\n"
          + "uniform vec4 u_Color;\n"
          + "uniform float u_PointSize;\n"
          + "attribute vec4 a_Position;\n"
          + "varying vec4 v_Color;\n"
          + "void main() {\n"
          + "  gl_Position = u_ModelViewProjection * a_Position;\n"
          + "  gl_PointSize = u_PointSize;\n"
          + "  v_Color = u_Color;\n"
          + "}\n";
  private static final String POINT_FRAGMENT_SHADER =
      "precision mediump float;\n"
          + "varying vec4 v_Color;\n"
          + "void main() {\n"
          + "  gl_FragColor = v_Color;\n"
          + "}\n";

  public int draw()
  {
    // The product is perspective times pose, so the pose is applied to each point first.
    Matrix.multiplyMM(modelViewProjection, 0, mPerspectiveMatrix, 0, m_poseMatrix, 0);

    GLES20.glUseProgram(mProgram);

    // Attach the buffer to a vertex attribute.
    GLES20.glEnableVertexAttribArray(positionAttribute);

    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
    GLES20.glVertexAttribPointer(positionAttribute, 3, GLES20.GL_FLOAT, false, BYTES_PER_POINT, 0);
    // The colour is fixed at opaque green (RGBA 0, 1, 0, 1); there is no setter for it.
    GLES20.glUniform4f(colorUniform, 0.0f, 1.0f, 0.0f, 1.0f);
    GLES20.glUniformMatrix4fv(modelViewProjectionUniform, 1, false, modelViewProjection, 0);
    GLES20.glUniform1f(pointSizeUniform, m_pointSize);

    GLES20.glDrawArrays(GLES20.GL_POINTS, 0, numPoints);
    // Disabling and unbinding here leaves no attribute or buffer bound for later GL code.
    GLES20.glDisableVertexAttribArray(positionAttribute);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

    GLES20.glUseProgram(0);
    return 0;
  }

  public int init(int numPoints)
  {
    GLES20.glGenBuffers(1, m_vbobuffers, 0);
    vbo = m_vbobuffers[0];
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
    this.numPoints = numPoints;
    // For example, 100 points need 12 * 100 = 1200 bytes.
    vboSize = BYTES_PER_POINT * numPoints;
    // A null data pointer only reserves storage; the points arrive later through update.
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vboSize, null, GLES20.GL_DYNAMIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

    mProgram = GlUtil.createProgram(POINT_VERTEX_SHADER, POINT_FRAGMENT_SHADER);
    // On failure the buffer made above remains and -1 is returned.
    if (mProgram <= 0)
      return -1;

    // Read various uniforms and attributes.
    positionAttribute = GLES20.glGetAttribLocation(mProgram, "a_Position");
    colorUniform = GLES20.glGetUniformLocation(mProgram, "u_Color");
    modelViewProjectionUniform = GLES20.glGetUniformLocation(mProgram, "u_ModelViewProjection");
    pointSizeUniform = GLES20.glGetUniformLocation(mProgram, "u_PointSize");

    // Sized to vboSize bytes, so it holds exactly 3 * numPoints floats.
    m_point = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(vboSize));
    m_point.position(0);

    Matrix.setIdentityM(mPerspectiveMatrix, 0);
    return 0;
  }


  public void release()
  {
    if (m_vbobuffers != null)
      GLES20.glDeleteBuffers(1, m_vbobuffers, 0);

    // Zeroing mProgram keeps a second release from deleting the program again.
    if (mProgram > 0) {
      GLES20.glDeleteProgram(mProgram);
      mProgram = 0;
    }

    m_point = null;
  }

  public void setPerspective(float fovy, float aspect, float zNear, float zFar) {
    Matrix.perspectiveM(mPerspectiveMatrix, 0, fovy, aspect, zNear, zFar);
  }

  public void setPointSize(float size)
  {
    m_pointSize = size;
  }

  public int update(float[] pos, float[] points, int nFloats)
  {
    int i;
    // A pose longer than 16 values throws ArrayIndexOutOfBoundsException.
    for (i = 0; i < pos.length; i++)
      m_poseMatrix[i] = pos[i];

    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vbo);
    // Records are nFloats apart, and only the first three floats of each are used. For example,
    // with nFloats 4 the point at index 2 reads indices 8, 9 and 10. points must therefore hold at
    // least nFloats * (numPoints - 1) + 3 floats.
    for (i = 0; i < numPoints; i++) {
      m_point.put(points[nFloats*i]);
      m_point.put(points[nFloats*i+1]);
      m_point.put(points[nFloats*i+2]);
    }
    // The puts above advance the position to capacity. Rewinding it lets the upload read from the
    // start and lets the next update overwrite from zero.
    m_point.position(0);
    GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, BYTES_PER_POINT * numPoints, m_point);
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

    return 0;
  }
}
