/*
 * Recognizes in-app deep links and splits them into host, first path segment and remaining path.
 * isAppUri tests the whole string against the scheme prefixes and gates every extractor, so a URI
 * outside those schemes yields an empty string. hasAppScheme instead checks only the parsed scheme
 * against the client prefix.
 */
package com.telbenex.android.helper;

import android.net.Uri;
import android.text.TextUtils;

@SuppressWarnings("WeakerAccess")
public final class DeepLinkUtils {
    /**
     * Each entry is matched with startsWith; the third has no "://", so any string beginning with
     * those letters matches it.
     */
    public static final String[] schemes = {
            "sampleappwdcnhz://",
            "sampleroomwdcnhz://",
            "sampleappclient"};

    public static boolean isAppUri(Uri uri) {
        if(uri == null) return false;
        String u = uri.toString();
        return startsWithAppScheme(u);
    }

    public static boolean hasAppScheme(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.toString())
                && isClientScheme(uri.getScheme());
    }

    /**
     * This is a prefix test, so a scheme that merely starts with the client name also passes.
     */
    public static boolean isClientScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("sampleappclient");
    }

    /**
     * 判断一个uri是不是应用内部uri
     * @param uri   利用Uri.toString()方法判断
     * @return      若包含scheme，返回true
     */
    public static boolean startsWithAppScheme(String uri) {
        if(TextUtils.isEmpty(uri)) return false;
        boolean flag = false;

        for(String t : schemes) {
            if(uri.startsWith(t)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * 获取内部uri的host
     * @param uri   内部uri
     * @return      uri的host，若不符合规则，则返回""
     */
    public static String getUriHost(Uri uri) {
        if(!isAppUri(uri)) return "";
        return uri.getHost();
    }

    /**
     * 获取uri的路径中第一个'/'之前的部分
     * @param uri   内部uri
     * @return      指定部分，若不符合规则，则返回""
     */
    public static String getUriFirstSegment(Uri uri) {
        if(!isAppUri(uri)) return "";
        String path = uri.getPath();
        if(path.startsWith("/")) {
            path = path.substring(1);
        }
        if(TextUtils.isEmpty(path)) return "";
        String[] segs = path.split("/");
        if(segs.length > 0) return segs[0];
        return path;
    }

    /**
     * 返回path中第一个"/"之后的路径
     * @param uri   内部uri
     * @return      指定路径，若不符合规则，则返回""
     */
    public static String getUriSubPath(Uri uri) {
        if(!isAppUri(uri)) return "";
        String path = uri.getPath();
        if(path.startsWith("/")) {
            path = path.substring(1);
        }
        if(TextUtils.isEmpty(path)) return "";

        // The same example gives "42". A path with no further slash, such as "/detail", returns
        // "detail" whole.
        int idx = path.indexOf('/');
        if(idx < 0 || idx >= path.length()) return path;

        return path.substring(idx + 1);
    }
}
