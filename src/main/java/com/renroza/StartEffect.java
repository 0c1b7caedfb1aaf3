/*
 * Draws a timed face-scan overlay of about three seconds with OpenGL ES 2.0. init builds one
 * textured-quad shader, uploads eight image textures and creates a 750 by 1334 offscreen
 * framebuffer. After that, proc is called once per frame with the latest face detection and
 * advances a four-state timeline measured in milliseconds since start. Each effect method computes
 * a pixel rectangle from the face or sight position and hands it to blendTexture, which draws by
 * setting the viewport. A PngsLoader thread decodes the numbered scan-face images ahead of the
 * frames that request them, and release must be the last call.
 */
package com.renroza;

import android.opengl.GLES20;

import app.buffer.NativeFloatBuffers;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.Random;

/**
 * Every GLES20 call here needs the caller's GL context to be current on the calling thread; only
 * PngsLoader's decoding runs on a separate thread.
 */
public class StartEffect
{
  private static final float EFFECT_BEGINNING_TIME = 5.0F;
  private static final float EFFECT_DURATION = 3000.0F;
  private static final float EFFECT_ENDING_TIME = 4.0F;
  /**
   * The texture index constants equal the m_textures slots that the methods below use as literals:
   * 0 to 7 come from image files, 8 backs the offscreen framebuffer and 9 receives each scan-face
   * frame.
   */
  private static final int FACE = 9;
  private static final int FACE_BACKGROUND = 7;
  private static final int FLOAT_SIZE_BYTES = 4;
  /**
   * The fragment shader multiplies the sampled alpha by u_alpha, so one uniform fades each draw
   * without changing its colours.
   */
  private static final String FRAGMENT_2D_SHADER = "precision mediump float;\nvarying vec2 v_texcoord;\nuniform float u_alpha;\nuniform sampler2D s_texture;\nvoid main() {\n  gl_FragColor = texture2D(s_texture, v_texcoord);\n  gl_FragColor.a *= u_alpha;\n}\n";
  private static final int FRONT_SIGHT = 4;
  private static final int FRONT_SIGHT_BIG_FRAME = 6;
  private static final int FRONT_SIGHT_FRAME = 5;
  private static final int GRID_BACKGROUND = 0;
  private static final int GRID_FACE_BACKGROUND = 8;
  private static final int HORIZONTAL_LINE = 1;
  private static final int SCAN_LIGHT = 3;
  private static final float SCAN_LIGHT_START_TIME = 1000.0F;
  /**
   * Positions pass through untransformed, so a draw's size and place on screen come only from the
   * viewport that blendTexture sets.
   */
  private static final String VERTEX_SHADER = "attribute vec4 a_position;\nattribute vec2 a_texcoord;\nvarying vec2 v_texcoord;\nvoid main() {\n  gl_Position = a_position;\n  v_texcoord = a_texcoord.xy;\n}\n";
  private static final int VERTICAL_LINE = 2;
  private int m_a_position = 0;
  private int m_a_texcoord = 0;
  /**
   * m_faceCenterX, m_faceCenterY and m_faceCenterScale are the target that calcPostCoordAndScale
   * moves the sight post toward, in 0..1 view fractions with y growing upward.
   */
  private float m_faceCenterScale = 0.0F;
  private float m_faceCenterX = 0.0F;
  private float m_faceCenterY = 0.0F;
  private float m_faceWidth = 0.0F;
  private int m_framebufferId = 0;
  private int[] m_framebuffers = null;
  private float m_frontSightFrameScale = 1.0F;
  /**
   * Distance the post may travel per millisecond at speed scale 1.0; start sets it so the post
   * covers sqrt(0.5) in 466.67 ms.
   */
  private float m_frontSightPostMaxSpeed = 0.0F;
  private float m_frontSightPostScale = 0.0F;
  private float m_frontSightPostSpeedScale = 0.0F;
  /**
   * Effect time in ms of the last post update; calcPostCoordAndScale measures the step length from
   * it.
   */
  private float m_frontSightPostTime = 0.0F;
  private float m_frontSightPostX = 0.0F;
  private float m_frontSightPostY = 0.0F;
  private long m_initTime = 0L;
  private boolean m_isRunning = false;
  /**
   * While true, the speed ladder in calcPostCoordAndScale may only step down, which slows the
   * random wandering used before a face is found.
   */
  private boolean m_isSpeedLimited = false;
  private float m_lineScale = 1.0F;
  private PngDec m_pngDec = new PngDec();
  private PngInfo m_pngInfo = new PngInfo();
  private PngsLoader m_pngLoader = null;
  private String m_pngUrl = null;
  private Random m_random = new Random();
  private int m_s_texture = 0;
  private long m_startTime = 0L;
  /**
   * Timeline state from 0 to 3, advanced only in proc.
   */
  private int m_state = 0;
  private float m_stateStartTime = 0.0F;
  /**
   * Paired with m_vertices, this gives the bottom-left vertex v = 1, so the image's first row (v =
   * 0) is drawn at the top of the rectangle.
   */
  private final float[] m_texCoords = { 0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F };
  private int[] m_textures = null;
  private int m_u_alpha = 0;
  private int m_viewHeight = 0;
  private int m_viewWidth = 0;
  private int m_viewX = 0;
  private int m_viewY = 0;
  /**
   * A full clip-space quad in triangle-strip order: bottom-left, bottom-right, top-left,
   * top-right.
   */
  private final float[] m_vertices = { -1.0F, -1.0F, 1.0F, -1.0F, -1.0F, 1.0F, 1.0F, 1.0F };
  private int m_program = 0;

  private int blendTexture(int texture, float[] vertices, float[] texCoords, float alpha, int x, int y, int width, int height)
  {
    // The texture is bound to unit 0 and the sampler uniform is set to 0 to match; the program
    // from configProgram must already be in use.
    GLES20.glActiveTexture(33984);
    GLES20.glBindTexture(3553, texture);
    GLES20.glUniform1i(this.m_s_texture, 0);
    // Attributes are fed from client-side direct buffers with two floats per vertex, and a new
    // buffer is built for each draw.
    FloatBuffer buffer = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(4 * vertices.length));
    buffer.put(vertices).position(0);
    GLES20.glVertexAttribPointer(this.m_a_position, 2, 5126, false, 0, buffer);
    GLES20.glEnableVertexAttribArray(this.m_a_position);
    buffer = NativeFloatBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(4 * texCoords.length));
    buffer.put(texCoords).position(0);
    GLES20.glVertexAttribPointer(this.m_a_texcoord, 2, 5126, false, 0, buffer);
    GLES20.glEnableVertexAttribArray(this.m_a_texcoord);
    GLES20.glUniform1f(this.m_u_alpha, alpha);
    // The viewport maps the -1..1 quad onto the pixel rectangle (x, y, width, height), so callers
    // position a draw only through these four numbers.
    GLES20.glViewport(x, y, width, height);
    // Mode 5 is GL_TRIANGLE_STRIP, so four vertices make the two triangles of the quad.
    GLES20.glDrawArrays(5, 0, 4);
    return 0;
  }

  // Moves the front sight post towards the face center, stepping its speed scale by the remaining distance
  private int calcPostCoordAndScale(float time)
  {
    // The target is read before the ladder runs, so a target changed by proc in the same frame is
    // used at once.
    float faceCenterX = this.m_faceCenterX;
    float postX = this.m_frontSightPostX;
    float faceCenterY = this.m_faceCenterY;
    float postY = this.m_frontSightPostY;
    float distance = (float)Math.sqrt((faceCenterY - postY) * (faceCenterY - postY) + (faceCenterX - postX) * (faceCenterX - postX));
    // A negative delta, where time is before the stored post time, is clamped to 0 so the post
    // never steps backward.
    float delta = time - this.m_frontSightPostTime;
    float elapsed = delta;
    if (delta < 0.0F) {
      elapsed = 0.0F;
    }
    // The speed scale moves along the ladder 1.0, 0.8, 0.6, 0.4, 0.2, 0, one rung per call, by
    // comparing distance with maxSpeed times elapsed. These exact equality tests work because the
    // field only ever holds these literals. For example, with maxSpeed about 0.001515 and 16 ms
    // elapsed, the full-speed travel is 0.0242, so a distance of 0.04 (at most 2 × 0.0242) drops
    // 1.0 to 0.8.
    if (this.m_frontSightPostSpeedScale == 1.0F)
    {
      if (distance <= 0.8F * (this.m_frontSightPostMaxSpeed * elapsed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else if (distance <= 2.0F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.8F;
      }
    }
    else if (this.m_frontSightPostSpeedScale == 0.8F)
    {
      if (distance <= 0.6F * (this.m_frontSightPostMaxSpeed * elapsed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else if (distance <= 1.2F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.6F;
      } else if ((distance > 2.0F * (elapsed * this.m_frontSightPostMaxSpeed)) && (!this.m_isSpeedLimited)) {
        this.m_frontSightPostSpeedScale = 1.0F;
      }
    }
    else if (this.m_frontSightPostSpeedScale == 0.6F)
    {
      if (distance <= 0.4F * (this.m_frontSightPostMaxSpeed * elapsed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else if (distance <= 0.6F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.4F;
      } else if ((distance > 1.2F * (elapsed * this.m_frontSightPostMaxSpeed)) && (!this.m_isSpeedLimited)) {
        this.m_frontSightPostSpeedScale = 0.8F;
      }
    }
    else if (this.m_frontSightPostSpeedScale == 0.4F)
    {
      if (distance <= 0.4F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else if ((distance > 0.6F * (elapsed * this.m_frontSightPostMaxSpeed)) && (!this.m_isSpeedLimited)) {
        this.m_frontSightPostSpeedScale = 0.6F;
      }
    }
    else if (this.m_frontSightPostSpeedScale == 0.2F)
    {
      if (distance <= 0.4F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else {
        this.m_frontSightPostSpeedScale = 0.4F;
      }
    }
    else if (this.m_frontSightPostSpeedScale == 0.0F)
    {
      if (distance <= 0.2F * (elapsed * this.m_frontSightPostMaxSpeed)) {
        this.m_frontSightPostSpeedScale = 0.0F;
      } else {
        this.m_frontSightPostSpeedScale = 0.2F;
      }
    }
    else {
      // Any value off the ladder falls back to 0, which snaps the post to its target below.
      this.m_frontSightPostSpeedScale = 0.0F;
    }
    if (this.m_frontSightPostSpeedScale == 0.0F)
    {
      // At scale 0 the post lands exactly on the target; proc checks for this exact equality to
      // leave state 1 or pick a new wander target.
      this.m_frontSightPostX = this.m_faceCenterX;
      this.m_frontSightPostY = this.m_faceCenterY;
      this.m_frontSightPostScale = this.m_faceCenterScale;
    }
    else
    {
      // step is the fraction of the remaining gap covered this call. With distance 0.7071, 16 ms
      // and scale 1.0 it is 0.0242 / 0.7071 ≈ 0.034, and x, y and scale all move that fraction
      // toward the target.
      float step = elapsed * this.m_frontSightPostMaxSpeed * this.m_frontSightPostSpeedScale / distance;
      postX = this.m_frontSightPostX;
      this.m_frontSightPostX = ((this.m_faceCenterX - postX) * step + postX);
      postY = this.m_frontSightPostY;
      this.m_frontSightPostY = ((this.m_faceCenterY - postY) * step + postY);
      float postScale = this.m_frontSightPostScale;
      this.m_frontSightPostScale = ((this.m_faceCenterScale - postScale) * step + postScale);
    }
    this.m_frontSightPostTime = time;
    return 0;
  }

  private int configProgram()
  {
    // createProgram gets the same source text as VERTEX_SHADER and FRAGMENT_2D_SHADER; a result of
    // 0 or less is treated as failure.
    this.m_program = GlUtil.createProgram("attribute vec4 a_position;\nattribute vec2 a_texcoord;\nvarying vec2 v_texcoord;\nvoid main() {\n  gl_Position = a_position;\n  v_texcoord = a_texcoord.xy;\n}\n", "precision mediump float;\nvarying vec2 v_texcoord;\nuniform float u_alpha;\nuniform sampler2D s_texture;\nvoid main() {\n  gl_FragColor = texture2D(s_texture, v_texcoord);\n  gl_FragColor.a *= u_alpha;\n}\n");
    int i = this.m_program;
    if (i <= 0) {
      return -1;
    }
    this.m_a_position = GLES20.glGetAttribLocation(i, "a_position");
    this.m_a_texcoord = GLES20.glGetAttribLocation(this.m_program, "a_texcoord");
    this.m_u_alpha = GLES20.glGetUniformLocation(this.m_program, "u_alpha");
    this.m_s_texture = GLES20.glGetUniformLocation(this.m_program, "s_texture");
    return 0;
  }

  private int frontSightBigFrameEffect(float alpha)
  {
    // The big frame is centred on the face, with a width of faceWidth × view width and a height
    // that scales with faceWidth by fixed factors.
    int i = (int)(this.m_viewWidth * this.m_faceWidth);
    int j = (int)(this.m_viewHeight * 0.5622189F * 1.26F * this.m_faceWidth);
    int k = (int)(this.m_viewWidth * this.m_faceCenterX) - i / 2;
    int m = (int)(this.m_viewHeight * this.m_faceCenterY) - j / 2;
    blendTexture(this.m_textures[6], this.m_vertices, this.m_texCoords, alpha, k, m, i, j);
    return 0;
  }

  // Draws the four corners of the front sight frame, each from one quarter of the texture
  private int frontSightFrameChangeEffect(float alpha, float offsetX)
  {
    // Rows of texCoords are bottom-left, bottom-right, top-left and top-right; this set takes the
    // image's top-left quarter (u 0..0.5, v 0..0.5).
    float[] texCoords = { 0.0F, 0.5F, 0.5F, 0.5F, 0.0F, 0.0F, 0.5F, 0.0F };
    // The vertical offset follows the horizontal one by fixed factors, so the four corners spread
    // apart together.
    float offsetY = offsetX * 1.26F * 0.5622189F;
    float frameScale = this.m_frontSightFrameScale;
    // Each corner is 38/750 of the view width and 38/1334 of its height, times
    // m_frontSightFrameScale.
    int i = (int)(this.m_viewWidth * frameScale * 38.0F / 750.0F);
    int j = (int)(this.m_viewHeight * frameScale * 38.0F / 1334.0F);
    float centerX = this.m_faceCenterX;
    // The first corner sits left of centre by offsetX and ends at that edge (hence - i), above
    // centre by offsetY, so the quarters open outward from the face centre.
    int k = (int)((centerX - offsetX) * this.m_viewWidth) - i;
    float centerY = this.m_faceCenterY;
    int m = (int)((centerY + offsetY) * this.m_viewHeight);
    blendTexture(this.m_textures[5], this.m_vertices, texCoords, alpha, k, m, i, j);
    // The top-right quarter goes right of centre and above; the following two copies put the
    // bottom quarters below centre, shifted down by their own height j.
    System.arraycopy(new float[] { 0.5F, 0.5F, 1.0F, 0.5F, 0.5F, 0.0F, 1.0F, 0.0F }, 0, texCoords, 0, texCoords.length);
    k = (int)((centerX + offsetX) * this.m_viewWidth);
    m = (int)((centerY + offsetY) * this.m_viewHeight);
    blendTexture(this.m_textures[5], this.m_vertices, texCoords, alpha, k, m, i, j);
    System.arraycopy(new float[] { 0.0F, 1.0F, 0.5F, 1.0F, 0.0F, 0.5F, 0.5F, 0.5F }, 0, texCoords, 0, texCoords.length);
    k = (int)((centerX - offsetX) * this.m_viewWidth) - i;
    m = (int)((centerY - offsetY) * this.m_viewHeight) - j;
    blendTexture(this.m_textures[5], this.m_vertices, texCoords, alpha, k, m, i, j);
    System.arraycopy(new float[] { 0.5F, 1.0F, 1.0F, 1.0F, 0.5F, 0.5F, 1.0F, 0.5F }, 0, texCoords, 0, texCoords.length);
    k = (int)((centerX + offsetX) * this.m_viewWidth);
    m = (int)((centerY - offsetY) * this.m_viewHeight) - j;
    blendTexture(this.m_textures[5], this.m_vertices, texCoords, alpha, k, m, i, j);
    return 0;
  }

  private int frontSightFrameEffect(float alpha)
  {
    // The frame is 76/750 by 76/1334 of the view, times the post scale; subtracting half of that
    // centres it on the post position.
    int i = (int)(this.m_viewWidth * this.m_frontSightPostScale * 76.0F / 750.0F);
    int j = (int)(this.m_viewHeight * this.m_frontSightPostScale * 76.0F / 1334.0F);
    int k = (int)(this.m_viewWidth * (this.m_frontSightPostX - this.m_frontSightPostScale * 38.0F / 750.0F));
    int m = (int)(this.m_viewHeight * (this.m_frontSightPostY - this.m_frontSightPostScale * 38.5F / 1334.0F));
    blendTexture(this.m_textures[5], this.m_vertices, this.m_texCoords, alpha, k, m, i, j);
    return 0;
  }

  private int frontSightPostEffect(float alpha)
  {
    // The post image is 106/750 by 105/1334 of the view, times the post scale, and is centred on
    // m_frontSightPostX and m_frontSightPostY.
    int i = (int)(this.m_viewWidth * this.m_frontSightPostScale * 106.0F / 750.0F);
    int j = (int)(this.m_viewHeight * this.m_frontSightPostScale * 105.0F / 1334.0F);
    int k = (int)(this.m_viewWidth * (this.m_frontSightPostX - this.m_frontSightPostScale * 53.0F / 750.0F));
    int m = (int)(this.m_viewHeight * (this.m_frontSightPostY - this.m_frontSightPostScale * 52.5F / 1334.0F));
    blendTexture(this.m_textures[4], this.m_vertices, this.m_texCoords, alpha, k, m, i, j);
    return 0;
  }

  // Renders the grid background with the face background cut out into the offscreen framebuffer
  private int genGridFaceBackgroundTexture()
  {
    // These coordinates give the bottom-left vertex v = 0, the reverse of m_texCoords, so the
    // image lands upside down in the framebuffer texture; gridBackgroundEffect's flipped
    // coordinates turn it upright again when it is drawn.
    float[] texCoords = { 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F };
    GLES20.glBindFramebuffer(36160, this.m_framebuffers[0]);
    // Blend factors GL_ONE, GL_ZERO overwrite the framebuffer with the grid; this relies on
    // blending having been enabled by proc.
    GLES20.glBlendFunc(1, 0);
    // The viewport is the full 750 by 1334 framebuffer size.
    blendTexture(this.m_textures[0], this.m_vertices, texCoords, 1.0F, 0, 0, 750, 1334);
    // GL_ZERO, GL_ONE_MINUS_SRC_ALPHA scales the grid by 1 - face alpha, clearing it wherever the
    // face background image is opaque.
    GLES20.glBlendFunc(0, 771);
    int i = (int)(this.m_faceWidth * 750.0F);
    int j = (int)(this.m_faceWidth * 1184.2106F);
    int k = (int)(this.m_faceCenterX * 750.0F) - i / 2;
    // Because the stored image is flipped, the face's y is mirrored as 1 - faceCenterY in the
    // 1334-pixel height.
    int m = (int)((1.0F - this.m_faceCenterY) * 1334.0F) - j / 2;
    blendTexture(this.m_textures[7], this.m_vertices, texCoords, 1.0F, k, m, i, j);
    // Rebinding the default framebuffer and then the caller's framebufferId puts back the target
    // that later draws expect.
    GLES20.glBindFramebuffer(36160, 0);
    k = this.m_framebufferId;
    if (k != 0) {
      GLES20.glBindFramebuffer(36160, k);
    }
    return 0;
  }

  private int gridBackgroundEffect(int texture, float progress, float alpha)
  {
    // progress 0 samples only the middle half of the texture (0.25..0.75) and progress 1 samples
    // all of it, so the grid appears to zoom out; at 0.5 the range is 0.125..0.875.
    float offset = 0.25F * progress;
    float[] texCoords = { 0.25F - offset, 0.75F + offset, 0.75F + offset, 0.75F + offset, 0.25F - offset, 0.25F - offset, 0.75F + offset, 0.25F - offset };
    // The grid fades in with progress but never shows above the overall fade alpha.
    float blendAlpha = Math.min(progress, alpha);
    int i = this.m_viewX;
    int j = this.m_viewY;
    int k = this.m_viewWidth;
    int m = this.m_viewHeight;
    blendTexture(texture, this.m_vertices, texCoords, blendAlpha, i, j, k, m);
    return 0;
  }

  private int horizontalLineEffect(float alpha)
  {
    int i = this.m_viewX;
    // The left edge moves right by postX × (1 - lineScale) of the width while the width shrinks to
    // lineScale, so the point at the post's x stays fixed; with postX 0.5 and lineScale 0.5, the
    // left edge is 0.25 and the right edge 0.75.
    int j = (int)(this.m_viewWidth * this.m_frontSightPostX * (1.0F - this.m_lineScale));
    int k = this.m_viewY;
    // The band is 440/1334 of the view tall and centred vertically on the post.
    int m = (int)(this.m_viewHeight * (this.m_frontSightPostY - 220.0F / 1334.0F));
    i += j;
    int n = (int)(this.m_viewWidth * this.m_lineScale);
    j = (int)(this.m_viewHeight * 440.0F / 1334.0F);
    blendTexture(this.m_textures[1], this.m_vertices, this.m_texCoords, alpha, i, k + m, n, j);
    return 0;
  }

  private int loadFramebuffer()
  {
    // A single framebuffer is created, with texture slot 8 as its colour attachment.
    this.m_framebuffers = new int[1];
    GLES20.glGenFramebuffers(1, this.m_framebuffers, 0);
    GLES20.glBindFramebuffer(36160, this.m_framebuffers[0]);
    GLES20.glBindTexture(3553, this.m_textures[8]);
    // Filter 9729 is GL_LINEAR; without a non-mipmap minification filter the texture would be
    // incomplete.
    GLES20.glTexParameteri(3553, 10241, 9729);
    // GL_CLAMP_TO_EDGE on both axes keeps this non-power-of-two texture complete in ES 2.0.
    GLES20.glTexParameteri(3553, 10242, 33071);
    GLES20.glTexParameteri(3553, 10243, 33071);
    // Passing null allocates RGBA storage of 750 by 1334 without filling it;
    // genGridFaceBackgroundTexture draws into it every state-3 frame.
    GLES20.glTexImage2D(3553, 0, 6408, 750, 1334, 0, 6408, 5121, null);
    // 36064 is GL_COLOR_ATTACHMENT0.
    GLES20.glFramebufferTexture2D(36160, 36064, 3553, this.m_textures[8], 0);
    GLES20.glBindFramebuffer(36160, 0);
    return 0;
  }

  private static int loadPng(PngInfo info, int texture)
  {
    GLES20.glBindTexture(3553, texture);
    // An unpack alignment of 1 lets RGBA rows of any width upload without padding.
    GLES20.glPixelStorei(3317, 1);
    // info's width, height and buffer must describe tightly packed RGBA bytes, because the format
    // and type are GL_RGBA and GL_UNSIGNED_BYTE.
    GLES20.glTexImage2D(3553, 0, 6408, info.m_nWidth, info.m_nHeight, 0, 6408, 5121, info.m_buffer);
    GLES20.glTexParameteri(3553, 10240, 9729);
    GLES20.glTexParameteri(3553, 10241, 9729);
    GLES20.glTexParameterf(3553, 10242, 33071.0F);
    GLES20.glTexParameterf(3553, 10243, 33071.0F);
    return 0;
  }

  private int loadTextures()
  {
    // The eight names fill texture slots 0 to 7 in order and are joined directly onto m_pngUrl, so
    // that prefix must end where a file name can follow.
    String[] fileNames = { "gridbackground.png", "horizontalline.png", "verticalline.png", "scanlight.png", "frontsightpost.png", "frontsightframe.png", "frontsightbigfframe.png", "facebackground.png" };
    this.m_textures = new int[10];
    // Ten names are generated; slots 8 and 9 get their images later, from loadFramebuffer and
    // scanFaceEffect.
    GLES20.glGenTextures(10, this.m_textures, 0);
    int result = 0;
    for (int i = 0; i < 8; i++)
    {
      // Each decode is closed before the next open, so one decoder and one PngInfo serve all eight
      // files; the loop stops at the first failure and returns its negative code.
      result = this.m_pngDec.open(this.m_pngUrl + fileNames[i], this.m_pngInfo);
      if (result < 0)
      {
        this.m_pngDec.close();
        break;
      }
      result = loadPng(this.m_pngInfo, this.m_textures[i]);
      this.m_pngDec.close();
      if (result < 0) {
        break;
      }
    }
    return result;
  }

  private int procState0(float time, float alpha)
  {
    GLES20.glBlendFunc(770, 771);
    // During the first 333.33 ms, time / 333.33 drives the grid zoom from 0 to 1; when proc falls
    // back here in a later state, time is past 333.33 and progress stays at 1.
    gridBackgroundEffect(this.m_textures[0], Math.min(1.0F, time / 333.33334F), alpha);
    scanLightEffect(time, alpha);
    return 0;
  }

  private int procState1(float time, float alpha)
  {
    // The post moves before any drawing, so the lines, post and frame of this frame all use its
    // new position.
    calcPostCoordAndScale(time);
    GLES20.glBlendFunc(770, 771);
    gridBackgroundEffect(this.m_textures[0], 1.0F, alpha);
    horizontalLineEffect(alpha);
    verticalLineEffect(alpha);
    scanLightEffect(time, alpha);
    frontSightPostEffect(alpha);
    frontSightFrameEffect(alpha);
    return 0;
  }

  private int procState2(float time, float alpha)
  {
    GLES20.glBlendFunc(770, 771);
    gridBackgroundEffect(this.m_textures[0], 1.0F, alpha);
    scanLightEffect(time, alpha);
    float stateTime = time - this.m_stateStartTime;
    // Phase 1, the first 213.33 ms: the lines shrink as lineScale = 1 - t / 233.33, which reaches
    // about 0.086 at 213.33 and is never 0.
    if (stateTime <= 213.33333F)
    {
      this.m_lineScale = (1.0F - stateTime / 233.33333F);
      this.m_frontSightPostScale = 1.0F;
      horizontalLineEffect(alpha);
      verticalLineEffect(alpha);
      frontSightPostEffect(alpha);
      frontSightFrameEffect(alpha);
    }
    else if (stateTime <= 480.0F)
    {
      if (stateTime <= 333.33334F) {
        // The post grows from about 1.1 at 213.33 ms to 2.0 at 333.33 ms, then shrinks as 2 - 2(t
        // - 333.33) / 200, reaching about 0.53 at 480 ms.
        this.m_frontSightPostScale = (1.0F + (stateTime - 200.0F) / 133.33333F);
      } else {
        this.m_frontSightPostScale = (2.0F - 2.0F * (stateTime - 333.33334F) / 200.0F);
      }
      frontSightPostEffect(alpha);
      float frameTime = stateTime - 200.0F;
      // The frame scale grows as 1 + (t - 200) / 333.33, about 1.84 at 480 ms.
      this.m_frontSightFrameScale = (frameTime / 333.33334F + 1.0F);
      // The corner offset grows with the same time fraction toward half the gap between the face
      // width (times 750) and the 76-pixel frame, measured in view-width fractions.
      frontSightFrameChangeEffect(alpha, (this.m_faceWidth * 750.0F - 76.0F) / 750.0F * frameTime / 333.33334F / 2.0F);
    }
    else
    {
      frontSightBigFrameEffect(alpha);
      if (stateTime >= 700.0F)
      {
        // Frames are numbered by rounding t / 66.67 and adding 13, clamped to 24..28; at 700 ms
        // this gives int(11.0) + 13 = 24, and at 800 ms int(12.5) + 13 = 25.
        int index = Math.min(Math.max((int)(stateTime / 66.666664F + 0.5F) + 13, 24), 28);
        scanFaceEffect("lianbu_/lianbu_" + index + ".png", index, alpha);
      }
    }
    return 0;
  }

  private int procState3(float time, float alpha)
  {
    // The face cut-out is rebuilt every frame, because the face position may change.
    genGridFaceBackgroundTexture();
    GLES20.glBlendFunc(770, 771);
    gridBackgroundEffect(this.m_textures[8], 1.0F, alpha);
    scanLightEffect(time, alpha);
    frontSightBigFrameEffect(alpha);
    // Numbers continue from 29 and reach the cap of 45 once the state has run about 1033 ms, so
    // the whole sequence covers the loader's range of 24..45.
    int index = Math.min((int)((time - this.m_stateStartTime) / 66.666664F + 0.5F) + 29, 45);
    scanFaceEffect("lianbu_/lianbu_" + index + ".png", index, alpha);
    return 0;
  }

  private int scanFaceEffect(String fileName, int index, float alpha)
  {
    // The loader may block briefly until this frame is decoded; it returns null when the frame is
    // not ready or the number is below the last one requested.
    PngInfo pngInfo = this.m_pngLoader.getPngInfo(index);
    if (pngInfo == null) {
      return -1;
    }
    // Each frame's pixels are uploaded again into slot 9 before it is drawn.
    int result = loadPng(pngInfo, this.m_textures[9]);
    if (result < 0) {
      return result;
    }
    int i = (int)(this.m_viewWidth * this.m_faceWidth);
    // The scan face is centred on the face and sized like the big frame, but with a taller fixed
    // height factor.
    int j = (int)(this.m_viewHeight * 0.5622189F * 1.5789474F * this.m_faceWidth);
    int k = (int)(this.m_viewWidth * this.m_faceCenterX) - i / 2;
    int m = (int)(this.m_viewHeight * this.m_faceCenterY) - j / 2;
    blendTexture(this.m_textures[9], this.m_vertices, this.m_texCoords, alpha, k, m, i, j);
    return 0;
  }

  private int scanLightEffect(float time, float alpha)
  {
    // The light starts 1000 ms into the effect and moves 0.07496 view heights every 66.67 ms; it
    // is drawn while its offset is in 0..1.8246, which is until about 2623 ms.
    float offset = 0.07496252F * ((time - 1000.0F) / 66.666664F);
    if (!(offset < 0.0F) && !(offset > 1.8245877F))
    {
      int i = this.m_viewX;
      int j = this.m_viewY;
      int k = this.m_viewHeight;
      int m = this.m_viewWidth;
      // The bottom edge sits at (1 - offset) of the height and the band is 1100/1334 ≈ 0.8246 of
      // it, so at offset 0 the band is just above the view and at offset 1.8246 its top has just
      // passed the bottom edge.
      blendTexture(this.m_textures[3], this.m_vertices, this.m_texCoords, alpha, i, (int)((1.0F - offset) * k) + j, m, (int)(k * 1100.0F / 1334.0F));
    }
    return 0;
  }

  private int verticalLineEffect(float alpha)
  {
    int i = this.m_viewX;
    // The band is 440/750 of the view wide and centred on the post's x; its height shrinks toward
    // the post's y in the same way horizontalLineEffect shrinks its width.
    int j = (int)(this.m_viewWidth * (this.m_frontSightPostX - 220.0F / 750.0F));
    int k = this.m_viewY;
    int m = (int)(this.m_viewHeight * this.m_frontSightPostY * (1.0F - this.m_lineScale));
    blendTexture(this.m_textures[2], this.m_vertices, this.m_texCoords, alpha, i + j, k + m, (int)(this.m_viewWidth * 440.0F / 750.0F), (int)(this.m_viewHeight * this.m_lineScale));
    return 0;
  }

  public int init(String pngUrl, int viewX, int viewY, int viewWidth, int viewHeight, int framebufferId)
  {
    // pngUrl is used as a plain string prefix for every image path, here and in PngsLoader.
    this.m_pngUrl = pngUrl;
    this.m_viewX = viewX;
    this.m_viewY = viewY;
    this.m_viewWidth = viewWidth;
    this.m_viewHeight = viewHeight;
    this.m_framebufferId = framebufferId;
    // m_initTime only sets when proc first starts the effect, one second from now; init itself
    // does not start it.
    this.m_initTime = System.currentTimeMillis();
    // The steps run in order and stop at the first negative result; loadFramebuffer needs texture
    // slot 8 from loadTextures.
    int result = this.m_pngDec.init();
    if (result < 0) {
      return result;
    }
    result = configProgram();
    if (result < 0) {
      return result;
    }
    result = loadTextures();
    if (result < 0) {
      return result;
    }
    result = loadFramebuffer();
    if (result < 0) {
      return result;
    }
    return 0;
  }

  public int proc(boolean hasFace, float faceCenterX, float faceCenterY, float faceWidth)
  {
    // While idle, proc draws nothing and returns -1.
    if (!this.m_isRunning)
    {
      // Restart the effect one second after the previous run ended
      if (System.currentTimeMillis() - this.m_initTime > 1000L) {
        start();
      }
      return -1;
    }
    if (hasFace)
    {
      // A detected face is widened by 1.1 / 0.8184 ≈ 1.344, and its centre is moved up by about
      // 0.084 of that new width; a width of 0.4 becomes 0.538, and y rises by 0.045.
      faceWidth = faceWidth / 0.81842107F * 1.1F;
      faceCenterY += 750.0F * faceWidth / 311.0F * 465.0F * 0.099999994F / 1334.0F;
    }
    float elapsed = (float)(System.currentTimeMillis() - this.m_startTime);
    // Alpha stays at 1 until 2733.33 ms, then fades to 0 at 3000 ms; at 2800 ms it is 200 / 266.67
    // = 0.75.
    float alpha = Math.max(0.0F, Math.min(1.0F, (3000.0F - elapsed) / 266.66666F));
    GLES20.glUseProgram(this.m_program);
    // 3042 is GL_BLEND; it stays enabled for all draws this frame and is turned off after
    // glFinish.
    GLES20.glEnable(3042);
    int state = this.m_state;
    // State 0 always ends at 333.33 ms, and state 2 ends 1033.33 ms after it began; state 1 ends
    // only when the post lands on its target, below.
    if ((state == 0) && (elapsed >= 333.33334F))
    {
      this.m_state = 1;
      this.m_stateStartTime = elapsed;
    }
    else if ((state == 2) && (elapsed - this.m_stateStartTime >= 1033.3334F))
    {
      this.m_state = 3;
      this.m_stateStartTime = elapsed;
    }
    state = this.m_state;
    // States 2 and 3 draw only while a face is present; in any frame without one they fall back to
    // the state-0 drawing without changing m_state.
    if ((state != 0) && ((state <= 1) || (hasFace)))
    {
      if (state == 1)
      {
        if (hasFace)
        {
          // The fresh face position becomes the post's target every frame, at full speed.
          this.m_faceCenterX = faceCenterX;
          this.m_faceCenterY = faceCenterY;
          this.m_faceCenterScale = 1.0F;
          this.m_isSpeedLimited = false;
        }
        procState1(elapsed, alpha);
        if ((this.m_frontSightPostX == this.m_faceCenterX) && (this.m_frontSightPostY == this.m_faceCenterY))
        {
          if (hasFace)
          {
            this.m_state = 2;
            this.m_stateStartTime = elapsed;
          }
          else
          {
            // No face yet: wander the front sight to a random target
            this.m_faceCenterX = this.m_random.nextFloat();
            this.m_faceCenterY = this.m_random.nextFloat();
            this.m_faceCenterScale = (1.0F + 0.5F * this.m_random.nextInt(2));
            this.m_isSpeedLimited = true;
          }
        }
      }
      else if (state == 2)
      {
        // In state 2 the post is pinned to the face, so the sight follows it without easing.
        this.m_faceCenterX = faceCenterX;
        this.m_faceCenterY = faceCenterY;
        this.m_faceWidth = faceWidth;
        this.m_frontSightPostX = faceCenterX;
        this.m_frontSightPostY = faceCenterY;
        procState2(elapsed, alpha);
      }
      else if (state == 3)
      {
        this.m_faceCenterX = faceCenterX;
        this.m_faceCenterY = faceCenterY;
        this.m_faceWidth = faceWidth;
        procState3(elapsed, alpha);
      }
    }
    else
    {
      procState0(elapsed, alpha);
    }
    GLES20.glFinish();
    GLES20.glDisable(3042);
    // After 3000 ms the loader thread is stopped, and the idle timer restarts, so the next run
    // begins one second after this.
    if (elapsed > 3000.0F)
    {
      if (this.m_pngLoader != null)
      {
        this.m_pngLoader.release();
        this.m_pngLoader = null;
      }
      this.m_isRunning = false;
      this.m_initTime = System.currentTimeMillis();
    }
    return 0;
  }

  public void release()
  {
    if (this.m_framebuffers != null)
    {
      // GL objects are deleted here, so this must run with the same GL context current.
      GLES20.glDeleteFramebuffers(1, this.m_framebuffers, 0);
      this.m_framebuffers = null;
    }
    if (this.m_textures != null)
    {
      GLES20.glDeleteTextures(10, this.m_textures, 0);
      this.m_textures = null;
    }
    int i = this.m_program;
    if (i != 0)
    {
      GLES20.glDeleteProgram(i);
      this.m_program = 0;
    }
    // init, proc and start later use the fields nulled here, so release is the last call on an
    // instance.
    if (this.m_random != null) {
      this.m_random = null;
    }
    if (this.m_pngInfo != null)
    {
      this.m_pngInfo.release();
      this.m_pngInfo = null;
    }
    if (this.m_pngDec != null)
    {
      this.m_pngDec.release();
      this.m_pngDec = null;
    }
    if (this.m_pngLoader != null)
    {
      this.m_pngLoader.release();
      this.m_pngLoader = null;
    }
  }

  public int start()
  {
    // The run is marked as running before the loader starts, so proc runs the timeline even if the
    // loader's init fails.
    this.m_isRunning = true;
    this.m_state = 0;
    this.m_startTime = System.currentTimeMillis();
    this.m_frontSightPostX = 0.0F;
    // The post starts at the top-left corner (y = 1 is the top) at four times its size and eases
    // toward the view centre.
    this.m_frontSightPostY = 1.0F;
    // The post clock starts at 333.33 ms, the time state 1 begins, so its first step counts only
    // time spent in state 1.
    this.m_frontSightPostTime = 333.33334F;
    // Speed is sqrt(0.5) per 466.67 ms, the corner-to-centre distance, so a full-speed trip takes
    // about 467 ms.
    this.m_frontSightPostMaxSpeed = ((float)Math.sqrt(0.5D) / 466.66666F);
    this.m_frontSightPostSpeedScale = 1.0F;
    this.m_frontSightPostScale = 4.0F;
    this.m_faceCenterX = 0.5F;
    this.m_faceCenterY = 0.5F;
    this.m_faceCenterScale = 1.0F;
    this.m_isSpeedLimited = false;
    this.m_lineScale = 1.0F;
    this.m_frontSightFrameScale = 1.0F;
    this.m_stateStartTime = 0.0F;
    // A new loader is built for each run, because the previous one was released at the end of the
    // last run.
    this.m_pngLoader = new PngsLoader();
    int i = this.m_pngLoader.init(this.m_pngUrl);
    if (i < 0) {
      return -1;
    }
    return 0;
  }

  // Decodes the face scan frames ahead of the reader into a ring of decoders
  public class PngsLoader
    extends Thread
  {
    /**
     * Frames are numbered 24 to 45 and are kept in five slots, with frame n in slot n % 5.
     */
    private static final int MAX_PNG_NUMBER = 45;
    private static final int MIN_PNG_NUMBER = 24;
    private static final int NUMBER_OF_DECS = 5;
    private static final int STATE_ERROR = 3;
    private static final int STATE_FINISHED = 2;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_UNKNOWN = 0;
    private boolean[] m_isDecsOpened = null;
    private boolean m_isInit = false;
    private volatile boolean m_isQuit = false;
    private PngDec[] m_pngDecs = null;
    private PngInfo[] m_pngInfos = null;
    private String m_pngUrl = null;
    /**
     * m_readPos is the newest frame the renderer has asked for, and m_writePos is the next frame
     * the thread will decode; both are volatile because the two threads share them.
     */
    private volatile int m_readPos = 24;
    private volatile int m_state = 0;
    private volatile int m_writePos = 24;

    public PngInfo getPngInfo(int readPos)
    {
      // Requests never go backward; an older number gets null, and the thread keeps its place.
      if (readPos < this.m_readPos) {
        return null;
      }
      this.m_readPos = readPos;
      // This waits in 1 ms sleeps only while the thread is running and has not yet decoded the
      // requested frame; once the thread has finished or failed, it stops waiting.
      while ((this.m_state == 1) && (this.m_writePos <= this.m_readPos)) {
        try
        {
          Thread.sleep(1L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          return null;
        }
      }
      // The run loop never reopens this slot while m_readPos stays here, because the writer stays
      // below readPos + 5.
      int index = this.m_readPos % 5;
      if (this.m_isDecsOpened[index]) {
        return this.m_pngInfos[index];
      }
      return null;
    }

    public int init(String pngUrl)
    {
      if (this.m_isInit) {
        // A second init on a loader that is already set up returns 1 and changes nothing.
        return 1;
      }
      this.m_pngUrl = pngUrl;
      this.m_pngDecs = new PngDec[5];
      this.m_pngInfos = new PngInfo[5];
      this.m_isDecsOpened = new boolean[5];
      for (int i = 0; i < 5; i++)
      {
        this.m_pngDecs[i] = new PngDec();
        this.m_pngInfos[i] = new PngInfo();
        this.m_isDecsOpened[i] = false;
      }
      int result = 0;
      int j = 0;
      while (j < 5)
      {
        result = this.m_pngDecs[j].init();
        if (result < 0) {
          break;
        }
        j++;
      }
      if (result < 0)
      {
        // A failed decoder init frees every slot, including those already initialized, before
        // returning the error.
        release();
        return result;
      }
      // Inside this class, start() is Thread.start on the loader, not StartEffect.start; the loop
      // that follows waits until run has set its state, so the thread is known to be running on
      // return.
      start();
      while (this.m_state == 0) {
        try
        {
          Thread.sleep(1L);
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
          return -1;
        }
      }
      this.m_isInit = true;
      return 0;
    }

    public void quit()
    {
      this.m_isQuit = true;
    }

    public void release()
    {
      // The thread is asked to stop and joined before any decoder is closed, so it cannot touch
      // slots that are being freed.
      quit();
      try
      {
        join();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
        return;
      }
      // Positions go back to 24 and the loader becomes uninitialized; the slot arrays are dropped
      // too.
      this.m_state = 0;
      this.m_isQuit = false;
      this.m_readPos = 24;
      this.m_writePos = 24;
      if (this.m_pngDecs != null)
      {
        for (int i = 0; i < 5; i++)
        {
          if (this.m_isDecsOpened[i]) {
            this.m_pngDecs[i].close();
          }
          this.m_pngInfos[i].release();
          this.m_pngDecs[i].release();
          this.m_pngInfos[i] = null;
          this.m_pngDecs[i] = null;
        }
        this.m_isDecsOpened = null;
        this.m_pngInfos = null;
        this.m_pngDecs = null;
        this.m_pngUrl = null;
      }
      this.m_isInit = false;
    }

    @Override
    public void run()
    {
      this.m_state = 1;
      while (!this.m_isQuit)
      {
        int writePos = this.m_writePos;
        int readPos = this.m_readPos;
        // When the renderer has jumped past the writer, every slot is closed and decoding resumes
        // at the requested frame.
        if (writePos < readPos)
        {
          // The reader skipped ahead: drop everything decoded so far
          for (int i = 0; i < 5; i++) {
            if (this.m_isDecsOpened[i])
            {
              this.m_pngDecs[i].close();
              this.m_isDecsOpened[i] = false;
            }
          }
          this.m_writePos = this.m_readPos;
        }
        else if (writePos == readPos + 5)
        {
          try
          {
            Thread.sleep(1L);
          }
          catch (InterruptedException e)
          {
            e.printStackTrace();
            this.m_state = 3;
            return;
          }
        }
        else
        {
          // The slot for writePos held frame writePos - 5, which is behind the reader, so it is
          // closed before reuse.
          int i = writePos % 5;
          if (this.m_isDecsOpened[i])
          {
            this.m_pngDecs[i].close();
            this.m_isDecsOpened[i] = false;
          }
          // A failed open sets the error state (3) and ends the thread; getPngInfo then stops
          // waiting and returns null for frames that were not decoded.
          if (this.m_pngDecs[i].open(this.m_pngUrl + "lianbu_/lianbu_" + this.m_writePos + ".png", this.m_pngInfos[i]) < 0)
          {
            this.m_state = 3;
            return;
          }
          this.m_isDecsOpened[i] = true;
          this.m_writePos += 1;
        }
        // After frame 45 the state becomes finished (2) and the thread ends; slots that are still
        // open stay readable until release.
        if (this.m_writePos > 45)
        {
          this.m_state = 2;
          return;
        }
      }
    }
  }
}
