/*
 * Draws live camera frames from a SurfaceTexture into a GLSurfaceView and passes the same texture
 * to a hardware or software video encoder. GLSurfaceView calls onSurfaceCreated to build the
 * external texture and its SurfaceTexture, then onSurfaceChanged to record the surface size and
 * fit a 16:9 viewport, then onDrawFrame for every frame. Each drawn frame latches the newest
 * camera image, starts or feeds the encoder, draws either a plain full-screen quad or a
 * beauty-filter pass with optional face stickers, and can read the pixels back for an image
 * callback. The public setters store bitrate, beauty levels, mirroring and encode size in fields
 * that the next drawn frame reads. Recording starts only after setCameraPreviewSize and
 * startEncode have both been called.
 */
package com.qihoo.livecloud.hc;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Build;

import com.qihoo.faceapi.QhFaceApi;
import com.qihoo.livecloud.faceu.QHVCDrawEff2;
import com.qihoo.livecloud.faceu.QHVCEffectManager;
import com.qihoo.livecloud.recorder.callback.RecorderOutputImageCallBack;
import com.qihoo.livecloud.recorder.logUtil.RecorderLogger;
import com.qihoo.livecloud.settings.GPWebrtcSettings;
import com.qihoo.makeup.gpu.QhMakeUpApi;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.content.res.Configuration.ORIENTATION_LANDSCAPE;
import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

public class HCCameraSurfaceRenderer implements GLSurfaceView.Renderer {
    private static final String TAG = "HCCameraSurfaceRenderer";

    /**软编*/
    public  static final int ENCODE_SOFTWARE = 2;
    /**硬编*/
    public static final int ENCODE_HARDWARE = 1;

    public static boolean initBeautyLibary_OK = true;
    public static boolean initFaceULibaru_OK = true;

    /**
     * A 4x4 texture transform that SurfaceTexture.getTransformMatrix refills just before each draw
     * that uses it.
     */
    private final float[] mSTMatrix = new float[16];
    /**
     * Stays -1 until onSurfaceCreated creates the external texture that the camera writes into.
     */
    private int mTextureId;
    private SurfaceTexture mSurfaceTexture;
    /**
     * setCameraPreviewSize sets this flag, and onDrawFrame clears it once it has pushed the new
     * size into the full-screen program.
     */
    private boolean mIncomingSizeUpdated;
    /**
     * A value of -1 means the preview size is unknown. onDrawFrame draws nothing while either
     * dimension is at most 0, and notifyPausing resets both to -1.
     */
    private int mIncomingWidth;
    private int mIncomingHeight;
    /**
     * The encoder defaults are 512,000 bit/s (1024 * 500), 30 fps and an I-frame interval of 1.
     * They are read only when an EncoderConfig is built.
     */
    private int mIncomingBitrate = 1024 * 500;
    private int mIncomingFps = 30;
    private int mIframeInterval = 1;
    private HCFullFrameRect mFullScreen;

    /**
     * onSurfaceCreated sets this flag. An encoder that is already recording then receives the new
     * EGL context on the next frame. Starting an encoder or handing it the context clears the
     * flag.
     */
    private boolean m_b_need_updateegl = false;
    /**
     * setCameraPreviewSize sets this flag. Until then, onDrawFrame skips the encoder and beauty
     * branch entirely.
     */
    private boolean m_b_init = false;
    /**
     * mNeedMirro is passed to the encoder and also turns the beauty pass on by itself.
     * mNeedPreviewMirro selects the mirrored texture coordinates for the on-screen draw.
     */
    private boolean mNeedMirro = true;
    private boolean mNeedPreviewMirro = false;

    /**
     * These are the beauty levels. Any one of them in the range 0.1 to 1.0 turns on the beauty
     * pass, and all four are copied to the encoder on every frame.
     */
    public float m_f_meiyan_index_inner = 0f;
    public float m_f_white_index_inner = 0f;
    public float m_f_sharp_face_index_inner = 0f;
    public float m_f_big_eye_index_inner = 0f;

    private HCDrawable2d mRectDrawable;
    private HCSprite2d mRect;
    public HCTexture2dProgram mTextureProgram;

    /**
     * Divisor applied to the incoming frame size for the beauty filter and the face effects, and
     * multiplier for the eye ratio. It must not be 0, because the integer divisions would throw.
     */
    private int m_scale_dectect = 1;
    private int m_scale_watch;

    /**
     * Static, so every instance shares it. setCameraPreviewSize sets it to an orthographic
     * projection over 0..width by 0..height, and drawFaceu passes it to the face-effect drawer.
     */
    public static float[] mDisplayProjectionMatrix = new float[16];

    /**
     * Time in milliseconds of the last frame sent to the encoder, with 0 meaning none yet.
     * FPSDistancia is the minimum gap in milliseconds between two sent frames.
     */
    public long m_n_ctrl_encode_fps = 0;
    public static Long FPSDistancia = 1L;

    public HCGPUImageFilterQhSoften m_gpubeauty;

    /**
     * Fixed once at construction. When it is false and the encoder type is hardware, onDrawFrame
     * only draws the plain preview and never starts or feeds the encoder.
     */
    private boolean enableMeiyan = isMeiyanSupported();

    private HCTextureMovieEncoder mVideoEncoder;
    private int mRecordingMode;

    /**
     * 编码方法
     * 0x01:硬编编码；
     * 0x02:软编编码；默认为硬编码
     */
    private int mEncodeMethod;

    /**
     * Quality codes 1 to 8 select a row of the size table in getEncoderWidthAndHeight. Any other
     * code leaves the current size unchanged.
     */
    private int mEncoderQuality = 1;

    /**
     * 编码的宽高 默认竖屏
     */
    private int mEncoderWidth = 360;
    private int mEncoderHeight = 640;
    /**
     * startEncode sets this flag and stopRecording clears it. A frame starts a non-recording
     * encoder only while the flag is set.
     */
    private AtomicBoolean mEnabledStartEncode = new AtomicBoolean(false);

    private QHVCDrawEff2 m_draw_eff;
    /**
     * onSurfaceCreated creates this texture for a software-type encoder, or
     * setSharedSurfaceTexture supplies it. It is resized to the encode size and handed to the
     * encoder each time the encoder is found not recording.
     */
    public SurfaceTexture mH265SurfaceTexture;
    public HCFullFrameRect mH265FullScreen;
    public int mH265TextureId;

    private boolean m_b_use_qhface = false;
    public QHVCEffectManager effectManager = new QHVCEffectManager();

    /**标记分辨率是否更新*/
    public static boolean isUpdateResolutionRatio = false;

    /**
     * Once both values are nonzero, they replace mEncoderWidth/Height the next time a frame finds
     * the encoder not recording.
     */
    public int mUpdateResolutionWidth = 0;
    public int mUpdateResolutionHeight = 0;

    private RendererCallback callback;
    private Context mContext;
    /**
     * onSurfaceCreated hands the caller the new SurfaceTexture so it can connect the camera.
     * onSurfaceChanged hands over the same texture again.
     */
    public interface RendererCallback {
        void onSurfaceCreated(SurfaceTexture surfaceTexture);
        void onSurfaceChanged(SurfaceTexture surfaceTexture);
    }

    /**
     * The viewport size, which previewOptimalSize enlarges to 16:9. screenWidth/screenHeight keep
     * the raw surface size, and glReadPixels uses those.
     */
    public int m_surface_width;
    public int m_surface_height;


    /**
     * A single thread that delivers captured images to the output callback. notifyPausing shuts it
     * down and sets it to null, and onSurfaceCreated creates a new one.
     */
    public ExecutorService savePicThreadPool = Executors.newSingleThreadExecutor();

    public int screenWidth, screenHeight;
    /**
     * Pixel buffer kept between captures and reallocated only when the raw surface size changes.
     */
    public byte[] buffer = null;
    public boolean enableVideo = true;
    public boolean isUsePublish = true;
    /**
     * Time of the last capture. getOutputImage serves a new request only when more than 800 ms
     * have passed since it.
     */
    public long savePicTimeStamp = 0;
    /**
     * The viewport origin, set by previewOptimalSize. It is negative when the enlarged viewport
     * has to be shifted off the surface edge.
     */
    public int viewPortX, viewPortY = 0;

    /**
     * Uses hardware encoding and publishing by default.
     */
    public HCCameraSurfaceRenderer(HCTextureMovieEncoder encoder, RendererCallback callback,
                                   Context context, int mode) {
        this(encoder, callback, context, mode, ENCODE_HARDWARE);
    }

    public HCCameraSurfaceRenderer(HCTextureMovieEncoder encoder, RendererCallback callback,
                                   Context context, int mode, int encodeMethod) {
        this(encoder, callback, context, mode, encodeMethod, true);
    }

    /**
     * @param mode 分辨率模式: Configuration.ORIENTATION_PORTRAIT  Configuration.ORIENTATION_LANDSCAPE
     * @param encodeMethod 编码方法: ENCODE_HARDWARE-0x1 ENCODE_SOFTWARE-0x02
     * @param isUsePublish 是否使用推流
     */
    public HCCameraSurfaceRenderer(HCTextureMovieEncoder mVideoEncoder,
                                   RendererCallback callback,
                                   Context context, int mode,
                                   int encodeMethod, boolean isUsePublish) {
        // Only references and settings are stored here. No GL object can be made until
        // onSurfaceCreated runs on the GL thread with a current context.
        this.callback = callback;
        this.mContext = context;

        mTextureId = -1;

        mIncomingSizeUpdated = false;
        mIncomingHeight = -1;
        mIncomingWidth = -1;
        mRecordingMode = mode;
        this.mVideoEncoder = mVideoEncoder;
        this.mEncodeMethod = encodeMethod;
        this.isUsePublish = isUsePublish;

        RecorderLogger.i(TAG, new StringBuilder().append("HCCameraSurfaceRenderer():----mRecordingMode="). append(mRecordingMode)
                .append("---mEncodeMethod:").append(mEncodeMethod).toString());
    }

    static private long oldBrivateCountTime = 0;
    static private long brivateCountTime = 0;
    static private long tempBrivateContTime = 0;

    private void previewOptimalSize() {
        // Enlarges the short side of the viewport to a 16:9 area and shifts the origin, so the
        // frame is clipped rather than stretched. The integer math truncates at each step. A
        // surface exactly at 16:9 is left unchanged.
        if (ORIENTATION_PORTRAIT == mRecordingMode) { //竖屏模式
            float optimalSize = (float) m_surface_height / m_surface_width;
            RecorderLogger.i(TAG, new StringBuilder().append("----previewOptimalSize()----optimalSize:"). append(optimalSize).append(",m_surface_height:").append( m_surface_height)
                    .append(",m_surface_width:").append(m_surface_width).toString());
            // Example: a 1080x2340 surface has a ratio of 2.17, so the width becomes 2340*9/16 =
            // 1316 and viewPortX becomes 1080 - 1316 = -236.
            if (optimalSize > (float) 16 / 9) {
                viewPortX = m_surface_width - (m_surface_height * 9 / 16);
                viewPortY = 0;
                m_surface_width = (m_surface_height * 9) / 16;
            } else if (optimalSize < (float) 16 / 9) {
                viewPortX = 0;
                RecorderLogger.i(TAG, new StringBuilder().append("----previewOptimalSize()---- m_surface_height / 16 * 9:"). append(m_surface_height / 16 * 9).append(",m_surface_width:").append(  m_surface_width).toString());
                // Example: a 1080x1800 surface gives 1800/16*9 = 1008, so viewPortY = -(1080 -
                // 1008) = -72 and the height becomes (1080+15)*16/9 = 1946.
                viewPortY = -(m_surface_width - (m_surface_height / 16 * 9));
                m_surface_height = ((m_surface_width + 15) * 16) / 9;
            }
        } else {
            float optimalSize = (float) m_surface_width / m_surface_height;
            // Example: a 2340x1080 surface gets a height of 2340*9/16 = 1316 and an origin of 0,0,
            // so the overflow falls past the top edge.
            if (optimalSize > (float) 16 / 9) { //16:9 横屏模式
                viewPortX = 0;
                viewPortY = 0;
                m_surface_height = (m_surface_width * 9) / 16;
            } else if (optimalSize < (float) 16 / 9) {
                // Example: a 1920x1200 surface gives viewPortX = 1920 - 2133 = -213 and a width of
                // (1200+15)*16/9 = 2160.
                viewPortX = m_surface_width - (m_surface_height * 16 / 9);
                viewPortY = 0;
                m_surface_width = ((m_surface_height + 15) * 16) / 9;
            }
        }
        RecorderLogger.i(TAG, new StringBuilder().append("----previewOptimalSize()----m_surface_width:"). append(m_surface_width).append(",m_surface_height:").append( m_surface_height).append(",viewPortX:").append(viewPortX)
                .append(",viewPortY:").append(viewPortY).append(",mRecordingMode:").append(mRecordingMode).toString());
    }

    /**
     * The size it computes is used only the next time a frame starts a non-recording encoder.
     */
    public void setEncoderQuality(int mQuality) {
        this.mEncoderQuality = mQuality;
        getEncoderWidthAndHeight();
    }

    private void getEncoderWidthAndHeight() {
        // Each quality code gives the same size in both orientations with width and height
        // swapped. For example, code 2 gives 1280x720 in landscape and 720x1280 in portrait. Codes
        // 4 to 6 are square. In any other recording mode the size is left unchanged.
        if (mRecordingMode == ORIENTATION_LANDSCAPE) {
            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 640;
                    mEncoderHeight = 360;
                    break;
                case 2:
                    mEncoderWidth = 1280;
                    mEncoderHeight = 720;
                    break;
                case 3:
                    mEncoderWidth = 1920;
                    mEncoderHeight = 1080;
                    break;
                case 4:
                    mEncoderWidth = 360;
                    mEncoderHeight = 360;
                    break;
                case 5:
                    mEncoderWidth = 480;
                    mEncoderHeight = 480;
                    break;
                case 6:
                    mEncoderWidth = 720;
                    mEncoderHeight = 720;
                    break;
                case 7:
                    mEncoderWidth = 854;
                    mEncoderHeight = 480;
                    break;
                case 8:
                    mEncoderWidth = 1136;
                    mEncoderHeight = 640;
                    break;
                default:
                    break;
            }
        } else if (mRecordingMode == ORIENTATION_PORTRAIT) {
            switch (mEncoderQuality) {
                case 1:
                    mEncoderWidth = 360;
                    mEncoderHeight = 640;
                    break;
                case 2:
                    mEncoderWidth = 720;
                    mEncoderHeight = 1280;
                    break;
                case 3:
                    mEncoderWidth = 1080;
                    mEncoderHeight = 1920;
                    break;
                case 4:
                    mEncoderWidth = 360;
                    mEncoderHeight = 360;
                    break;
                case 5:
                    mEncoderWidth = 480;
                    mEncoderHeight = 480;
                    break;
                case 6:
                    mEncoderWidth = 720;
                    mEncoderHeight = 720;
                    break;
                case 7:
                    mEncoderWidth = 480;
                    mEncoderHeight = 854;
                    break;
                case 8:
                    mEncoderWidth = 640;
                    mEncoderHeight = 1136;
                    break;
                default:
                    break;
            }
        }
        RecorderLogger.i(TAG, new StringBuilder().append("mEncoderWidth="). append(mEncoderWidth).append(" mEncoderHeight=").append( mEncoderHeight).toString());
    }

    /**
     * Overrides any size from setEncoderQuality until that is called again. A nonzero
     * mUpdateResolutionWidth/Height still wins when the encoder starts.
     */
    public void setEncodeSize(int width, int height) {
        mEncoderWidth = width;
        mEncoderHeight = height;
        RecorderLogger.i(TAG, new StringBuilder().append("---setEncodeSize()---width:").append(mEncoderWidth).append(", height: "). append(mEncoderHeight).toString());
    }

    /**
     * Updates the encoder at once when there is one. The beauty pass also turns on while this is
     * true.
     */
    public void setNeedMirro(boolean needMirro) {
        mNeedMirro = needMirro;
        if (mVideoEncoder != null) {
            mVideoEncoder.SetIsNeedMirro(mNeedMirro);
        }
        RecorderLogger.i(TAG, new StringBuilder().append("setNeedMirro() --mNeedMirro:"). append(mNeedMirro).toString());
    }

    /**
     * Time of the last hardware encoder swap. Its start value of 0 lets the first swap through.
     */
    public long updateResolutionTimeStamp = 0;

    /**
     * 视频分辨率宽高比发生变化
     *
     * @param inWidth
     * @param inHeight
     */
    public void updateResolutionRatio(int inWidth, int inHeight,
                                      HCTextureMovieEncoder mHCMovieEncoder) {
        RecorderLogger.i(TAG, "----updateResolutionRatio()----inWidth:" + inWidth + "----inHeight:" + inHeight);
        // A software-type encoder resizes in place. The hardware path replaces the whole encoder,
        // because a running encoder is built with a fixed size.
        if (mVideoEncoder.mEncodeType == ENCODE_SOFTWARE) {
            mVideoEncoder.updateResolution(inWidth, inHeight);
        } else {
            // ignore calls within 2 seconds of the previous update
            if ((System.currentTimeMillis() - updateResolutionTimeStamp) < 2000) {
                return;
            }
            // Set before the encoder is swapped so that onDrawFrame skips frames while the old
            // encoder stops. It is cleared once the old encoder has been stopped and cleared.
            isUpdateResolutionRatio = true;
            mVideoEncoder.setHasUpdateResolution(true);
            mUpdateResolutionWidth = inWidth;
            mUpdateResolutionHeight = inHeight;
            HCTextureMovieEncoder oldEncoder = mVideoEncoder;
            // The new encoder is not recording. The next drawn frame therefore starts it, using
            // mUpdateResolutionWidth/Height, and only while startEncode() has armed it.
            mVideoEncoder = mHCMovieEncoder;
            // Stopped after the field already points at the new encoder, so a frame drawn now
            // never feeds the old one.
            oldEncoder.stopRecording();
            oldEncoder.clear();
            isUpdateResolutionRatio = false;
            updateResolutionTimeStamp = System.currentTimeMillis();

        }
    }

    public void getOutputImage() {
        // setNeedCapture raises the request flag. The flag is cleared only at the end of this
        // method, so a request turned away by the 800 ms limit is served on a later frame.
        if (mNeedCapture.get()) {
            final long currTime = System.currentTimeMillis();
            if ((currTime - savePicTimeStamp) <= 800) {
                return;
            }
            savePicTimeStamp = currTime;
            if (buffer == null || buffer.length != screenWidth * screenHeight * 4) {
                // The buffer is sized from the raw surface size, at 4 RGBA bytes per pixel, and is
                // reallocated when that size changes. For example, 1080x1920 needs 8,294,400
                // bytes. The same array is reused by later captures of the same size.
                buffer = new byte[screenWidth * screenHeight * 4];
            }
            final ByteBuffer buf = ByteBuffer.wrap(buffer);
            // Runs on the GL thread after the frame has been drawn, so the pixels include the
            // beauty pass and stickers. GL returns the rows from the bottom up, and the callback
            // receives them in that order.
            GLES20.glReadPixels(0, 0, screenWidth, screenHeight,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);
            // Without an encoder, publisher callback or executor, the pixels are read and then
            // dropped, but the request still counts as served.
            if (mVideoEncoder != null) {
                final RecorderOutputImageCallBack recorderOutputImageCallBack = mVideoEncoder.getPublish().getRecorderOutputImageCallBack();
                if (recorderOutputImageCallBack != null) {
                    if (savePicThreadPool != null) {
                        final byte[] image = buf.array().clone();
                        savePicThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                // image is a copy of the shared buffer array, so later captures
                                // cannot overwrite it while the callback thread reads it.
                                recorderOutputImageCallBack.onOutputImage(image, 1,screenWidth,screenHeight);
                                RecorderLogger.i(TAG, "----getOutputImage()----m_surface_width:" + m_surface_width + "----m_surface_height:" + m_surface_height);
                            }
                        });
                    }
                }
            }
            mNeedCapture.set(false);
        }
    }

    private AtomicBoolean mNeedCapture = new AtomicBoolean(false);

    public void setNeedCapture() {
        mNeedCapture.set(true);
    }

    @TargetApi(17)
    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing can be drawn before onSurfaceCreated, after notifyPausing has released the
        // texture, or while updateResolutionRatio swaps encoders.
        if (mSurfaceTexture == null || isUpdateResolutionRatio) {
            return;
        }

        GLES20.glViewport(viewPortX, viewPortY, m_surface_width, m_surface_height);
        if (mEncodeMethod == ENCODE_HARDWARE) {
            final HCTextureMovieEncoder encoder = mVideoEncoder;
            if (encoder != null) {
                // Latches the newest camera image while holding the encoder's paint_lock. When
                // there is no encoder, the image is not latched on this frame.
                synchronized (encoder.paint_lock) {
                    mSurfaceTexture.updateTexImage();
                }
            }

            // Plain path: draws the preview only and never starts or feeds the encoder.
            if (!enableMeiyan && mVideoEncoder.mEncodeType == ENCODE_HARDWARE) {
                if (mIncomingWidth <= 0 || mIncomingHeight <= 0) {
                    return;
                }
                if (mIncomingSizeUpdated) {
                    mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                    mIncomingSizeUpdated = false;
                }
                mSurfaceTexture.getTransformMatrix(mSTMatrix);
                mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
            } else if (m_b_init) {
                if (mVideoEncoder != null) {
                    //设置美颜指数后drawFrame
                    mVideoEncoder.setMeiyanIndex(m_f_meiyan_index_inner);
                    mVideoEncoder.setWhiteIndex(m_f_white_index_inner);
                    mVideoEncoder.setSharpFaceIndex(m_f_sharp_face_index_inner);
                    mVideoEncoder.setBigEyeIndex(m_f_big_eye_index_inner);

                    // Not recording: prepares the encoder and starts it only while startEncode has
                    // armed it. A frame that starts the encoder does not feed it.
                    if (!mVideoEncoder.isRecording()) {

                        if (mUpdateResolutionWidth != 0 && mUpdateResolutionHeight != 0) { //修改推流分辨率
                            mEncoderWidth = mUpdateResolutionWidth;
                            mEncoderHeight = mUpdateResolutionHeight;
                        }

                        if (mH265SurfaceTexture != null) {
                            mH265SurfaceTexture.setDefaultBufferSize(mEncoderWidth, mEncoderHeight);
                            mVideoEncoder.setH265SurfaceTexture(mH265TextureId, mH265SurfaceTexture);
                        }

                        // The current EGL context goes into the config so that the encoder can
                        // share this renderer's textures.
                        if (mEnabledStartEncode.get()) {
                            HCTextureMovieEncoder.EncoderConfig config = new HCTextureMovieEncoder.EncoderConfig(
                                    null, mEncoderWidth, mEncoderHeight,
                                    mIncomingBitrate, mIncomingFps, mIframeInterval, EGL14.eglGetCurrentContext(),
                                    mIncomingWidth, mIncomingHeight, m_scale_dectect, m_b_use_qhface
                            );
                            mVideoEncoder.startRecording(config, mRecordingMode);
                        }

                        mVideoEncoder.SetIsNeedMirro(mNeedMirro);
                        mVideoEncoder.setTextureId(mTextureId);
                        // A new recording already runs on the current context, so no separate
                        // context update is needed.
                        m_b_need_updateegl = false;
                    } else if (m_b_need_updateegl) {
                        mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext());
                        m_b_need_updateegl = false;
                    } else {
                        boolean jumpFrame = false;
                        // The first frame only stamps the time and is sent. For example, with
                        // FPSDistancia = 66, frames at 0, 33 and 66 ms are sent, skipped and sent,
                        // and the stamp moves only when a frame is sent.
                        if (m_n_ctrl_encode_fps == 0) {
                            m_n_ctrl_encode_fps = System.currentTimeMillis();
                        } else {
                            if ((System.currentTimeMillis() - m_n_ctrl_encode_fps) < FPSDistancia) {
                                jumpFrame = true;
                            } else {
                                m_n_ctrl_encode_fps = System.currentTimeMillis();
                            }
                        }

                        if (!jumpFrame) {
                            mVideoEncoder.frameAvailable(mSurfaceTexture);
                        }
                    }
                }

                // The preview is still drawn when the encoder is null. A preview size from
                // setCameraPreviewSize is required.
                if (mIncomingWidth > 0 && mIncomingHeight > 0) {
                    if (mIncomingSizeUpdated) {
                        mFullScreen.getProgram().setTexSize(mIncomingWidth, mIncomingHeight);
                        mIncomingSizeUpdated = false;
                    }

                    if (isUsePublish) {

                        boolean enableBeauty;

                        // Example: with authorization, a meiyan level of 0.05, all other levels at
                        // 0 and mirroring off, no range matches, so the plain quad is drawn.
                        if (QhMakeUpApi.isAuthorizeSuccess() &&
                                (m_f_meiyan_index_inner >= 0.1f && m_f_meiyan_index_inner <= 1.0f
                                        || m_f_white_index_inner >= 0.1f && m_f_white_index_inner <= 1.0f
                                        || m_f_sharp_face_index_inner >= 0.1f && m_f_sharp_face_index_inner <= 1.0f
                                        || m_f_big_eye_index_inner >= 0.1f && m_f_big_eye_index_inner <= 1.0f
                                        || mNeedMirro == true)) {
                            enableBeauty = true;
                        } else {
                            enableBeauty = false;
                        }
                        if (enableBeauty) {

                            // Created lazily on the GL thread the first time it is needed.
                            // notifyPausing destroys it and sets it to null.
                            if (m_gpubeauty == null) {
                                m_gpubeauty = new HCGPUImageFilterQhSoften(mContext);
                            }

                            // beauty type 3 uses the detected face points, 1 does not
                            int beauty_type = 1;
                            float face_width_ratio = 0.6f;

                            mSurfaceTexture.getTransformMatrix(mSTMatrix);

                            m_gpubeauty.setSoftenLevel(m_f_meiyan_index_inner);
                            m_gpubeauty.setMeibaiLevel(m_f_white_index_inner);
                            m_gpubeauty.setShouLianLevel(m_f_sharp_face_index_inner);
                            m_gpubeauty.setDayanLevel(m_f_big_eye_index_inner);

                            // Detected face points switch the filter to type 3 and replace the
                            // default eye ratio of 0.6. A computed ratio of 0 falls back to 0.25.
                            if (m_draw_eff != null && m_draw_eff.getUseFacePoint() && m_draw_eff.points != null) {
                                face_width_ratio = HCGPUImageFilterQhSoften.getEyesRatio(m_draw_eff.points, mIncomingWidth);
                                face_width_ratio *= m_scale_dectect;

                                if (face_width_ratio == 0) {
                                    face_width_ratio = 0.25f;
                                }

                                beauty_type = 3;
                            } else {
                                beauty_type = 1;
                                face_width_ratio = 0.6f;
                            }
                            // For the mirrored preview, the fifth argument is 1 and the mirrored
                            // texture coordinates are passed. Otherwise the fifth argument is 0
                            // and the normal coordinates are passed.
                            if (mNeedPreviewMirro) {
                                m_gpubeauty._onDraw(mTextureId,
                                        mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect,
                                        0, 1,
                                        0,
                                        m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(),
                                        mFullScreen.GetRectDrawable().getTexMirroCoordArray(),
                                        beauty_type, m_draw_eff != null ? m_draw_eff.points : null, mSTMatrix,
                                        face_width_ratio);
                            } else {
                                m_gpubeauty._onDraw(mTextureId,
                                        mIncomingWidth / m_scale_dectect, mIncomingHeight / m_scale_dectect,
                                        0, 0,
                                        0,
                                        m_surface_width, m_surface_height,
                                        mFullScreen.GetRectDrawable().getVertexArray(),
                                        mFullScreen.GetRectDrawable().getTexCoordArray(),
                                        beauty_type, m_draw_eff != null ? m_draw_eff.points : null, mSTMatrix,
                                        face_width_ratio);
                            }
                        } else {
                            mSurfaceTexture.getTransformMatrix(mSTMatrix);
                            mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
                        }
                        // Stickers are drawn after the base image so they sit on top of it.
                        if (m_b_use_qhface && QhFaceApi.isAuthorizeSuccess()) {
                            drawFaceu();
                        }
                    } else {
                        mSurfaceTexture.getTransformMatrix(mSTMatrix);
                        mFullScreen.drawFrame(mTextureId, mSTMatrix, false);
                    }

                    // Captures after all drawing so the saved image matches what is shown.
                    getOutputImage();
                }

            }
        } else { //软编
            // Software-type method: the image is latched without paint_lock, and this branch draws
            // only the plain preview. No preview size is needed and the encoder is not fed here.
            RecorderLogger.i(TAG, "----ENCODE_SOFTWARE----");
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mSTMatrix);
            mFullScreen.drawFrame(mTextureId, mSTMatrix, false);

            getOutputImage();
        }

        // Restores the viewport in case the beauty or sticker draws changed it.
        GLES20.glViewport(viewPortX, viewPortY, m_surface_width, m_surface_height);
    }

    private void drawFaceu() {
        if (m_draw_eff != null && m_draw_eff.getUseEff()) {
            PointF[] faces = null;
            int totalFaceNum = 0;
            int lWidthNew = 0, lHeightNew = 0;
            // The face points are copied under stack_lock, so drawEffect can run outside the lock
            // on a set of points that the detector cannot change. Only the entry returned by peek
            // is used.
            synchronized (m_draw_eff.stack_lock) {
                if (m_draw_eff.stack_faces.size() > 0) {
                    PointF[] temp_faces = m_draw_eff.stack_faces.peek();
                    faces = new PointF[temp_faces.length];
                    for (int i = 0; i < temp_faces.length; i++) {
                        faces[i] = new PointF();
                        faces[i].x = temp_faces[i].x;
                        faces[i].y = temp_faces[i].y;
                    }
                    totalFaceNum = temp_faces.length;

                    // Example: a 1280x720 frame with a detect scale of 2 gives sticker coordinates
                    // in 640x360 space.
                    lWidthNew = mIncomingWidth / m_scale_dectect;
                    lHeightNew = mIncomingHeight / m_scale_dectect;
                }
            }

            if (faces != null && totalFaceNum > 0) {
                m_draw_eff.drawEffect(faces, lWidthNew, lHeightNew, mIncomingWidth, mIncomingHeight,
                        mDisplayProjectionMatrix, m_scale_dectect, m_scale_dectect, effectManager,
                        mTextureProgram, mRect, false, mNeedPreviewMirro, m_b_use_qhface);
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        callback.onSurfaceChanged(mSurfaceTexture);
        m_surface_width = width;
        m_surface_height = height;

        // The raw size is kept for glReadPixels, because previewOptimalSize then changes
        // m_surface_width/height.
        screenWidth = width;
        screenHeight = height;

        RecorderLogger.i(TAG, "----**********----m_surface_width:" + m_surface_width + ",m_surface_height:" + m_surface_height);

        previewOptimalSize();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        RecorderLogger.i(TAG, "----onSurfaceCreated()----");
        // A new context means any recording encoder holds a stale shared context, so the next
        // frame must hand it the current one.
        m_b_need_updateegl = true;
        // Rebuilt on every call, because the GL objects of the previous context are gone. The
        // checks below recreate only what notifyPausing released or what was never made.
        mFullScreen = new HCFullFrameRect(
                new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_EXT));

        if (mRectDrawable == null) {
            mRectDrawable = new HCDrawable2d(HCDrawable2d.Prefab.RECTANGLE);
        }

        if (mRect == null) {
            mRect = new HCSprite2d(mRectDrawable);
        }

        if (mTextureProgram == null) {
            mTextureProgram = new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_2D);
        }

        if (savePicThreadPool == null) {
            savePicThreadPool = Executors.newSingleThreadExecutor();
        }

        // The camera writes into this external texture through mSurfaceTexture, and every draw
        // path samples from it.
        mTextureId = mFullScreen.createTextureObject();

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        callback.onSurfaceCreated(mSurfaceTexture);
        if (mVideoEncoder != null) {
            // A software-type encoder gets a second external texture and SurfaceTexture, which are
            // resized and handed over when the encoder starts.
            if (mVideoEncoder.mEncodeType == ENCODE_SOFTWARE) {
                mH265FullScreen = new HCFullFrameRect(new HCTexture2dProgram(HCTexture2dProgram.ProgramType.TEXTURE_EXT));
                mH265TextureId = mH265FullScreen.createTextureObject();
                mH265SurfaceTexture = new SurfaceTexture(mH265TextureId);
            }
        }
    }

    public void setSharedSurfaceTexture(SurfaceTexture surfaceTexture) {
        // Replaces any texture made in onSurfaceCreated. A frame hands it to the encoder the next
        // time it finds the encoder not recording.
        this.mH265SurfaceTexture = surfaceTexture;
    }

    public void setDrawEff(QHVCDrawEff2 draw_eff) {
        m_draw_eff = draw_eff;
    }

    public void ChangeFaceUID(String path) {
        if (m_draw_eff == null || effectManager == null) {
            return;
        }
        // Caches are cleared before the new resource loads. A path that is not type 1 therefore
        // just leaves the stickers cleared.
        m_draw_eff.clearCache();
        effectManager.clear();
        if (QHVCDrawEff2.TypeOfRes(path) == 1) {
            int ret = -1;
            try {
                ret = effectManager.parseLocalConfig(path);
            } catch (Throwable e) {

            }

            // A nonzero result or a thrown error leaves the manager empty. Success sizes the image
            // cache to the number of PNGs the config lists.
            if (ret != 0) {
                effectManager.clear();
            } else {
                m_draw_eff.SetCacheNum(effectManager.GetPngTotalNum());
            }

            m_draw_eff.setUseEffMask(false);
        }
    }

    public void SetIsFrontCameraAndNotify(boolean isFrontCamera) {
        // Sets both the encoder and the preview mirroring. Unlike setNeedMirro, this needs a
        // non-null encoder.
        mNeedMirro = isFrontCamera;
        mVideoEncoder.SetIsNeedMirro(mNeedMirro);
        mNeedPreviewMirro = mNeedMirro;
    }

    /**
     * 根据资源路径加载道具资源并加载相关配置类,回调显示是否成功
     *
     * @param sourcePath   资源目录绝对路径
     * @param loopingTimes 视频循环次数
     */
    public int changeFaceUIDByPath(String sourcePath, int loopingTimes) {
        // Returns -4 when no drawer or manager is set, 0 for a path that is not type 1, -1 when
        // parsing throws, and the parser's own result otherwise.
        if (m_draw_eff == null || effectManager == null) {
            return -4;
        }
        int ret = 0;
        m_draw_eff.clearCache();
        m_draw_eff.setPalyTimes(loopingTimes);
        effectManager.clear();
        effectManager.setResourcePath(sourcePath);
        if (QHVCDrawEff2.TypeOfRes(sourcePath) == 1) {
            ret = -1;
            try {
                ret = effectManager.parseLocalConfigByResourcePath(sourcePath);
            } catch (Throwable e) {

            }
            if (ret != 0) {
                effectManager.clear();
            } else {
                m_draw_eff.SetCacheNum(effectManager.GetPngTotalNum());
            }
            m_draw_eff.setUseEffMask(false);
        }
        RecorderLogger.i(TAG, "----changeFaceUIDByPath()----sourcePath:" + sourcePath + "----playTimes:" + loopingTimes + "---n_ret:" + ret);
        return ret;
    }

    /**
     * Releases GL objects, so it belongs on the GL thread while the context still exists. The
     * capture executor is shut down and recreated in onSurfaceCreated.
     */
    public void notifyPausing() {
        RecorderLogger.i(TAG, "---notifyPausing()---");
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mFullScreen != null) {
            mFullScreen.release(false);
            mFullScreen = null;
        }

        if (mTextureProgram != null) {
            mTextureProgram.release();
            mTextureProgram = null;
        }

        if (m_gpubeauty != null) {
            m_gpubeauty.onDestroy();
            m_gpubeauty = null;
        }

        if (savePicThreadPool != null) {
            savePicThreadPool.shutdownNow();
            savePicThreadPool = null;
        }

        // With both values at -1, onDrawFrame skips drawing until setCameraPreviewSize runs again.
        mIncomingHeight = mIncomingWidth = -1;

    }

    public void setIsFrontCamera(boolean b) {
        // Sets both mirror flags but does not tell the encoder. SetIsFrontCameraAndNotify does.
        mNeedPreviewMirro = mNeedMirro = b;
        RecorderLogger.i(TAG, "setIsFrontCamera() --b:" + b);
    }

    /**
     * Records the size of the incoming camera preview frames.
     */

    public void setCameraPreviewSize(int width, int height, int scale_factor_detect, int scale_factor_watch) {
        // From here on, onDrawFrame takes the encoder and beauty branch, and the encoder can start
        // on the next armed frame.
        m_b_init = true;

        mIncomingWidth = width;
        mIncomingHeight = height;
        m_scale_dectect = scale_factor_detect;
        m_scale_watch = scale_factor_watch;
        // Maps pixel coordinates of the incoming frame to clip space for the sticker drawing.
        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0, width, 0, height, -1, 1);
        mIncomingSizeUpdated = true;
        RecorderLogger.i(TAG, "setCameraPreviewSize() --width:" + width + "---height:" + height
                + "---scale_face_detect:" + scale_factor_detect + "---scale_watch:" + scale_factor_watch);
    }

    /**
     * Leaves both scale factors unchanged.
     */
    public void setCameraPreviewSize(int width, int height) {
        m_b_init = true;

        mIncomingWidth = width;
        mIncomingHeight = height;

        Matrix.orthoM(mDisplayProjectionMatrix, 0, 0, width, 0, height, -1, 1);
        mIncomingSizeUpdated = true;
    }

    public void setUseQhface(boolean use) {
        m_b_use_qhface = use;
    }

    public void setBitrate(int bitrate) {
        // Used only when a frame next builds an EncoderConfig. A running encoder keeps its old
        // bitrate.
        mIncomingBitrate = bitrate;
        RecorderLogger.i(TAG, "setBitrate()----mIncomingBitrate=" + mIncomingBitrate);
    }

    public void setMaxFps(int maxFps) {
        // Used only the next time an encoder starts. The frame gap in onDrawFrame comes from
        // FPSDistancia, not from this value.
        mIncomingFps = maxFps;
        RecorderLogger.i(TAG, "---setMaxFps()---maxFps:" + mIncomingFps);
    }

    /**
     * 同时设置码率和帧率
     *
     * @param bps    码率 单位bit/s
     * @param maxFps 帧率，单位帧每秒
     */
    public void setBitrateAndMaxFps(int bps, int maxFps) {
        mIncomingBitrate = bps;
        mIncomingFps = maxFps;
        RecorderLogger.i(TAG, "setBitrateAndMaxFps():----mIncomingBitrate=" + mIncomingBitrate + "---mIncomingFps:" + mIncomingFps);
    }

    public void setIframeInterval(int iframeinterval) {
        // Used only the next time an encoder starts.
        mIframeInterval = iframeinterval;
        RecorderLogger.i(TAG, "---setIframeInterval()---mIframeInterval:" + mIframeInterval);
    }

    /**
     * 同时设置码率和帧率和I帧间隔率（默认是1）
     *
     * @param bps              码率 单位bit/s
     * @param maxFps           帧率，单位帧每秒
     * @param iframeinterval   I帧间隔，单位帧/I帧
     */
    public void setBitrateAndMaxFpsAndIframeInterval(int bps, int maxFps, int iframeinterval) {
        // All three are read together when a frame next builds an EncoderConfig.
        mIncomingBitrate = bps;
        mIncomingFps = maxFps;
        mIframeInterval = iframeinterval;
        RecorderLogger.i(TAG, "setBitrateAndMaxFpsAndIframeInterval():----mIncomingBitrate=" + mIncomingBitrate + "---mIncomingFps:" +
                        mIncomingFps + "---mIframeInterval:" + mIframeInterval);
    }

    public void setBigEyeIndex(float fBigEyeIndex) {
        // Read on the next frame, where a value from 0.1 to 1.0 turns on the beauty pass.
        this.m_f_big_eye_index_inner = fBigEyeIndex;
    }

    public void setMeiyanIndex(float fMeiyanIndex) {
        this.m_f_meiyan_index_inner = fMeiyanIndex;
    }

    public void setSharpFaceIndex(float fSharpFaceIndex) {
        this.m_f_sharp_face_index_inner = fSharpFaceIndex;
    }

    public void setWhiteIndex(float fWhiteIndex) {
        this.m_f_white_index_inner = fWhiteIndex;
    }

    private static boolean isSupportModel() {
        // Returns false only when the device model matches the single listed entry.
        String phoneModel = android.os.Build.MODEL;
        HashSet<String> unSupportModels = new HashSet<String>();
        unSupportModels.add("Coolpad 8702D");

        if (unSupportModels.contains(phoneModel)) {
            return false;
        } else {
            return true;
        }
    }

    private static boolean isSupportBuildVersion() {
        return true;
    }

    public float getMeiyanIndex() {
        return m_f_meiyan_index_inner;
    }

    public boolean isMirro() {
        return mNeedMirro;
    }

    public boolean isPreviewMirro() {
        return mNeedPreviewMirro;
    }

    public void setNeedPreviewMirro(boolean bNeedPreviewMirro) {
        this.mNeedPreviewMirro = bNeedPreviewMirro;
    }

    public static boolean isMeiyanSupported() {
        // A setting of 0 disables the beauty and encoding branch for renderers created afterwards,
        // because enableMeiyan is read once at construction.
        int v = GPWebrtcSettings.getInstance().getEnableLiveHwEncodeH264();
        return isSupportBuildVersion() && isSupportModel() && (0 != v);
    }

    public void startEncode() {
        // The encoder actually starts on the next drawn frame after setCameraPreviewSize that
        // finds it not recording.
        mEnabledStartEncode.set(true);
    }

    /**
     * Stops the current encoder and clears mEnabledStartEncode, so drawn frames do not restart it
     * until startEncode() is called again.
     */
    public void stopRecording() {
        // The flag is cleared first, so a frame drawn during the stop does not start the encoder
        // again.
        mEnabledStartEncode.set(false);
        if (mVideoEncoder != null) {
            mVideoEncoder.stopRecording();
        }
        RecorderLogger.i(TAG, "-----stopRecording()-----");
    }
}
