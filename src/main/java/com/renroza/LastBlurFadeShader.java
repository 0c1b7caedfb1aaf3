/*
 * Renders a closing effect over a run of frames, one call of proc per frame, with m_nProcIdx
 * counting the calls to pick the phase. During the first m_nBlurFadeCnt calls the image is blurred
 * again and again, alternating between the two textures of an EffectTexList, with the mask shader
 * applied after each pass. After that the last result is frozen into the other texture once and
 * redrawn on every call, with PNG frames from a background decoder thread drawn over it and, in
 * the final m_director_frame calls, a bitmap. init must run before proc, set_animation must run
 * before the hold phase for the animation to appear, and flush rewinds the counters.
 */
package com.renroza;

import app.logging.StringBuilderFactory;
import com.norratro.LogMessageUtil;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import com.nativecore.utils.LogDebug;
import com.pngdec.ByteBufferPool;
import com.pngdec.pngDetailDec;
import com.pngdec.pngInputList;
import com.pngdec.pngQuery;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class LastBlurFadeShader {
    private final static String TAG = "LastBlurFadeShader";

    /**
     * Holds mListCnt (2) textures with framebuffers; the blur passes alternate between slot 0 and
     * slot 1 so that each pass reads the other slot's output.
     */
    private EffectTexList m_tex_list = null;
    private int mListCnt = 2;
    private int m_nWidth = 0;
    private int m_nHeight = 0;
    private int m_nBlurFadeCnt = 8;
    private int m_nDupCnt = 30;
    /**
     * Number of proc calls before the effect ends; the constructor sets it to the sum of the three
     * phase lengths, e.g. 8 + 30 + 25 = 63.
     */
    private int m_nTotalCnt = 0;
    private int m_director_frame = 25;

    /**
     * Share of MASK_MAX per blur step; with the default count 8 this is 0.6 / 8 = 0.075, and the
     * constructor recomputes it only when blurfade_cnt is positive, so zero is never used as a
     * divisor.
     */
    private float m_alpha_scale = 0.6f / m_nBlurFadeCnt;

    private final static float MASK_MAX = 0.6f;

    private BlurShader m_blurShader = null;
    private BaseShader m_baseShader = null;
    private BaseMaskShader m_mask_shader = null;
    private DstShader m_dstShader = null;

    private int m_fade_img_offx = 0;
    private int m_fade_img_offy = 0;

    /**
     * Calls of proc since construction or flush; every phase test compares against it.
     */
    private int m_nProcIdx = 0;
    /**
     * Slot, attach value and alpha of the most recent render-target write, recorded by
     * pri_save_var.
     */
    private int m_last_idx = 0;
    private int m_last_tex = 0;
    private float m_last_alpha = 0.0f;
    /**
     * Makes the copy of the frozen image happen once per run until flush.
     */
    private boolean m_bIsMakeImg = false;

    /**
     * Animation clock, advanced once per draw_animation call and compared with each decoded
     * frame's maxIdx.
     */
    private int m_movie_idx = 0;
    private pngQuery m_png_dec;
    /**
     * Animation settings stored by set_animation and read only when create_png_dec builds the
     * decoder.
     */
    private String m_MovieConfig = "";
    private int m_nMovieTotal = 0;
    private int m_nStartIdx = 0;
    private int m_nXoff = 0;
    private int m_nYoff = 0;

    /**
     * For example, (8, 30, 25) gives 63 calls in total: 8 blur calls followed by 55 hold calls, of
     * which the last 25 also draw the bitmap.
     */
    public LastBlurFadeShader(int blurfade_cnt, int dup_cnt, int director_frame) {
        m_png_dec = null;
        m_nTotalCnt = 0;
        m_nBlurFadeCnt = blurfade_cnt;
        m_nDupCnt = dup_cnt;

        m_director_frame = director_frame;
        m_nTotalCnt = dup_cnt + blurfade_cnt + director_frame;
        if (blurfade_cnt > 0) {
            m_alpha_scale = MASK_MAX / blurfade_cnt;
        }
    }

    /**
     * Builds the decoder only when none exists, so the repeated calls from proc do no work after
     * the first success. On a bad configuration it returns -1 and releases the decoder, which
     * leaves m_png_dec null, so the next call tries again.
     */
    private int create_png_dec() {
        int ret = 0;
        if (m_png_dec == null) {
            pngQuery query = new pngQuery();
            m_png_dec = query;
            String Dir = m_MovieConfig;
            int mix_ani_num = m_nMovieTotal;
            int start_num = m_nStartIdx;
            int mix_ani_xoff = m_nXoff;
            int mix_ani_yoff = m_nYoff;
            // An empty directory or a count of zero or less counts as a configuration error.
            if (!Dir.equals("") && mix_ani_num > 0) {
                pngInputList inputList = new pngInputList();
                query.inputList = inputList;
                // Frame i covers clock values i to i, except the last frame, which covers up to
                // 500. With Dir "a/", start_num 3 and two frames, the paths are "a/3.png" (0..0)
                // and "a/4.png" (1..500).
                for (int i = 0; i < mix_ani_num; i++) {
                    pngInputList.pnginfo info = inputList.new pnginfo();
                    info.minIdx = i;
                    info.maxIdx = i;
                    // the last frame is kept up to index 500
                    if (i == mix_ani_num - 1) {
                        info.maxIdx = 500;
                    }
                    info.x = mix_ani_xoff;
                    info.y = mix_ani_yoff;
                    info.path = StringBuilderFactory.create(Dir).append(start_num + i).append(".png").toString();
                    LogDebug.i("pngInputList", StringBuilderFactory.create("animation input url").append(info.path).toString());
                    inputList.infos.add(info);
                }
                pngDetailDec detailDec = new pngDetailDec();
                query.detailDec = detailDec;
                // The two pooled buffers limit how many decoded frames can wait in the queue at
                // once.
                detailDec.bufferPool = new ByteBufferPool(2);
                detailDec.infos = new ArrayList<>();
                detailDec.poolSize = 2;
                query.decThread = query.new pngDecThread();
                query.decThread.start();
                // wait until the decode thread is running
                while (!query.decThread.started) {
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
            } else {
                LogDebug.e("pngDecode", "movie config err");
                ret = -1;
            }
            if (ret < 0) {
                release_png_dec();
            }
        }
        return ret;
    }

    /**
     * Returns 0 in every case. The front of the queue is drawn but not removed, so one frame is
     * drawn on every call until the clock passes its maxIdx.
     */
    private int draw_animation(SurfaceTexture surface, int src_idx, boolean bFlipY) {
        if (m_png_dec != null) {
            int idx = m_movie_idx;
            pngDetailDec.img_png_info render_img;
            while (true) {
                pngDetailDec detailDec = m_png_dec.detailDec;
                render_img = null;
                // Once the decoder has finished, nothing more is drawn, but the clock still
                // advances.
                if (detailDec.finished) {
                    break;
                }
                pngDetailDec.img_png_info front;
                synchronized (detailDec.lock) {
                    if (detailDec.infos.size() > 0) {
                        front = detailDec.infos.get(0);
                    } else {
                        front = null;
                    }
                }
                // The queue is empty, so this polls every 2 ms. If that sleep is interrupted, the
                // loop falls through to the break with nothing to draw.
                if (front == null) {
                    try {
                        Thread.sleep(2);
                        continue;
                    } catch (InterruptedException e) {
                    }
                } else {
                    // The frame has expired; for example, at clock 1 a frame with maxIdx 0 is
                    // dropped, and its buffer goes back to the pool so the decoder can reuse it.
                    if (idx > front.maxIdx) {
                        // outdated frame: hand its buffer back to the pool and drop it
                        synchronized (detailDec.lock) {
                            pngDetailDec.img_png_info stale = detailDec.infos.get(0);
                            ByteBufferPool bufferPool = detailDec.bufferPool;
                            ByteBuffer buffer = stale.buffer;
                            synchronized (bufferPool.lock) {
                                if (buffer != null) {
                                    List<ByteBuffer> freeList = bufferPool.freeList;
                                    if (freeList != null) {
                                        freeList.add(buffer);
                                    }
                                }
                            }
                            detailDec.infos.remove(0);
                            continue;
                        }
                    }
                    render_img = front;
                }
                break;
            }
            if (render_img != null) {
                int dx = render_img.x;
                // GL viewports start at the bottom left, so the frame's top-left y is flipped:
                // with a height of 720, y 100 and a frame height of 200, dy is 420.
                int dy = m_nHeight - (render_img.y + render_img.height);
                GLES20.glViewport(dx, dy, render_img.width, render_img.height);
                m_dstShader.proc(surface, src_idx, bFlipY, render_img);
                LogMessageUtil.appendAndLog(new StringBuilder().append("draw animation minidx ").append(render_img.minIdx).append(" maxidx").append(render_img.maxIdx).append(" movieidx ").append(m_movie_idx).append(" procidx "), m_nProcIdx, TAG);
            }
            m_movie_idx++;
            return 0;
        }
        return 0;
    }

    /**
     * Draws the bitmap only in the last m_director_frame calls; with totals 63 and 25 that means
     * from call 38 on. A null bitmap skips the draw and returns 0.
     */
    private int draw_director(SurfaceTexture surface, int src_idx, boolean bFlipY,
                              Bitmap bitmap) {
        int ret = 0;
        if (m_nProcIdx >= m_nTotalCnt - m_director_frame && bitmap != null) {
            int img_w = bitmap.getWidth();
            int img_h = bitmap.getHeight();
            m_dstShader.set_single_img_pos(m_fade_img_offx, m_fade_img_offy,
                    img_w, img_h, m_nWidth, m_nHeight);
            ret = m_dstShader.proc_single_img(surface, src_idx, bFlipY, 1,
                    bitmap, null);
        }
        return ret;
    }

    private float get_last_alpha() {
        return m_last_alpha;
    }

    private int get_last_idx() {
        return m_last_idx;
    }

    private int get_last_tex() {
        return m_last_tex;
    }

    /**
     * The output slot is the parity of the call count. Call 0 blurs min_idx; every later call
     * blurs the other slot's texture, so the blur builds up. After detach, the mask shader draws
     * the attached target's value to the current target, and that result is recorded with alpha 0.
     */
    private int pri_blur_fade(SurfaceTexture surface, int min_idx,
                              int src_idx, boolean bFlipY, int dst_idx) {
        int curr_idx = (m_nProcIdx & 1);
        int prev_idx = 0;
        if (m_nProcIdx > 0) {
            if (curr_idx == 1) {
                prev_idx = 0;
            } else {
                prev_idx = 1;
            }
            prev_idx = m_tex_list.get_tex_id(prev_idx);
        }
        int fbo = m_tex_list.attach(curr_idx);
        GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
        int ret = 0;
        // On the first call no previous slot holds content yet, so the source frame min_idx is
        // blurred instead.
        if (m_nProcIdx == 0) {
            ret = m_blurShader.proc(surface, dst_idx, min_idx, false);
        } else {
            ret = m_blurShader.proc(surface, dst_idx, prev_idx, false);
        }
        if (ret < 0) {
            return ret;
        }
        m_tex_list.detach();
        ret = m_mask_shader.proc(surface, fbo, false, 1.0f, 1.0f);
        if (ret >= 0) {
            pri_save_var(curr_idx, fbo, 0.0f);
        }
        return ret;
    }

    /**
     * Runs once per run. It writes the last blurred image through the mask shader into the slot
     * that was not written last, so the read and the write never use the same texture. After 8
     * blur calls the last slot is 1 (call 7), so slot 0 is filled.
     */
    private int pri_make_last_img(SurfaceTexture surface, int src_idx,
                                  boolean bFlipY, int dst_idx) {
        if (m_bIsMakeImg) {
            return 0;
        }
        int last_idx = get_last_idx();
        float last_alpha = get_last_alpha();
        int last_tex = get_last_tex();

        int curr_idx;
        if (last_idx == 0) {
            curr_idx = 1;
        } else {
            curr_idx = 0;
        }

        int fbo = m_tex_list.attach(curr_idx);
        GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
        int ret = m_mask_shader.proc(surface, last_tex, false, 1.0f, 1.0f);
        if (ret < 0) {
            return ret;
        }
        m_tex_list.detach();
        pri_save_var(curr_idx, fbo, last_alpha);
        m_bIsMakeImg = true;
        return ret;
    }

    private void pri_save_var(int idx, int tex_idx, float fAlpha) {
        m_last_idx = idx;
        m_last_tex = tex_idx;
        m_last_alpha = fAlpha;
        LogDebug.i(TAG, "save var tex_idx " + idx + " alpha " + fAlpha);
    }

    /**
     * Stops the decoder thread by flag, interrupt and join before its lists are dropped, so the
     * thread no longer touches them. Setting m_png_dec to null lets create_png_dec build a new
     * decoder.
     */
    private void release_png_dec() {
        if (m_png_dec != null) {
            if (m_png_dec.decThread != null) {
                try {
                    m_png_dec.decThread.stopRequested = true;
                    m_png_dec.decThread.interrupt();
                    m_png_dec.decThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            pngInputList inputList = m_png_dec.inputList;
            if (inputList != null) {
                if (inputList.infos != null) {
                    for (int i = 0; i < inputList.infos.size(); i++) {
                        pngInputList.pnginfo remove = inputList.infos.remove(0);
                    }
                    inputList.infos = null;
                }
                m_png_dec.inputList = null;
            }
            pngDetailDec detailDec = m_png_dec.detailDec;
            if (detailDec != null) {
                ByteBufferPool bufferPool = detailDec.bufferPool;
                if (bufferPool != null) {
                    if (bufferPool.freeList != null) {
                        for (int i = 0; i < bufferPool.freeList.size(); i++) {
                            ByteBuffer remove = bufferPool.freeList.remove(0);
                        }
                        bufferPool.freeList = null;
                    }
                    detailDec.bufferPool = null;
                }
                if (detailDec.infos != null) {
                    for (int i = 0; i < detailDec.infos.size(); i++) {
                        pngDetailDec.img_png_info remove = detailDec.infos.remove(0);
                    }
                    detailDec.infos = null;
                }
                m_png_dec.detailDec = null;
            }
            m_png_dec = null;
        }

    }

    /**
     * Restarts the effect at the blur phase while keeping the GL objects and any existing decoder.
     */
    public void flush() {
        m_nProcIdx = 0;
        m_last_idx = 0;
        m_last_tex = 0;
        m_last_alpha = 0;
        m_movie_idx = 0;
        m_bIsMakeImg = false;
        if (m_mask_shader != null) {
            m_mask_shader.flush();
        }
    }

    /**
     * Creates the texture pair and the four shaders in order and returns the first negative
     * status. Objects created before a failure stay allocated until release. The mask shader is
     * sized by the blur-fade count.
     */
    public int init(int nW, int nH) {
        int ret = 0;
        m_nWidth = nW;
        m_nHeight = nH;
        m_tex_list = new EffectTexList();
        ret = m_tex_list.init(mListCnt, m_nWidth, m_nHeight);
        if (ret < 0) {
            return ret;
        }
        m_baseShader = new BaseShader();
        ret = m_baseShader.init(1);
        if (ret < 0) {
            return ret;
        }
        m_mask_shader = new BaseMaskShader();
        ret = m_mask_shader.init(m_nBlurFadeCnt);
        if (ret < 0) {
            return ret;
        }
        m_blurShader = new BlurShader();
        ret = m_blurShader.init(1, m_nWidth, m_nHeight);
        if (ret < 0) {
            return ret;
        }
        m_dstShader = new DstShader();
        ret = m_dstShader.init(1);
        if (ret < 0) {
            return ret;
        }
        return ret;
    }

    /**
     * Returns 1 after the last call of the effect, a negative value on a shader failure, and
     * otherwise the status of the last shader step. Any result from draw_animation and
     * draw_director is ignored.
     */
    public int proc(SurfaceTexture surface, int min_idx,
                    int src_idx, boolean bFlipY, int dst_idx, Bitmap bitmap) {
        int ret = 0;
        if (m_nProcIdx >= m_nTotalCnt) {
            release_png_dec();
            ret = 1;
        } else {
            // A blur failure still advances the counter, so the next call moves on to the next
            // step instead of retrying the same one.
            if (m_nProcIdx < m_nBlurFadeCnt) {
                ret = pri_blur_fade(surface, min_idx, src_idx, bFlipY, dst_idx);
                if (ret < 0) {
                    LogDebug.e(TAG, "pri_blur_fade err");
                    m_nProcIdx++;
                    return ret;
                }
            }
            // Also true on the call where the count is first reached (call 8 with 8 blur steps),
            // so the hold phase starts without a gap.
            if (m_nProcIdx >= m_nBlurFadeCnt) {
                ret = pri_make_last_img(surface, src_idx, bFlipY, dst_idx);
                if (ret < 0) {
                    LogDebug.e(TAG, "pri_make_last_img err");
                } else {
                    create_png_dec();
                    int last_tex = get_last_tex();
                    GLES20.glViewport(0, 0, m_nWidth, m_nHeight);
                    // Redraws the frozen image at full size on every hold call before the
                    // overlays, so each overlay lands on a fresh background.
                    ret = m_baseShader.proc(surface, dst_idx, last_tex, false, 1.0f, 1.0f);
                    if (ret < 0) {
                        LogDebug.e(TAG, "base shader duplicate proc err");
                    } else {
                        draw_animation(surface, src_idx, bFlipY);
                        draw_director(surface, src_idx, bFlipY, bitmap);

                    }
                }
            }
        }
        m_nProcIdx++;
        return ret;
    }

    /**
     * Each released member is set to null, so a second call skips it.
     */
    public void release() {
        if (m_tex_list != null) {
            m_tex_list.release();
            m_tex_list = null;
        }
        release_png_dec();
        if (m_baseShader != null) {
            m_baseShader.release();
            m_baseShader = null;
        }
        if (m_mask_shader != null) {
            m_mask_shader.release();
            m_mask_shader = null;
        }
        if (m_blurShader != null) {
            m_blurShader.release();
            m_blurShader = null;
        }
        if (m_dstShader != null) {
            m_dstShader.release();
            m_dstShader = null;
        }
    }

    /**
     * Takes effect only while no decoder exists; once create_png_dec succeeds, later changes are
     * ignored until release_png_dec runs.
     */
    public void set_animation(String Dir, int mix_ani_num, int start_num,
                              int mix_ani_xoff, int mix_ani_yoff) {
        m_MovieConfig = Dir;
        m_nMovieTotal = mix_ani_num;
        m_nStartIdx = start_num;
        m_nXoff = mix_ani_xoff;
        m_nYoff = mix_ani_yoff;
    }

    /**
     * Top-left offset of the bitmap drawn in the director phase. This always returns 0.
     */
    public int set_fade_img_pos(int x, int y) {
        m_fade_img_offx = x;
        m_fade_img_offy = y;
        return 0;
    }
}
