/*
 * Holds the outcome of one API use: a history of long values, start and end times, a page number,
 * totals, an error code and a success flag. It is a plain mutable bean with a getter and a setter
 * for each field and no checks, so any value is accepted, including null for the boxed fields.
 */
package com.qihoo360.ld.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * API使用信息。
 */
public class APIUseInfo {
    /**
     * API调用历史。
     */
    private List<Long> apiHistory = new ArrayList<>();

    /**
     * 结束时间。
     */
    private Long endTime;

    /**
     * 返回的错误码。
     */
    private String errorCode;

    /**
     * 页码。
     */
    private Integer pageNum;

    /**
     * 开始时间。
     */
    private Long startTime;

    /**
     * 总数。
     */
    private long totalNum;

    /**
     * 总大小。
     */
    private long totalSize;

    /**
     * 是否成功。
     */
    private boolean success;

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this object. The
     * list starts empty rather than null.
     */
    public List<Long> getApiHistory() {
        return apiHistory;
    }

    public Long getEndTime() {
        return endTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null until setPageNum is called, because the field is a boxed Integer; totalNum and
     * totalSize instead read 0 when never set.
     */
    public Integer getPageNum() {
        return pageNum;
    }

    public Long getStartTime() {
        return startTime;
    }

    public long getTotalNum() {
        return totalNum;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Stores the reference as given. Passing null makes getApiHistory return null and toString
     * print apiHistory=null.
     */
    public void setApiHistory(List<Long> apiHistory) {
        this.apiHistory = apiHistory;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalNum(long totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        // Prints the totals before the page, error code and times, an order that differs from the
        // field declarations. Unset boxed fields print as null; unset primitives print as 0 or
        // false.
        return "APIUseInfo{" +
                "apiHistory=" + apiHistory +
                ", totalSize=" + totalSize +
                ", totalNum=" + totalNum +
                ", pageNum=" + pageNum +
                ", errorCode='" + errorCode + '\'' +
                ", success=" + success +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
