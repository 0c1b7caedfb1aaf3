/*
 * Forwards the native capture callbacks for encoded video, end of stream, errors and flags to a
 * replaceable listener. Each callback skips forwarding when the listener is null, and logs any
 * exception the listener throws instead of letting it propagate. Every callback returns 0. Before
 * forwarding, onCapEs may shorten the reported size of non-key frames when a cloud-controlled
 * switch is on.
 */
package com.bralefen.video_render;

import android.util.Log;

import com.bralefen.cloudcontrol.BlackWhiteList;
import com.interf.video_cap_interf;

import java.nio.ByteBuffer;

/**
 * Description: 声音 视频录制的回调适配
 */
public class VideoRecordAdapter implements video_cap_interf {

    private static final String TAG = "VideoRenderSurfaceView";

    /**
     * May be null or swapped through setListener at any time.
     */
    private IVideoRecordListener videoCapListener;

    public VideoRecordAdapter(IVideoRecordListener videoCapListener) {
        this.videoCapListener = videoCapListener;
    }

    public void setListener(IVideoRecordListener videoCapListener) {
        this.videoCapListener = videoCapListener;
    }

    private boolean mCloseLocalEncoderAfterEof = false;

    @Override
    public int onCapEs(ByteBuffer out_data, int out_sz, long rec_id, long timestamp, int iframe) {
        // cloud-controlled: drop 8 trailing bytes of non-key frames when they are mostly zero padding
        if (BlackWhiteList.isWhiteLocalVideoIosPlayError()) {
            // A clear bit 0 of iframe marks a non-key frame. Requiring out_sz above 8 keeps the
            // absolute reads in range, and those reads leave the buffer position unchanged.
            if ((iframe & 1) == 0 && out_sz > 8) {
                int zero = 0;
                for (int i = 0; i < 8; ++i) {
                    byte one = out_data.get(out_sz - 1 - i);
                    if (one == 0) {
                        zero++;
                    }
                }
                // If 6 of the last 8 bytes are zero, out_sz 100 becomes 92. Only the size passed
                // on shrinks; the buffer itself is not modified.
                if (zero >= 6) {
                    out_sz -= 8;
                }
            }
        }

        // Listener exceptions stop here, so the native caller always receives 0.
        try {
            if (videoCapListener != null)
                videoCapListener.onCapEs(out_data, out_sz, rec_id, timestamp, iframe);
        } catch (Exception e) {
            Log.e(TAG, "onCapEs", e);
        }

        return 0;
    }

    @Override
    public int onEof() {
        try {
            if (videoCapListener != null)
                videoCapListener.onEof();
        } catch (Exception e) {
            Log.e(TAG, "onEof", e);
        }
        return 0;
    }

    @Override
    public int onErr(int err_no) {
        try {
            if (videoCapListener != null)
                videoCapListener.onError(err_no);
        } catch (Exception e) {
            Log.e(TAG, "onErr " + err_no, e);
        }
        return 0;
    }

    @Override
    public int onFlag(int flag) {
        try {
            if (videoCapListener != null)
                videoCapListener.onFlag(flag);
        } catch (Exception e) {
            Log.e(TAG, "onFlag", e);
        }
        return 0;
    }
}
