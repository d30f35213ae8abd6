/*
 * Holds two string fields, hasLamp and hasFrame, each typed as String rather than boolean and
 * given a plain getter and setter.
 */
package com.telbenex.android.common.entity.item;

public class Tag {
    private String hasLamp;
    private String hasFrame;

    public String getHasLamp() {
        return hasLamp;
    }

    public void setHasLamp(String hasLamp) {
        this.hasLamp = hasLamp;
    }

    public String getHasFrame() {
        return hasFrame;
    }

    public void setHasFrame(String hasFrame) {
        this.hasFrame = hasFrame;
    }
}
