/*
 * Event carrying a url, an int type and a source string, set once in the constructor and read
 * through getters by whoever receives it.
 */
package com.telbenex.android.common.event.signal;

public class TabSwitchEvent {

    private String url;

    private int type;

    private String source;

    public TabSwitchEvent(String url, int type, String source) {
        this.url = url;
        this.type = type;
        this.source = source;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }
}
