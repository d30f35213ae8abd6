package com.telbenex.android.common.service;

import android.content.Context;

import com.telbenex.android.base.identity.ApiClient;
import com.telbenex.android.common.config.ApiConstants;
import com.telbenex.android.common.config.ServerUrls;
import com.telbenex.android.common.http.MemberInfoInterceptor;

import retrofit2.Retrofit;

import okhttp3.Interceptor;

/**
 * 统一管理和提供预先组装好的retrofit服务
 * 这里提供多种service以供选择
 * see {@link ApiClient ApiClient}
 */
public final class ServiceProvider {

    private static final Object lock = new Object();

    public static void init(Context appContext, String cookieDir){
        ApiClient.init(appContext, cookieDir);
    }

    public static Retrofit getDefaultClient(){
        Retrofit service = ApiClient.getCurrentService();
        // A new default service is built only when ApiClient has no current one, and the result is
        // not stored here. ApiServiceProvider hands out the same cached service, so it carries
        // that provider's MemberInfoInterceptor too, whichever of the two builds it first.
        if(service==null){
            return ApiClient.getDefaultService(new RequestInterceptor(), new MemberInfoInterceptor());
        }
        return service;
    }

    // 获得cdn的service
    public static Retrofit getCdnClient(){
        // A new service is built on every call, with no cache lookup first.
        return ApiClient.getRxService(ServerUrls.getBizUrl() + ApiConstants.PATH, new RequestInterceptor());
    }

    public static Retrofit getApiClient(){
        String basicUrl = ServerUrls.getBizUrl();
        Retrofit service = ApiClient.getCachedService(basicUrl);
        if(service==null){
            return ApiClient.getRxService(basicUrl, new RequestInterceptor());
        }
        return service;
    }

    // 获取passport服务
    public static Retrofit getSecondaryClient(){
        String passUrl = ServerUrls.getPassportUrl();
        Retrofit service = ApiClient.getCachedService(passUrl);
        if(service==null){
            // The passport service is built with no interceptors, so RequestInterceptor does not
            // run on its calls.
            return ApiClient.getService(passUrl, new Interceptor[0]);
        }
        return service;
    }


    private static volatile Retrofit sharedClient;

    // 单例获取
    public static Retrofit getSingletonClient() {
        // The volatile field makes the instance built inside the lock visible to other threads,
        // and the API URL is read only on the first call.
        if (sharedClient == null) {
            synchronized (lock) {
                if (sharedClient == null) {
                    sharedClient = ApiClient.getCookieService(ServerUrls.getApiUrl(), new Interceptor[0]);
                }
            }
        }
        return sharedClient;
    }

    public static Retrofit getDebugClient(){
        String trackUrl = ServerUrls.getTrackUrl();
        Retrofit service = ApiClient.getCachedService(trackUrl);
        if(service==null){
            return ApiClient.buildRetrofitWithCookies(trackUrl);
        }
        return service;
    }

    public static Retrofit createClient(String hostUrl){
        return ApiClient.buildRetrofit(hostUrl);
    }

    public static Retrofit createClientForUrl(String url){
        return ApiClient.buildRetrofitPlain(url);
    }

    /**
     * The default client, as {@link #getDefaultClient()}.
     */
    public static Retrofit getInstance(){
        return getDefaultClient();
    }

    /**
     * The CDN client with the plain Gson converter, as {@link #getCdnClient()}.
     */
    public static Retrofit getRawInstance(){
        return getCdnClient();
    }

    /**
     * The passport client, as {@link #getSecondaryClient()}.
     */
    public static Retrofit getAlternateInstance(){
        return getSecondaryClient();
    }

}
