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
}
