// Stand-in for the app's own API server: read-only endpoints answered straight from the data file.
package com.telbenex.stub.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The seed's "static" object maps a Retrofit path to the "r" it answers; its "lists" object maps a
 * path to a list that is answered page by page (offset / limit); its "userStatic" and "userLists"
 * do the same for calls that need a logged-in user. A path that has a route in code keeps it.
 */
final class SeedRoutes {

    private SeedRoutes() {
    }

    static void register(ApiData data) {
        add(data, "static", false, false);
        add(data, "lists", false, true);
        add(data, "userStatic", true, false);
        add(data, "userLists", true, true);
    }

    private static void add(ApiData data, String section, boolean needsUser, boolean paged) {
        for (Map.Entry<String, JsonElement> entry : data.object(section).entrySet()) {
            String path = entry.getKey();
            if (ApiServer.hasRoute(path)) {
                continue;
            }
            JsonElement value = entry.getValue();
            ApiServer.Handler handler;
            if (paged) {
                List<JsonElement> all = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray()) {
                    all.add(element);
                }
                handler = request -> Paging.page(request, all);
            } else {
                handler = request -> value.deepCopy();
            }
            if (needsUser) {
                ApiServer.userRoute(path, handler);
            } else {
                ApiServer.route(path, handler);
            }
        }
    }
}
