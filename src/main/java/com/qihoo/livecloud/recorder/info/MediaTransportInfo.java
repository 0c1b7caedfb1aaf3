package com.qihoo.livecloud.recorder.info;

import android.text.TextUtils;

public class MediaTransportInfo{
    /**
     * Received frame counts, one per kind; unlike the sent, queued and dropped groups there is no
     * seq counter here.
     */
    private int video_Iframes_recv;
    private int audio_frames_recv; 
    private int video_Bframes_recv; 
    private int video_Pframes_recv;
    
    /**
     * Sent frame counts; seqFramesSent is a fifth kind counted beside audio and the three video
     * frame types.
     */
    private int video_Iframes_sent; 
    private int audio_frames_sent;
    private int video_Bframes_sent; 
    private int video_Pframes_sent;
    private int seqFramesSent;
    
    /**
     * Queued frame counts, the same five kinds as the sent group.
     */
    private int video_Iframes_queued;
    private int audio_frames_queued;
    private int video_Bframes_queued;
    private int video_Pframes_queued;
    private int seqFramesQueued;
    
    /**
     * Dropped frame counts, the same five kinds again.
     */
    private int video_Iframes_dropped;
    private int audio_frames_dropped;
    private int video_Bframes_dropped;
    private int video_Pframes_dropped;
    private int seqFramesDropped; 
    
    /**
     * Byte totals are long while frame counts are int, so they can pass 2147483647 (about 2.1 GB)
     * without wrapping.
     */
    private long bytes_sent; 
    private long bytes_queued; 
    private long bytes_dropped; 
    private long bytes_dropped_in5sec; 
    private long bytes_recv; 
    /**
     * Timestamps are kept as long values and returned unchanged by their getters.
     */
    private long start_frame_ab_ts;
    private long start_frame_pts; 
    private long last_frame_pts; 
    /**
     * queue_length is an int count, while queue_bytes is a long byte size of the same queue.
     */
    private int queue_length; 
    private long queue_bytes; 
    /**
     * Three int counters named after the 100, 200 and 300 ms thresholds; each getter returns its
     * value unchanged.
     */
    private int greater100ms; 
    private int greater200ms; 
    private int greater300ms; 
    /**
     * Starts as an empty string rather than null, which getIp reports as 0.0.0.0.
     */
    private String ip = ""; 
    private int port; 
    
    /**
     * 状态统计
     * 
     */
    public int getAudio_frames_dropped() {
        return audio_frames_dropped;
    }

    public int getAudio_frames_queued() {
        return audio_frames_queued;
    }

    public int getAudio_frames_recv() {
        return audio_frames_recv;
    }

    public int getAudio_frames_sent() {
        return audio_frames_sent;
    }

    public long getBytes_dropped() {
        return bytes_dropped;
    }

    public long getBytes_dropped_in5sec() {
        return bytes_dropped_in5sec;
    }

    public long getBytes_queued() {
        return bytes_queued;
    }

    public long getBytes_recv() {
        return bytes_recv;
    }

    public long getBytes_sent() {
        return bytes_sent;
    }

    public int getGreater100ms() {
        return greater100ms;
    }

    public int getGreater200ms() {
        return greater200ms;
    }

    public int getGreater300ms() {
        return greater300ms;
    }

    public String getIp() {
        if (TextUtils.isEmpty(ip)) {
            return "0.0.0.0";
        }
        return ip;
    }

    public long getLast_frame_pts() {
        return last_frame_pts;
    }

    public int getPort() {
        return port;
    }

    public long getQueue_bytes() {
        return queue_bytes;
    }

    public int getQueue_length() {
        return queue_length;
    }

    public int getSeqFramesDropped() {
        return seqFramesDropped;
    }

    public int getSeqFramesQueued() {
        return seqFramesQueued;
    }

    public int getSeqFramesSent() {
        return seqFramesSent;
    }

    public long getStart_frame_ab_ts() {
        return start_frame_ab_ts;
    }

    public long getStart_frame_pts() {
        return start_frame_pts;
    }

    public int getVideo_Bframes_dropped() {
        return video_Bframes_dropped;
    }

    public int getVideo_Bframes_queued() {
        return video_Bframes_queued;
    }

    public int getVideo_Bframes_recv() {
        return video_Bframes_recv;
    }

    public int getVideo_Bframes_sent() {
        return video_Bframes_sent;
    }

    public int getVideo_Iframes_dropped() {
        return video_Iframes_dropped;
    }

    public int getVideo_Iframes_queued() {
        return video_Iframes_queued;
    }

    public int getVideo_Iframes_recv() {
        return video_Iframes_recv;
    }

    public int getVideo_Iframes_sent() {
        return video_Iframes_sent;
    }

    public int getVideo_Pframes_dropped() {
        return video_Pframes_dropped;
    }

    public int getVideo_Pframes_queued() {
        return video_Pframes_queued;
    }

    public int getVideo_Pframes_recv() {
        return video_Pframes_recv;
    }

    public int getVideo_Pframes_sent() {
        return video_Pframes_sent;
    }

    @Override
    public String toString() {
        return "MediaTransportInfo ["
                + "audio_frames_sent=" + audio_frames_sent
                + ", video_Iframes_sent=" + video_Iframes_sent
                + ", video_Bframes_sent=" + video_Bframes_sent
                + ", video_Pframes_sent=" + video_Pframes_sent
                + ", seqFramesSent=" + seqFramesSent
                + ", audio_frames_queued=" + audio_frames_queued
                + ", video_Iframes_queued=" + video_Iframes_queued
                + ", video_Bframes_queued=" + video_Bframes_queued
                + ", video_Pframes_queued=" + video_Pframes_queued
                + ", seqFramesQueued=" + seqFramesQueued
                + ", audio_frames_dropped=" + audio_frames_dropped
                + ", video_Iframes_dropped=" + video_Iframes_dropped
                + ", video_Bframes_dropped=" + video_Bframes_dropped
                + ", video_Pframes_dropped=" + video_Pframes_dropped
                + ", seqFramesDropped=" + seqFramesDropped
                + ", audio_frames_recv=" + audio_frames_recv
                + ", video_Iframes_recv=" + video_Iframes_recv
                + ", video_Bframes_recv=" + video_Bframes_recv
                + ", video_Pframes_recv=" + video_Pframes_recv
                + ", bytes_sent=" + bytes_sent
                + ", bytes_queued=" + bytes_queued
                + ", bytes_dropped=" + bytes_dropped
                + ", bytes_dropped_in5sec=" + bytes_dropped_in5sec
                + ", bytes_recv=" + bytes_recv
                + ", start_frame_ab_ts=" + start_frame_ab_ts
                + ", start_frame_pts=" + start_frame_pts
                + ", last_frame_pts=" + last_frame_pts
                + ", queue_length=" + queue_length
                + ", queue_bytes=" + queue_bytes
                + ", greater100ms=" + greater100ms
                + ", greater200ms=" + greater200ms
                + ", greater300ms=" + greater300ms
                + ", ip=" + ip
                + ", port=" + port
                + "]";
    }
}
