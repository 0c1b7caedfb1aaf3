/*
 * Shows video in a TextureView, passes its SurfaceTexture to a player and fits, offsets and
 * rotates the picture with a transform matrix. The surface callbacks store the texture in a
 * DisplayCtrl and forward it through setSurface, but only between onPlay and onStop; onPlay does
 * not push it, so the player gets it on the next resume, query or surface callback. Every change
 * to ratio, render mode, offset, rotation or view size reruns updateTransform. render_proc answers
 * requests that query the surface or report its size.
 */
package com.qihoo.videocloud.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

import com.qihoo.livecloud.play.callback.ILiveCloudDisplay;
import com.qihoo.livecloud.utils.PlayerLogger;
import com.qihoo.videocloud.IQHVCPlayer;
import com.qihoo.videocloud.IQHVCPlayerAdvanced;

public class QHVCTextureView extends TextureView implements TextureView.SurfaceTextureListener, ILiveCloudDisplay {
    private static final String TAG = "TexturePlayView";
    /**
     * Holds the latest SurfaceTexture, null before it is available and after it is destroyed.
     */
    private DisplayCtrl m_dis_ctrl;
    private IQHVCPlayerAdvanced mLiveCloudPlayer;
    private float mRotateZ;
    private int mTranslateX;
    private int mTranslateY;
    private float mVideoRatio;
    /**
     * -1 means unset; updateTransform fills it from the player, or 0 without one, and
     * setDisplayMode overrides it.
     */
    private int mVideoRendMode;
    /**
     * Only written to logs.
     */
    private long handle = 0;
    private boolean m_is_play = false;
    private boolean mOnlyMatchVideoSize = false;

    public class DisplayCtrl {
        private SurfaceTexture m_surfaceTexture = null;

        public SurfaceTexture getSurfaceTexture() {
            return this.m_surfaceTexture;
        }

        public void setSurfaceTexture(SurfaceTexture surface) {
            this.m_surfaceTexture = null;
            this.m_surfaceTexture = surface;
        }
    }

    public QHVCTextureView(Context context) {
        super(context);
        this.mVideoRatio = 0.0f;
        this.mVideoRendMode = -1;
        this.mTranslateX = 0;
        this.mTranslateY = 0;
        this.mRotateZ = 0.0f;
        initialize();
    }

    public QHVCTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mVideoRatio = 0.0f;
        this.mVideoRendMode = -1;
        this.mTranslateX = 0;
        this.mTranslateY = 0;
        this.mRotateZ = 0.0f;
        initialize();
    }

    private void initialize() {
        this.m_dis_ctrl = new DisplayCtrl();
        setSurfaceTextureListener(this);
    }

    /**
     * Nothing reaches the player while not playing, and the transform is refreshed only for a
     * non-null texture.
     */
    private void setSurface(String tag, SurfaceTexture texture) {
        PlayerLogger.i(TAG, "setSurface texture=" + texture + " m_is_play=" + this.m_is_play + " handle=" + this.handle);
        if (this.m_is_play) {
            IQHVCPlayer player = this.mLiveCloudPlayer;
            if (player != null) {
                player.setSurface(tag, texture);
            }
            if (texture != null) {
                updateTransform();
            }
        }
    }

    /**
     * Does nothing until a non-zero ratio is set. Example for a 1080x1920 view, ratio 16/9, no
     * rotation: mode 0 gives height (int)(607.5+0.5)=608 and top (1920-608)/2=656; mode 1 gives
     * width (int)(3413.3+0.5)=3413 and left (1080-3413)/2=-1166.5.
     */
    private void updateTransform() {
        float videoRatio = this.mVideoRatio;
        if (videoRatio == 0.0f) {
            return;
        }
        if (this.mVideoRendMode == -1) {
            IQHVCPlayer player = this.mLiveCloudPlayer;
            if (player != null) {
                this.mVideoRendMode = player.getRenderMode();
            } else {
                this.mVideoRendMode = 0;
            }
        }
        double scaleVideoRatio = videoRatio;
        IQHVCPlayerAdvanced advancedPlayer = this.mLiveCloudPlayer;
        float videoRotate = advancedPlayer != null ? advancedPlayer.getPropertyRotate() : 0.0f;
        int width = getWidth();
        int height = getHeight();
        // A source rotated a quarter turn has its ratio inverted so the fit uses its displayed
        // shape.
        if (videoRotate == 90.0f || videoRotate == 270.0f) {
            scaleVideoRatio = 1.0d / this.mVideoRatio;
        }
        float rotate = videoRotate + this.mRotateZ;
        // The rect is rotated about the view centre afterwards, so for a quarter turn the fit
        // works on swapped view sides.
        if (rotate == 90.0f || rotate == 270.0f) {
            width = getHeight();
            height = getWidth();
        }
        int renderMode = this.mVideoRendMode;
        // mode 0 fits the video inside the view, mode 1 makes it cover the view
        if (renderMode == 0) {
            if (width <= height * scaleVideoRatio) {
                height = (int) ((width / scaleVideoRatio) + 0.5d);
            } else {
                width = (int) ((height * scaleVideoRatio) + 0.5d);
            }
        } else if (renderMode == 1) {
            // Grows the long side of the video from the view regardless of the view's shape: width
            // when the ratio exceeds 1, else height.
            if (this.mOnlyMatchVideoSize) {
                PlayerLogger.d(TAG, "TextureView RENDER_MODE_OUT OnlyMatchVideoSize==true");
                if (scaleVideoRatio > 1.0d) {
                    width = (int) ((height * scaleVideoRatio) + 0.5d);
                } else {
                    height = (int) ((width / scaleVideoRatio) + 0.5d);
                }
            } else {
                if (width >= height * scaleVideoRatio) {
                    height = (int) ((width / scaleVideoRatio) + 0.5d);
                } else {
                    width = (int) ((height * scaleVideoRatio) + 0.5d);
                }
            }
        }
        RectF dstRect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
        float left = this.mTranslateX;
        float top = this.mTranslateY;
        // An offset of 0 on an axis centres the video on that axis, so a zero offset can't be
        // requested.
        if (left == 0.0f) {
            left = (dstRect.width() - width) / 2.0f;
        }
        if (top == 0.0f) {
            top = (dstRect.height() - height) / 2.0f;
        }
        RectF realRect = new RectF(left, top, width + left, height + top);
        PlayerLogger.d(TAG, "TextureView updateTransform  left " + realRect.left + " top " + realRect.top + " right " + realRect.right + " bottom " + realRect.bottom);
        try {
            Matrix matrix = new Matrix();
            Matrix rawMatrix = getMatrix();
            if (rawMatrix != null) {
                matrix.set(rawMatrix);
            }
            // Maps the whole view onto the computed rect, then rotation is applied about the view
            // centre.
            matrix.setRectToRect(dstRect, realRect, Matrix.ScaleToFit.FILL);
            matrix.postRotate(rotate, dstRect.centerX(), dstRect.centerY());
            setTransform(matrix);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    @Override
    public void setHandle(long handle) {
        PlayerLogger.e(TAG, "setPlayerId handle=" + handle);
        this.handle = handle;
    }

    public void setPlayer(IQHVCPlayerAdvanced player) {
        this.mLiveCloudPlayer = player;
    }

    public void setVideoRatio(float videoRatio) {
        this.mVideoRatio = videoRatio;
        PlayerLogger.d(TAG, "TextureView setVideoRatio renderMode: " + this.mVideoRendMode + " videoRatio: " + this.mVideoRatio);
        updateTransform();
    }

    public void setVideoRatio(float videoRatio, boolean onlyMatchVideoSize) {
        this.mVideoRatio = videoRatio;
        this.mOnlyMatchVideoSize = onlyMatchVideoSize;
        PlayerLogger.d(TAG, "TextureView setVideoRatio renderMode: " + this.mVideoRendMode + " videoRatio: " + this.mVideoRatio + " onlyMatchVideoSize: " + onlyMatchVideoSize);
        updateTransform();
    }

    public void setDisplayMode(int mode) {
        PlayerLogger.i(TAG, "setDisplayMode mode : " + mode);
        this.mVideoRendMode = mode;
        updateTransform();
    }

    public void setTranslate(int translateX, int translateY) {
        PlayerLogger.i(TAG, "setTranslate x : " + translateX + " y : " + translateY);
        this.mTranslateX = translateX;
        this.mTranslateY = translateY;
        updateTransform();
    }

    public void setRotate(float angleZ) {
        PlayerLogger.i(TAG, " angleZ : " + angleZ);
        this.mRotateZ = angleZ;
        updateTransform();
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        int version = Build.VERSION.SDK_INT;
        // On API 24 and higher any background is ignored; null is also ignored on older levels, so
        // an existing background can't be cleared here.
        if (version >= 24 || background == null) {
            PlayerLogger.w(TAG, "android api level = " + version + ", param background = " + background);
            return;
        }
        super.setBackgroundDrawable(background);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        PlayerLogger.d(TAG, "TextureView onSizeChanged  width " + w + " height " + h);
        updateTransform();
    }

    public void pauseSurface() {
        PlayerLogger.i(TAG, "pauseSurface");
        setSurface("pause", null);
    }

    public void resumeSurface() {
        PlayerLogger.i(TAG, "resumeSurface");
        setSurface("resume", this.m_dis_ctrl.getSurfaceTexture());
    }

    @Override
    public void startRender() {
        PlayerLogger.d(TAG, "startRender");
    }

    @Override
    public void stopRender() {
        PlayerLogger.d(TAG, "stopRender");
    }

    public void onPlay() {
        this.m_is_play = true;
        PlayerLogger.i(TAG, "on_play");
    }

    public void onStop() {
        this.m_is_play = false;
        PlayerLogger.i(TAG, "on_stop");
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        PlayerLogger.d(TAG, "onSurfaceTextureAvailable width=" + width + " height=" + height);
        this.m_dis_ctrl.setSurfaceTexture(surface);
        // Delivered to the player only while playing.
        setSurface("new", this.m_dis_ctrl.getSurfaceTexture());
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PlayerLogger.d(TAG, "onSurfaceTextureDestroyed");
        this.m_dis_ctrl.setSurfaceTexture(null);
        setSurface("destroy", this.m_dis_ctrl.getSurfaceTexture());
        // Returning true lets the TextureView release the SurfaceTexture itself; the player is
        // sent null first.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Example for type 2: param (1920 << 16) | 1080 decodes to width 1920 and height 1080, which
     * are only logged.
     */
    public void render_proc(long type, long param) {
        // type 1: surface query, type 2: surface size packed as (width << 16) | height
        if (type == 1L) {
            PlayerLogger.d(TAG, "suface DEVICE_RENDER_QUERY_SURFACE");
            SurfaceTexture surface = this.m_dis_ctrl.getSurfaceTexture();
            // With no surface stored, a query sends nothing to the player.
            if (surface != null) {
                setSurface("query", surface);
            }
        } else if (type == 2L) {
            int width = (int) ((param >> 16) & 65535);
            int height = (int) (65535 & param);
            PlayerLogger.d(TAG, "suface change " + param + " width " + width + " height " + height);
        }
    }
}
