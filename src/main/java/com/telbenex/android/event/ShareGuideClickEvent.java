/*
 * Carries one int id, set in the constructor and never changed.
 */
package com.telbenex.android.event;

public class ShareGuideClickEvent {

    private int id;

    public ShareGuideClickEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
