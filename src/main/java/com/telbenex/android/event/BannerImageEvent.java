/*
 * Carries a single image URL, fixed at construction since there is no setter.
 */
package com.telbenex.android.event;

public class BannerImageEvent {

    private String url;

    public BannerImageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
