/*
 * Holds a volatile static instance field and a static setMode(int) with an empty body.
 */
package com.telbenex.android.common.state;

public final class StateHolder {

    private static volatile StateHolder instance;

    public static void setMode(int mode) {
    }
}
