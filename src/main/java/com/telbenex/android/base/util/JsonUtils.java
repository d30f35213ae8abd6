package com.telbenex.android.base.util;

import com.google.gson.Gson;

public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    /**
     * The object as JSON text, e.g. a list of floats gives "[0.1,0.2]"; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
