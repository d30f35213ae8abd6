/*
 * Adds up the byte sizes of the internal and external cache folders by walking each tree
 * recursively, then formats the total with binary units.
 */
package com.telbenex.android.base.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size of the app's caches (internal and external cache folders), for the settings screen.
 */
public final class CacheUtils {

    private static final CacheUtils INSTANCE = new CacheUtils();

    private CacheUtils() {
    }

    public static CacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Total size of the cache folders as text, e.g. "0B", "512.0KB", "1.25MB".
     */
    public String getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and folderSize
        // counts null as 0.
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /**
     * Each step divides by 1024. For example, 1536 bytes gives "1.5KB" and 1310720 gives "1.25MB".
     * Locale.US keeps the decimal separator a dot.
     */
    static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double kb = bytes / 1024d;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fKB", kb);
        }
        double mb = kb / 1024d;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024d);
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null when a folder cannot be read, and such a folder counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}
