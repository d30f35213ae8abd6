package com.telbenex.android.common.web.jsbridge;

/**
 * The URLs of the JS bridge. The page answers a native call by loading
 * "yy://return/{function}/{data}", and asks native code to fetch its message queue by loading
 * any other "yy://" URL.
 */
public final class BridgeUtil {

    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String JS_PREFIX = "javascript:WebViewJavascriptBridge.";

    private BridgeUtil() {
    }

    /**
     * "yy://return/_fetchQueue/[...]" gives "_fetchQueue"; null when url is not a return URL.
     */
    public static String getFunctionFromReturnUrl(String url) {
        if (url == null || !url.startsWith(YY_RETURN_DATA)) {
            return null;
        }
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * The data after the function name of a return URL, or "" when there is none.
     */
    public static String getDataFromReturnUrl(String url) {
        if (url == null || !url.startsWith(YY_RETURN_DATA)) {
            return null;
        }
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.substring(YY_FETCH_QUEUE.length());
        }
        String rest = url.substring(YY_RETURN_DATA.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /**
     * "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue".
     */
    public static String parseFunctionName(String jsUrl) {
        String name = jsUrl.startsWith(JS_PREFIX) ? jsUrl.substring(JS_PREFIX.length()) : jsUrl;
        int paren = name.indexOf('(');
        return paren < 0 ? name : name.substring(0, paren);
    }
}
