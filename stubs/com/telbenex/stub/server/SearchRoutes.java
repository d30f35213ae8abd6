// Stand-in for the app's own API server: search suggestions, design search and its filters, the
// brand A-Z list, brand channels, category browse, and photo search over the seed's items.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

/**
 * A key matches a name that contains it (an empty key matches all). The item filter is the seed's
 * colors, styles and price range; an entry with a "colorId" / "styleId" passes a color / style
 * filter ("fColor" / "fStyle", ids joined by "|") that names it. Photo search: an upload gets a new
 * image id; its analysis is the whole picture; the seed's "imageCollections" are its regions'
 * categories, each with the items found similar.
 */
final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(ApiData data) {
        ApiServer.route("search/second/sku", request -> skuPage(data, request));
        ApiServer.route("search/first/sku", request -> {
            JsonObject page = new JsonObject();
            page.add("collectionList", data.array("itemGroups"));
            return page;
        });
        ApiServer.route("search/lexicon/suggest", request -> {
            JsonObject suggest = new JsonObject();
            suggest.add("suggests", matching(data.array("searchSuggests"), key(request)));
            return suggest;
        });
        // Typed-ahead suggestions: words, items, brands, boards and users for the key.
        ApiServer.route("search/associate/list", request -> {
            String key = key(request);
            JsonObject result = new JsonObject();
            result.add("keyword", section(matching(data.array("searchSuggests"), key)));
            List<JsonElement> items = new ArrayList<>();
            for (JsonObject item : data.items.values()) {
                if (matches(item, "name", key)) {
                    items.add(CatalogRoutes.itemEntry(data, request, item));
                }
            }
            result.add("item", toArray(items));
            result.add("brand", section(filter(data.array("brands"), "zhName", key)));
            result.add("board", section(filter(data.array("boards"), "name", key)));
            JsonArray users = new JsonArray();
            for (ApiData.User user : data.users.values()) {
                if (matches(user.profile, "nickname", key)) {
                    users.add(data.userJson(user, request.user));
                }
            }
            result.add("user", section(users));
            return result;
        });
        // Designs: boards as type 1, subjects as type 2; options narrow them by style name.
        ApiServer.route("search/design/v2/list", request -> {
            String key = key(request);
            Set<String> styles = checkedStyles(data, request);
            List<JsonElement> list = new ArrayList<>();
            for (String kind : new String[]{"boards", "subjects"}) {
                for (JsonElement element : data.array(kind)) {
                    JsonObject design = element.getAsJsonObject();
                    if (!matches(design, "name", key)
                            || (!styles.isEmpty() && !styles.contains(design.get("styleName").getAsString()))) {
                        continue;
                    }
                    JsonObject shape = new JsonObject();
                    shape.add("id", design.get("id"));
                    shape.add("coverImageUrl", design.get(kind.equals("boards") ? "thumbnail" : "cover"));
                    ApiData.User owner = data.users.get(design.get("userId").getAsString());
                    if (owner != null) {
                        shape.add("owner", data.userJson(owner, request.user));
                    }
                    if (kind.equals("subjects")) {
                        shape.add("totalSlideCount", design.get("slideCount"));
                        shape.add("matchedSlideInfos", new JsonArray());
                    }
                    JsonObject entry = new JsonObject();
                    entry.addProperty("type", kind.equals("boards") ? 1 : 2);
                    entry.add("object", shape);
                    list.add(entry);
                }
            }
            return Paging.page(request, list);
        });
        ApiServer.route("search/design/options", request -> data.array("designOptions"));
        ApiServer.route("search/global/board/navigation", request -> data.array("designTags"));
        ApiServer.route("search/global/board/tags", request -> {
            JsonObject tags = new JsonObject();
            tags.add("scenes", data.object("static").get("common/scene/getScenes"));
            tags.add("styles", data.object("static").get("common/style/getStyles"));
            return tags;
        });
        // Brands A-Z: one row per brand, under the first letter of its English name.
        ApiServer.route("search/brands", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : data.array("brands")) {
                JsonObject brand = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("itemType", 1);
                row.addProperty("flag", brand.get("enName").getAsString().substring(0, 1).toUpperCase());
                row.add("brandContainerId", brand.get("id"));
                row.add("brandName", brand.get("zhName"));
                row.add("count", brand.get("itemCount"));
                row.add("country", brand.get("country"));
                row.add("imgId", brand.get("logo"));
                list.add(row);
            }
            return Paging.page(request, list);
        });
        registerChannels(data);
        registerPhotoSearch(data);
    }

    /** Brand channels: the seed's "brandChannels", each naming its brands. */
    private static void registerChannels(ApiData data) {
        ApiServer.route("promotion/discover/brand/channel", request -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement element : data.array("brandChannels")) {
                JsonObject tab = element.getAsJsonObject().deepCopy();
                tab.remove("brandIds");
                tabs.add(tab);
            }
            return tabs;
        });
        ApiServer.route("promotion/discover/brand/channel/item", request -> {
            JsonObject channel = channel(data, request.intParam("channel", 0));
            Set<String> collected = request.user == null ? new LinkedHashSet<>()
                    : data.collections.getOrDefault("brands:" + request.user.id, new LinkedHashSet<>());
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement id : channel.getAsJsonArray("brandIds")) {
                JsonObject brand = brand(data, id.getAsString()).deepCopy();
                brand.addProperty("collect", collected.contains(id.getAsString()));
                JsonArray items = new JsonArray();
                for (JsonObject item : data.items.values()) {
                    JsonObject sku = item.has("skuId") ? data.skus.get(item.get("skuId").getAsString()) : null;
                    if (sku != null && id.getAsString().equals(sku.get("brandContainerId").getAsString())) {
                        JsonObject small = new JsonObject();
                        small.addProperty("type", CatalogRoutes.TYPE_ITEM);
                        small.add("itemId", item.get("id"));
                        small.add("img", item.get("cover"));
                        items.add(small);
                    }
                }
                brand.add("items", items);
                list.add(brand);
            }
            return Paging.page(request, list);
        });
        ApiServer.route("promotion/discover/brand/channel/single", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement element : data.array("brandChannels")) {
                JsonObject channel = element.getAsJsonObject();
                JsonObject single = new JsonObject();
                single.add("id", channel.get("id"));
                single.add("name", channel.get("name"));
                single.add("img", channel.get("img"));
                JsonArray brands = new JsonArray();
                for (JsonElement id : channel.getAsJsonArray("brandIds")) {
                    JsonObject brand = brand(data, id.getAsString());
                    JsonObject row = new JsonObject();
                    row.add("brandContainerId", brand.get("id"));
                    row.add("name", brand.get("zhName"));
                    row.add("logo", brand.get("logo"));
                    row.add("coop", brand.get("coop"));
                    brands.add(row);
                }
                single.add("brands", brands);
                list.add(single);
            }
            return Paging.page(request, list);
        });
    }

    private static void registerPhotoSearch(ApiData data) {
        Set<String> images = new LinkedHashSet<>();
        ApiServer.route("search/image/imageUpload", request -> {
            String image = "upload/" + data.newId() + ".png";
            images.add(image);
            return new com.google.gson.JsonPrimitive(image);
        });
        // An uploaded image, or an item's image ("item"), analysed as one region: the whole picture.
        ApiServer.route("search/image/imageAnalysis", request -> {
            String id = request.required("id");
            if (!"item".equals(request.param("from")) && !images.contains(id)) {
                throw new ApiError(-2, "图片不存在");
            }
            JsonObject analysis = new JsonObject();
            analysis.addProperty("img", id);
            JsonArray location = new JsonArray();
            for (float f : new float[]{0f, 0f, 1f, 1f}) {
                location.add(f);
            }
            analysis.add("location", location);
            return analysis;
        });
        ApiServer.route("search/image/items", request -> {
            request.required("imgId");
            JsonArray collections = new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonElement element : data.array("imageCollections")) {
                JsonObject collection = element.getAsJsonObject();
                JsonObject category = new JsonObject();
                category.add("id", collection.get("id"));
                category.add("name", collection.get("name"));
                collections.add(category);
                JsonArray items = new JsonArray();
                float score = 1f;
                for (JsonElement itemId : collection.getAsJsonArray("itemIds")) {
                    JsonObject found = new JsonObject();
                    found.add("itemId", itemId);
                    found.add("imgId", data.items.get(itemId.getAsString()).get("cover"));
                    found.addProperty("score", score);
                    score /= 2;
                    items.add(found);
                }
                JsonObject result = new JsonObject();
                result.addProperty("collectionId", collection.get("id").getAsString());
                result.add("items", items);
                list.add(result);
            }
            JsonObject result = new JsonObject();
            result.add("collections", collections);
            result.add("list", list);
            return result;
        });
        // The items named in the body ("itemIds"), in that order.
        ApiServer.route("search/image/fetch", request -> {
            List<JsonElement> list = new ArrayList<>();
            if (request.json != null && request.json.getAsJsonObject().has("itemIds")) {
                for (JsonElement found : request.json.getAsJsonObject().getAsJsonArray("itemIds")) {
                    JsonObject item = data.items.get(found.getAsJsonObject().get("itemId").getAsString());
                    if (item != null) {
                        list.add(CatalogRoutes.itemEntry(data, request, item));
                    }
                }
            }
            return Paging.page(request, list);
        });
    }

    /**
     * Products and items whose name matches the key and which pass the color and style filters, a
     * page of them with the key, the filter and the categories.
     */
    static JsonObject skuPage(ApiData data, Request request) throws ApiError {
        String key = key(request);
        Set<String> colors = ids(request.param("fColor"));
        Set<String> styles = ids(request.param("fStyle"));
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject product : data.products.values()) {
            if (matches(product, "name", key) && passes(product, "colorId", colors) && passes(product, "styleId", styles)) {
                list.add(CatalogRoutes.productEntry(data, request, product));
            }
        }
        for (JsonObject item : data.items.values()) {
            if (matches(item, "name", key) && passes(item, "colorId", colors) && passes(item, "styleId", styles)) {
                list.add(CatalogRoutes.itemEntry(data, request, item));
            }
        }
        JsonObject page = Paging.page(request, list);
        page.addProperty("key", key);
        JsonObject filter = new JsonObject();
        filter.add("colors", data.object("static").get("global/getColors"));
        filter.add("styles", data.object("static").get("common/style/getStyles"));
        filter.add("price", data.array("searchPriceRange"));
        page.add("filter", filter);
        JsonArray categories = new JsonArray();
        int id = 1;
        for (JsonElement group : data.array("itemGroups")) {
            JsonObject category = new JsonObject();
            category.addProperty("id", id++);
            category.add("name", group.getAsJsonObject().get("name"));
            categories.add(category);
        }
        page.add("categoryList", categories);
        return page;
    }

    private static Set<String> ids(String joined) {
        Set<String> ids = new LinkedHashSet<>();
        if (joined != null && !joined.isEmpty()) {
            ids.addAll(Arrays.asList(joined.split("[|,]")));
        }
        return ids;
    }

    private static boolean passes(JsonObject entry, String field, Set<String> ids) {
        return ids.isEmpty() || (entry.has(field) && ids.contains(entry.get(field).getAsString()));
    }

    /** The names of the checked children of the design options (the request's "options"). */
    private static Set<String> checkedStyles(ApiData data, Request request) {
        Set<String> names = new LinkedHashSet<>();
        if (request.json == null || !request.json.getAsJsonObject().has("options")) {
            return names;
        }
        for (JsonElement option : request.json.getAsJsonObject().getAsJsonArray("options")) {
            for (JsonElement child : option.getAsJsonObject().getAsJsonArray("children")) {
                String id = child.getAsJsonObject().get("id").getAsString();
                for (JsonElement group : data.array("designOptions")) {
                    for (JsonElement choice : group.getAsJsonObject().getAsJsonArray("children")) {
                        if (id.equals(choice.getAsJsonObject().get("id").getAsString())) {
                            names.add(choice.getAsJsonObject().get("name").getAsString());
                        }
                    }
                }
            }
        }
        return names;
    }

    private static JsonObject channel(ApiData data, int id) throws ApiError {
        for (JsonElement element : data.array("brandChannels")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new ApiError(-2, "频道不存在");
    }

    private static JsonObject brand(ApiData data, String id) {
        for (JsonElement element : data.array("brands")) {
            if (id.equals(element.getAsJsonObject().get("id").getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** A result section as the app's envelope {ok, c, r: {list}}. */
    private static JsonObject section(JsonArray list) {
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("offset", 0);
        page.addProperty("limit", list.size());
        page.addProperty("total", list.size());
        JsonObject envelope = new JsonObject();
        envelope.addProperty("ok", true);
        envelope.addProperty("c", 0);
        envelope.add("r", page);
        return envelope;
    }

    private static JsonArray filter(JsonArray all, String field, String key) {
        JsonArray found = new JsonArray();
        for (JsonElement element : all) {
            if (matches(element.getAsJsonObject(), field, key)) {
                found.add(element);
            }
        }
        return found;
    }

    private static JsonArray matching(JsonArray words, String key) {
        JsonArray found = new JsonArray();
        for (JsonElement word : words) {
            if (word.getAsString().contains(key)) {
                found.add(word);
            }
        }
        return found;
    }

    private static JsonArray toArray(List<JsonElement> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static String key(Request request) {
        String key = request.param("key");
        if (key == null && request.json != null && request.json.getAsJsonObject().has("query")
                && !request.json.getAsJsonObject().get("query").isJsonNull()) {
            key = request.json.getAsJsonObject().get("query").getAsString();
        }
        return key == null ? "" : key.trim();
    }

    private static boolean matches(JsonObject object, String field, String key) {
        return key.isEmpty() || (object.has(field) && object.get(field).getAsString().contains(key));
    }
}
