/*
 * Builds Retrofit instances whose OkHttp clients always add HeaderInterceptor. Most variants also
 * share one persistent cookie jar, which is created lazily from the context given to init. init
 * must run before any builder, because the stored application context feeds both the header
 * interceptor and the cookie persistor. Some builders also store the Retrofit in a map keyed by
 * base URL, which getCachedService and getCurrentService read back. clearSession empties the
 * shared jar and then runs the registered logout callbacks, and the cookie readers scan the
 * in-memory cache behind the jar.
 */
package com.telbenex.android.base.identity;

import android.content.Context;
import android.text.TextUtils;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * Callbacks live in a HashSet, so adding the same Runnable twice keeps one entry, and they run
     * in hash order rather than in the order they were added.
     */
    public static void addLogoutCallback(Runnable logoutCallback) {
        logoutCallbacks.add(logoutCallback);
    }

    private static String baseUrl;
    private static Context appContext;
    /**
     * Created on first use by a cookie-enabled builder and then reused by every later client, so
     * all of them send and store the same cookies.
     */
    private static PersistentCookieJar cookieJar;
    /**
     * In-memory side of the jar. getAllCookies and getSessionId iterate it directly, so they see
     * only what the jar has placed here.
     */
    private static CookieCache cookieCache = new SetCookieCache();
    private static Set<Runnable> logoutCallbacks = new HashSet<>();

    private ApiClient() {
        // Hidden
    }

    /**
     * Stores the application context rather than the one passed in. baseUrl becomes the key used
     * by getDefaultService and getCurrentService.
     */
    public static void init(Context appContext, String baseUrl) {
        ApiClient.baseUrl = baseUrl;
        ApiClient.appContext = appContext.getApplicationContext();
    }

    /**
     * Client with the header interceptor and a 15 s connect timeout, but with no cookie jar and
     * OkHttp's default read timeout. Bodies are parsed by plain Gson without envelope unwrapping,
     * and nothing is cached.
     */
    public static Retrofit buildRetrofit(String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(appContext));
        OkHttpClient httpClient = httpClientBuilder.retryOnConnectionFailure(true).connectTimeout(15000, TimeUnit.MILLISECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
        return retrofit;
    }

    /**
     * Same as buildRetrofit plus the shared cookie jar. The result is also cached under baseUrl,
     * replacing any earlier entry.
     */
    public static Retrofit buildRetrofitWithCookies(String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(appContext));
        if (cookieJar == null) {
            initCookieJar();
        }
        OkHttpClient httpClient = httpClientBuilder.retryOnConnectionFailure(true)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();
        ServiceCache.services.put(baseUrl, retrofit);
        return retrofit;
    }

    /**
     * Same configuration as buildRetrofit: no cookies, no caching, plain Gson.
     */
    public static Retrofit buildRetrofitPlain(String baseUrl) {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(appContext));
        OkHttpClient httpClient = httpClientBuilder.retryOnConnectionFailure(true).
                connectTimeout(15000, TimeUnit.MILLISECONDS).build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(httpClient)
                .build();

        return retrofit;
    }

    /**
     * Rebuilds on every call from the baseUrl given to init and overwrites the cache entry, so
     * each call yields a new client.
     */
    public static Retrofit getDefaultService(Interceptor... interceptors) {
        return createCachedService(baseUrl, new ApiConverterFactory(GsonConverterFactory.create()), interceptors);
    }

    public static Retrofit getService(String baseUrl, Interceptor... interceptors) {
        return createCachedService(baseUrl, new ApiConverterFactory(GsonConverterFactory.create()), interceptors);
    }

    /**
     * Uses the envelope-unwrapping converter and the shared cookie jar, but does not cache the
     * result.
     */
    public static Retrofit getCookieService(String baseUrl, Interceptor... interceptors) {
        return createService(baseUrl, new ApiConverterFactory(GsonConverterFactory.create()), interceptors);
    }

    /**
     * Like getCookieService but with plain Gson, so bodies are parsed as the declared type with no
     * ApiResponse unwrapping.
     */
    public static Retrofit getRxService(String baseUrl, Interceptor... interceptors) {
        return createService(baseUrl, GsonConverterFactory.create(), interceptors);
    }
    /**
     * 创建service 同时缓存所有Retrofit
     */
    public static Retrofit createCachedService(String baseUrl, Converter.Factory converterFactory, Interceptor... interceptors) {
        // Holding the class lock keeps the jar check-and-create and the cache write from
        // interleaving with the other synchronized members such as clearSession.
        synchronized (ApiClient.class) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            // Null or empty varargs add nothing. Given interceptors are added before
            // HeaderInterceptor, so they see the request before those headers are set.
            if (interceptors != null) {
                if (interceptors.length > 0) {
                    for (Interceptor interceptor : interceptors) {
                        httpClientBuilder.addInterceptor(interceptor);
                    }
                }
            }
            httpClientBuilder.addInterceptor(new HeaderInterceptor(appContext));
            if (cookieJar == null) {
                initCookieJar();
            }
            // 30 s read timeout, 15 s connect timeout, with retry on connection failure.
            OkHttpClient httpClient = httpClientBuilder.retryOnConnectionFailure(true)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            // The map holds one Retrofit per base URL, and a later build for the same URL replaces
            // it.
            ServiceCache.services.put(baseUrl, retrofit);
            return retrofit;
        }
    }
    /**
     * 创建service 并不缓存这个Retrofit 且支持cookies存储
     */
    public static Retrofit createService(String baseUrl, Converter.Factory converterFactory, Interceptor... interceptors) {
        synchronized (ApiClient.class) {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            if (interceptors != null) {
                if (interceptors.length > 0) {
                    for (Interceptor interceptor : interceptors) {
                        httpClientBuilder.addInterceptor(interceptor);
                    }
                }
            }
            httpClientBuilder.addInterceptor(new HeaderInterceptor(appContext));
            if (cookieJar == null) {
                initCookieJar();
            }
            OkHttpClient httpClient = httpClientBuilder.retryOnConnectionFailure(true)
                    .readTimeout(30000, TimeUnit.MILLISECONDS)
                    .connectTimeout(15000, TimeUnit.MILLISECONDS)
                    .cookieJar(cookieJar)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient)
                    .build();

            // Not put in ServiceCache, so getCachedService cannot return it.
            return retrofit;
        }
    }


    /**
     * Needs the appContext stored by init for the SharedPreferences persistor.
     */
    private static synchronized void initCookieJar() {
        cookieJar = new PersistentCookieJar(cookieCache, new SharedPrefsCookiePersistor(appContext));
    }

    /**
     * If no cookie-enabled client was ever built, nothing is cleared and the logout callbacks do
     * not run either.
     */
    public static synchronized void clearSession() {
        if (cookieJar == null) return;
        cookieJar.clear();
        for (Runnable logoutCallback : logoutCallbacks) {
            logoutCallback.run();
        }
    }

    public static Retrofit getCurrentService() {
        return getCachedService(baseUrl);
    }

    /**
     * Returns null when nothing has been cached for the key, for example before any caching build
     * for that URL.
     */
    public static Retrofit getCachedService(String key) {
        return ServiceCache.services.get(key);
    }

    /**
     * Copies into a new list, so callers can keep or change it without touching the cache. The
     * list is empty when there are no cookies.
     */
    public static synchronized List<Cookie> getAllCookies() {
        List<Cookie> cookies = new ArrayList<>();
        if (null != cookieCache) {
            for (Cookie cookie : cookieCache) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /**
     * Returns the value of the first cookie named qhdi, or an empty string when none is present.
     */
    public static synchronized String getSessionId() {
        if (null != cookieCache) {
            for (Cookie cookie : cookieCache) {
                if (TextUtils.equals(cookie.name(), "qhdi")) {
                    return cookie.value();
                }
            }
        }
        return "";
    }

    private static class ServiceCache {
        private static final ConcurrentHashMap<String, Retrofit> services = new ConcurrentHashMap<>();
    }

}
