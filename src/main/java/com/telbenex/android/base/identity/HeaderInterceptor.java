/*
 * Stamps each request with app version, user agent, platform, device fingerprint, an encrypted key
 * and an Origin header. It then copies two numeric response headers into AuthState's static
 * fields. Those fields are process-wide, so the last response carrying either header sets the
 * value every reader sees.
 */
package com.telbenex.android.base.identity;

import android.content.Context;
import android.text.TextUtils;

import com.telbenex.android.base.util.AppConfig;
import com.telbenex.android.base.util.AppUtils;
import com.telbenex.android.base.util.CryptoUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Values are read on every request, so a changed fingerprint or key applies from the next
        // call.
        String bundleVersion = AppUtils.queryVersionName(context);
        String agent = AppUtils.getUserAgent(context);
        // header() replaces any value the request already had for these names. Origin gets only
        // the host, without scheme or port.
        request = request.newBuilder()
                .header("mj-bundle-version", bundleVersion)
                .header("mj-agent", agent)
                .header("mj-platform", "Android")
                .header("User-Agent", agent)
                .header("mj-dfp", AppConfig.deviceFingerprint)
                .header("mj-encrypt", CryptoUtils.getEncryptedKey())
                .header("Origin", request.url().host())
                .method(request.method(), request.body())
                .build();
        Response response;
        try {
            response = chain.proceed(request);

        } catch (Exception e) {
            throw e;
        }
        Headers headers = response.headers();
        // An absent or empty header leaves the previous AuthState value in place.
        String userAuth = headers.get("mj-user-auth");
        /**
         * 判断接口返回值是否为空
         */
        if (!TextUtils.isEmpty(userAuth)) {
            // A non-numeric value makes parseInt throw NumberFormatException, which escapes the
            // interceptor after the response has arrived.
            int userAuthValue = Integer.parseInt(userAuth);
            AuthState.userAuth = userAuthValue;
        }

        /**
         * 作品授权版权信息
         */
        String authDataStatus = headers.get("authDataStatus");
        if (!TextUtils.isEmpty(authDataStatus)) {
            int authDataStatusValue = Integer.parseInt(authDataStatus);
            AuthState.authDataStatus = authDataStatusValue;
        }
        return response;
    }
}
