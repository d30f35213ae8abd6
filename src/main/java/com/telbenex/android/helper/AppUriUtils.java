/*
 * Recognizes the app's own deep-link URIs by string prefix and pulls the host and path pieces out
 * of them. Every extractor first checks isAppUri and returns an empty string for any other URI,
 * including null.
 */
package com.telbenex.android.helper;

import android.net.Uri;
import android.text.TextUtils;

public final class AppUriUtils {
    /**
     * These are matched as plain prefixes of the whole URI text; the last entry has no "://", so
     * any text starting with it counts.
     */
    public static final String[] SCHEMES = new String[] {
            "yunshewdcnhz://",
            "yunhomewdcnhz://",
            "yunsheclient",
    };

    public static boolean isAppUri(Uri uri) {
        if (uri == null) {
            return false;
        }

        return startsWithKnownScheme(uri.toString());
    }

    public static boolean hasClientScheme(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return false;
        }

        final String scheme = uri.getScheme();
        // Unlike isAppUri, this checks the parsed scheme, so a scheme that merely begins with the
        // client prefix also matches.
        return isClientScheme(scheme);
    }

    public static boolean isClientScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("yunsheclient");
    }

    public static boolean startsWithKnownScheme(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        for (String scheme: SCHEMES) {
            if (uriStr.startsWith(scheme)) {
                return true;
            }
        }

        return false;
    }

    public static String getUriHost(Uri uri) {
        if (!isAppUri(uri)) {
            return "";
        }

        return uri.getHost();
    }

    public static String getFirstPathSegment(Uri uri) {
        if (!isAppUri(uri)) {
            return "";
        }

        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Example: path "/a/b" becomes "a/b" and yields "a". A path made only of slashes, such as
        // "///", splits into no elements, so the raw path is returned.
        String[] pathSegments = path.split("/");
        if (pathSegments.length > 0) {
            return pathSegments[0];
        }
        return uri.getPath();
    }

    public static String getPathAfterFirstSegment(Uri uri) {
        if (!isAppUri(uri)) {
            return "";
        }

        String path = uri.getPath();
        if (path != null && path.startsWith("/")) {
            path = path.substring(1);
        }

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        // Example: "/a/b/c" gives "b/c"; a single segment "a" has no slash and comes back whole.
        int firstPathLimitIndex = path.indexOf('/');
        if (firstPathLimitIndex >= 0 && firstPathLimitIndex < path.length()) {
            // 有多个
            return path.substring(firstPathLimitIndex + 1);
        }

        return path;
    }
}
