// Stand-in for the app's own API server: the calls of the in-app web pages (the URL check before a
// page loads, the certification page's code).
package com.telbenex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WebRoutes {

    private WebRoutes() {
    }

    static void register(ApiData data) {
        // AccountApi.checkUrl: a page whose path starts with one of the seed's webLoginPaths needs
        // a logged-in user; the link to load is the URL itself.
        ApiServer.route("account/checkUrl", request -> {
            String url = request.required("url");
            int host = url.indexOf("://");
            int slash = url.indexOf('/', host < 0 ? 0 : host + 3);
            String path = slash < 0 ? "/" : url.substring(slash).split("[?#]", 2)[0];
            boolean needLogin = false;
            for (JsonElement prefix : data.array("webLoginPaths")) {
                if (path.startsWith(prefix.getAsString())) {
                    needLogin = request.user == null;
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("needLogin", needLogin);
            result.addProperty("link", url);
            return result;
        });

        // UserApi.getAuthenticationCode: a new code for the certification page, kept for its user.
        ApiServer.userRoute("me/authenticationCode", request -> {
            String code = data.newToken();
            data.authCodes.put(code, request.user.id);
            JsonObject result = new JsonObject();
            result.addProperty("code", code);
            return result;
        });
    }
}
