/*
 * Thin wrappers over `SharedPreferences`. Most methods use the file "AndroidCommon"; the `InFile`
 * variants take a file name. Every file is opened with `MODE_MULTI_PROCESS`. Writes use `apply`,
 * which updates memory at once and saves to disk in the background, except `putStringCommit`. Each
 * getter returns its default only when the key is absent from that file.
 */
package com.telbenex.android.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences util
 * 
 */
public final class PrefsUtils {

    /**
     * `commit` writes synchronously on the calling thread and returns whether the save succeeded.
     * Use it when the caller must know the value reached disk.
     */
    public static boolean putStringCommit(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * No result is returned. A failed background write is not reported.
     */
    public static void putString(Context context, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }
	/**
	 * Returns null when the key is absent.
	 */
	public static String getString(Context context, String key) {
		return getStringOrDefault(context, key, null);
	}

	public static String getStringOrDefault(Context context, String key, String def) {
		SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
				Context.MODE_MULTI_PROCESS);
		return preferences.getString(key, def);
	}

    public static long getLong(Context context, String key) {
        // Returns -1 when absent, so an absent key cannot be told from a stored -1; contains
        // tells them apart.
        return getLongOrDefault(context, key, -1);
    }

    /**
     * Reading a key that was stored with another type throws `ClassCastException` rather than
     * returning the default.
     */
    public static long getLongOrDefault(Context context, String key, long defaultValue){
        SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
                Context.MODE_MULTI_PROCESS);
        return preferences.getLong(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

	/**
	 * Each distinct `fileName` is its own preferences file. Keys here do not collide with
	 * "AndroidCommon".
	 */
	public static void putBooleanInFile(Context context, String fileName, String key,
			boolean value) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	public static void putStringInFile(Context context, String fileName, String key, String value) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Reads "AndroidCommon" only. Values saved with `putBooleanInFile` need `getBooleanInFile`.
	 */
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
				Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Checks "AndroidCommon" only, and is true for a key of any stored type.
	 */
	public static boolean contains(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("AndroidCommon",
				Context.MODE_MULTI_PROCESS);
		return preferences.contains(key);
	}

	public static boolean getBooleanInFile(Context context, String fileName, String key,
			boolean defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean(key, defaultValue);
	}

	/**
	 * Returns `defaultValue` when the key is absent from the named file.
	 */
	public static String getStringInFile(Context context, String fileName, String key,
			String defaultValue) {
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_MULTI_PROCESS);
		return preferences.getString(key, defaultValue);
	}
}
