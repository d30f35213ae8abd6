// Stand-in for the app's own API server: cart, orders (they stay unpaid; a shipped one is received),
// collections, comments and follows, kept per user in memory.
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class ShopRoutes {

    static final int NO_SUCH_THING = -6;

    /** Order status "waiting for payment"; DpOrderUnPayCount counts it under "10". */
    static final int UNPAID = 10;

    /** Order statuses "shipped" (waiting for receipt) and "received". */
    static final int SHIPPED = 12;
    static final int RECEIVED = 13;

    private ShopRoutes() {
    }

    static void register(ApiData data) {
        registerCart(data);
        registerOrders(data);
        registerAddresses(data);
        registerCollections(data);
        registerFolders(data);
        registerComments(data);
        registerFollows(data);
    }

    // ---- cart (ShoppingCartApi) ----

    private static void registerCart(ApiData data) {
        ApiServer.userRoute("mall/shoppingCart/create", request -> {
            addToCart(data, request.user, request.required("skuId"), request.intParam("type", 0),
                    request.intParam("qty", 1));
            // the detail page reads the cart's count
            return new com.google.gson.JsonPrimitive(cartCount(data, request.user));
        });
        ApiServer.userRoute("mall/shoppingCart/batchAdd", request -> {
            if (request.json == null || !request.json.isJsonArray()) {
                throw new ApiError(-2, "缺少商品");
            }
            for (JsonElement element : request.json.getAsJsonArray()) {
                JsonObject line = element.getAsJsonObject();
                addToCart(data, request.user, line.get("skuId").getAsString(),
                        line.has("skuType") ? line.get("skuType").getAsInt() : 0,
                        line.has("qty") ? line.get("qty").getAsInt() : 1);
            }
            return new JsonObject();
        });
        ApiServer.userRoute("mall/shoppingCart/getAll", request ->
                brands(data, new ArrayList<>(data.cartOf(request.user).values())));
        ApiServer.userRoute("mall/shoppingCart/getCount", request -> cartCount(data, request.user));
        ApiServer.userRoute("mall/shoppingCart/updateQty", request -> {
            int qty = request.intParam("qty", 1);
            ApiData.CartLine line = cartLine(data, request);
            if (qty <= 0) {
                throw new ApiError(-2, "数量必须大于0");
            }
            line.qty = qty;
            return cartCount(data, request.user);
        });
        ApiServer.userRoute("mall/shoppingCart/delete", request -> {
            for (String skuId : request.required("skuId").split(",")) {
                data.cartOf(request.user).remove(skuId.trim() + "|" + request.intParam("type", 0));
            }
            return cartCount(data, request.user);
        });
        ApiServer.userRoute("mall/shoppingCart/updateSku", request -> {
            ApiData.CartLine line = cartLine(data, request);
            String newSkuId = request.required("newSkuId");
            sku(data, newSkuId);
            Map<String, ApiData.CartLine> cart = data.cartOf(request.user);
            cart.remove(line.skuId + "|" + line.type);
            addToCart(data, request.user, newSkuId, line.type, line.qty);
            return new JsonObject();
        });
        // the cart shows its recommendations to a logged-out user too (the local cart)
        ApiServer.route("mall/shoppingCart/getRecommend", request -> data.array("cartRecommend"));
    }

    private static void addToCart(ApiData data, ApiData.User user, String skuId, int type, int qty) throws ApiError {
        sku(data, skuId);
        if (qty <= 0) {
            throw new ApiError(-2, "数量必须大于0");
        }
        Map<String, ApiData.CartLine> cart = data.cartOf(user);
        ApiData.CartLine line = cart.get(skuId + "|" + type);
        if (line == null) {
            cart.put(skuId + "|" + type, new ApiData.CartLine(skuId, type, qty));
        } else {
            line.qty += qty;
        }
    }

    private static ApiData.CartLine cartLine(ApiData data, Request request) throws ApiError {
        String key = request.required("skuId") + "|" + request.intParam("type", 0);
        ApiData.CartLine line = data.cartOf(request.user).get(key);
        if (line == null) {
            throw new ApiError(NO_SUCH_THING, "购物车中没有该商品");
        }
        return line;
    }

    private static long cartCount(ApiData data, ApiData.User user) {
        long count = 0;
        for (ApiData.CartLine line : data.cartOf(user).values()) {
            count += line.qty;
        }
        return count;
    }

    private static JsonObject sku(ApiData data, String skuId) throws ApiError {
        JsonObject sku = data.skus.get(skuId);
        if (sku == null) {
            throw new ApiError(NO_SUCH_THING, "商品不存在或已下架");
        }
        return sku;
    }

    /** Cart lines grouped by brand container, as ShoppingCartBrand / ShoppingCartItem read them. */
    private static JsonArray brands(ApiData data, List<ApiData.CartLine> lines) throws ApiError {
        Map<String, JsonObject> brands = new LinkedHashMap<>();
        for (ApiData.CartLine line : lines) {
            JsonObject sku = sku(data, line.skuId);
            String brandId = sku.get("brandContainerId").getAsString();
            JsonObject brand = brands.get(brandId);
            if (brand == null) {
                brand = new JsonObject();
                brand.addProperty("brandContainerId", brandId);
                brand.add("brandContainerName", sku.get("brandContainerName"));
                brand.addProperty("expressAmount", 0);
                brand.add("carts", new JsonArray());
                brands.put(brandId, brand);
            }
            JsonObject item = sku.deepCopy();
            item.addProperty("qty", line.qty);
            item.addProperty("type", line.type);
            item.addProperty("status", 0); // 0: orderable (1-3 expired, 4 sold out)
            item.addProperty("selected", true);
            item.addProperty("canSelected", true);
            if (!item.has("canUseStock")) {
                item.addProperty("canUseStock", 999);
            }
            brand.getAsJsonArray("carts").add(item);
        }
        JsonArray result = new JsonArray();
        for (JsonObject brand : brands.values()) {
            // the brand row's flag (ShoppingCartBrand.isSelected): every selectable line selected
            boolean selected = true;
            for (JsonElement line : brand.getAsJsonArray("carts")) {
                JsonObject item = line.getAsJsonObject();
                selected &= !item.get("canSelected").getAsBoolean() || item.get("selected").getAsBoolean();
            }
            brand.addProperty("isSelected", selected);
            result.add(brand);
        }
        return result;
    }

    // ---- orders (OrderApi, ShoppingCartApi.submitOrder) ----

    private static void registerOrders(ApiData data) {
        ApiServer.userRoute("mall/order/toSubmit", request -> {
            linesOf(data, request.json, "carts");
            return new JsonObject();
        });
        ApiServer.userRoute("mall/order/getSubmit", request -> brands(data, linesOf(data, request.json, "carts")));
        ApiServer.userRoute("mall/order/submit", request -> {
            if (request.json == null || !request.json.isJsonObject()
                    || !request.json.getAsJsonObject().has("cartDetails")) {
                throw new ApiError(-2, "缺少商品");
            }
            JsonObject body = request.json.getAsJsonObject();
            JsonArray summaries = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonElement element : body.getAsJsonArray("cartDetails")) {
                JsonObject detail = element.getAsJsonObject();
                if (!detail.has("addressId") || detail.get("addressId").isJsonNull()) {
                    detail.add("addressId", body.get("addressId")); // the checkout's one address
                }
                List<ApiData.CartLine> lines = linesOf(data, detail, "carts");
                if (lines.isEmpty()) {
                    continue;
                }
                JsonObject order = newOrder(data, request.user, lines, detail);
                data.ordersOf(request.user).add(0, order);
                for (ApiData.CartLine line : lines) {
                    data.cartOf(request.user).remove(line.skuId + "|" + line.type);
                }
                summaries.add(summary(order));
                total = total.add(order.get("payAmount").getAsBigDecimal());
            }
            if (summaries.size() == 0) {
                throw new ApiError(-2, "缺少商品");
            }
            JsonObject payment = new JsonObject();
            payment.add("orders", summaries);
            payment.addProperty("totalAmount", total);
            return payment;
        });
        ApiServer.userRoute("mall/order/getPage", request -> {
            String status = request.param("status");
            String key = request.param("key");
            boolean refundOnly = "true".equals(request.param("hasRefund"));
            List<JsonElement> matching = new ArrayList<>();
            for (JsonObject order : data.ordersOf(request.user)) {
                if (refundOnly && !hasRefund(order)) {
                    continue;
                }
                if (status != null && !status.isEmpty() && !"0".equals(status)
                        && !status.equals(order.get("status").getAsString())) {
                    continue;
                }
                if (key != null && !key.isEmpty() && !order.toString().contains(key)) {
                    continue;
                }
                matching.add(order);
            }
            return Paging.page(request, matching);
        });
        ApiServer.userRoute("mall/order/getDetail", request -> order(data, request.user, request.required("orderId")));
        ApiServer.userRoute("mall/order/getCounts", request -> {
            JsonObject counts = new JsonObject(); // unpaid, unshipped and shipped orders
            for (int status = UNPAID; status <= SHIPPED; status++) {
                counts.addProperty(String.valueOf(status), 0);
            }
            for (JsonObject order : data.ordersOf(request.user)) {
                String status = order.get("status").getAsString();
                if (counts.has(status)) {
                    counts.addProperty(status, counts.get(status).getAsInt() + 1);
                }
            }
            return counts;
        });
        // The payment of unpaid orders: their summary; no call here ever marks an order paid.
        ApiServer.userRoute("mall/order/toPayment", request -> {
            JsonArray summaries = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            List<String> ids = request.all("orderIds");
            if (ids.isEmpty()) {
                throw new ApiError(-2, "缺少订单");
            }
            for (String id : ids) {
                for (String one : id.split(",")) {
                    JsonObject order = order(data, request.user, one.trim());
                    if (order.get("status").getAsInt() != UNPAID) {
                        throw new ApiError(-21, "订单状态已变更");
                    }
                    summaries.add(summary(order));
                    total = total.add(order.get("payAmount").getAsBigDecimal());
                }
            }
            JsonObject payment = new JsonObject();
            payment.add("orders", summaries);
            payment.addProperty("totalAmount", total);
            return payment;
        });
        // Receipt of a shipped order: it is received from now on, and its status list says when.
        ApiServer.userRoute("mall/order/confirm", request -> {
            JsonObject order = order(data, request.user, request.required("orderId"));
            int status = order.get("status").getAsInt();
            if (status != SHIPPED) {
                throw new ApiError(-21, status < SHIPPED ? "订单未发货，无法确认收货" : "订单状态已变更");
            }
            long now = System.currentTimeMillis();
            order.addProperty("status", RECEIVED);
            order.addProperty("statusName", "已完成");
            order.addProperty("updateTime", now);
            JsonObject received = new JsonObject();
            received.addProperty("status", RECEIVED);
            received.addProperty("createTime", now);
            received.addProperty("describe", "买家已确认收货");
            order.getAsJsonArray("statusList").add(received);
            return new JsonObject();
        });
    }

    /** The lines named by a request body's cart list, checked against the skus. */
    private static List<ApiData.CartLine> linesOf(ApiData data, JsonElement body, String listName) throws ApiError {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has(listName)) {
            throw new ApiError(-2, "缺少商品");
        }
        List<ApiData.CartLine> lines = new ArrayList<>();
        for (JsonElement element : body.getAsJsonObject().getAsJsonArray(listName)) {
            JsonObject line = element.getAsJsonObject();
            String skuId = line.get("skuId").getAsString();
            sku(data, skuId);
            int qty = line.has("qty") ? line.get("qty").getAsInt() : 1;
            if (qty <= 0) {
                throw new ApiError(-2, "数量必须大于0");
            }
            lines.add(new ApiData.CartLine(skuId, line.has("type") ? line.get("type").getAsInt() : 0, qty));
        }
        return lines;
    }

    private static JsonObject newOrder(ApiData data, ApiData.User user, List<ApiData.CartLine> lines,
                                       JsonObject detail) throws ApiError {
        long now = System.currentTimeMillis();
        long id = Long.parseLong(data.newId());
        JsonArray skuOrders = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO;
        for (ApiData.CartLine line : lines) {
            JsonObject sku = sku(data, line.skuId);
            BigDecimal price = sku.get("price").getAsBigDecimal();
            JsonObject skuOrder = new JsonObject();
            skuOrder.addProperty("skuId", line.skuId);
            skuOrder.addProperty("qty", line.qty);
            skuOrder.addProperty("type", line.type);
            skuOrder.add("skuName", sku.get("skuName"));
            skuOrder.addProperty("price", price);
            skuOrder.addProperty("payPrice", price.doubleValue());
            skuOrder.add("images", sku.has("images") ? sku.get("images") : new JsonArray());
            skuOrder.add("attrs", sku.has("attrs") ? sku.get("attrs") : new JsonArray());
            skuOrder.add("productId", sku.get("productId"));
            skuOrder.add("brandContainerName", sku.get("brandContainerName"));
            skuOrders.add(skuOrder);
            amount = amount.add(price.multiply(BigDecimal.valueOf(line.qty)));
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("orderNo", "DP" + id);
        order.addProperty("encodeOrderNO", "DP" + id);
        order.addProperty("createTime", now);
        order.addProperty("updateTime", now);
        order.addProperty("status", UNPAID);
        order.addProperty("statusName", "待付款");
        order.addProperty("payAmount", amount);
        order.addProperty("expressAmount", 0);
        order.addProperty("priceType", 0);
        order.addProperty("orderNote", detail.has("orderNote") && !detail.get("orderNote").isJsonNull()
                ? detail.get("orderNote").getAsString() : "");
        JsonObject address = address(data, user, detail);
        for (String field : new String[]{"receiverName", "receiverPhone", "receiverAddress",
                "receiverProvinceName", "receiverCityName", "receiverDistrictName"}) {
            order.add(field, address.get(field));
        }
        order.add("skuOrders", skuOrders);
        JsonObject created = new JsonObject();
        created.addProperty("status", UNPAID);
        created.addProperty("createTime", now);
        created.addProperty("describe", "订单已提交，等待付款");
        JsonArray statusList = new JsonArray();
        statusList.add(created);
        order.add("statusList", statusList);
        return order;
    }

    /** The order's receiver fields from the user's address (the first one when none is named). */
    private static JsonObject address(ApiData data, ApiData.User user, JsonObject detail) throws ApiError {
        String wanted = detail.has("addressId") && !detail.get("addressId").isJsonNull()
                ? detail.get("addressId").getAsString() : null;
        List<JsonObject> addresses = data.addresses.getOrDefault(user.id, new ArrayList<>());
        JsonObject chosen = addresses.isEmpty() ? null : addresses.get(0);
        if (wanted != null && !wanted.isEmpty()) {
            chosen = addressById(data, user, wanted);
        }
        if (chosen == null) {
            throw new ApiError(-2, "请先添加收货地址");
        }
        JsonObject receiver = new JsonObject();
        receiver.add("receiverName", chosen.get("name"));
        receiver.add("receiverPhone", chosen.get("phone"));
        receiver.add("receiverAddress", chosen.get("address"));
        receiver.add("receiverProvinceName", chosen.get("receiverProvinceName"));
        receiver.add("receiverCityName", chosen.get("receiverCityName"));
        receiver.add("receiverDistrictName", chosen.get("receiverDistrictName"));
        return receiver;
    }

    private static JsonObject addressById(ApiData data, ApiData.User user, String id) throws ApiError {
        for (JsonObject address : data.addresses.getOrDefault(user.id, new ArrayList<>())) {
            if (address.get("id").getAsString().equals(id)) {
                return address;
            }
        }
        throw new ApiError(NO_SUCH_THING, "收货地址不存在");
    }

    // ---- addresses (AddressApi) ----

    private static void registerAddresses(ApiData data) {
        ApiServer.userRoute("address/get", request ->
                Paging.page(request, new ArrayList<>(data.addresses.getOrDefault(request.user.id, new ArrayList<>()))));
        ApiServer.userRoute("address/add", request -> {
            JsonObject address = new JsonObject();
            address.addProperty("id", data.newId());
            address.addProperty("userId", request.user.id);
            fillAddress(data, request, address);
            List<JsonObject> list = data.addresses.computeIfAbsent(request.user.id, k -> new ArrayList<>());
            address.addProperty("selected", list.isEmpty());
            list.add(address);
            return address;
        });
        ApiServer.userRoute("address/update", request -> {
            JsonObject address = addressById(data, request.user, request.required("id"));
            fillAddress(data, request, address);
            return address;
        });
        ApiServer.userRoute("address/delete", request -> {
            JsonObject address = addressById(data, request.user, request.required("id"));
            data.addresses.get(request.user.id).remove(address);
            return new JsonObject();
        });
    }

    private static void fillAddress(ApiData data, Request request, JsonObject address) throws ApiError {
        address.addProperty("name", request.required("name"));
        address.addProperty("phone", request.required("phone"));
        address.addProperty("address", request.required("address"));
        JsonObject regions = data.object("regions");
        for (String level : new String[]{"receiverProvince", "receiverCity", "receiverDistrict"}) {
            String code = request.required(level);
            address.addProperty(level, Long.parseLong(code));
            address.addProperty(level + "Name", regions.has(code) ? regions.get(code).getAsString() : "");
        }
    }

    private static JsonObject order(ApiData data, ApiData.User user, String orderId) throws ApiError {
        for (JsonObject order : data.ordersOf(user)) {
            if (order.get("id").getAsString().equals(orderId)) {
                return order;
            }
        }
        throw new ApiError(NO_SUCH_THING, "订单不存在");
    }

    /** An order with a refund: refunded whole, or a line with an after-sale (safeguard) order. */
    private static boolean hasRefund(JsonObject order) {
        if (order.has("fullRefund") && order.get("fullRefund").getAsBoolean()) {
            return true;
        }
        for (JsonElement line : order.getAsJsonArray("skuOrders")) {
            if (line.getAsJsonObject().has("safeguardOrder")) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject summary(JsonObject order) {
        JsonObject summary = new JsonObject();
        summary.add("orderId", order.get("id"));
        summary.add("orderNo", order.get("orderNo"));
        summary.add("payAmount", order.get("payAmount"));
        summary.add("createTime", order.get("createTime"));
        return summary;
    }

    // ---- collections (CollectApi) ----

    private static void registerCollections(ApiData data) {
        ApiServer.userRoute("item/collect", request -> {
            String itemId = request.required("itemId");
            if (!data.items.containsKey(itemId)) {
                throw new ApiError(NO_SUCH_THING, "商品不存在");
            }
            LinkedHashSet<String> collection = data.collectionOf(request.user);
            collection.remove(itemId);
            collection.add(itemId);
            return new JsonObject();
        });
        ApiServer.userRoute("item/delete", request -> {
            data.collectionOf(request.user).remove(request.required("itemId"));
            return new JsonObject();
        });
        // Collected products first, then items, each newest first.
        ApiServer.userRoute("search/collect/product", request -> {
            List<JsonElement> list = new ArrayList<>();
            List<String> productIds = new ArrayList<>(data.productCollectionOf(request.user));
            Collections.reverse(productIds);
            for (String id : productIds) {
                list.add(CatalogRoutes.productEntry(data, request, data.products.get(id)));
            }
            List<String> itemIds = new ArrayList<>(data.collectionOf(request.user));
            Collections.reverse(itemIds);
            for (String id : itemIds) {
                list.add(CatalogRoutes.itemEntry(data, request, data.items.get(id)));
            }
            // the filter options of the list: the user's item folders
            JsonObject filter = new JsonObject();
            JsonArray folders = new JsonArray();
            folders(data, request.user).forEach(folders::add);
            filter.add("collections", folders);
            filter.add("folders", folders);
            JsonObject page = Paging.page(request, list);
            page.add("filter", filter);
            return page;
        });
    }

    // ---- folders (FolderApi): the user's default folder and the ones made ----

    private static void registerFolders(ApiData data) {
        ApiServer.userRoute("item/folder/list", request -> {
            List<JsonElement> list = new ArrayList<>(folders(data, request.user));
            return Paging.page(request, list);
        });
        ApiServer.userRoute("item/folder/create", request -> {
            String name = request.required("name");
            List<JsonObject> folders = folders(data, request.user);
            for (JsonObject folder : folders) {
                if (folder.get("name").getAsString().equals(name)) {
                    throw new ApiError(-7, "文件夹已存在");
                }
            }
            JsonObject folder = new JsonObject();
            folder.addProperty("id", data.newId());
            folder.addProperty("name", name);
            folder.addProperty("isDefault", false);
            folders.add(folder);
            return folder;
        });
        // The user's design project folders (seed "projects" with the owner's "userId").
        ApiServer.userRoute("design/project/list", request -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement project : data.array("projects")) {
                if (request.user.id.equals(project.getAsJsonObject().get("userId").getAsString())) {
                    list.add(project);
                }
            }
            return Paging.page(request, list);
        });
    }

    private static List<JsonObject> folders(ApiData data, ApiData.User user) {
        return data.folders.computeIfAbsent(user.id, k -> {
            List<JsonObject> folders = new ArrayList<>();
            JsonObject folder = new JsonObject();
            folder.addProperty("id", "default-" + user.id);
            folder.addProperty("name", "默认文件夹");
            folder.addProperty("isDefault", true);
            folders.add(folder);
            return folders;
        });
    }

    // ---- comments (CommentApi) ----

    private static void registerComments(ApiData data) {
        for (String kind : new String[]{"subject", "board"}) {
            String idField = kind + "Id";
            ApiServer.route("design/" + kind + "/getcomments", request -> {
                List<JsonObject> thread = data.comments.getOrDefault(kind + ":" + request.required(idField),
                        new ArrayList<>());
                List<JsonElement> newestFirst = new ArrayList<>(thread);
                Collections.reverse(newestFirst);
                return Paging.page(request, newestFirst);
            });
            ApiServer.userRoute("design/" + kind + "/comment", request -> {
                String content = request.required("content");
                List<JsonObject> thread = data.comments.computeIfAbsent(
                        kind + ":" + request.required(idField), k -> new ArrayList<>());
                JsonObject comment = new JsonObject();
                comment.addProperty("id", data.newId());
                comment.add("user", data.userJson(request.user, request.user));
                comment.addProperty("content", content);
                comment.addProperty("createTimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                String parentId = request.param("parentId");
                if (parentId != null && !parentId.isEmpty()) {
                    JsonObject parent = null;
                    for (JsonObject other : thread) {
                        if (other.get("id").getAsString().equals(parentId)) {
                            parent = other;
                        }
                    }
                    if (parent == null) {
                        throw new ApiError(NO_SUCH_THING, "评论不存在");
                    }
                    comment.add("beReplay", parent.deepCopy());
                }
                thread.add(comment);
                return comment;
            });
            ApiServer.userRoute("design/" + kind + "/deleteComment", request -> {
                String id = request.required("id");
                for (Map.Entry<String, List<JsonObject>> entry : data.comments.entrySet()) {
                    if (!entry.getKey().startsWith(kind + ":")) {
                        continue;
                    }
                    for (JsonObject comment : entry.getValue()) {
                        if (comment.get("id").getAsString().equals(id)) {
                            if (!comment.getAsJsonObject("user").get("id").getAsString().equals(request.user.id)) {
                                throw new ApiError(-7, "只能删除自己的评论");
                            }
                            entry.getValue().remove(comment);
                            return new JsonObject();
                        }
                    }
                }
                throw new ApiError(NO_SUCH_THING, "评论不存在");
            });
        }
    }

    // ---- follows (FollowApi) ----

    private static void registerFollows(ApiData data) {
        ApiServer.userRoute("follow", request -> follow(data, request, true));
        ApiServer.userRoute("follow/cancel", request -> follow(data, request, false));
    }

    private static Object follow(ApiData data, Request request, boolean on) throws ApiError {
        String userId = request.required("userId");
        if (!data.users.containsKey(userId)) {
            throw new ApiError(NO_SUCH_THING, "用户不存在");
        }
        if (userId.equals(request.user.id)) {
            throw new ApiError(-7, "不能关注自己");
        }
        if (on) {
            if (data.follows.add(request.user.id + "->" + userId)) {
                MessageRoutes.mail(data, userId, request.user, MessageRoutes.MAIL_FOLLOW, "关注了你",
                        request.user.id, "");
            }
        } else {
            data.follows.remove(request.user.id + "->" + userId);
        }
        JsonObject result = new JsonObject();
        result.addProperty("followStatus", on ? 1 : 0);
        return result;
    }
}
