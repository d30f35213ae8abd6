// Stand-in for the app's own API server: pages a list the way the app's ListWrapper reads it.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class Paging {

    static final int DEFAULT_LIMIT = 10;

    private Paging() {
    }

    /**
     * The slice from the request's "offset" (0 when absent) of at most "limit" entries ("count" or
     * "pageSize" when there is no "limit"), with offset and limit as asked and total = totalCount =
     * the size of the whole list.
     */
    static JsonObject page(Request request, List<JsonElement> all) throws ApiError {
        int offset = request.intParam("offset", 0);
        int limit = request.intParam("limit", request.intParam("count", request.intParam("pageSize", DEFAULT_LIMIT)));
        if (offset < 0 || limit < 0) {
            throw new ApiError(-2, "分页参数错误");
        }
        JsonArray list = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            list.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("offset", offset);
        page.addProperty("limit", limit);
        page.addProperty("total", all.size());
        page.addProperty("totalCount", all.size());
        return page;
    }
}
