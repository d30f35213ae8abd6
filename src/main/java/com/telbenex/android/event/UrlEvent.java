/*
 * Carries one URL string fixed at construction and read back.
 */
package com.telbenex.android.event;

public class UrlEvent {

    private String url;

    public UrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

}
