/*
 * Pairs a title string with a visibility flag; both are set by the constructor and only read
 * afterwards.
 */
package com.telbenex.android.event;

public class TitleVisibleEvent {

    private String title;
    private boolean visible;


    public TitleVisibleEvent(String title, boolean visible) {
        this.title = title;
        this.visible = visible;
    }
    public boolean isVisible() {
        return visible;
    }

    public String getTitle() {
        return title;
    }
}
