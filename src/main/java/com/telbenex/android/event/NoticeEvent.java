/*
 * Carries one notice string set once at construction.
 */
package com.telbenex.android.event;

public class NoticeEvent {
    private String notice;

    public NoticeEvent(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }
}
