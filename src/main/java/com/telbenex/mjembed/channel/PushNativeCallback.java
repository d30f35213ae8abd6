/*
 * Opens a native page for a URL pushed from Flutter, returning its reply.
 */
package com.telbenex.mjembed.channel;

import android.content.Context;

import java.util.Map;

public interface PushNativeCallback {
    Map<String, Object> callback(Context context, String url, Map<String, Object> arguments);
}
