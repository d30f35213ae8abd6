package com.telbenex.android.track;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra properties of a tracking event, built by chained put calls. The properties end up as
 * fields of the event's JSON row.
 */
public final class TrackInfoProvider {

    /**
     * Insertion order carries into the JSON. A repeated key overwrites the earlier value.
     */
    private final LinkedHashMap<String, Object> extra = new LinkedHashMap<>();

    private TrackInfoProvider() {
    }

    public static TrackInfoProvider create() {
        return new TrackInfoProvider();
    }

    public static TrackInfoProvider builder() {
        return new TrackInfoProvider();
    }

    /**
     * A new, empty provider on each call, like create().
     */
    public static TrackInfoProvider getInstance() {
        return new TrackInfoProvider();
    }

    public TrackInfoProvider put(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    /**
     * On duplicate keys, other's values win.
     */
    public TrackInfoProvider merge(TrackInfoProvider other) {
        if (other != null) {
            extra.putAll(other.getExtra());
        }
        return this;
    }

    /**
     * Returns the live map, so callers change this instance.
     */
    public Map<String, Object> getExtra() {
        return extra;
    }
}
