/*
 * Describes a share request in one of four shapes, chosen by type: 1 is text with a mode, 2 is a
 * start–end range with a mode, 3 is text with one time, and 4 is a start–end range without a mode.
 * Each factory sets only the fields its shape uses, and the rest keep 0 or null.
 */
package com.telbenex.android.event.share;

/**
 * 分享请求
 */
public class ShareRequest {

    private int type;

    private String content;

    private long startTime;

    private long endTime;

    /**
     * Holds -1 when no mode was given; the type 3 and 4 factories never set it, so those requests
     * report -1 unless setMode is called.
     */
    private int mode = -1;


    public static ShareRequest createTextType(String content, int mode) {
        ShareRequest request = new ShareRequest();
        request.setContent(content);
        request.setMode(mode);
        request.setType(1);
        return request;
    }

    public static ShareRequest createRangeType(long startTime, long endTime, int mode) {
        ShareRequest request = new ShareRequest();
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        request.setMode(mode);
        request.setType(2);
        return request;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public static ShareRequest createTextTime(String text, long timeInSeconds) {
        ShareRequest request = new ShareRequest();
        request.setContent(text);
        // The single time goes into endTime and startTime stays 0; per the parameter name, the
        // value is in seconds.
        request.setEndTime(timeInSeconds);
        request.setType(3);
        return request;
    }

    public static ShareRequest createTimeRange(long startInSeconds, long endInSeconds) {
        ShareRequest request = new ShareRequest();
        request.setStartTime(startInSeconds);
        request.setEndTime(endInSeconds);
        request.setType(4);
        return request;
    }
}
