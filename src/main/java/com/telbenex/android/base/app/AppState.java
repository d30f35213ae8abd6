package com.telbenex.android.base.app;

/**
 * Membership the server last reported (response headers, login), kept until the user session
 * takes it over. A negative memberType means none was reported.
 */
public final class AppState {

    public static volatile int memberType = -1;

    public static volatile long memberTime;

    private AppState() {
    }
}
