package com.telbenex.android.base.identity;

/**
 * userAuth and authDataStatus keep these initial values until HeaderInterceptor reads a non-empty
 * response header.
 */
public class AuthState {
    public static int userAuth = -1;

    // 作品授权版权信息
    public static int authDataStatus = -99;

    public static long timestamp = -1;

    public static int state = -1;

}
