/*
 * Holds the on/off switch for log writing and four integer log levels (transport, player, network,
 * key). Each is read by a getter and changed by a setter that returns the same object, so calls
 * can be chained.
 */
package com.qihoo.livecloud.sdk;

public class DebugUtils {
    /**
     * Starts false, so logs are not written unless setWriteLogs(true) is called.
     */
    private boolean writeLogs = false;

    private int transportLogLevel = 1;//传输日志等级

    private int playerLogLevel = 1;//播放器日志等级

    private int netLogLevel = 1;//网络日志等级

    /**
     * Key logs start at level 2, while the other three levels start at 1.
     */
    private int keyLogLevel = 2;//关键日志等级

    public DebugUtils() {
    }

    //获取关键日志等级
    public int getKeyLogLevel() {
        return this.keyLogLevel;
    }

    //获取网络日志等级
    public int getNetLogLevel() {
        return this.netLogLevel;
    }

    //获取播放日志等级
    public int getPlayerLogLevel() {
        return this.playerLogLevel;
    }

    //获取传输日志等级
    public int getTransportLogLevel() {
        return this.transportLogLevel;
    }

    //是否写日志
    public boolean isWriteLogs() {
        return this.writeLogs;
    }

    //设置关键日志等级
    public DebugUtils setKeyLogLevel(final int level) {
        this.keyLogLevel = level;
        return this;
    }

    //设置网络日志等级
    public DebugUtils setNetLogLevel(final int level) {
        this.netLogLevel = level;
        return this;
    }

    //设置播放器日志等级
    public DebugUtils setPlayerLogLevel(final int level) {
        this.playerLogLevel = level;
        return this;
    }

    //设置传输日志等级
    public DebugUtils setTransportLogLevel(final int level) {
        this.transportLogLevel = level;
        return this;
    }

    //设置是否写日志
    public DebugUtils setWriteLogs(final boolean writeLogs) {
        this.writeLogs = writeLogs;
        return this;
    }

    /**
     * The text form shows writeLogs and the transport and player levels.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DebugUtils{");
        sb.append("writeLogs=").append(this.writeLogs);
        sb.append(", transportLogLevel=").append(this.transportLogLevel);
        sb.append(", playerLogLevel=").append(this.playerLogLevel);
        sb.append('}');
        return sb.toString();
    }
}
