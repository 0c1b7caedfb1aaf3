/*
 * Holds publishing options as plain fields with getters, setters and a toString: the stream id,
 * retry limits, the RTMP push address, MP4 file output flags and a socket buffer size.
 */
package com.qihoo.livecloud.recorder.setting;

/**
 * 发布配置
 */
public class PublishSettings implements BaseSettings
{

    /**
     * 推流直播的流id
     */
    private String sid = "";
    /**
     * 重试次数上限与重试时间上限
     */
    private int retry_max;
    /**
     * Defaults to 3 * 60 = 180, while retry_max keeps Java's default of 0 until setMax_retry is
     * called.
     */
    private int retry_maxTime = 3 * 60;
    /**
     * 推流需要生成mp4文件时的mp4文件名
     */
    private String mp4FileName = "";
    /**
     * Like isOnlyToFile and socketBufferSize, this is stored as an int that defaults to 0 and is
     * passed through unchanged.
     */
    private int needMp4Optimize = 0;
    /**
     * 仅生成录制文件不推流功能时使用
     */
    private int isOnlyToFile = 0;
    /**
     * 推流需要的rtmp推流地址
     */
    private String rtmpPushAddr = "";
    /**
     * 调节推流socket发送低延缓的缓存值 默认不配置
     */
    private int socketBufferSize = 0;

    public int getMax_retry()
    {
        return retry_max;
    }

    public String getMp4FileName()
    {
        return mp4FileName;
    }

    public int getMp4Optimize()
    {
        return needMp4Optimize;
    }

    public int getOnlyToFile()
    {
        return isOnlyToFile;
    }

    public int getRetry_maxTime()
    {
        return retry_maxTime;
    }

    /**
     * Returns the empty string unless set; a null set here is returned as null.
     */
    public String getRtmpPushAddr()
    {
        return rtmpPushAddr;
    }

    public String getSid()
    {
        return sid;
    }

    public int getSocketBufferSize()
    {
        return socketBufferSize;
    }

    /**
     * Writes retry_max with no range check, so zero or negative values are stored as given.
     */
    public void setMax_retry(int max_retry)
    {
        this.retry_max = max_retry;
    }

    public void setMp4FileName(String mp4FileName)
    {
        this.mp4FileName = mp4FileName;
    }

    public void setMp4Optimize(int needMp4Optimize)
    {
        this.needMp4Optimize = needMp4Optimize;
    }

    public void setOnlyToFile(int isOnlyToFile)
    {
        this.isOnlyToFile = isOnlyToFile;
    }

    public void setRetry_maxTime(int retry_maxTime)
    {
        this.retry_maxTime = retry_maxTime;
    }

    public void setRtmpPushAddr(String rtmpPushAddr)
    {
        this.rtmpPushAddr = rtmpPushAddr;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public void setSocketBufferSize(int socketBufferSize)
    {
        this.socketBufferSize = socketBufferSize;
    }

    @Override
    public String toString()
    {
        // String fields are wrapped in single quotes, so an empty sid, file name or address still
        // shows as ''.
        final StringBuilder sb = new StringBuilder("PublishSettings{");
        sb.append("sid='").append(sid).append('\'');
        sb.append(", retry_max=").append(retry_max);
        sb.append(", retry_maxTime=").append(retry_maxTime);
        sb.append(", mp4FileName='").append(mp4FileName).append('\'');
        sb.append(", needMp4Optimize=").append(needMp4Optimize);
        sb.append(", isOnlyToFile=").append(isOnlyToFile);
        sb.append(", rtmpPushAddr='").append(rtmpPushAddr).append('\'');
        sb.append(", socketBufferSize=").append(socketBufferSize);
        sb.append('}');
        return sb.toString();
    }
}
