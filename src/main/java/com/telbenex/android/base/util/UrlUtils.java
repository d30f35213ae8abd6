package com.telbenex.android.base.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

/**
 * Checks on links before they are opened.
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * An http or https link with a host, e.g. "https://a.com/x"; case and surrounding blanks do
     * not matter.
     */
    public static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * A link that can be opened in the web view: as isWebUrl.
     */
    public static boolean isValidUrl(String url) {
        return isWebUrl(url);
    }

    /**
     * Text shaped like a web address, with or without scheme: "https://a.com/x", "www.a.com".
     */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * The last two labels of the link's host: "https://item.jd.com/1.html" gives "jd.com". A
     * link without host gives "".
     */
    public static String getDomainSuffix(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url.trim()).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String[] labels = host.split("\\.");
        if (labels.length <= 2) {
            return host;
        }
        return labels[labels.length - 2] + "." + labels[labels.length - 1];
    }
}
