package com.telbenex.android.common.config;

import android.text.TextUtils;

/**
 * Paths under the biz host and the environment the app was started in.
 * <p>
 * The environment names are those of {@link ServerUrls} ("feat", "alpha", "sit", "prod_test",
 * "prod") plus {@link #LOCAL}, which points every URL at an API server on this machine. The local
 * environment is chosen by a setting given at start: the system property {@link #LOCAL_URL_PROPERTY}
 * or the environment variable {@link #LOCAL_URL_ENV}, holding the server's base URL (for example
 * "http://127.0.0.1:8080/"). When the setting is present it wins over the name the app passes.
 */
public final class ApiConstants {

    /**
     * Appended to the biz URL for the main API client (ServerUrls.getApiUrl()).
     */
    public static final String API_PATH = "api/";

    /**
     * Appended to the biz URL for the CDN client (ServiceProvider.getCdnClient()).
     */
    public static final String PATH = "api/";

    /**
     * Name of the environment that sends every URL to a server on this machine.
     */
    public static final String LOCAL = "local";

    public static final String LOCAL_URL_PROPERTY = "telbenex.api.url";

    public static final String LOCAL_URL_ENV = "TELBENEX_API_URL";

    private static String environment = "prod";

    private ApiConstants() {
    }

    /**
     * Records the environment name; with a local base URL set at start, the environment is
     * {@link #LOCAL} whatever name is passed.
     */
    public static void setEnvironment(String environment) {
        if (!TextUtils.isEmpty(getLocalBaseUrl())) {
            ApiConstants.environment = LOCAL;
        } else {
            ApiConstants.environment = environment;
        }
    }

    public static String getEnvironment() {
        return environment;
    }

    /**
     * The base URL of the server on this machine given at start, or null when none was given. The
     * result always ends with "/".
     */
    public static String getLocalBaseUrl() {
        String url = System.getProperty(LOCAL_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            url = System.getenv(LOCAL_URL_ENV);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
