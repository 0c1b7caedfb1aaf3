/*
 * Holds one activity's startup record: the name and timestamp fixed at construction, plus
 * lifecycle times that stay zero until other code assigns the public fields.
 */
package com.bytedance.apm.agent.launch;

/**
 * 启动记录，包括一系列的生命周期时间
 */
public final class StartupRecord
{
    public long resumeTime;
    public long drawTime;
    public long pauseTime;
    public long stopTime;

    public String activityName;
    public long timestamp;
    public long createTime;

    public StartupRecord(String activityName, long timestamp)
    {
        this.activityName = activityName;
        this.timestamp = timestamp;
    }

}
