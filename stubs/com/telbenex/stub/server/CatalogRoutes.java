// Stand-in for the app's own API server: item and product detail, product collect, search over the
// seed's items, products and users.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class CatalogRoutes {

    /** Code the detail screens read as "this item or product is gone". */
    static final int GONE = 2001;

    /** ProductListItem entry types. */
    static final int TYPE_ITEM = 1;
    static final int TYPE_PRODUCT = 2;

    private CatalogRoutes() {
    }

    static void register(ApiData data) {
        ApiServer.route("item/detail", request -> itemDetail(data, request, request.required("itemId")));
        ApiServer.route("product/detail", request -> {
            JsonObject product = null;
            String id = request.param("productId");
            if (id == null) {
                id = request.param("identifier");
            }
            if (id != null) {
                product = data.products.get(id);
            } else {
                String skuId = request.required("skuId");
                for (JsonObject candidate : data.products.values()) {
                    if (skuOf(candidate, skuId) != null) {
                        product = candidate;
                    }
                }
            }
            if (product == null) {
                throw new ApiError(GONE, "商品已下架");
            }
            JsonObject result = product.deepCopy();
            result.addProperty("collected", request.user != null
                    && data.productCollectionOf(request.user).contains(result.get("id").getAsString()));
            return result;
        });
        ApiServer.userRoute("product/collect", request -> {
            String id = request.required("productId");
            if (!data.products.containsKey(id)) {
                throw new ApiError(GONE, "商品已下架");
            }
            LinkedHashSet<String> collection = data.productCollectionOf(request.user);
            collection.remove(id);
            collection.add(id);
            return new JsonObject();
        });
        ApiServer.userRoute("product/collect/cancel", request -> {
            data.productCollectionOf(request.user).remove(request.required("productId"));
            return new JsonObject();
        });
        // A brand's SyInfo (syId 0: not bound), from the seed brand's "syId".
        ApiServer.route("brand/brandContainer/getSyInfo", request -> {
            String id = request.required("brandContainerId");
            JsonObject info = new JsonObject();
            info.addProperty("brandContainerId", id);
            info.addProperty("syId", 0);
            for (JsonElement brand : data.array("brands")) {
                if (id.equals(brand.getAsJsonObject().get("id").getAsString()) && brand.getAsJsonObject().has("syId")) {
                    info.add("syId", brand.getAsJsonObject().get("syId"));
                }
            }
            return info;
        });
        // The other products of a product's brand container.
        ApiServer.route("search/recommend/sameBrand", request -> {
            JsonObject product = data.products.get(request.required("id"));
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject other : data.products.values()) {
                if (product != null && other != product
                        && other.get("brandContainerId").equals(product.get("brandContainerId"))) {
                    list.add(productEntry(data, request, other));
                }
            }
            return Paging.page(request, list);
        });
        // The boards (single designs, type 1) that hold the item, or an item of the product (spuId).
        ApiServer.route("search/itemRelatedDesign/list", request -> {
            JsonObject query = request.json == null ? new JsonObject() : request.json.getAsJsonObject();
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : data.array("boards")) {
                JsonObject board = element.getAsJsonObject();
                boolean holds = false;
                for (JsonElement itemId : board.has("itemIds") ? board.getAsJsonArray("itemIds") : new JsonArray()) {
                    JsonObject item = data.items.get(itemId.getAsString());
                    JsonObject sku = item == null || !item.has("skuId") ? null : data.skus.get(item.get("skuId").getAsString());
                    holds |= query.has("itemId") && itemId.getAsString().equals(query.get("itemId").getAsString())
                            || query.has("spuId") && sku != null && sku.get("productId").getAsString().equals(query.get("spuId").getAsString());
                }
                if (holds) {
                    JsonObject design = new JsonObject();
                    design.add("id", board.get("id"));
                    design.add("coverImageUrl", board.get("thumbnail"));
                    design.addProperty("collected", request.user != null && data.collections
                            .getOrDefault("boards:" + request.user.id, new LinkedHashSet<>()).contains(board.get("id").getAsString()));
                    JsonObject entry = new JsonObject();
                    entry.addProperty("type", 1);
                    entry.add("object", design);
                    list.add(entry);
                }
            }
            return Paging.page(request, list);
        });
        ApiServer.route("item/getRecentCollectedUsers", request -> {
            String itemId = request.required("itemId");
            JsonArray users = new JsonArray();
            for (Map.Entry<String, LinkedHashSet<String>> entry : data.collectedItems.entrySet()) {
                if (entry.getValue().contains(itemId)) {
                    users.add(data.userJson(data.users.get(entry.getKey()), request.user));
                }
            }
            return users;
        });
        ApiServer.route("search/user/public/product", request -> {
            String userId = request.required("fUserId");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject item : data.items.values()) {
                if (item.has("userId") && userId.equals(item.get("userId").getAsString())) {
                    list.add(itemEntry(data, request, item));
                }
            }
            return Paging.page(request, list);
        });

        // Search: a key matches by name (an empty key matches all).
        ApiServer.route("search/sku", request -> SearchRoutes.skuPage(data, request));
        ApiServer.route("search/global/brands", request -> {
            String key = keyOf(request);
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : data.array("brands")) {
                JsonObject brand = element.getAsJsonObject();
                if (matches(brand, "zhName", key) || matches(brand, "enName", key)) {
                    JsonObject found = brand.deepCopy();
                    found.add("itemNum", brand.get("itemCount"));
                    found.addProperty("collect", request.user != null && data.collections
                            .getOrDefault("brands:" + request.user.id, new java.util.LinkedHashSet<>())
                            .contains(brand.get("id").getAsString()));
                    list.add(found);
                }
            }
            JsonObject page = Paging.page(request, list);
            page.addProperty("key", key);
            return page;
        });
        // The products and items of a brand container.
        ApiServer.route("search/brandItems", request -> {
            String brandId = request.required("brandContainerId");
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject product : data.products.values()) {
                if (product.has("brandContainerId") && brandId.equals(product.get("brandContainerId").getAsString())) {
                    list.add(productEntry(data, request, product));
                }
            }
            for (JsonObject item : data.items.values()) {
                JsonObject sku = item.has("skuId") ? data.skus.get(item.get("skuId").getAsString()) : null;
                if (sku != null && brandId.equals(sku.get("brandContainerId").getAsString())) {
                    list.add(itemEntry(data, request, item));
                }
            }
            // the brand page's product tab reads its filter options from the reply (none here)
            JsonObject page = Paging.page(request, list);
            page.add("filter", new JsonObject());
            return page;
        });
        // Similar things: every other product, then every other item.
        ApiServer.route("recommend/similar", request -> Paging.page(request, others(data, request, request.required("id"))));
        ApiServer.route("search/recommend/similar", request -> Paging.page(request, others(data, request, request.required("id"))));
        // A user's published designs, and the caller's own (all of them).
        ApiServer.route("search/user/designs", request -> Paging.page(request, designsOf(data, request.required("userId"), true)));
        ApiServer.userRoute("search/me/designs", request -> Paging.page(request, designsOf(data, request.user.id, false)));
        ApiServer.route("search/global/users", request -> {
            String key = keyOf(request);
            List<JsonElement> list = new ArrayList<>();
            for (ApiData.User user : data.users.values()) {
                if (matches(user.profile, "nickname", key)) {
                    list.add(data.userJson(user, request.user));
                }
            }
            JsonObject page = Paging.page(request, list);
            page.addProperty("key", key);
            return page;
        });
    }

    private static List<JsonElement> others(ApiData data, Request request, String id) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject product : data.products.values()) {
            if (!id.equals(product.get("id").getAsString())) {
                list.add(productEntry(data, request, product));
            }
        }
        for (JsonObject item : data.items.values()) {
            if (!id.equals(item.get("id").getAsString())) {
                list.add(itemEntry(data, request, item));
            }
        }
        return list;
    }

    /** The user's boards and subjects as DesignWrapper ("BOARD" / "SUBJECT"). */
    private static List<JsonElement> designsOf(ApiData data, String userId, boolean publishedOnly) {
        List<JsonElement> list = new ArrayList<>();
        for (String kind : new String[]{"boards", "subjects"}) {
            for (JsonElement element : data.array(kind)) {
                JsonObject design = element.getAsJsonObject();
                if (!design.has("userId") || !userId.equals(design.get("userId").getAsString())) {
                    continue;
                }
                if (publishedOnly && !(design.has("publish") && design.get("publish").getAsBoolean())) {
                    continue;
                }
                JsonObject wrapper = new JsonObject();
                wrapper.addProperty("key", kind.equals("boards") ? "BOARD" : "SUBJECT");
                wrapper.add("value", design);
                list.add(wrapper);
            }
        }
        return list;
    }

    static JsonObject itemDetail(ApiData data, Request request, String itemId) throws ApiError {
        JsonObject item = data.items.get(itemId);
        if (item == null) {
            throw new ApiError(GONE, "商品已下架");
        }
        JsonObject result = item.deepCopy();
        result.addProperty("collected", request.user != null && data.collectionOf(request.user).contains(itemId));
        if (item.has("userId") && data.users.containsKey(item.get("userId").getAsString())) {
            result.add("owner", data.userJson(data.users.get(item.get("userId").getAsString()), request.user));
        }
        return result;
    }

    /** A ProductListItem entry of type item: its ItemShape, which reads the prices as price and dpPrice. */
    static JsonObject itemEntry(ApiData data, Request request, JsonObject item) {
        JsonObject shape = item.deepCopy();
        if (item.has("itemPrice")) {
            shape.add("price", shape.remove("itemPrice"));
        }
        if (item.has("dpUserPrice")) {
            shape.add("dpPrice", shape.remove("dpUserPrice"));
        }
        shape.addProperty("collected", request.user != null
                && data.collectionOf(request.user).contains(item.get("id").getAsString()));
        JsonObject entry = new JsonObject();
        entry.addProperty("type", TYPE_ITEM);
        entry.add("item", shape);
        entry.add("object", shape);
        return entry;
    }

    /** A ProductListItem entry of type product: the ProductShape of the product and its first sku. */
    static JsonObject productEntry(ApiData data, Request request, JsonObject product) {
        JsonObject shape = new JsonObject();
        shape.add("id", product.get("id"));
        shape.add("name", product.get("name"));
        shape.addProperty("status", product.has("status") ? product.get("status").getAsInt() : 1);
        JsonArray skus = product.has("skuList") ? product.getAsJsonArray("skuList") : new JsonArray();
        if (skus.size() > 0) {
            shape.add("sku", skus.get(0));
        }
        if (product.has("brandContainer")) {
            shape.add("brandContainer", product.get("brandContainer"));
        }
        shape.addProperty("collected", request.user != null
                && data.productCollectionOf(request.user).contains(product.get("id").getAsString()));
        JsonObject entry = new JsonObject();
        entry.addProperty("type", TYPE_PRODUCT);
        entry.add("product", shape);
        entry.add("object", shape);
        return entry;
    }

    private static JsonObject skuOf(JsonObject product, String skuId) {
        if (!product.has("skuList")) {
            return null;
        }
        for (JsonElement sku : product.getAsJsonArray("skuList")) {
            if (skuId.equals(sku.getAsJsonObject().get("id").getAsString())) {
                return sku.getAsJsonObject();
            }
        }
        return null;
    }

    private static String keyOf(Request request) {
        String key = request.param("key");
        return key == null ? "" : key.trim();
    }

    private static boolean matches(JsonObject object, String field, String key) {
        return key.isEmpty() || (object.has(field) && object.get(field).getAsString().contains(key));
    }
}
