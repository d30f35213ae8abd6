/*
 * Turns a picked image's uri into a readable file path by trying up to three sources in order. A
 * file uri or a uri with no scheme gives its own path. A content uri gives the MediaStore data
 * column if that file exists, and otherwise a copy of the content written into the app cache. Any
 * other scheme gives null. getPathFromUri simply calls getPath.
 */
package com.telbenex.android.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of a picked image's uri.
 */
public class FilePathHelper {

    /**
     * A file uri gives its path; a content uri its media "_data" column, or else a copy of its
     * content in the cache directory. Null when the uri can't be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        // Schemes other than file and content, such as http, get null rather than being opened.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        String path = queryDataColumn(context, uri);
        // The data column may be empty or name a file that no longer exists, so the path is used
        // only after File.exists confirms it.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return getPath(context, uri);
    }

    private static String queryDataColumn(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor and skips the close when query returns null.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // getColumnIndex gives -1 when the provider has no such column.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = uri.getLastPathSegment();
        // getName keeps only the last part of the segment, so "a/b.jpg" becomes "picked_b.jpg"
        // inside the cache directory. A later pick with the same name overwrites the earlier copy.
        File file = new File(context.getCacheDir(), "picked_" + (TextUtils.isEmpty(name) ? "image" : new File(name).getName()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks and writes only the n bytes each read returns; read gives -1
            // at the end of the stream.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
