/*
 * Carries a single int page number set by the constructor.
 */
package com.telbenex.android.event;

public class PageChangeEvent {

    private int page;

    public int getPage() {
        return page;
    }

    public PageChangeEvent(int page) {
        this.page = page;
    }
}
