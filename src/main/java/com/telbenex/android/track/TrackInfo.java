/*
 * Collects extra key-value properties for a tracked event, in insertion order, and turns them into
 * a JSON object. Instances come from create and are filled by chained putProperty calls or by
 * merging other instances. toJson reads them out.
 */
package com.telbenex.android.track;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;

/**
 * 埋点跟踪信息，用来获取除了ActivityPath和ViewPath以外的其它信息
 */

public final class TrackInfo {
    private final LinkedHashMap<String,Object> properties = new LinkedHashMap<>();

    public LinkedHashMap<String, Object> getProperties() {
        return properties;
    }

    private TrackInfo() {}

    public static TrackInfo create() {
        return new TrackInfo();
    }

    public TrackInfo putProperty(String key, Object value) {
        properties.put(key, value);
        return this;
    }

    /**
     * Copies every entry of other; on a shared key, the value from other replaces the current one.
     */
    public void merge(TrackInfo other) {
        properties.putAll(other.getProperties());
    }

    public JSONObject toJson() {
        // Removing the null key mutates this object. An empty map then gives null rather than an
        // empty JSON object, so callers must handle null.
        properties.remove(null); // 确保key不为空
        if(properties.isEmpty()) return null;

        JSONObject json = new JSONObject();
        for (String k : properties.keySet()) {
            // A put that fails skips only that key.
            try {
                json.put(k, properties.get(k));
            } catch (Exception e) {
                // ignore exception
            }
        }
        return json;
    }
}
