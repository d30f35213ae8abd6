// Stand-in for the app's own API server: the endpoints of the start chain (app state, update check,
// member renewal product, Taobao binding and affiliate links, promotion configs, tracking).
package com.telbenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import static com.telbenex.stub.server.ApiServer.ApiError;

final class StartRoutes {

    /** Code the launcher and the login flow read as "the server is being upgraded". */
    static final int SERVER_UPGRADE = -5005;

    /** Code the app reads as "no Taobao account bound". */
    static final int TBK_NOT_BOUND = -1000;

    /** Code the share screens read as "this cannot be turned into an affiliate link". */
    static final int NOT_CONVERTIBLE = -86;

    private StartRoutes() {
    }

    static void register(ApiData data) {
        // UserApi.checkAccountStatus (the launcher's app-state check, and after login) goes through
        // the CDN client, which reads the envelope's "c" itself: 0 goes on, -5005 opens the
        // server-upgrade page. The seed's accountStatusCode chooses it.
        ApiServer.route("account/checkStatus", request -> state(data.seedInt("accountStatusCode", 0)));

        // AppUpdateApi / UpdateApi under the upgrade URL (api/v/mobile/c/<env>/androidphone/<version>):
        // the plain client reads the UpdateInfo body itself, with no envelope.
        ApiServer.rawRoute("v/mobile/c/{env}/androidphone/{version}", request -> {
            JsonObject update = data.object("update").deepCopy();
            if (!update.has("u")) {
                update.addProperty("u", false);
            }
            if (!update.has("m")) {
                update.addProperty("m", 0);
            }
            return update;
        });

        ApiServer.route("trade/pay/get/product", request -> data.object("renewProduct"));

        ApiServer.userRoute("user/isTbkBind", request -> {
            if (!request.user.tbkBound()) {
                throw new ApiError(TBK_NOT_BOUND, "未绑定淘宝账号");
            }
            return true;
        });
        ApiServer.userRoute("user/tbkAuthUrl", request ->
                new JsonPrimitive(data.seed.has("tbkAuthUrl") ? data.seed.get("tbkAuthUrl").getAsString() : ""));

        // Taobao affiliate links and tokens need a bound Taobao account (-1000 otherwise); the seed
        // item's or product's link (linkOf) is the link converted.
        ApiServer.userRoute("item/tbklink", request -> eLink(request, data.items.get(request.required("itemId"))));
        ApiServer.userRoute("product/tbklink", request -> eLink(request, data.products.get(request.required("productId"))));
        ApiServer.userRoute("tkl/get", request -> taoToken(request, data.items.get(request.required("itemId"))));
        ApiServer.userRoute("product/tkl/get", request -> taoToken(request, data.products.get(request.required("productId"))));
        ApiServer.userRoute("tbk/convert", request -> {
            requireTbk(request);
            String content = request.required("content");
            for (JsonObject item : data.items.values()) {
                if (item.has("link") && content.contains(item.get("link").getAsString())) {
                    JsonObject result = new JsonObject();
                    result.add("itemId", item.get("id"));
                    result.add("itemName", item.get("name"));
                    result.addProperty("itemPrice", item.get("itemPrice").getAsString());
                    result.add("itemImg", item.get("cover"));
                    result.addProperty("shopName", "");
                    result.addProperty("commissionRate", "0");
                    result.addProperty("tkpwd", token(request, item));
                    result.addProperty("sclickUrl", affiliateLink(request, item));
                    result.addProperty("ulandUrl", affiliateLink(request, item));
                    result.addProperty("clipboardText", content);
                    return result;
                }
            }
            throw new ApiError(NOT_CONVERTIBLE, "该内容无法转链");
        });

        ApiServer.route("promotion/config/get", request -> {
            String key = request.required("key");
            JsonObject configs = data.object("promotionConfigs");
            return configs.has(key) ? configs.get(key) : new JsonObject();
        });

        // ToolBehaviorApi under the track URL: behaviour logs are taken and dropped.
        ApiServer.route("toolbehaviors/{behavior}/log", request -> new JsonObject());
        // TrackEventReporter under the tracker's base: the stored events as a JSON array in the form
        // field "list", kept in the order received (ApiData.trackEvents).
        ApiServer.route("ingestion/ingestion/logs", request -> {
            for (JsonElement event : JsonParser.parseString(request.required("list")).getAsJsonArray()) {
                data.trackEvents.add(event.getAsJsonObject());
                System.out.println("[api stand-in] track event " + event);
            }
            return new JsonObject();
        });
    }

    private static void requireTbk(ApiServer.Request request) throws ApiError {
        if (!request.user.tbkBound()) {
            throw new ApiError(TBK_NOT_BOUND, "未绑定淘宝账号");
        }
    }

    private static Object eLink(ApiServer.Request request, JsonObject thing) throws ApiError {
        requireTbk(request);
        if (linkOf(thing) == null) {
            throw new ApiError(NOT_CONVERTIBLE, "该商品无法转链");
        }
        JsonObject result = new JsonObject();
        result.addProperty("link", affiliateLink(request, thing));
        result.addProperty("type", 1);
        return result;
    }

    private static Object taoToken(ApiServer.Request request, JsonObject thing) throws ApiError {
        requireTbk(request);
        if (linkOf(thing) == null) {
            throw new ApiError(NOT_CONVERTIBLE, "该商品无法生成淘口令");
        }
        JsonObject result = new JsonObject();
        result.addProperty("tkl", token(request, thing));
        return result;
    }

    /** The seed's "link" of an item or product; a Taobao product keeps it in its "info", where the app reads it. */
    private static String linkOf(JsonObject thing) {
        JsonObject holder = thing != null && !thing.has("link") && thing.has("info") ? thing.getAsJsonObject("info") : thing;
        return holder == null || !holder.has("link") ? null : holder.get("link").getAsString();
    }

    private static String affiliateLink(ApiServer.Request request, JsonObject thing) {
        String link = linkOf(thing);
        return link + (link.contains("?") ? "&" : "?") + "pid=" + request.user.id;
    }

    private static String token(ApiServer.Request request, JsonObject thing) {
        return "￥" + Integer.toHexString((thing.get("id").getAsString() + ":" + request.user.id).hashCode()) + "￥";
    }

    /** The envelope of an app-state check: ok with c 0, or c as the seed says. */
    private static Object state(int code) throws ApiError {
        if (code != 0) {
            throw new ApiError(code, code == SERVER_UPGRADE ? "服务升级中" : "状态异常", new JsonObject());
        }
        return new JsonObject();
    }
}
