/*
 * Builds a flat map of app, device and session values from global singletons. It holds the API
 * base URL, version name, user agent, platform, uuid, a fixed build mode, the joined cookie
 * string, the user id and two flags. Values are read fresh on every call.
 */
package com.telbenex.android.flutter.bridge;

import com.telbenex.android.TelbenexApp;
import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.common.config.UrlConfig;
import com.telbenex.android.common.user.UserSession;
import com.telbenex.android.common.util.UserSession2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class FlutterBaseInfo {

    /**
     * Returns a new HashMap on each call; both flags are stored as the integers 1 or 0, not as
     * booleans.
     */
    public static Map<String, Object> buildBaseInfo() {
        Map<String, Object> result = new HashMap<>();
        result.put("baseApi", UrlConfig.getApiUrl());
        result.put("bundleVersion", AppUtils.queryVersionName(TelbenexApp.getInstance()));
        result.put("mjAgent", AppUtils.getUserAgent(TelbenexApp.getInstance()));
        result.put("platformName", "Android");
        result.put("uuid", AppConfig.uuid);
        result.put("baseBuildMode", 1);

        // Stays an empty string when there are no cookies, so userCookie is never null.
        String cookie = "";
        //获取 cookie
        List<Cookie> cookies = ApiClient.getAllCookies();
        StringBuilder sb = new StringBuilder();
        // Joins name=value pairs with ';' and no trailing separator, so cookies a=1 and b=2 give
        // "a=1;b=2".
        for (int i = 0; i < cookies.size(); i++) {
            Cookie c = cookies.get(i);
            sb.append(c.name());
            sb.append("=");
            sb.append(c.value());
            if (i < cookies.size() - 1) {
                sb.append(";");
            }
        }
        if (sb.length() > 0) {
            cookie = sb.toString();
        }
        result.put("userCookie", cookie);
        result.put("userId", UserSession2.getInstance().getUserId());
        result.put("isCertification", UserSession2.getInstance().isFeatureEnabled() ? 1 : 0);
        result.put("isBindTbk", UserSession.getInstance().isMember() ? 1 : 0);
        return result;
    }
}
