/*
 * Carries a single int level set once by the constructor.
 */
package com.telbenex.android.event;

public class LevelEvent {
    private int level;

    public int getLevel() {
        return level;
    }

    public LevelEvent(int level) {
        this.level = level;
    }
}
