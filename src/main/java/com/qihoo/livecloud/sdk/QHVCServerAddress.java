/*
 * Holds six endpoint URLs (schedule, stat, merge, mic, feedback, control) as plain mutable strings
 * with matching getters and setters, and stores them without checking them.
 */
package com.qihoo.livecloud.sdk;

/**
 * 服务器地址配置
 */

public class QHVCServerAddress {

    private String schedule;
    private String stat;
    private String merge;

    private String mic;

    private String feedback;

    private String control;

    /**
     * All the parameters are strings in a fixed order, so callers must pass them in exactly this
     * sequence; a swap still compiles.
     */
    public QHVCServerAddress(String schedule, String stat, String merge, String mic, String feedback, String control) {
        this.schedule = schedule;
        this.stat = stat;
        this.merge = merge;
        this.mic = mic;
        this.feedback = feedback;
        this.control = control;
    }

    public String getControl() {
        return control;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getMerge() {
        return merge;
    }

    public String getMic() {
        return mic;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStat() {
        return stat;
    }

    /**
     * A QHVCSdkConfig keeps the same instance it was built with, so changing a URL here changes
     * what its matching getter returns afterwards.
     */
    public void setControl(String control) {
        this.control = control;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setMerge(String merge) {
        this.merge = merge;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setStat(String stat) {
        this.stat = stat;
    }

    @Override
    public String toString() {
        // The text form is labelled CloudConfig, not with the class name.
        final StringBuilder sb = new StringBuilder("CloudConfig{");
        sb.append("schedule='").append(this.schedule).append('\'');
        sb.append(", stat='").append(this.stat).append('\'');
        sb.append(", merge='").append(this.merge).append('\'');
        sb.append(", mic='").append(this.mic).append('\'');
        sb.append(", feedback='").append(this.feedback).append('\'');
        sb.append(", control='").append(this.control).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
