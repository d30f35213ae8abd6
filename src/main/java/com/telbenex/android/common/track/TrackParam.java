/*
 * Key/value pair for one tracking parameter, with no setters; TrackPayload folds these into its
 * info map.
 */
package com.telbenex.android.common.track;

public class TrackParam {
    private String key;
    private Object value;

    public TrackParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public static TrackParam of(String key, Object value) {
        return new TrackParam(key, value);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
