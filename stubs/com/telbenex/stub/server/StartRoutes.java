// Stand-in for the app's own API server: the endpoints of the start chain (app state, update check,
// member renewal product, Taobao binding, tracking).
package com.telbenex.stub.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static com.telbenex.stub.server.ApiServer.ApiError;

final class StartRoutes {

    /** Code the launcher and the login flow read as "the server is being upgraded". */
    static final int SERVER_UPGRADE = -5005;

    /** Code the app reads as "no Taobao account bound". */
    static final int TBK_NOT_BOUND = -1000;

    private StartRoutes() {
    }

    static void register(ApiData data) {
        // UserApi.checkAppState (launcher) and UserApi.checkAccountStatus (after login) go through
        // the CDN client, which reads the envelope's "c" itself: 0 goes on, -5005 opens the
        // server-upgrade page. The seed's appStateCode / accountStatusCode choose it.
        ApiServer.route("account/checkAppState", request -> state(data.seedInt("appStateCode", 0)));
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

        ApiServer.route("promotion/config/get", request -> {
            String key = request.required("key");
            JsonObject configs = data.object("promotionConfigs");
            return configs.has(key) ? configs.get(key) : new JsonObject();
        });

        // ToolBehaviorApi under the track URL: behaviour logs are taken and dropped.
        ApiServer.route("toolbehaviors/{behavior}/log", request -> new JsonObject());
    }

    /** The envelope of an app-state check: ok with c 0, or c as the seed says. */
    private static Object state(int code) throws ApiError {
        if (code != 0) {
            throw new ApiError(code, code == SERVER_UPGRADE ? "服务升级中" : "状态异常", new JsonObject());
        }
        return new JsonObject();
    }
}
