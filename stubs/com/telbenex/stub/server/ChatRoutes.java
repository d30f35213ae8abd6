// Stand-in for the app's own API server: the calls of the chat screens (contact profiles, the send
// check, the cards' details and the supplier enquiries). The messages themselves go through the
// NIM stand-in.
package com.telbenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register(ApiData data) {
        // Profiles of the chat partners, in the IM's platform-user form (platform 1 = app user).
        ApiServer.userRoute("im/pm/getAllFriends", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (String id : ids(request.param("userIds"))) {
                ApiData.User user = data.users.get(id);
                if (user != null) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("userPlatForm", 1);
                    entry.add("object", data.userJson(user, request.user));
                    list.add(entry);
                }
            }
            return ApiServer.GSON.toJsonTree(list);
        });
        // The send check: user id -> status (0 = ordinary, limited until the other side replies).
        ApiServer.userRoute("thirdService/checkUser", request -> {
            JsonObject status = new JsonObject();
            status.addProperty(request.user.id, 0);
            status.addProperty(request.required("userId"), 0);
            return status;
        });
        ApiServer.userRoute("thirdService/getItems", request -> {
            JsonObject map = new JsonObject();
            for (String id : ids(request.param("itemIds"))) {
                JsonObject item = data.items.get(id);
                if (item != null) {
                    JsonObject card = new JsonObject();
                    card.addProperty("id", id);
                    card.add("skuId", item.get("skuId"));
                    card.add("img", item.get("cover"));
                    card.add("name", item.get("name"));
                    map.add(id, card);
                }
            }
            return map;
        });
        ApiServer.userRoute("thirdService/getProducts", request -> {
            JsonObject map = new JsonObject();
            for (String id : ids(request.param("productIds"))) {
                JsonObject product = data.products.get(id);
                if (product != null) {
                    // the card shows the product's main SKU ("sku"), the first one otherwise
                    JsonObject card = product.deepCopy();
                    for (JsonElement sku : product.getAsJsonArray("skuList")) {
                        if (!card.has("sku") || sku.getAsJsonObject().get("main").getAsInt() == 1) {
                            card.add("sku", sku);
                        }
                    }
                    map.add(id, card);
                }
            }
            return map;
        });
        // Design cards from the seed's boards and subjects.
        ApiServer.userRoute("thirdService/getBoards",
                request -> designCards(data, "boards", "thumbnail", request.param("boardIds")));
        ApiServer.userRoute("thirdService/getSubjects",
                request -> designCards(data, "subjects", "cover", request.param("subjectIds")));
        ApiServer.userRoute("consulation/list", request -> Paging.page(request, new ArrayList<>()));
    }

    private static JsonObject designCards(ApiData data, String kind, String image, String joined) {
        List<String> wanted = ids(joined);
        JsonObject map = new JsonObject();
        for (JsonElement element : data.array(kind)) {
            JsonObject design = element.getAsJsonObject();
            String id = design.get("id").getAsString();
            if (wanted.contains(id)) {
                String authorId = design.get("userId").getAsString();
                ApiData.User author = data.users.get(authorId);
                JsonObject card = new JsonObject();
                card.add("img", design.get(image));
                card.add("author", author == null ? null : author.profile.get("nickname"));
                card.addProperty("authorId", authorId);
                card.add("publish", design.get("publish"));
                card.add("slideCount", design.get("slideCount"));
                map.add(id, card);
            }
        }
        return map;
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }
}
