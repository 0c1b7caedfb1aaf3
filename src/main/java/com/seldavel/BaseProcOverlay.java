/*
 * Draws camera and player SurfaceTextures with GL shaders, both on screen and into a video encoder
 * surface. In the encoder frame the player picture is blended as a rectangle over the full-frame
 * camera picture. init_shader must build the shaders before display or record_overlay runs, and
 * open_encode creates the encoder. verify_param works out scale factors for the display and the
 * encoder from the camera size and rotation. Each record_overlay call prepares the encoder
 * context, draws camera then player, and submits the frame with the encoder's timestamp, while the
 * set_ methods only store values.
 */
package com.seldavel;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.aiworks.LogWriter;
import com.norratro.LogHelper;
import com.hw.gles.EglCore;
import com.interf.video_cap_interf;
import com.nativecore.utils.LogDebug;
import com.renroza.BaseShader;
import com.renroza.DstShader;
import com.renroza.EffectEncode;
import com.renroza.EffectTexList;
import com.renroza.FadeMixShader;
import com.renroza.LastBlurFadeShader;

import java.nio.ByteBuffer;

public class BaseProcOverlay {
    private static final String TAG	= "BaseProcOverlay";

    /**
     * Created at most once by create_com_framebuf; a later call finds it non-null and returns 0
     * without initialising it again.
     */
    private EffectTexList       m_com_list = null;

    private EffectTexList m_last_img_list = null;
    private EffectEncode  m_eff_enc = null;

    private LastBlurFadeShader m_blur_fade_shader = null;

    private boolean             m_bDebug = false;
    public static final int     DISPLAY_CAMERA = 1;
    public static final int     DISPLAY_PLAYER = 2;

    /**
     * Camera size from the last verify_param call, kept unrotated so a repeat call with the same
     * arguments sees no change.
     */
    private int                 m_nCameraW = 0;
    private int                 m_nCameraH = 0;
    private int                 m_nCameraRotate = 0;
    /**
     * Scratch output of the five-argument pri_set_window_scale, read back through pri_get_ratio_x
     * and pri_get_ratio_y.
     */
    private float               m_x_ratio = 0;
    private float               m_y_ratio = 0;

    /* camera surface view size */
    private int m_nCameraTextureW = 0;
    private int m_nCameraTextureH = 0;
    /* player surface view size */
    private int m_nPlayerTextureW = 0;
    private int m_nPlayerTextureH = 0;

    /**
     * Scale factors handed to the shaders: display ratios for on-screen camera drawing, encoder
     * ratios for the recorded frame; both stay 1.0 until verify_param computes them.
     */
    private float     m_display_ratio_x = 1.0f;
    private float     m_display_ratio_y = 1.0f;
    private float     m_enc_ratio_x = 1.0f;
    private float     m_enc_ratio_y = 1.0f;


    private BaseShader m_camera_baseShader = null;
    private BaseShader m_player_baseShader = null;

    private DstShader  m_dst_shader = null;

    private int        m_logo_off_x = 0;
    private int        m_logo_off_y = 0;
    private Bitmap     m_log_bitmap = null;

    private int        m_fade_img_off_x = 0;
    private int        m_fade_img_off_y = 0;
    private Bitmap     m_fade_img_bitmap = null;

    private int        m_lyric_off_x = 0;
    private int        m_lyric_off_y = 0;
    private Bitmap     m_lyric_bitmap = null;

    private FadeMixShader m_fade_shader = null;

    private int        m_title_off_x = 0;
    private int        m_title_off_y = 0;
    private float      m_title_alpha = 0.0f;
    private Bitmap     m_title_bitmap = null;

    private int        m_player_off_x = 0;
    private int        m_player_off_y = 0;
    private int        m_player_rec_w = 0;
    private int        m_player_rec_h = 0;

    /**
     * Timestamp of the last frame submitted to the encoder; post_overlay sets it and
     * h264_last_frame steps it forward by 66000000 each call.
     */
    private long        m_last_time = 0;
    private SurfaceTexture m_last_texture = null;

    /**
     * All four flags are cleared by pri_reset_record_val whenever an encoder is opened or closed.
     */
    private boolean    m_Record_last_frame = false;
    private boolean    m_Record_wait_eof   = false;
    private boolean    m_Record_last_end   = false;
    private boolean    m_bMakeLastTex      = false;

    /**
     * Builds the blur-fade shader, a one-texture list at camera size, two base shaders and the
     * destination shader in that order, stopping at the first negative result; objects already
     * built stay assigned, so release still frees them.
     */
    public int init_shader(int cameraW, int cameraH, int centerOffsetX, int centerOffsetY,
                           int pipMakerId) {
        m_blur_fade_shader = new LastBlurFadeShader(centerOffsetX, centerOffsetY, pipMakerId);
        int ret = m_blur_fade_shader.init(cameraW, cameraH);
        if (ret < 0) {
            return ret;
        }

        m_last_img_list = new EffectTexList();
        ret = m_last_img_list.init(1, cameraW, cameraH);
        if (ret < 0) {
            return ret;
        }

        m_camera_baseShader = new BaseShader();
        ret = m_camera_baseShader.init(0);
        if (ret < 0) {
            return ret;
        }

        m_player_baseShader = new BaseShader();
        ret = m_player_baseShader.init(0);
        if (ret < 0) {
            return ret;
        }

        m_dst_shader = new DstShader();
        ret = m_dst_shader.init(0);
        if (ret < 0) {
            return ret;
        }

        return ret;
    }

    public void set_animation(String i_sAnimName, int i_nCycleCnt, int i_nAnimLen, int i_nDelay, int i_nFadeFrames) {
        m_blur_fade_shader.set_animation(i_sAnimName, i_nCycleCnt, i_nAnimLen, i_nDelay, i_nFadeFrames);
    }

    public int set_display_area(int cameraW, int cameraH, int playerW, int playerH) {
        m_nCameraTextureW = cameraW;
        m_nCameraTextureH = cameraH;

        m_nPlayerTextureW = playerW;
        m_nPlayerTextureH = playerH;
        return 0;
    }

    public int set_logo_info(int i_off_x, int i_off_y, Bitmap i_logo_bitmap ) {
        m_logo_off_x = i_off_x;
        m_logo_off_y = i_off_y;

        m_log_bitmap = i_logo_bitmap;

        return 0;
    }

    public int set_fade_info(int i_off_x, int i_off_y, Bitmap i_fade_bitmap ) {
        m_fade_img_off_x = i_off_x;
        m_fade_img_off_y = i_off_y;

        m_fade_img_bitmap = i_fade_bitmap;

        return 0;
    }

    public int set_lyric_info(int i_off_x, int i_off_y, Bitmap i_lyric_bitmap) {
        m_lyric_off_x = i_off_x;
        m_lyric_off_y = i_off_y;

        m_lyric_bitmap = i_lyric_bitmap;

        return 0;
    }

    /**
     * Alpha is clamped to the range 0 to 1, so 1.3 is stored as 1.0 and -0.2 as 0.0.
     */
    public int set_title_info(int i_off_x, int i_off_y, Bitmap i_title_bitmap, float i_alpha) {
        m_title_off_x = i_off_x;
        m_title_off_y = i_off_y;

        m_title_bitmap = i_title_bitmap;

        m_title_alpha = i_alpha;
        if (m_title_alpha > 1.0f) {
            m_title_alpha = 1.0f;
        }

        if (m_title_alpha < 0.0f) {
            m_title_alpha = 0.0f;
        }
        return 0;
    }

    public int set_player_record_area(int i_off_x, int i_off_y, int i_width, int i_height) {
        m_player_off_x = i_off_x;
        m_player_off_y = i_off_y;

        m_player_rec_w = i_width;
        m_player_rec_h = i_height;

        return 0;
    }

    /**
     * Only raises the flag; opening or closing the encoder clears it again.
     */
    public int set_last_flag() {
        m_Record_last_frame = true;
        return 0;
    }

    private long get_last_time() {
        return m_last_time;
    }

    private void save_last_time(long l_time) {
        m_last_time = l_time;
    }

    private SurfaceTexture get_last_texture() {
        return m_last_texture;
    }

    private void save_last_texture(SurfaceTexture texture) {
        m_last_texture = texture;
    }

    private int create_com_framebuf(int cameraW, int cameraH) {
        if (m_com_list == null) {
            m_com_list = new EffectTexList();
        } else {
            return 0;
        }

        LogDebug.i(TAG, "20161011 create_com_framebuf frame buffer" + m_com_list.hashCode());

        int ret = m_com_list.init(1, cameraW, cameraH);
        return ret;
    }

    private int create_fade_shader() {
        if (m_fade_shader == null) {
            m_fade_shader = new FadeMixShader();
        } else {
            return 0;
        }
        int ret = m_fade_shader.init(1);
        return ret;
    }

    private void release_fade_shader() {
        if (m_fade_shader != null) {
            m_fade_shader.release();
            m_fade_shader = null;
        }
    }

    /* 摄像头纹理合成 */
    private int detail_overlay(SurfaceTexture i_cur_time,
                               SurfaceTexture i_cur_audio,
                               boolean mirror) {
        int         glFrameBufId = 0;
        int         mTexture  = 0;

        int width = m_eff_enc.enc_width();
        int height = m_eff_enc.enc_height();

        int ret = pri_camera_proc_ex(i_cur_time, glFrameBufId, mirror,
            m_camera_baseShader.getTextureId(), width, height, m_enc_ratio_x, m_enc_ratio_y);
        if (ret < 0) {
            return ret;
        }

        int x = m_player_off_x;
        // GL viewports start at the bottom-left while the player offset is measured from the top,
        // so the y is flipped: with height 1280, off_y 100 and rec_h 360, y = 1280 - 460 = 820.
        int y = height - (m_player_off_y + m_player_rec_h);
        GLES20.glViewport(x, y, m_player_rec_w, m_player_rec_h);
        ret = m_dst_shader.proc_blend_texture(i_cur_audio, glFrameBufId, false,
                mTexture, m_player_baseShader.getTextureId());
        return ret;
    }

    /**
     * Does nothing once m_Record_last_end is set; otherwise, when pri_record_draw_last returns 0,
     * it submits a frame stamped 66000000 after the last stored time and stores that new time.
     */
    private int h264_last_frame(SurfaceTexture i_cur_time, boolean mirror, int i_nFullScreenResId) {
        int ret = 0;

        if (m_Record_last_end) {
            return 0;
        }

        ret = pri_record_draw_last(i_cur_time, i_nFullScreenResId, mirror);
        if (0 == ret) {
            long out_time = get_last_time() + 66000000;
            save_last_time(out_time);
            ret = m_eff_enc.swap_enc(out_time);
        }

        return ret;
    }

    /* 将纹理发送给编码器 */
    private int post_overlay() {
        int ret = 0;
        long out_time = m_eff_enc.enc_time();
        save_last_time(out_time);
        ret = m_eff_enc.swap_enc(out_time);
        return ret;
    }

    private int pri_camera_proc_ex(final SurfaceTexture i_cur_time, int i_glFrameBufId, boolean mirror,
                                   int i_layerTexture, int width, int height, float ratio_x, float ratio_y) {
        // The viewport covers the whole target, and mirror chooses between the mirrored and normal
        // camera shader pass.
        GLES20.glViewport(0, 0, width, height);

        if (mirror) {
            return m_camera_baseShader.proc_mirror(i_cur_time, i_glFrameBufId, i_layerTexture, true, ratio_x, ratio_y);
        } else {
            return m_camera_baseShader.proc(i_cur_time, i_glFrameBufId, i_layerTexture, true, ratio_x, ratio_y);
        }
    }

    private float pri_get_ratio_x() {
        return m_x_ratio;
    }

    private float pri_get_ratio_y() {
        return m_y_ratio;
    }

    /**
     * Computes how large the picture must be drawn to fill the display while keeping its aspect. A
     * 90 or 270 rotation swaps its sides, 0 and 180 keep them, and other angles set both to zero.
     * The side that fits is matched and the other overflows. For example, display 1080x1920 with a
     * 640x480 picture rotated 90 gives 480x640 and ratio 0.75. Since 0.5625 < 0.75, the width
     * becomes 1920 * 0.75 = 1440, giving m_x_ratio 1440/1080 ≈ 1.33 and m_y_ratio 1.0.
     */
    private int pri_set_window_scale(int disp_width, int disp_height, int picWidth, int picHeight, int rotate) {
        if (rotate != 0) {
            switch (rotate) {
                case 90:
                case 270: {
                    int tmp = picWidth;
                    picWidth = picHeight;
                    picHeight = tmp;
                }
                break;
                case 180:
                    break;
                default:
                    /* unsupported rotation */
                    picWidth = 0;
                    picHeight = 0;
                    break;
            }
        }

        double ratio = (picWidth * 1.0) / (picHeight * 1.0);
        if ((disp_width * 1.0) / (disp_height * 1.0) < ratio) {
            picWidth = (int)(disp_height * ratio);
            picHeight = disp_height;
        } else {
            picHeight = (int)(disp_width / ratio);
            picWidth = disp_width;
        }

        m_x_ratio = (picWidth * 1.0f) / (disp_width * 1.0f);
        m_y_ratio = (picHeight * 1.0f) / (disp_height * 1.0f);

        return 0;
    }

    /**
     * Releases any previous encoder and resets the last-frame flags first, then returns the new
     * encoder's init result.
     */
    public int open_encode(EglCore gles,
                           video_cap_interf vid_interf,
                           int out_width,
                           int out_height,
                           int i_ratio,
                           int i_frame_rate,
                           int i_gop) {
        if (m_eff_enc != null) {
            m_eff_enc.release();
            m_eff_enc = null;
        }

        pri_reset_record_val();

        m_eff_enc = new EffectEncode();
        return m_eff_enc.init(gles, vid_interf, out_width, out_height, i_ratio, i_frame_rate, i_gop);
    }

    /**
     * With the encoder gone, record_overlay returns 0 without drawing; the fade shader is freed
     * here too.
     */
    public int close_encode() {
        if (m_eff_enc != null) {
            m_eff_enc.release();
            m_eff_enc = null;
        }

        release_fade_shader();
        pri_reset_record_val();
        return 0;
    }

    public ByteBuffer get_vid_extra(int i_nFlag) {
        LogHelper.log("get_vid_extra flag ", i_nFlag,
                TAG);
        // With no encoder open, null is returned.
        if (null == m_eff_enc) {
            LogWriter.log("adjust bitrate encode null i_nFlag ", i_nFlag,
                    TAG);
            return null;
        }

        return m_eff_enc.get_vid_extra();
    }

    public int adjust_bitrate(int i_nFlag, int targetBitrate) {
        LogDebug.i(TAG, "adjust bitrate encode flag " + i_nFlag + " targetBitrate " + targetBitrate);
        // With no encoder open, -1 is returned.
        if (null == m_eff_enc) {
            LogWriter.log("adjust bitrate encode null i_nFlag ", i_nFlag,
                    TAG);
            return -1;
        }

        return m_eff_enc.adjust_bitrate(targetBitrate);
    }

    /**
     * Only stores the size; nothing is reallocated here.
     */
    private int pri_update_frame_buf(int cameraW, int cameraH) {
        if (m_nCameraW != cameraW || m_nCameraH != cameraH) {
            m_nCameraW = cameraW;
            m_nCameraH = cameraH;
        }
        return 0;
    }

    /**
     * A new camera size triggers both branches, and a rotation change alone triggers only the
     * scale recalculation. For example, a first call with 1280x720 rotated 90 briefly stores
     * 720x1280, then stores 1280x720 at the end. A repeat call with the same values then changes
     * nothing. disp and enc sizes are only used when a recalculation happens.
     */
    public int verify_param(int disp_width, int disp_height, int enc_width, int enc_height,
                            int cameraW, int cameraH, int cameraRotate) {
        int setWindowScale = 0;
        boolean bRestartFB = (m_nCameraW != cameraW || m_nCameraH != cameraH)?true:false;
        boolean bResetWndScale = (bRestartFB || m_nCameraRotate != cameraRotate)?true:false;

        if (bRestartFB) {
            int tmpW = 0;
            int tmpH = 0;
            if(cameraRotate == 90 || cameraRotate == 270) {
                tmpW = cameraH;
                tmpH = cameraW;
            } else
            {
                tmpW = cameraW;
                tmpH = cameraH;
            }

            pri_update_frame_buf(tmpW, tmpH);
            setWindowScale = 1;
            LogDebug.i(TAG, "20161010 verify_param restartFb, cameraW " + cameraW + " cameraH " + cameraH);
        }

        if (bResetWndScale) {
            // This is the seven-argument overload, which fills both the display and the encoder
            // ratios.
            pri_set_window_scale(disp_width, disp_height, enc_width, enc_height, cameraW, cameraH, cameraRotate);
            m_nCameraRotate = cameraRotate;
            setWindowScale = 1;
        }

        if (setWindowScale != 0) {
            m_nCameraW = cameraW;
            m_nCameraH = cameraH;
        }
        return 0;
    }

    /**
     * Any type other than DISPLAY_CAMERA returns the player texture.
     */
    public int get_texture_id(int i_type) {
        if (i_type == DISPLAY_CAMERA) {
            return m_camera_baseShader.getTextureId();
        } else {
            return m_player_baseShader.getTextureId();
        }
    }

    /* draws the camera or the player texture into the display area */
    public int display(SurfaceTexture i_cur_time, int i_type) {
        int width = m_nCameraTextureW;
        int height = m_nCameraTextureH;
        float ratio_x = m_display_ratio_x;
        float ratio_y = m_display_ratio_y;

        BaseShader  stBaseShader;
        if(i_type == DISPLAY_CAMERA) {
            stBaseShader = m_camera_baseShader;
        } else {
            stBaseShader = m_player_baseShader;
            width = m_nPlayerTextureW;
            height = m_nPlayerTextureH;
            ratio_x = 1.0f;
            ratio_y = 1.0f;
        }

        GLES20.glViewport(0, 0, width, height);
        return stBaseShader.proc(i_cur_time, 0, stBaseShader.getTextureId(),
                true, ratio_x, ratio_y);
    }

    /**
     * Must succeed before drawing, since detail_overlay renders into framebuffer 0 and swap_enc
     * then submits that surface.
     */
    private int pri_overlay() {
        return m_eff_enc.make_ctx();
    }

    public int record_overlay(SurfaceTexture i_cur_time,
                               SurfaceTexture i_cur_audio,
                               boolean mirror)
    {
        // Order per frame: prepare the encoder context, draw camera and player, then submit with a
        // timestamp; each step's negative result is returned at once.
        int ret = 0;

        if(m_eff_enc == null) {
            return  0;
        }

        ret = pri_overlay();
        if (ret < 0) {
            return ret;
        }

        //处理摄像头的blend纹理
        ret = detail_overlay(i_cur_time, i_cur_audio, mirror);
        if(ret < 0) {
            return ret;
        }

        //发送给编码器
        ret = post_overlay();
        return ret;
    }

    private int pri_record_draw_last(SurfaceTexture i_cur_time, int i_nFullScreenResId,
                             boolean mirror) {
        // Always returns 0, so h264_last_frame submits a frame on every call until
        // m_Record_last_end is set.
        return 0;
    }

    private int pri_reset_record_val() {
        m_Record_last_frame = false;
        m_Record_wait_eof   = false;
        m_Record_last_end   = false;
        m_bMakeLastTex      = false;
        // The blur-fade shader is flushed when present, so it starts fresh with each encoder
        // session.
        if (null != m_blur_fade_shader) {
            m_blur_fade_shader.flush();
        }
        return 0;
    }

    /**
     * close_encode runs while the blur-fade shader still exists, so its reset step can flush it
     * before the shader itself is released.
     */
    public int release() {
        int ret = 0;
        if (null != m_camera_baseShader) {
            m_camera_baseShader.release();
            m_camera_baseShader = null;
        }

        if (null != m_player_baseShader) {
            m_player_baseShader.release();
            m_player_baseShader = null;
        }

        if (null != m_dst_shader) {
            m_dst_shader.release();
            m_dst_shader = null;
        }

        close_encode();

        if (null != m_last_img_list) {
            m_last_img_list.release();
            m_last_img_list = null;
        }

        if (null != m_blur_fade_shader) {
            m_blur_fade_shader.release();
            m_blur_fade_shader = null;
        }

        return ret;
    }

    /**
     * Runs the five-argument version twice, first for the display size and then for the encoder
     * size, copying the scratch ratios after each run. The copies must happen in between, because
     * the second run overwrites m_x_ratio and m_y_ratio.
     */
    private void pri_set_window_scale(int disp_width, int disp_height,
                                  int enc_width, int enc_height,
                                  int cameraW, int cameraH,
                                  int cameraRotate) {

        //根据相机长宽和rotate情况，计算缩放
        pri_set_window_scale(disp_width, disp_height, cameraW, cameraH, cameraRotate);
        m_display_ratio_x = pri_get_ratio_x();
        m_display_ratio_y = pri_get_ratio_y();

        pri_set_window_scale(enc_width, enc_height, cameraW, cameraH, cameraRotate);
        m_enc_ratio_x = pri_get_ratio_x();
        m_enc_ratio_y = pri_get_ratio_y();
        LogDebug.i(TAG, "20161010 set scale disw " + disp_width + " dish " + disp_height
            + " encw " + enc_width + " ench " + enc_height);
        LogDebug.i(TAG, "20161010 set scale cameraw " + cameraW + " camerah " + cameraH
            + " rotate " + cameraRotate);
        LogDebug.i(TAG, "20161010 set scale disx_ratio " + m_display_ratio_x + " dis_y_ratio " + m_display_ratio_y
            + " enc_x_ratio " + m_enc_ratio_x + " enc_y_ratio " + m_enc_ratio_y);
    }
}
