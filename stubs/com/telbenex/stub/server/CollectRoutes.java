// Stand-in for the app's own API server: collecting brands, design boards, design subjects and
// articles, and the collection lists that show them.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

/**
 * Each kind is a seed list ("brands", "boards", "subjects", "articles") of objects with an "id";
 * the user's collected ids of a kind are kept as "kind:" + user id in {@link ApiData#collections},
 * and the users who like a board or subject as "like:" + kind + ":" + its id.
 */
final class CollectRoutes {

    private CollectRoutes() {
    }

    static void register(ApiData data) {
        toggle(data, "brands", "brand/brandContainer/collect", "brand/brandContainer/cancelCollect", "brandContainerId");
        toggle(data, "boards", "design/board/collect", "design/board/cancelCollect", "boardId");
        toggle(data, "subjects", "design/subject/collect", "design/subject/cancelCollect", "subjectId");
        toggle(data, "articles", "article/collect", "article/collect/cancel", "articleId");
        registerDetails(data);

        ApiServer.userRoute("brand/my/collection", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (String id : newestFirst(data, "brands", request)) {
                JsonObject brand = find(data, "brands", id).deepCopy();
                brand.addProperty("collect", true);
                list.add(brand);
            }
            return Paging.page(request, list);
        });
        ApiServer.userRoute("article/collect/list", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (String id : newestFirst(data, "articles", request)) {
                JsonObject article = find(data, "articles", id).deepCopy();
                article.addProperty("collect", true);
                list.add(article);
            }
            return Paging.page(request, list);
        });
        // Collected designs as DesignWrapper: key "BOARD" or "SUBJECT", value the design.
        ApiServer.userRoute("search/me/collectedDesigns", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (String kind : new String[]{"boards", "subjects"}) {
                for (String id : newestFirst(data, kind, request)) {
                    JsonObject value = find(data, kind, id).deepCopy();
                    value.addProperty("collected", true);
                    JsonObject wrapper = new JsonObject();
                    wrapper.addProperty("key", kind.equals("boards") ? "BOARD" : "SUBJECT");
                    wrapper.add("value", value);
                    list.add(wrapper);
                }
            }
            return Paging.page(request, list);
        });
    }

    /** Detail calls of the collectable things, with the caller's collected and liked state. */
    static void registerDetails(ApiData data) {
        detail(data, "brands", "brand/brandContainer/info", "brandContainerId", "collect");
        detail(data, "boards", "design/board/get", "id", "collected");
        detail(data, "subjects", "design/subject/detail", "id", "collect");
        detail(data, "articles", "article/detail", "id", "collect");
        like(data, "boards", "design/board/like", "design/board/getLikeUsers", "boardId");
        like(data, "subjects", "design/subject/like", "design/subject/getLikeUsers", "subjectId");
        // A brand's online shop links: its seed shops that have a Taobao link.
        ApiServer.route("brand/shop/getBrandShops", request -> {
            String brandId = request.required("brandContainerId");
            JsonArray links = new JsonArray();
            for (JsonElement element : data.array("shops")) {
                JsonObject shop = element.getAsJsonObject();
                if (shop.has("taoBaoShopLink") && shop.getAsJsonArray("brandIds").contains(new JsonPrimitive(brandId))) {
                    JsonObject link = new JsonObject();
                    link.add("shopId", shop.get("shopId"));
                    link.add("shopLink", shop.get("taoBaoShopLink"));
                    link.add("shopTypeName", shop.get("name"));
                    links.add(link);
                }
            }
            return links;
        });
        // A brand's designs: the boards holding an item of one of its skus (single designs, type 1).
        ApiServer.route("search/brandRelatedDesign/list", request -> {
            String brandId = request.required("brandContainerId");
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : data.array("boards")) {
                JsonObject board = element.getAsJsonObject();
                boolean holds = false;
                for (JsonElement itemId : board.has("itemIds") ? board.getAsJsonArray("itemIds") : new JsonArray()) {
                    JsonObject item = data.items.get(itemId.getAsString());
                    JsonObject sku = item == null || !item.has("skuId") ? null : data.skus.get(item.get("skuId").getAsString());
                    holds |= sku != null && brandId.equals(sku.get("brandContainerId").getAsString());
                }
                if (holds) {
                    JsonObject design = new JsonObject();
                    design.add("id", board.get("id"));
                    design.add("coverImageUrl", board.get("thumbnail"));
                    design.add("owner", data.userJson(data.users.get(board.get("userId").getAsString()), request.user));
                    design.addProperty("collected", request.user != null && collected(data, "boards", request).contains(board.get("id").getAsString()));
                    JsonObject entry = new JsonObject();
                    entry.addProperty("type", 1);
                    entry.add("object", design);
                    list.add(entry);
                }
            }
            return Paging.page(request, list);
        });
        // A subject's chapters and their slides (its seed "chapters"), and the items placed on a slide.
        ApiServer.route("design/subject/getChaptersAndSlidesBaseData", request -> {
            JsonObject subject = find(data, "subjects", request.required("id"));
            if (subject == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            return subject.has("chapters") ? subject.get("chapters") : new JsonArray();
        });
        ApiServer.route("design/subject/getItemsBySlideId", request -> {
            String slideId = request.required("slideId");
            JsonArray items = new JsonArray();
            for (JsonElement subject : data.array("subjects")) {
                for (JsonElement chapter : subject.getAsJsonObject().has("chapters")
                        ? subject.getAsJsonObject().getAsJsonArray("chapters") : new JsonArray()) {
                    for (JsonElement slide : chapter.getAsJsonObject().getAsJsonArray("slides")) {
                        if (slideId.equals(slide.getAsJsonObject().get("id").getAsString())) {
                            for (JsonElement itemId : slide.getAsJsonObject().getAsJsonArray("itemIds")) {
                                JsonObject item = data.items.get(itemId.getAsString());
                                if (item != null) {
                                    items.add(CatalogRoutes.itemEntry(data, request, item).get("item"));
                                }
                            }
                        }
                    }
                }
            }
            return items;
        });
        // The items on a page of a design (cryptPageId): a subject's slide, or a board, a design of one page
        // that has the board's id.
        ApiServer.route("design/v2/designItem/getPageItems", request -> {
            String pageId = request.required("cryptPageId");
            JsonObject page = find(data, "boards", pageId);
            for (JsonElement subject : data.array("subjects")) {
                for (JsonElement chapter : subject.getAsJsonObject().has("chapters")
                        ? subject.getAsJsonObject().getAsJsonArray("chapters") : new JsonArray()) {
                    for (JsonElement slide : chapter.getAsJsonObject().getAsJsonArray("slides")) {
                        if (pageId.equals(slide.getAsJsonObject().get("id").getAsString())) {
                            page = slide.getAsJsonObject();
                        }
                    }
                }
            }
            if (page == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            JsonArray items = new JsonArray();
            for (JsonElement itemId : page.has("itemIds") ? page.getAsJsonArray("itemIds") : new JsonArray()) {
                JsonObject item = data.items.get(itemId.getAsString());
                if (item != null) {
                    items.add(CatalogRoutes.itemEntry(data, request, item).get("item"));
                }
            }
            return items;
        });
        // The items placed on a board (its seed "itemIds").
        ApiServer.route("design/board/getBoardItems", request -> {
            JsonObject board = find(data, "boards", request.required("id"));
            if (board == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            JsonArray items = new JsonArray();
            if (board.has("itemIds")) {
                for (JsonElement itemId : board.getAsJsonArray("itemIds")) {
                    JsonObject item = data.items.get(itemId.getAsString());
                    if (item != null) {
                        items.add(CatalogRoutes.itemEntry(data, request, item).get("item"));
                    }
                }
            }
            return items;
        });
    }

    private static void detail(ApiData data, String kind, String path, String idField, String flag) {
        ApiServer.route(path, request -> {
            String id = request.required(idField);
            JsonObject found = find(data, kind, id);
            if (found == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            JsonObject result = found.deepCopy();
            result.addProperty(flag, request.user != null && collected(data, kind, request).contains(id));
            if (!kind.equals("brands") && !kind.equals("articles")) {
                LinkedHashSet<String> likers = data.collections.getOrDefault("like:" + kind + ":" + id, new LinkedHashSet<>());
                result.addProperty("liked", request.user != null && likers.contains(request.user.id));
                result.addProperty("likeCount", (found.has("likeCount") ? found.get("likeCount").getAsInt() : 0) + likers.size());
            }
            if (found.has("userId") && data.users.containsKey(found.get("userId").getAsString())) {
                JsonObject owner = data.userJson(data.users.get(found.get("userId").getAsString()), request.user);
                result.add(kind.equals("articles") ? "user" : "owner", owner);
            }
            return result;
        });
    }

    /** A like call toggles the caller's like and answers the new state. */
    private static void like(ApiData data, String kind, String likePath, String usersPath, String idField) {
        ApiServer.userRoute(likePath, request -> {
            String id = request.required(idField);
            if (find(data, kind, id) == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            LinkedHashSet<String> likers = data.collections.computeIfAbsent("like:" + kind + ":" + id, k -> new LinkedHashSet<>());
            boolean like = !likers.remove(request.user.id);
            if (like) {
                likers.add(request.user.id);
            }
            JsonObject result = new JsonObject();
            result.addProperty("like", like);
            return result;
        });
        ApiServer.route(usersPath, request -> {
            List<JsonElement> list = new ArrayList<>();
            List<String> ids = new ArrayList<>(data.collections.getOrDefault(
                    "like:" + kind + ":" + request.required(idField), new LinkedHashSet<>()));
            Collections.reverse(ids);
            for (String userId : ids) {
                list.add(data.userJson(data.users.get(userId), request.user));
            }
            return Paging.page(request, list);
        });
    }

    private static void toggle(ApiData data, String kind, String collectPath, String cancelPath, String idField) {
        ApiServer.userRoute(collectPath, request -> {
            String id = request.required(idField);
            if (find(data, kind, id) == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "内容不存在");
            }
            LinkedHashSet<String> ids = collected(data, kind, request);
            ids.remove(id);
            ids.add(id);
            return new JsonObject();
        });
        ApiServer.userRoute(cancelPath, request -> {
            collected(data, kind, request).remove(request.required(idField));
            return new JsonObject();
        });
    }

    private static LinkedHashSet<String> collected(ApiData data, String kind, Request request) {
        return data.collections.computeIfAbsent(kind + ":" + request.user.id, k -> new LinkedHashSet<>());
    }

    private static List<String> newestFirst(ApiData data, String kind, Request request) {
        List<String> ids = new ArrayList<>(collected(data, kind, request));
        Collections.reverse(ids);
        return ids;
    }

    static JsonObject find(ApiData data, String kind, String id) {
        for (JsonElement element : data.array(kind)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has("id") && object.get("id").getAsString().equals(id)) {
                return object;
            }
        }
        return null;
    }
}
