package com.telbenex.android.event;

public class ShareGuideDeleteEvent {

    /**
     * Category (tab) id of the deleted share guide; getId and getTabId both return it.
     */
    private int id;

    public ShareGuideDeleteEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getTabId() {
        return id;
    }
}
