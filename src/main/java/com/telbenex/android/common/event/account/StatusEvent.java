/*
 * Status record with a required code plus either a message or a time, each alongside a status.
 */
package com.telbenex.android.common.event.account;

public class StatusEvent {

    public int code;

    public String message;

    public long time;

    public int status;

    /**
     * Fields left unset keep their defaults: message null, time and status 0.
     */
    public StatusEvent(int code) {
        this.code = code;
    }

    public StatusEvent(int code, String message, int status) {
        this.code = code;
        this.message = message;
        this.status = status;
    }

    public StatusEvent(int code, long time, int status) {
        this.code = code;
        this.time = time;
        this.status = status;
    }

}
