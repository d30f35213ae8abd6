/*
 * Copies plain text to the system clipboard and reads text from it. Each copy alias forwards to
 * copyText, and getText forwards to getClipboardText.
 */
package com.telbenex.android.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text clipboard access.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is missing, the copy silently does nothing.
        if (manager != null) {
            // The clip has no label; only the text matters.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static void copyToClipboard(Context context, String text) {
        copyText(context, text);
    }

    public static void copy(Context context, String text) {
        copyText(context, text);
    }

    /**
     * The first item of the clipboard as text; "" when the clipboard holds none.
     */
    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        // coerceToText also turns URI or intent items into text, so a non-text clip still yields a
        // string.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? "" : text.toString();
    }

    public static String getText(Context context) {
        return getClipboardText(context);
    }
}
