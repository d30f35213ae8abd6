/*
 * An ARouter interceptor that takes over three route paths and lets every other postcard continue
 * unchanged. For /flutterpage/ and /memberpurchase/ it first checks for a check-in link with the
 * user logged out. In that case it interrupts and reroutes to the login guide, passing the
 * original URI along. Otherwise /flutterpage/ and /recommend/ are interrupted and their original
 * URI is handed to the main thread through the Handler created in init. /memberpurchase/ instead
 * fetches an SSO token and opens a web URL. init must run before process, because the Handler is
 * set only there.
 */
package com.telbenex.android.router.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.rx.ErrorHandlingObserver;
import com.telbenex.android.common.service.ServiceProvider;
import com.telbenex.android.common.util.UserSession2;
import com.telbenex.android.api.LoginApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FlutterLinkInterceptor implements IInterceptor {

    /**
     * Main-looper handler assigned in init; postOpenUri depends on it.
     */
    private Handler handler;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Paths are compared exactly, trailing slash included. The branch is chosen from the
        // postcard's resolved path, while the check-in test reads the original_uri extra.
        if (TextUtils.equals(postcard.getPath(), "/flutterpage/")) {
            Bundle intentExtras = postcard.getExtras();
            // Uri.parse throws NullPointerException if the extras lack original_uri.
            String originalUri = intentExtras.getString("original_uri");
            Uri originUriObj = Uri.parse(originalUri);

            if (isCheckinPath(originalUri) && !UserSession2.getInstance().isLoggedIn()) {
                RuntimeException exception = new RuntimeException("需要登录");
                // The interrupt stops the current navigation first. The login guide then receives
                // the original URI as login_success_jump_page.
                callback.onInterrupt(exception);
                ARouter.getInstance().build("/login_guide/")
                        .withString("login_success_jump_page", originalUri)
                        .withString("original_uri", "/login_guide/")
                        .navigation();
            } else {
                // The ARouter navigation always ends here; the original URI is reprocessed on the
                // main thread instead.
                callback.onInterrupt(new RuntimeException("Flutter 拦截"));
                postOpenUri(originUriObj);
            }

        } else if (TextUtils.equals(postcard.getPath(), "/recommend/")) {
            Bundle intentExtras = postcard.getExtras();
            String originalUri = intentExtras.getString("original_uri");
            Uri originUriObj = Uri.parse(originalUri);
            callback.onInterrupt(new RuntimeException("Flutter 拦截"));
            postOpenUri(originUriObj);
        } else if (TextUtils.equals(postcard.getPath(), "/memberpurchase/")) {
            Bundle intentExtras = postcard.getExtras();
            String originalUri = intentExtras.getString("original_uri");
            Uri originUriObj = Uri.parse(originalUri);

            // The same check-in login test as the /flutterpage/ branch.
            if (isCheckinPath(originalUri) && !UserSession2.getInstance().isLoggedIn()) {
                RuntimeException exception = new RuntimeException("需要登录");
                callback.onInterrupt(exception);
                ARouter.getInstance().build("/login_guide/")
                        .withString("login_success_jump_page", originalUri)
                        .withString("original_uri", "/login_guide/")
                        .navigation();
            } else {
                // Once past the login test, this route never reaches its ARouter target. The token
                // request below opens the member page through an ACTION_VIEW intent instead.
                callback.onInterrupt(new RuntimeException("购买会员拦截"));
                // 同步token
                ServiceProvider.getSecondaryClient().create(LoginApi.class)
                        .getSsoToken().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ErrorHandlingObserver<Object>() {
                            @Override
                            public void onSuccess(Object token) {
                                try {
                                    // Example: with token T the URI is the sync-token URL +
                                    // "?token=T&redir=" + the URL-encoded buy-member URL. Encoding
                                    // turns the redirect's own ':' and '/' into %3A and %2F, so
                                    // they are not read as part of the outer URL.
                                    Uri destinationUri = Uri.parse(ServerUrls.getSyncWebTokenUrl()
                                            + "?token=" + token
                                            + "&redir=" + URLEncoder.encode(ServerUrls.getBuyMemberUrl(), "UTF-8"));
                                    Intent intent = new Intent(Intent.ACTION_VIEW, destinationUri);
                                    // NEW_TASK lets startActivity work from a context that is not
                                    // an activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    ContextHolder.getContext().startActivity(intent);
                                } catch (UnsupportedEncodingException e) {
                                    // UTF-8 is always supported, so this branch exists only
                                    // because URLEncoder.encode declares the checked exception.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinish() {
                                Log.d("error", "onFinish: ");
                            }
                        });
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    private void postOpenUri(Uri originUri) {
        // Posting defers the work until after process has returned, and runs it on the main
        // thread.
        handler.post(() -> {
            parseUriParams(originUri);
        });
    }

    private static void parseUriParams(Uri uri) {
        // Reduces the path to a bare name by removing every slash, so "/flutterpage/" becomes
        // "flutterpage".
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            path = path.replaceAll("/", "");
        }
        Set<String> paramSet = uri.getQueryParameterNames();
        Map<String, Object> params = new HashMap<>();
        if (paramSet != null) {
            // Each query parameter is collected as its first value, as a String.
            for (String paramName : paramSet) {
                String value = uri.getQueryParameter(paramName);
                params.put(paramName, value);
            }
        }
    }

    private boolean isCheckinPath(String originalUri) {
        if (originalUri == null) {
            return false;
        }
        // A substring test, so "/checkin/" anywhere in the URI, including its query, counts as a
        // check-in link.
        return originalUri.contains("/checkin/");
    }

    @Override
    public void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
    }
}
