/*
 * Holds one task's status as the P2P SDK reports it: download speeds, per-source byte totals,
 * cached and total file size, and a completion flag. P2PServerHelper reads these public fields by
 * name through reflection, so the names must match.
 */
package com.qihoo.videocloud.p2p;

public class TaskInfo {

    /**
     * 下载速度
     */
    public long downSpeed;

    /**
     * P2P下载速度
     */
    public long p2pDownSpeed;


    /**
     * CDN下载速度
     */
    public long cdnDownSpeed;


    /**
     * P2P下载字节数
     */
    public long p2pDownSize;


    /**
     * CDN下载字节数
     */
    public long cdnDownSize;


    /**
     * 已缓存的字节数
     */
    public long cachedSize;


    /**
     * 文件总字节数
     */
    public long totalSize;

    /**
     * Copied through getBoolean; all the other fields are read through getLong.
     */
    public boolean cacheFinish; //视频是否已经缓存完成

    @Override
    public String toString() {
        return "TaskInfo{" +
                "downSpeed=" + downSpeed +
                ", p2pDownSpeed=" + p2pDownSpeed +
                ", cdnDownSpeed=" + cdnDownSpeed +
                ", p2pDownSize=" + p2pDownSize +
                ", cdnDownSize=" + cdnDownSize +
                ", cachedSize=" + cachedSize +
                ", totalSize=" + totalSize +
                ", cacheFinish=" + cacheFinish +
                '}';
    }
}
