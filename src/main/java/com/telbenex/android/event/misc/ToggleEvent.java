package com.telbenex.android.event.misc;

/**
 * 开关切换
 */
public class ToggleEvent {

    boolean enabled;

    boolean checked;

    /**
     * enable is stored as enabled; both flags are fixed once constructed.
     */
    public ToggleEvent(boolean enable, boolean checked) {
        this.enabled = enable;
        this.checked = checked;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The session-change page posts (true, false) after the session changed, (false, true) on
     * logout and (false, false) when it closes. isLogin, shouldRecheck and shouldContinue read
     * enabled; isLogout, shouldLogout and shouldAbort read checked.
     */
    public boolean isLogin() {
        return enabled;
    }

    public boolean shouldRecheck() {
        return enabled;
    }

    public boolean shouldContinue() {
        return enabled;
    }

    public boolean isLogout() {
        return checked;
    }

    public boolean shouldLogout() {
        return checked;
    }

    public boolean shouldAbort() {
        return checked;
    }
}
