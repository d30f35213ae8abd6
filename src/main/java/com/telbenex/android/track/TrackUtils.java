package com.telbenex.android.track;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Helpers of the tracking code: the MD5 of a view path and merging extra fields into a row.
 */
public final class TrackUtils {

    private TrackUtils() {
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text, or null when MD5 is not available.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Copies every field of other into rows; other's values win. A null other adds nothing.
     */
    public static void mergeJson(JSONObject rows, JSONObject other) {
        if (other == null) {
            return;
        }
        rows.putAll(other);
    }

    /**
     * Copies every non-null key of extra into data; extra's values win. A null extra adds nothing.
     */
    public static void mergeExtra(JSONObject data, Map<String, Object> extra) {
        if (extra == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : extra.entrySet()) {
            if (entry.getKey() != null) {
                data.put(entry.getKey(), entry.getValue());
            }
        }
    }
}
