package com.telbenex.android.base.util;

import android.os.Environment;

public final class StorageUtils {

    private StorageUtils() {
    }

    /**
     * True when shared external storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
