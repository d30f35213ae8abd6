/*
 * Holds a call from Flutter as a method name plus its argument map.
 */
package com.telbenex.android.flutter.bridge;

import java.util.Map;

public class EngineEvent {

    private String name;
    private Map<String, Object> params;

    public EngineEvent(String name, Map<String, Object> params) {
        this.name = name;
        this.params = params;
    }

    /**
     * 事件的engine_id是否与给定值相同
     */
    public boolean matchesEngineId(String engineId) {
        // A null id matches nothing; otherwise the stored engine_id is compared through toString,
        // so a numeric 7 matches "7".
        if (engineId == null) {
            return false;
        }
        if (params.containsKey("engine_id")) {
            return engineId.equals(params.get("engine_id").toString());
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
