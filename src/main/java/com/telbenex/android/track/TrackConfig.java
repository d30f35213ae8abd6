/*
 * Holds the click-event definitions read from the track.json asset and looks them up by id.
 * loadEvents must run first; until then, findEvent returns null for every id. Lookups return
 * copies, so callers can change a result without altering the shared list.
 */
package com.telbenex.android.track;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class TrackConfig {
    
    /**
     * Replaced as a whole by each loadEvents call and scanned by findEvent.
     */
    private static List<EventConfig> configs;

    public static void loadEvents(Context ctx) {
        // Assigned before reading, so the field is non-null even while the file is loading.
        configs = new ArrayList<>();
        // 读取事件分析文件
        StringBuilder content = new StringBuilder();
        try {
            AssetManager am = ctx.getApplicationContext().getAssets();
            InputStream is = am.open("track.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                // Lines are joined without newlines. JSON needs no whitespace between tokens and
                // allows no raw line breaks inside strings, so the parse is unaffected.
                content.append(line);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 解析所有的默认埋点
        configs = JSON.parseArray(content.toString(), EventConfig.class);
        // A null parse result is replaced by an empty list, so the size log and later lookups
        // still work.
        if (configs == null) configs = new ArrayList<>();
        Log.e("AAA", "init success, events size " + configs.size() + ",thread :"+ Thread.currentThread().getName());
    }

    /**
     * Scans linearly, comparing event ids with TextUtils.equals, so a null track matches an entry
     * whose id is null. When ids repeat, the first match wins.
     */
    public synchronized static EventConfig findEvent(String track) {
        if (configs == null) return null;
        for (EventConfig ec : configs) {
            if (TextUtils.equals(ec.getEventId(), track)) {
                return ec.copy();
            }
        }
        return null;
    }

    public static class EventConfig {
        private String eventId;
        private String router;
        private String module;
        private String key;

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getRouter() {
            return router;
        }

        public void setRouter(String router) {
            this.router = router;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Copies the four strings field by field, so findEvent never hands out the stored object.
         */
        public EventConfig copy() {
            EventConfig e2 = new EventConfig();
            e2.setEventId(eventId);
            e2.setRouter(getRouter());
            e2.setModule(getModule());
            e2.setKey(getKey());
            return e2;
        }
    }
}
