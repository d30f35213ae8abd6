// Stand-in for the app's own API server: share guides, stores, followers, the JD share link and
// the commission wallet (balance, orders, withdrawals checked by SMS code, Alipay account).
package com.telbenex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.telbenex.stub.server.ApiServer.ApiError;
import static com.telbenex.stub.server.ApiServer.Request;

final class ShareRoutes {

    /** Code of a share guide that is gone (the detail page then shows its empty view). */
    static final int GUIDE_GONE = 140001;
    static final int BAD_AMOUNT = -30;

    private ShareRoutes() {
    }

    static void register(ApiData data) {
        registerShareGuides(data);
        registerShops(data);
        registerFollowers(data);
        registerCommission(data);
        registerTaobaoCallback(data);
        // JD link of a sku for sharing: the seed sku's product link with the user as affiliate.
        ApiServer.userRoute("cps/convert/getJdConvertLinkBySkuId", request -> {
            JsonObject sku = data.skus.get(request.required("skuId"));
            if (sku == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "商品不存在");
            }
            return new JsonPrimitive("https://item.jd.example/" + sku.get("skuId").getAsString()
                    + ".html?unionId=" + request.user.id);
        });
    }

    /**
     * Where Taobao's authorization page sends the user back: the state the app appended
     * ("userId:<id>,platform:2,bindType:<n>") names the user whose Taobao account is now bound.
     */
    private static void registerTaobaoCallback(ApiData data) {
        ApiServer.route("tbk/auth/callback", request -> {
            for (String part : request.required("state").split(",")) {
                ApiData.User user = part.startsWith("userId:") ? data.users.get(part.substring(7)) : null;
                if (user != null) {
                    user.profile.addProperty("tbkBound", true);
                    return new JsonObject();
                }
            }
            throw new ApiError(ShopRoutes.NO_SUCH_THING, "用户不存在");
        });
    }

    // ---- share guides (ShareGuideApi, ShareGuideService) ----

    private static void registerShareGuides(ApiData data) {
        ApiServer.route("promotion/shareGuide/app/info", request -> {
            JsonObject info = new JsonObject();
            info.addProperty("name", "导购");
            return info;
        });
        ApiServer.route("promotion/shareGuide/app/category/all/simple", request -> data.array("shareGuideTabs"));
        // Groups of the guides published on the same day, newest first.
        ApiServer.route("promotion/shareGuide/app/query", request -> {
            Map<Long, JsonObject> groups = new LinkedHashMap<>();
            for (JsonElement guide : data.array("shareGuides")) {
                long day = guide.getAsJsonObject().get("publishTime").getAsLong() / 86400000L * 86400000L;
                groups.computeIfAbsent(day, k -> {
                    JsonObject group = new JsonObject();
                    group.addProperty("publishTime", k);
                    group.add("data", new JsonArray());
                    return group;
                }).getAsJsonArray("data").add(guide);
            }
            return Paging.page(request, new ArrayList<>(groups.values()));
        });
        ApiServer.route("promotion/shareGuide/app/query/category", request ->
                Paging.page(request, guides(data, request.param("category"))));
        // The guides after (direction -1) or before (1) the given one in list order.
        ApiServer.route("promotion/shareGuide/app/query/slide", request -> {
            List<JsonElement> list = guides(data, request.param("category"));
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("id").getAsString().equals(request.required("id"))) {
                    at = i;
                }
            }
            int size = request.intParam("pageSize", Paging.DEFAULT_LIMIT);
            JsonArray result = new JsonArray();
            if (at >= 0) {
                boolean forward = request.intParam("direction", -1) < 0;
                for (int i = forward ? at + 1 : at - 1; i >= 0 && i < list.size() && result.size() < size;
                     i += forward ? 1 : -1) {
                    result.add(list.get(i));
                }
            }
            return result;
        });
        ApiServer.route("promotion/shareGuide/app/detail", request -> {
            for (JsonElement guide : data.array("shareGuides")) {
                if (guide.getAsJsonObject().get("id").getAsString().equals(request.required("id"))) {
                    return guide;
                }
            }
            throw new ApiError(GUIDE_GONE, "导购已删除");
        });
    }

    /** Every guide, or those of one category when it is given (and not -1). */
    private static List<JsonElement> guides(ApiData data, String category) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement guide : data.array("shareGuides")) {
            if (category == null || category.equals("-1")
                    || guide.getAsJsonObject().get("category").getAsString().equals(category)) {
                list.add(guide);
            }
        }
        return list;
    }

    // ---- stores (ShopApi, CityShopApi) ----

    private static void registerShops(ApiData data) {
        ApiServer.route("shop/detail", request -> {
            for (JsonElement shop : data.array("shops")) {
                if (shop.getAsJsonObject().get("shopId").getAsString().equals(request.required("shopId"))) {
                    return shop(data, shop.getAsJsonObject(), request.user);
                }
            }
            throw new ApiError(ShopRoutes.NO_SUCH_THING, "门店不存在");
        });
        ApiServer.route("shop/getByUser", request -> shops(data, request, "userIds", request.required("userId")));
        ApiServer.route("shop/getByBrandContainer", request ->
                shops(data, request, "brandIds", request.required("brandContainerId")));
        ApiServer.route("shop/getByBrand", request -> shops(data, request, "brandIds", request.required("brandId")));
        ApiServer.route("common/city/getAllCNCities", request -> data.array("cities"));
        ApiServer.route("city/getAllCNCities", request -> data.array("cities"));
        // The store's Taobao link with the user as affiliate; needs a bound Taobao account.
        ApiServer.userRoute("shop/tbklink", request -> {
            if (!request.user.tbkBound()) {
                throw new ApiError(StartRoutes.TBK_NOT_BOUND, "未绑定淘宝账号");
            }
            String link = request.required("link");
            JsonObject result = new JsonObject();
            result.addProperty("link", link + (link.contains("?") ? "&" : "?") + "pid=" + request.user.id);
            result.addProperty("type", 1);
            return result;
        });
    }

    /** The stores whose id list under the key holds the id, in the city asked for (none or 0 = all). */
    private static JsonArray shops(ApiData data, Request request, String key, String id) {
        String city = request.param("cityId");
        JsonArray result = new JsonArray();
        for (JsonElement element : data.array("shops")) {
            JsonObject shop = element.getAsJsonObject();
            boolean inCity = city == null || city.isEmpty() || city.equals("0")
                    || shop.get("cityId").getAsString().equals(city);
            if (inCity && shop.getAsJsonArray(key).contains(new JsonPrimitive(id))) {
                result.add(shop(data, shop, request.user));
            }
        }
        return result;
    }

    /** A store as the app's Shop reads it: its contacts (users) and brands filled in. */
    private static JsonObject shop(ApiData data, JsonObject seed, ApiData.User viewer) {
        JsonObject shop = seed.deepCopy();
        JsonArray users = new JsonArray();
        for (JsonElement id : seed.getAsJsonArray("userIds")) {
            ApiData.User user = data.users.get(id.getAsString());
            if (user != null) {
                users.add(data.userJson(user, viewer));
            }
        }
        JsonArray brands = new JsonArray();
        for (JsonElement brand : data.array("brands")) {
            if (seed.getAsJsonArray("brandIds").contains(brand.getAsJsonObject().get("id"))) {
                brands.add(brand);
            }
        }
        shop.add("users", users);
        shop.add("brands", brands);
        return shop;
    }

    // ---- followers and followings (FollowApi) ----

    private static void registerFollowers(ApiData data) {
        ApiServer.route("follow/followers", request -> follows(data, request, false));
        ApiServer.route("follow/followings", request -> follows(data, request, true));
    }

    private static JsonObject follows(ApiData data, Request request, boolean following) throws ApiError {
        String userId = request.required("userId");
        List<JsonElement> list = new ArrayList<>();
        for (String pair : data.follows) {
            String[] ends = pair.split("->");
            String other = following ? (ends[0].equals(userId) ? ends[1] : null) : (ends[1].equals(userId) ? ends[0] : null);
            if (other != null && data.users.containsKey(other)) {
                list.add(data.userJson(data.users.get(other), request.user));
            }
        }
        return Paging.page(request, list);
    }

    // ---- commission wallet (CommissionApi, UserApi.unbindAlipay) ----

    private static void registerCommission(ApiData data) {
        Map<String, JsonObject> finances = new LinkedHashMap<>();
        Map<String, JsonObject> accounts = new LinkedHashMap<>();
        Map<String, List<JsonElement>> records = new LinkedHashMap<>();
        Map<String, JsonObject> transfers = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : data.object("finances").entrySet()) {
            finances.put(entry.getKey(), entry.getValue().getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> entry : data.object("alipayAccounts").entrySet()) {
            accounts.put(entry.getKey(), entry.getValue().getAsJsonObject().deepCopy());
        }

        ApiServer.userRoute("finance/account/detail", request -> finances.computeIfAbsent(request.user.id, k -> {
            JsonObject finance = new JsonObject();
            for (String name : new String[]{"estimateCommission", "drawingMoney", "canDrawMoney", "availableMoney"}) {
                finance.addProperty(name, 0);
            }
            return finance;
        }));
        // statuses: a comma list of order statuses (none = all); channel: a comma list of sources.
        ApiServer.userRoute("cps/order/getPage", request -> {
            List<String> statuses = list(request.param("statuses"));
            List<String> channels = list(request.param("channel"));
            List<JsonElement> orders = new ArrayList<>();
            for (JsonElement element : data.array("commissionOrders")) {
                JsonObject order = element.getAsJsonObject();
                if (order.get("userId").getAsString().equals(request.user.id)
                        && (statuses.isEmpty() || statuses.contains(order.get("status").getAsString()))
                        && (channels.isEmpty() || channels.contains(order.get("source").getAsString()))) {
                    orders.add(order);
                }
            }
            return Paging.page(request, orders);
        });
        ApiServer.userRoute("cps/order/setRead", request -> {
            for (JsonElement read : request.json.getAsJsonArray()) {
                for (JsonElement order : data.array("commissionOrders")) {
                    if (read.getAsJsonObject().has("id")
                            && order.getAsJsonObject().get("id").equals(read.getAsJsonObject().get("id"))) {
                        order.getAsJsonObject().addProperty("read", 1);
                    }
                }
            }
            return new JsonObject();
        });
        ApiServer.userRoute("arc/restriction/hasPermission", request ->
                new JsonPrimitive(request.user.profile.has("memberType") && request.user.profile.get("memberType").getAsInt() > 0));
        ApiServer.userRoute("user/alipay/account/getUserAlipayAccount", request -> {
            JsonObject account = accounts.get(request.user.id);
            return account == null ? new JsonObject() : account;
        });
        ApiServer.userRoute("trade/user/alipay/account/unbind", request -> {
            accounts.remove(request.user.id);
            return new JsonObject();
        });
        // The code is the one last sent to the user's number (the SMS page sends it).
        ApiServer.userRoute("user/alipay/account/bind", request -> {
            checkCode(data, request);
            JsonObject account = new JsonObject();
            account.addProperty("account", request.required("alipayAccount"));
            account.addProperty("name", request.required("name"));
            account.addProperty("idCard", request.required("idCard"));
            accounts.put(request.user.id, account);
            return new JsonObject();
        });
        ApiServer.userRoute("trade/drawMoney", request -> {
            checkCode(data, request);
            JsonObject finance = finances.get(request.user.id);
            JsonObject account = accounts.get(request.user.id);
            BigDecimal money = new BigDecimal(request.required("money"));
            BigDecimal available = finance == null ? BigDecimal.ZERO : finance.get("availableMoney").getAsBigDecimal();
            if (account == null || money.compareTo(BigDecimal.ONE) < 0 || money.compareTo(available) > 0) {
                throw new ApiError(BAD_AMOUNT, "提现金额不符合要求");
            }
            finance.addProperty("availableMoney", available.subtract(money));
            finance.addProperty("canDrawMoney", available.subtract(money));
            finance.addProperty("drawingMoney", finance.get("drawingMoney").getAsBigDecimal().add(money));
            JsonObject record = new JsonObject();
            record.addProperty("drawTime", System.currentTimeMillis());
            record.addProperty("fee", money);
            record.add("alipayAccount", account.get("account"));
            records.computeIfAbsent(request.user.id, k -> new ArrayList<>()).add(0, record);
            String orderId = data.newId();
            JsonObject transfer = new JsonObject();
            transfer.addProperty("status", 1);
            transfer.addProperty("msg", "");
            transfers.put(request.user.id + ":" + orderId, transfer);
            return new JsonPrimitive(orderId);
        });
        ApiServer.userRoute("trade/transferOrder/{orderId}", request -> {
            JsonObject transfer = transfers.get(request.user.id + ":" + request.required("orderId"));
            if (transfer == null) {
                throw new ApiError(ShopRoutes.NO_SUCH_THING, "提现单不存在");
            }
            return transfer;
        });
        ApiServer.userRoute("finance/account/drawRecords", request ->
                Paging.page(request, records.getOrDefault(request.user.id, new ArrayList<>())));
    }

    private static void checkCode(ApiData data, Request request) throws ApiError {
        if (!data.takeSmsCode(request.user.username(), request.param("code"))) {
            throw new ApiError(LoginRoutes.WRONG_CODE, "验证码错误");
        }
    }

    private static List<String> list(String commaList) {
        return commaList == null || commaList.isEmpty() ? new ArrayList<>() : Arrays.asList(commaList.split(","));
    }
}
