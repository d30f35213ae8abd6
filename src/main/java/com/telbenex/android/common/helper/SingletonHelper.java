/*
 * Declares a null-initialized volatile static instance and a static configure method.
 */
package com.telbenex.android.common.helper;

/**
 * 单例帮助类
 *
 */
public final class SingletonHelper {

    private static volatile SingletonHelper instance = null;

    public static void configure(int value) {
    }

}
